/*
 * Shows a paged list of posts published by the signed-in user or, when the intent carries a mobile
 * extra, by that other user, fetched from the publishMsg endpoint. onCreate reads the extra, and
 * initTitle sets both the title and isMine before any list setup, because initViews passes isMine
 * to MyReleaseAdapter. loadReleases posts the paging and identity parameters and passes the reply,
 * with the requested mode, to ReleaseListResponseHandler; the scroll callbacks ask for the next
 * page when scrolling stops at the load-more footer.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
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
import com.umeng.analytics.MobclickAgent;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.MyReleaseAdapter;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布列表
 */
public class MyReleasectivity extends BaseActivity implements OnScrollListener {
	TextView titleText;
	TextView loadingText;
	ProgressBar loadingBar;
	LinearLayout emptyView;
	LinearLayout footerView;
	ProgressBar footerProgress;
	TextView moreButton;
	ListView releaseList;
	int pageSize = 10;
	int pageNumber = 1;
	/** 当前显示的条目 */
	private int visibleCount;
	private int lastVisibleItem = 0;
	List<ReleaseCar> releases = new ArrayList<ReleaseCar>();
	ResponseParser carManager;
	com.vellavel.datecar.adapter.MyReleaseAdapter adapter;
	String mobile = "";
	/**
	 * True for the user's own list; set by initTitle and read when initViews builds the adapter.
	 */
	boolean isMine = false;
	int requestPage = 1;

	/**
	 * nextPage 1 restarts at page 1, 2 moves from page 1 to 2, and other values send pageNumber
	 * unchanged, so loadReleases(0) from onCreate asks for page 1 on a fresh screen.
	 */
	private void loadReleases(int nextPage) {
		 int netWorkState = NetworkUtil.getNetworkState(MyReleasectivity.this);
	        // A network state of 0 counts as offline: no request is sent, only a toast is shown.
	        if (netWorkState != 0) {
	     		AsyncHttpClient httpClient = new AsyncHttpClient();
	     		RequestParams params = new RequestParams();
	     		if(nextPage == 1) {
	 				pageNumber = 1;
	 			}
	 			if(nextPage == 2 && pageNumber == 1) {
	 				pageNumber += 1;
	 			}
	     		// For another user's list, mobile carries their number and fromMobile the
	     		// viewer's; for the own list, mobile is the signed-in number.
	     		if(mobile != null && !"".equals(mobile)) {
	     			params.put("mobile", mobile);
	     			params.put("fromMobile", UserInfoDao.getMobile(this));
	     		}else {
	     			params.put("mobile", UserInfoDao.getMobile(this));
	     		}
	     		params.put("auth_id", UserInfoDao.getMobile(this));
	     		params.put("sid", CommonUtil.getSid(this));
	     		params.put("pageNumber", pageNumber);
	     		params.put("pageSize", pageSize);
	     		// Recorded after pageNumber is final, so it matches the page actually sent.
	     		requestPage = pageNumber;
	     		String url = "https://www.carapp.example/aboutcar/app/tmessage/publishMsg?";
				httpClient.post(url, params, new ReleaseListResponseHandler(this, nextPage));
	        }else {
	        	UserInfoDao.showToast(this, "网络连接失败,请重新连接网络");
	        }
	}
	private void initTitle() {
		titleText = (TextView) findViewById(R.id.close_text);
		// A non-empty extra means another user's posts: shorter title and isMine false.
		if(mobile != null && !"".equals(mobile)) {
			titleText.setText("发布");
			isMine = false;
		}else {
			titleText.setText("我发布的");
			isMine = true;
		}
		emptyView = (LinearLayout) findViewById(R.id.public_no_data_liear);
		loadingBar = (ProgressBar) findViewById(R.id.loading_progressbar);
		loadingText = (TextView) findViewById(R.id.loading_textview);
	}
	public void initViews() {
		loadingBar.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		releaseList = (ListView) findViewById(R.id.release_list);
		// Guards against releases having been set to null before the adapter is built.
		if (releases == null) {
			releases = new ArrayList<ReleaseCar>();
		}
		
		//显示汽车活动等
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer, null);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.pg);
		moreButton = (TextView) footerView.findViewById(R.id.btMore);
		releaseList.addFooterView(footerView);
		releaseList.setOnScrollListener(this);
		adapter = new MyReleaseAdapter(MyReleasectivity.this, releases, isMine);
		releaseList.setAdapter(adapter);
		releaseList.setOnItemClickListener(new ReleaseItemClickListener(this));
		// A page short of 10 rows means nothing more to fetch, so the footer's spinner and more
		// button are hidden.
		if(releases.size() < 10) {
			footerProgress.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
		}
		//如果列表中没有任何数据
		if(releases==null || releases.size()==0){
			// With no rows at all, the empty-state view is shown.
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		carManager = ResponseParser.getInstance();
		// Null when the intent has no mobile extra; later checks treat null like empty.
		mobile = getIntent().getStringExtra("mobile");
		setContentView(R.layout.my_release_list);
		initTitle();
		
		int netWorkState = NetworkUtil.getNetworkState(MyReleasectivity.this);
		if (netWorkState != 0) {
			loadReleases(0);
		} else {
			UserInfoDao.showToast(MyReleasectivity.this, "网络连接失败,请检查网络");
			// Offline, only the loading widgets are hidden; initViews is not run on this path.
			loadingBar.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleCount = visibleItemCount;
		// Position of the last visible item, footer included; for example first 4 with 7 visible
		// gives 10.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}
	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		// Equals the adapter count, the footer's position when it follows all rows: with 10 rows
		// at 0-9 the footer is at 10.
		int itemsLastIndex = adapter.getCount() -1+ 1;  
        // Loads the next page only when the list has come to rest with the footer last on screen.
        if(scrollState == SCROLL_STATE_IDLE  
                && lastVisibleItem == itemsLastIndex){ 
            //滚动到底部时加载下一页
        	loadReleases(2);
        }
	}
}
