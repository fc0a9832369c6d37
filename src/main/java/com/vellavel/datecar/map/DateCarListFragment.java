/*
 * Shows a paged, pull-to-refresh list of posted entries, first from a local database cache and
 * then from a server. initView reads cached rows and calls refreshCars, which starts a background
 * task when the network is up. fetchCars posts paging, filter, account and location parameters to
 * the server with a response handler. Its direction is 1 to refresh, 2 to load more, or 4 to use
 * this fragment's own coordinates. When offline, it posts message 5 or 6 to the main-thread
 * handler instead. Scrolling to the footer, activity results and a broadcast receiver registered
 * in onCreate all trigger further fetches.
 */
package com.vellavel.datecar.map;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.activity.ReleaseDateUserActivity;
import com.vellavel.datecar.adapter.ReleaseCarAdapter;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.db.DateCarDatabaseHolder;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.FilterPopupWindow;
import com.vellavel.datecar.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class DateCarListFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	/**
	 * Static, so the adapter is shared across instances. onScrollStateChanged reads it, so
	 * setupListView must run before any scroll event.
	 */
	public static ReleaseCarAdapter listAdapter;
	/**
	 * Static, and set in onCreate to the hosting activity. The network checks and getCarInfoTime
	 * depend on it.
	 */
	static Context context;
	View rootView;
	LinearLayout main_view;
	RefreshableView refreshableView;
	private String savedContent = "";
	ListView listView;
	ResponseParser carCache;
	public ImageLoader imageLoader;
	List<ReleaseCar> cachedCars = new ArrayList<ReleaseCar>();
	public static String sortOrder = null;
	private com.android.volley.RequestQueue requestQueue;
	View loadingLayout;
	// 数据列表
	List<ReleaseCar> carList = new ArrayList<ReleaseCar>();
	// 当前页数
	int pageNumber = 1;
	// 每页显示数目
	public int pageSize = 10;
	// 当前可见项最后一个的索引（相对于整个list，不仅仅是当前页）
	private int lastVisibleItem = 0;
	// 当前一页可见项数目
	private int visibleCount;
	// ListView的页脚，用来显示 “加载更多” 按钮
	LinearLayout footerLayout;
	// 当前是否还有更多信息可加载
	boolean hasMore = true;
	// 广播接收器，用来接收发送过来刷新列表的指令
	LoadStateReceiver refreshReceiver;
	ProgressBar loadingProgress,// 进度条
			footerProgress;// 页脚的进度条
	ImageView addCarButton, chooseButton;
	// 空数据提示布局
	LinearLayout emptyLayout;

	TextView loadingText,// 进度条提示文字
			loadMoreText;// 加载更多的提示文字

	// 顶部筛选后，保存上次筛选条件
	int sexFilter = 0;// 男女生
	int carFilter = 0; // 哪个还是车还是无车
	int tradeFilter = 0;// 是否有行业标签
	String cityFilter = "";

	// 指定位置的经纬度，direction为4时使用
	double latitude, longitude;

	// 保存用户筛选信息
	static SharedPreferences userPrefs;

	// 是否要刷新列表数据
	boolean needRefresh = false;

	/**
	 * Records the page number that the latest request was sent with.
	 */
	int requestedPage = 1;// 本次请求的页数

	// 定义一个Hnadler，跟主线程通信
	Handler handler = new MainHandler(this);

	// 请求约车列表数据
	void fetchCars(final int direction) {
		// Read from the car_info preferences, or "" if it was never stored. It is only sent on
		// load-more requests.
		String createTime = getCarInfoTime();
		// 1-刷新、2-加载更多
		UserInfo mUserInfo = UserInfoDao.getCurrentUser(getActivity());
		// A network type of 0 is treated as offline.
		if(NetworkUtil.getNetworkType(context) != 0){
			// 当前网络正常
			com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			if (direction == 1) {// 刷新操作，肯定是要从最新的一页请求
				pageNumber = 1;
			}
			if (direction == 2) {// 加载更多操作
				// Apart from this case, fetchCars never advances pageNumber for a load-more
				// itself.
				if (pageNumber == 1) {// 如果之前列表为空，第一次请求没请求到数据，此时再请求，pagenumber还是1，要设置为2
					pageNumber++;
				}
				params.put("createtime", createTime);
			}

			// With no stored account, the temporary account is used. In both branches, mobile and
			// auth_id carry the same value.
			if ("".equals(UserInfoDao.getAccount(getActivity())) || null == UserInfoDao.getAccount(getActivity())) {
				params.put("mobile", UserInfoDao.getTempAccount(getActivity()));
				params.put("auth_id", UserInfoDao.getTempAccount(getActivity()));
			} else {
				params.put("mobile", UserInfoDao.getAccount(getActivity()));
				params.put("auth_id", UserInfoDao.getAccount(getActivity()));
			}

			params.put("sid", CommonUtil.getLoginToken(getActivity()));
			params.put("pageNumber", pageNumber);
			params.put("pageSize", pageSize);
			params.put("refresh", direction);

			// An empty stored city falls back to MainActivity.cityCode.
			cityFilter = userPrefs.getString("city", "");
			params.put("areaCode", cityFilter.equals("")?MainActivity.cityCode:cityFilter);

			sexFilter = userPrefs.getInt("sex", 0);
			carFilter = userPrefs.getInt("car", 0);
			tradeFilter = userPrefs.getInt("trade", 0);

			params.put("sid", CommonUtil.getLoginToken(getActivity()));

			// Maps the car filter to the server's usertype: 1 sends 2, 2 sends 1, and any other
			// value sends 0.
			int userType = carFilter == 1 ? 2 : carFilter == 2 ? 1 : 0;
			params.put("sex", sexFilter);
			params.put("usertype", userType);
			params.put("induFlag", tradeFilter);
			params.put("industry", mUserInfo.getTradeCode());

			requestedPage = pageNumber;
			// Only direction 4 sends this fragment's own latitude and longitude. Every other
			// direction sends the coordinates held in MainActivity.
			if (direction == 4) {
				params.put("lat", latitude);
				params.put("lon", longitude);
			} else {
				params.put("lat", MainActivity.latitude);
				params.put("lon", MainActivity.longitude);
			}
			// ReleaseCarsHandler is given this fragment and the direction, so the response can be
			// handled per request kind.
			client.post("https://www.carapp.example/aboutcar/app/tactivity/index?", params,
					new ReleaseCarsHandler(this, direction));
		}else{
			// When offline, a refresh posts 5 and a load-more posts 6. Direction 4 posts nothing.
			if(direction == 1){
				handler.sendEmptyMessage(5);
			}

			if(direction == 2){
				handler.sendEmptyMessage(6);
			}
		}


	}

	// 初始化view
	private void initView(LayoutInflater inflater) {
		// Inflated without a parent, so the returned root view is the one handed back from
		// onCreateView.
		rootView = inflater.inflate(R.layout.gossip_listview, null);

		emptyLayout = (LinearLayout) rootView.findViewById(R.id.date_car_default_linear);

		loadingLayout = rootView.findViewById(R.id.loadinglayout);
		main_view = (LinearLayout) rootView.findViewById(R.id.main_view);

		TextView textView = (TextView) rootView.findViewById(R.id.title);
		textView.setText("约会");

		loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progressbar);
		loadingText = (TextView) rootView.findViewById(R.id.loading_textview);
		// Tapping the loading layout retries through onClick.
		loadingLayout.setOnClickListener(this);

		// Cached rows are shown first. Message 4 is posted when the cache has rows; otherwise the
		// loading layout stays visible while the network fetch runs.
		carList = queryCarsFromDb();

		if (carList.size() > 0) {
			loadingLayout.setVisibility(View.GONE);
			handler.sendEmptyMessage(4);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
		}

		// The network fetch runs whether or not the cache had data.
		refreshCars();
		
	}

	/**
	 * 加载约车
	 */
	private void refreshCars() {// 继续去获取网络数据
			// When online, the fetch starts on a new thread. When offline, the cache is reloaded
			// and either message 4 is posted or a failure text replaces the spinner.
			if(NetworkUtil.getNetworkType(context) != 0){
				new Thread(new DeferredLocationTask(this)).start();
			}else{
				carList = queryCarsFromDb();
				// From here, carList and cachedCars refer to the same list object.
				cachedCars = carList;
				if (cachedCars.size() > 0) {// 如果本地有缓存
					handler.sendEmptyMessage(4);
				} else {// 本地无缓存，给一个提示
					loadingProgress.setVisibility(View.GONE);
					loadingText.setText("网络连接失败");
				}
			}
	}

	/**
	 * 从数据库查询约车列表
	 */
	public List<ReleaseCar> queryCarsFromDb(){
		List<ReleaseCar> carList = new ArrayList<ReleaseCar>();
		// A null cursor yields an empty list.
		Cursor car = DateCarDatabaseHolder.getInstance(getActivity()).queryDateUser();
		if (car != null) {
			// Rows are read from last to first, so cursor rows A, B, C come out as C, B, A.
			if (car.moveToLast()) {
				do {

					int id = car.getInt(car.getColumnIndex("id"));
					String nick_name = car.getString(car
							.getColumnIndex("date_nick_name"));
					String user_theme = car.getString(car
							.getColumnIndex("date_user_theme"));
					String user_remark = car.getString(car
							.getColumnIndex("date_user_remark"));
					String createtime = car.getString(car
							.getColumnIndex("date_car_createtime"));
					String date_car_photo_name = car.getString(car
							.getColumnIndex("date_car_photo_name"));
					String date_car_photo_path = car.getString(car
							.getColumnIndex("date_car_photo_path"));
					String date_car_bg_name = car.getString(car
							.getColumnIndex("date_car_bg_name"));
					String date_car_bg_path = car.getString(car
							.getColumnIndex("date_car_bg_path"));
					String date_car_mobile = car.getString(car
							.getColumnIndex("date_car_mobile"));
					int date_comment_count = car.getInt(car
							.getColumnIndex("date_comment_count"));
					int date_car_sex = car.getInt(car
							.getColumnIndex("date_car_sex"));
					int date_car_trade = car.getInt(car
							.getColumnIndex("date_car_trade"));
					car.getInt(car
							.getColumnIndex("date_car_brand"));
					int date_car_usertype = car.getInt(car
							.getColumnIndex("date_car_usertype"));
					int date_car_praise = car.getInt(car
							.getColumnIndex("date_car_praise"));
					int date_car_praise_count = car.getInt(car
							.getColumnIndex("date_car_praise_count"));

					int date_car_user_bg = car.getInt(car
							.getColumnIndex("date_car_user_bg"));

					ReleaseCar user_info = new ReleaseCar();
					user_info.setId(id);
					user_info.setNickName(nick_name);
					user_info.setTheme(user_theme);
					user_info.setRemark(user_remark);
					user_info.setCreateTime(createtime);
					user_info.setPhotoName(date_car_photo_name);
					user_info.setPhotoPath(date_car_photo_path);
					user_info.setCar_bg(date_car_bg_name);
					user_info.setCar_path(date_car_bg_path);
					user_info.setPhone(date_car_mobile);
					user_info.setCommentCount(date_comment_count);
					user_info.setSex(date_car_sex);
					user_info.setTrade(date_car_trade);
					user_info.setIs_car(date_car_usertype);
					// The stored praise int becomes true only for 1.
					user_info.setPraise(date_car_praise == 1);
					user_info.setLoveCount(date_car_praise_count);
					user_info.setDefaultImageIndex(date_car_user_bg);
					carList.add(user_info);

				} while (car.moveToPrevious());
			}
			// The cursor is closed once every row has been copied.
			car.close();
		}
		return carList;
	}

	// 配置ListView
	public void setupListView() {
		loadingLayout.setVisibility(View.GONE);
		refreshableView = (RefreshableView) rootView
				.findViewById(R.id.refreshable_view);
		listView = (ListView) rootView.findViewById(R.id.list_view);
		addCarButton = (ImageView) rootView.findViewById(R.id.add_car);
		addCarButton.setOnClickListener(this);
		chooseButton = (ImageView) rootView.findViewById(R.id.shoose);
		chooseButton.setOnClickListener(this);

		footerLayout = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.footer, null);
		footerProgress = (ProgressBar) footerLayout.findViewById(R.id.pg);
		loadMoreText = (TextView) footerLayout.findViewById(R.id.btMore);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerLayout);
		// The thresholds use a literal 10, which matches pageSize's initial value. For example, 7
		// cached rows hide the footer's progress and text.
		if (carList != null && carList.size() < 10) {
			footerProgress.setVisibility(View.GONE);
			loadMoreText.setVisibility(View.GONE);
		} else if (carList != null && carList.size() == 10) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// A null list is replaced by an empty one, with the footer hidden and the empty hint
		// shown.
		if (carList == null) {
			carList = new ArrayList<ReleaseCar>();
			footerProgress.setVisibility(View.GONE);
			loadMoreText.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

		// The adapter wraps carList itself, so later changes to that same list object are what the
		// adapter sees.
		listAdapter = new ReleaseCarAdapter(getActivity(), carList, getActivity());
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new ReleaseCarItemClickListener(this));
		// Pull-to-refresh is delegated to DelayedNotifier, registered with id 0.
		refreshableView.setOnRefreshListener(new DelayedNotifier(this), 0);

	}

	// 定义geltime方法
	public String getCarInfoTime() {

		// Returns "" when no time has been stored.
		SharedPreferences settings1 = context.getSharedPreferences("car_info",
				Context.MODE_PRIVATE);
		return settings1.getString("time", "");
	}

	// 回调接口
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 20 refreshes only when the extras hold code 1.
		if (20 == resultCode) {
			int b = data.getExtras().getInt("code");
			if (b == 1) {
				fetchCars(1);// 重新加载界面数据
			}
		}

		try {
			// Result 21 with item 1 refreshes and sets needRefresh, so the next onScroll callback
			// also issues one load-more request.
			if (21 == resultCode) {
				if (data != null) {
					int item = data.getIntExtra("item", 0);
					if (item == 1) {
						needRefresh = true;
						fetchCars(1);// 重新加载界面数据
					}
				}
			}
		} catch (Exception e) {
			Log.e("DateCarListFragment", "fetchCars failed", e);
		}

		try {
			// Result 22 with any non-null data does the same refresh and sets the same flag.
			if (22 == resultCode) {
				if (data != null) {
					needRefresh = true;
					fetchCars(1);
				}
			}
		} catch (Exception e) {
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// onclick函数
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoose:
			// Shows the filter popup anchored to the filter button, in mode 2.
			FilterPopupWindow.show(getActivity(), chooseButton,2);
			break;

		case R.id.add_car:
			Intent intent2 = new Intent(getActivity(),
					ReleaseDateUserActivity.class);
			startActivity(intent2);
			break;
		// Retry path that restores the spinner and its text before fetching again.
		case R.id.loadinglayout:
			loadingProgress.setVisibility(View.VISIBLE);
			loadingText.setText("正在努力加载...");
			refreshCars();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the text saved by onSaveInstanceState after recreation.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("TestFragment:Content")) {
			savedContent = savedInstanceState.getString("TestFragment:Content");
		}
		context = getActivity();
		carCache = ResponseParser.getInstance();
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());

		imageLoader = ImageLoader.getInstance();

		// 注册刷新界面的广播接收器
		refreshReceiver = new LoadStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.vellavel.dateuser_list");
		// Registered on the activity context. onDestroy must unregister it to balance this call.
		context.registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {

		userPrefs = getActivity().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		initView(inflater);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁广播接收器
		context.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("TestFragment:Content", savedContent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// 当前可见项数目
		visibleCount = visibleItemCount;
		// 当前可见项中最后一个的索引
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

		// The flag triggers one load-more request and is then cleared, so later scrolls do not
		// repeat it.
		if (needRefresh) {
			fetchCars(2);
			needRefresh = false;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The count covers data rows only, while list positions include the footer. With 10 rows
		// at positions 0 to 9, the footer sits at 10, so lastVisibleItem == 10 means the footer is
		// on screen.
		int itemsLastIndex = listAdapter.getCount();
		if (refreshableView != null) {
			// Any scroll state change ends a pending pull-to-refresh.
			refreshableView.finishRefresh();
		}
		// State 0 is SCROLL_STATE_IDLE. Both branches load more when the list stops with the
		// footer visible, and the first also shows the footer's progress and text if they were
		// hidden.
		if (footerProgress.getVisibility() == View.GONE && scrollState == 0
				&& lastVisibleItem == itemsLastIndex) {
			// 如果进度提示不可见，点击加载更多
			loadMoreText.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			fetchCars(2);
		} else if (scrollState == 0 && lastVisibleItem == itemsLastIndex) {// 如果进度提示可见，加载更多
			fetchCars(2);

		}
	}


}
