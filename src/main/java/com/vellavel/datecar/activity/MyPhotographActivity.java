/*
 * Shows the signed-in user's own list of photographed licence plates, fetched page by page from
 * the getMyTakenInfo endpoint. onCreate starts the first request through loadPhotos, whose reply
 * goes to PhotoListResponseHandler with the requested mode; when offline it instead posts
 * HideViewsTask to run one second later. initViews builds the list with a load-more footer and an
 * empty-state view, and the scroll callbacks request the next page when scrolling stops at the
 * footer.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.PhotographAdapter;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍车牌
 */
public class MyPhotographActivity extends BaseActivity implements OnScrollListener {
	TextView titleText;
	TextView loadingText;
	ProgressBar loadingBar;
	LinearLayout emptyView;
	LinearLayout footerView;
	ProgressBar footerProgress;
	TextView moreButton;
	ListView photoList;
	int pageSize = 10;
	int pageNumber = 1;
	/**
	 * Page number sent with the latest request; set in loadPhotos after pageNumber is chosen.
	 */
	int requestPage = 1;
	
	/**
	 * Main-thread handler, used here to delay HideViewsTask in the offline case.
	 */
	private Handler handler = new Handler();
	/** 当前显示的条目 */
	private int visibleCount;
	private int lastVisibleItem = 0;
	List<CarInfoBean> photos = new ArrayList<CarInfoBean>();
	PhotographAdapter adapter;

	/**
	 * nextPage 1 resets pageNumber to 1, 2 advances it from 1 to 2, and other values send
	 * pageNumber as it stands; for example the first call, loadPhotos(0), on a fresh screen sends
	 * page 1.
	 */
	private void loadPhotos(int nextPage) {
		int netWorkState = NetworkUtil.getNetworkState(MyPhotographActivity.this);
		if (netWorkState != 0) {
			AsyncHttpClient httpClient = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			if(nextPage == 1) {
				pageNumber = 1;
			}
			if(nextPage == 2 && pageNumber == 1) {
				pageNumber += 1;
			}
			// The list is always requested for the signed-in number; no other user can be chosen
			// on this screen.
			String shootingMobile = UserInfoDao.getMobile(this);
			params.put("shootingMobile", shootingMobile);
			params.put("auth_id", UserInfoDao.getMobile(this));
	 		params.put("sid", CommonUtil.getSid(this));
	 		params.put("pageNumber", pageNumber);
	 		params.put("pageSize", pageSize);
	 		requestPage = pageNumber;
	 		String url = "https://www.carapp.example/aboutcar/app/tlicenceplate/getMyTakenInfo?";
			httpClient.post(url, params, new PhotoListResponseHandler(this, nextPage));
		} else {
			UserInfoDao.showToast(MyPhotographActivity.this, "网络连接失败,请重新连接网络");
		}
	}
	private void initTitle() {
		titleText = (TextView) findViewById(R.id.close_text);
		titleText.setText("我拍过的车牌");
		emptyView = (LinearLayout) findViewById(R.id.public_no_data_liear);
		loadingBar = (ProgressBar) findViewById(R.id.loading_progressbar);
		loadingText = (TextView) findViewById(R.id.loading_textview);
	}
	public void initViews() {
		loadingBar.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		photoList = (ListView) findViewById(R.id.my_photograph_list);
		// Guards against photos having been set to null before the adapter is built.
		if (photos == null) {
			photos = new ArrayList<CarInfoBean>();
		}
		//显示汽车活动等
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer, null);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.pg);
		moreButton = (TextView) footerView.findViewById(R.id.btMore);
		photoList.addFooterView(footerView);
		photoList.setOnScrollListener(this);
		adapter = new PhotographAdapter(this, photos);
		photoList.setAdapter(adapter);
		// Removes the dividers between rows.
		photoList.setDividerHeight(0);
		photoList.setOnItemClickListener(new PhotoItemClickListener(this));
		// Fewer than a full page of 10 means no more to load, so the footer's spinner and more
		// button are hidden.
		if(photos.size() < 10) {
			footerProgress.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
		}
		//如果列表中没有任何数据
		if(photos==null || photos.size()==0){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_photograph_list);
		initTitle();
		int netWorkState = NetworkUtil.getNetworkState(MyPhotographActivity.this);
		if (netWorkState != 0) {
			loadPhotos(0);
		} else {
			UserInfoDao.showToast(MyPhotographActivity.this, "网络连接失败,请检查网络");
			// Offline, initViews is not called here; the task runs on the main thread after 1000
			// ms.
			handler.postDelayed(new HideViewsTask(this), 1000L);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		visibleCount = visibleItemCount;
		// Position of the last visible item; for example first 3 with 8 visible gives 10.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		// Equals the adapter count, which is the footer's position when it follows all rows: 10
		// rows occupy 0-9, so the footer is at 10.
		int itemsLastIndex = adapter.getCount() - 1 + 1;
		// Fetches the next page only once scrolling stops with the footer as the last visible
		// item.
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
			loadPhotos(2);
		}
	}
}
