/*
 * Shows nearby users as a list (viewMode 1) or photo grid (viewMode 2), first from rows cached in
 * the local database, then page by page from a remote service. After the views are built,
 * startLocating runs NearbyLocationTask on a new thread, which waits for MainActivity's
 * coordinates and posts to messageHandler; NearbyHandler turns code 4 into bindListAndGrid, 10
 * into loadPage(0) and 11 into loadPage(1). loadPage posts account, filters, coordinates and page,
 * and NearPersonsHandler takes the reply. nearPersons is shared with adapters, click listeners and
 * the background task; in grid mode a trailing null marks the load-more footer.
 */
package com.vellavel.datecar.map;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.activity.ScanPlateNumberActivity;
import com.vellavel.datecar.adapter.NearPersonAdapter;
import com.vellavel.datecar.adapter.NearPersonListAdapter;
import com.vellavel.datecar.entity.NearPerson;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.GridViewRefreshableView;
import com.vellavel.datecar.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人
 * 
 */
public class NearbyFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Kept only so it survives recreation: read back in onCreate and written in
	 * onSaveInstanceState under the same key.
	 */
	private String contentText = "";

	/**
	 * Registered in onCreate for the car-brand update broadcast and unregistered in onDestroy; the
	 * two calls must stay paired, since unregistering a receiver that was never registered throws.
	 */
	VacationStateReceiver carBrandReceiver;
	com.vellavel.datecar.car.ResponseParser carBrandRepo;

	View rootView, loadingLayout;

	boolean hasFooter = false;

	TextView loadingText, loadMoreText;

	ListView listView;

	ProgressBar loadMoreProgress, loadingProgress, progressBar;

	public ImageLoader imageLoader;

	NearPersonAdapter gridAdapter;

	NearPersonListAdapter listAdapter;

	/**
	 * Shared by both adapters, both click listeners and NearbyLocationTask, which replaces it from
	 * a background thread; in grid mode it may end with a null footer sentinel that refreshAdapter
	 * adds and removes.
	 */
	List<NearPerson> nearPersons = new ArrayList<NearPerson>();

	/**
	 * Static, set to the hosting activity in onCreate; the click listeners, NearbyHandler and
	 * NearbyLocationTask read it, so they depend on onCreate having run.
	 */
	static Context appContext; // 全局Context

	/**
	 * Page sent to the service: loadPage(1) resets it to 1 and a loadPage(2) moves it from 1 to 2;
	 * otherwise loadPage leaves it as is.
	 */
	int pageNumber = 1;

	public static String lastKey = null;

	/**
	 * Sent as pageSize; refreshAdapter compares against the literal 30, which matches this
	 * default.
	 */
	public int pageSize = 30;

	/**
	 * Adapter position of the last visible row, set in onScroll and compared with the list
	 * adapter's count to detect the footer.
	 */
	private int lastVisibleIndex = 0;

	ImageView showWayButton, chooseButton, scanButton;

	LinearLayout footerView, mainLayout;

	GridView photoGrid;

	GridViewRefreshableView gridRefreshView;

	RefreshableView listRefreshView;

	RelativeLayout selectView;

	private com.android.volley.RequestQueue requestQueue;

	TextView unlimitedSexText, femaleText, maleText;

	/**
	 * Restores contentText, opens the filter preference files, creates the request queue and image
	 * loader, and registers the car-brand receiver; appContext is assigned here before any helper
	 * reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("TestFragment:Content")) {
			contentText = savedInstanceState.getString("TestFragment:Content");
		}
		appContext = getActivity();
		sexPrefs = getActivity().getSharedPreferences("select_near_sex",
				Activity.MODE_PRIVATE);
		horseListPrefs = getActivity().getSharedPreferences("horse_list",
				Activity.MODE_PRIVATE);
		carBrandRepo = com.vellavel.datecar.car.ResponseParser.getInstance();
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getActivity());
		imageLoader = ImageLoader.getInstance();
		carBrandReceiver = new VacationStateReceiver(this);
		IntentFilter csf = new IntentFilter();
		csf.addAction("com.vellavel.update.carbrand");
		getActivity().registerReceiver(carBrandReceiver, csf);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The car and first-run preferences are opened here; firstRunPrefs is needed when the
		// first-run prompt is clicked in onClick.
		carPrefs = getActivity().getSharedPreferences("car",
				Activity.MODE_PRIVATE);
		firstRunPrefs = getActivity().getSharedPreferences("fristPre",
				Activity.MODE_PRIVATE);
		initViews(inflater);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(carBrandReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("TestFragment:Content", contentText);
	}

	/**
	 * Inflates the layout, wires the header controls, shows cached rows if any, sets the scan
	 * button from the invitation flag and finally starts locating.
	 */
	private void initViews(LayoutInflater inflater) {

		rootView = inflater.inflate(R.layout.near_gridview, null);
		loadingLayout = rootView.findViewById(R.id.loadinglayout);
		scanButton = (ImageView) rootView.findViewById(R.id.photo_cars);
		showWayButton = (ImageView) rootView
				.findViewById(R.id.select_show_way);
		mainLayout = (LinearLayout) rootView.findViewById(R.id.main_view);
		loadingProgress = (ProgressBar) rootView
				.findViewById(R.id.loading_progressbar);
		loadingText = (TextView) rootView.findViewById(R.id.loading_textview);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		loadingLayout.setOnClickListener(this);
		showWayButton.setOnClickListener(this);
		nearPersons = loadNearPersonsFromDb();
		selectView = (RelativeLayout) rootView.findViewById(R.id.select_view);
		unlimitedSexText = (TextView) rootView
				.findViewById(R.id.unlimite_sex_text);
		unlimitedSexText.setOnClickListener(this);
		femaleText = ((TextView) rootView.findViewById(R.id.female_text));
		femaleText.setOnClickListener(this);
		maleText = ((TextView) rootView.findViewById(R.id.male_text));
		maleText.setOnClickListener(this);
		// With cached rows, code 4 is queued rather than bindListAndGrid called directly, so
		// binding runs on a later turn of the handler's looper, after rootView has been returned.
		if (nearPersons.size() > 0) {
			progressBar.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			messageHandler.sendEmptyMessage(4);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
		// Runs after both branches, so the loading layout ends up visible either way;
		// refreshAdapter hides it when the lists are bound.
		loadingLayout.setVisibility(View.VISIBLE);
		scanButton.setOnClickListener(this);
		invitationPrefs = getActivity().getSharedPreferences("is_invatitaion",
				Activity.MODE_PRIVATE);
		// The scan button is shown only when the stored invitation flag is true; it defaults to
		// false.
		isInvited = invitationPrefs.getBoolean("is_vatition", false);
		if (isInvited) {
			scanButton.setVisibility(View.VISIBLE);
		} else {
			scanButton.setVisibility(View.GONE);
		}
		startLocating();
	}

	/**
	 * Network type 0 is treated as offline. Online, a new thread waits for the location; offline,
	 * a toast is shown and cached rows are reloaded, and only an empty cache posts code 4 while a
	 * non-empty one just swaps the loading text.
	 */
	private void startLocating() {
		if (NetworkUtil.getNetworkType(appContext) != 0) {
			new Thread(new NearbyLocationTask(this)).start();
		} else {
			UserInfoDao.showToast(getActivity(), "网络连接失败！");
			progressBar.setVisibility(View.GONE);
			nearPersons = loadNearPersonsFromDb();
			if (nearPersons.size() == 0) {
				messageHandler.sendEmptyMessage(4);
			} else {
				loadingProgress.setVisibility(View.GONE);
				loadingText.setText("网络连接失败");
			}
		}
	}

	/**
	 * Highlights the unlimited label and resets the other two; selectMaleSex and selectFemaleSex
	 * do the same for their own labels, so exactly one of the three is highlighted after any of
	 * them.
	 */
	public void selectUnlimitedSex() {
		unlimitedSexText.setBackgroundResource(R.drawable.select_b_press);
		unlimitedSexText.setTextColor(getResources().getColor(R.color.white));
		femaleText.setBackgroundResource(R.drawable.frame_b_normal);
		femaleText.setTextColor(getResources().getColor(
				R.color.date_car_item_place));
		maleText.setBackgroundResource(R.drawable.frame_b_normal);
		maleText.setTextColor(getResources().getColor(
				R.color.date_car_item_place));
	}

	public void selectMaleSex() {
		unlimitedSexText.setBackgroundResource(R.drawable.frame_b_normal);
		unlimitedSexText.setTextColor(getResources().getColor(
				R.color.date_car_item_place));
		femaleText.setBackgroundResource(R.drawable.frame_b_normal);
		femaleText.setTextColor(getResources().getColor(
				R.color.date_car_item_place));
		maleText.setBackgroundResource(R.drawable.select_b_press);
		maleText.setTextColor(getResources().getColor(R.color.white));
	}

	public void selectFemaleSex() {
		unlimitedSexText.setBackgroundResource(R.drawable.frame_b_normal);
		unlimitedSexText.setTextColor(getResources().getColor(
				R.color.date_car_item_place));
		femaleText.setBackgroundResource(R.drawable.select_b_press);
		femaleText.setTextColor(getResources().getColor(R.color.white));
		maleText.setBackgroundResource(R.drawable.frame_b_normal);
		maleText.setTextColor(getResources().getColor(
				R.color.date_car_item_place));
	}

	/**
	 * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
	 * that creates the fragment; background tasks post codes to it to get UI work done there.
	 */
	Handler messageHandler = new NearbyHandler(this);

	/**
	 * 1 shows the list, 2 the grid; select_show_way flips it and the load and scroll code branches
	 * on it.
	 */
	int viewMode = 1;

	int sortMode = 0;
	int groupIndex = 0;
	String keyword = "";

	/**
	 * 根据登陆用户性别及地理位置获取数据
	 */
	void loadPage(final int loadType) {
		// loadType 0 is the first load after locating (code 10), 1 a refresh or filter change
		// (code 11 or a sex tap), 2 the next page from scrolling. Example: pageNumber 1 with
		// loadType 2 becomes 2; pageNumber 3 with loadType 2 stays 3 here.
		try {
			if (NetworkUtil.getNetworkType(appContext) != 0) {
				com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
				com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
				if (loadType == 1) {
					pageNumber = 1;
				}
				if (loadType == 2 && pageNumber == 1) {
					pageNumber++;
				}
				// A null or empty account falls back to the temporary account; the same value is
				// sent as both mobile and auth_id.
				if (UserInfoDao.getAccount(getActivity()) != null
						&& !"".equals(UserInfoDao.getAccount(getActivity()))) {
					params.put("mobile",
							UserInfoDao.getAccount(getActivity()));
					params.put("auth_id",
							UserInfoDao.getAccount(getActivity()));
				} else {
					params.put("mobile",
							UserInfoDao.getTempAccount(getActivity()));
					params.put("auth_id",
							UserInfoDao.getTempAccount(getActivity()));
				}
				params.put("pageNumber", pageNumber);
				params.put("pageSize", pageSize);
				// Group comes from the horse_list preference, empty when unset; sexFilter is sent
				// as it stands, so callers set it before calling.
				params.put("groupNum",
						horseListPrefs.getString("horse_select", ""));
				params.put("lat", Double.valueOf(MainActivity.latitude));
				params.put("lon", Double.valueOf(MainActivity.longitude));
				params.put("sex", sexFilter);
				params.put("sid",
						com.vellavel.datecar.util.CommonUtil
								.getLoginToken(getActivity()));
				// Records the page this request asked for before the asynchronous post goes out.
				requestPage = pageNumber;

				// 请求服务器
				String url = "https://api.nearby-service.example/aboutcar/app/tuser/getPhotos?";

				// The reply is handled asynchronously by NearPersonsHandler, which receives this
				// fragment and loadType.
				httpClient.post(url, params, new NearPersonsHandler(
						this, loadType));
			} else {
				// Offline, each load type undoes its own loading state; loadType 1 posts code 5 to
				// end the pull-to-refresh and show a toast.
				if (loadType == 0 && viewMode == 1) {
					loadMoreProgress.setVisibility(View.GONE);
					loadMoreText.setVisibility(View.GONE);
				}
				if (loadType == 1) {
					progressBar.setVisibility(View.GONE);
					messageHandler.sendEmptyMessage(5);
				}
				if (loadType == 2) {
					if (viewMode == 2) {
						// In grid mode a trailing null means the load-more footer is showing: it
						// is removed, code 6 is posted and loadingMore cleared. On an empty list
						// this get throws and the catch below cleans up instead.
						if (nearPersons.get(nearPersons.size() - 1) == null) {
							progressBar.setVisibility(View.GONE);
							messageHandler.sendEmptyMessage(6);
							nearPersons.remove(nearPersons.get(nearPersons
									.size() - 1));
							loadingMore = false;
							gridAdapter.setShowFooter(false);
							gridAdapter.notifyDataSetChanged();
						}
					}
					if (viewMode == 1) {
						loadMoreProgress.setVisibility(View.GONE);
						loadMoreText.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			// Any failure clears loadingMore and hides progress; the footer widgets exist only
			// after bindListAndGrid ran in list mode, hence the null check.
			e.printStackTrace();
			loadingMore = false;
			progressBar.setVisibility(View.GONE);
			if (loadMoreProgress != null) {
				loadMoreProgress.setVisibility(View.GONE);
				loadMoreText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 刷新Gridview和listview Layout数据
	 */

	public void refreshAdapter() {
		// Grid mode: under 30 elements means no footer; otherwise one null sentinel is appended
		// unless already last, and the footer is shown. Example: 30 people become 31 elements
		// ending in null; a second call sees a null last element and adds nothing. The sentinel
		// counts toward size, so 29 people plus a sentinel take the footer branch.
		if (viewMode == 2) {
			gridRefreshView.setVisibility(View.VISIBLE);
			listRefreshView.setVisibility(View.GONE);
			// A colour value of 0 is fully transparent, so grid cells show no selector highlight.
			photoGrid.setSelector(new ColorDrawable(0));
			if (nearPersons != null && nearPersons.size() < 30) {
				loadingLayout.setVisibility(View.GONE);
				gridAdapter = new NearPersonAdapter(getActivity(),
						nearPersons, getActivity());
				gridAdapter.setShowFooter(false);
			} else {
				loadingLayout.setVisibility(View.GONE);
				if (nearPersons != null && nearPersons.size() == 30) {
					if (nearPersons.get(nearPersons.size() - 1) != null) {
						nearPersons.add(null);
					}
					gridAdapter = new NearPersonAdapter(getActivity(),
							nearPersons, getActivity());
					gridAdapter.setShowFooter(true);
				} else {
					if (nearPersons.get(nearPersons.size() - 1) != null) {
						nearPersons.add(null);
					}
					gridAdapter = new NearPersonAdapter(getActivity(),
							nearPersons, getActivity());
					gridAdapter.setShowFooter(true);
				}
			}
			photoGrid.setAdapter(gridAdapter);
		}
		// List mode drops the grid's null sentinel so the list adapter never sees a null row, then
		// builds a fresh adapter over nearPersons.
		if (viewMode == 1) {
			gridRefreshView.setVisibility(View.GONE);
			listRefreshView.setVisibility(View.VISIBLE);
			if (nearPersons != null && !nearPersons.isEmpty()
					&& nearPersons.get(nearPersons.size() - 1) == null) {
				nearPersons.remove(nearPersons.size() - 1);
			}
			listAdapter = new NearPersonListAdapter(getActivity(),
					nearPersons, getActivity());
			loadingLayout.setVisibility(View.GONE);
			listView.setAdapter(listAdapter);
		}
	}

	boolean isInvited = false;

	/**
	 * Runs through code 4 on the handler; finds the list and grid, attaches this fragment as
	 * scroll listener along with the click listeners, adds the footer only in list mode, then
	 * fills the adapters.
	 */
	public void bindListAndGrid() {
		photoGrid = ((GridView) rootView
				.findViewById(R.id.person_photo_gridview));
		listView = (ListView) rootView.findViewById(R.id.list_view);
		gridRefreshView = (GridViewRefreshableView) rootView
				.findViewById(R.id.gridview_refreshable_view);
		listRefreshView = (RefreshableView) rootView
				.findViewById(R.id.refreshable_view);

		chooseButton = (ImageView) rootView.findViewById(R.id.shoose);
		chooseButton.setOnClickListener(this);

		listView.setOnScrollListener(this);
		photoGrid.setOnScrollListener(this);
		listView.setOnItemClickListener(new NearPersonListClickListener(this));
		photoGrid.setOnItemClickListener(new NearPersonGridClickListener(this));

		// loadMoreProgress and loadMoreText exist only if this ran in list mode; the scroll and
		// load code uses them when viewMode is 1.
		if (viewMode == 1) {
			footerView = (LinearLayout) LayoutInflater.from(getActivity())
					.inflate(R.layout.footer, null);
			loadMoreProgress = (ProgressBar) footerView
					.findViewById(R.id.pg);
			loadMoreText = (TextView) footerView.findViewById(R.id.btMore);
			// 把底部视图添加进去
			listView.addFooterView(footerView);

		}

		// A null list is replaced with an empty one so refreshAdapter has something to bind; the
		// footer widgets touched here exist only in list mode.
		if (nearPersons == null) {
			nearPersons = new ArrayList<NearPerson>();
			loadingLayout.setVisibility(View.GONE);
			loadMoreProgress.setVisibility(View.GONE);
			loadMoreText.setVisibility(View.GONE);
		}
		refreshAdapter();
		// 设置监听器刷新
		gridRefreshView.setOnRefreshListener(new NearbyRefreshListener(this), 0);
		listRefreshView.setOnRefreshListener(new NearbyDelayListener(this), 0);
	}

	/**
	 * Key frist is stored as 1 here once the first-run prompt is dismissed.
	 */
	SharedPreferences firstRunPrefs;

	FrameLayout firstPromptLayout;

	/**
	 * Stores the chosen sex filter under near_sex as 0, 1 or 2.
	 */
	SharedPreferences sexPrefs;

	/**
	 * Supplies horse_select, sent as groupNum.
	 */
	SharedPreferences horseListPrefs;

	static SharedPreferences carPrefs;

	SharedPreferences invitationPrefs;

	/**
	 * 从本地数据库获取附近的人
	 */
	public List<NearPerson> loadNearPersonsFromDb() {
		// Builds a fresh list of every cached nearby user; it is empty, not null, when the cursor
		// is null or has no rows, and a non-null cursor is always closed.
		List<NearPerson> nearPersons = new ArrayList<NearPerson>();
		com.vellavel.datecar.db.DateCarDatabase databaseHolder = com.vellavel.datecar.db.DateCarDatabaseHolder
				.getInstance(getActivity());
		Cursor cursor = databaseHolder.queryNearUser();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(cursor
							.getColumnIndex("near_user_id"));
					String dis = cursor.getString(cursor
							.getColumnIndex("near_distance"));
					String time = cursor.getString(cursor
							.getColumnIndex("near_time"));
					int car_brand_code = cursor.getInt(cursor
							.getColumnIndex("near_brand"));
					String mobile = cursor.getString(cursor
							.getColumnIndex("near_mobile"));
					String photoName = cursor.getString(cursor
							.getColumnIndex("near_photo_name"));
					String photoPath = cursor.getString(cursor
							.getColumnIndex("near_photo_path"));
					int is_car = cursor.getInt(cursor
							.getColumnIndex("near_is_car"));
					// Nickname and signature live in the generic near_text1 and near_text2
					// columns.
					String nickName = cursor.getString(cursor
							.getColumnIndex("near_text1"));
					String signature = cursor.getString(cursor
							.getColumnIndex("near_text2"));
					int age = cursor.getInt(cursor.getColumnIndex("near_age"));
					int trade = cursor.getInt(cursor
							.getColumnIndex("near_trade"));
					NearPerson nearPerson = new NearPerson();
					nearPerson.setId(id);
					nearPerson.setDistance(dis);
					nearPerson.setTime(time);
					nearPerson.setBrandCode(car_brand_code);
					nearPerson.setMobile(mobile);
					nearPerson.setPhotoName(photoName);
					nearPerson.setPhotoPath(photoPath);
					nearPerson.setIs_car(is_car);
					nearPerson.setNickName(nickName);
					nearPerson.setSignature(signature);
					nearPerson.setAge(age);
					nearPerson.setTrade(trade);
					nearPersons.add(nearPerson);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return nearPersons;
	}

	/**
	 * 标志是否正在定位
	 */
	boolean locating = true;

	boolean isFirstRun = false;

	/**
	 * 标志是否正在加载下一页
	 */
	boolean loadingMore = false;

	private int visibleItemCount;

	int scrollOffset = 0;

	/**
	 * 最近一次请求的页码
	 */
	int requestPage = 1;

	/**
	 * 0 any, 1 female, 2 male, as set by the sex options in onClick and sent as sex.
	 */
	int sexFilter = 0;

	/**
	 * The first-run prompt lives in the activity's layout, so it is looked up there;
	 * super.onAttach is called only for a non-null activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		if (activity != null) {
			super.onAttach(activity);
			firstPromptLayout = (FrameLayout) activity
					.findViewById(R.id.frist_prompt);
			if (firstPromptLayout != null) {
				firstPromptLayout.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each sex option sets sexFilter before calling loadPage(1), which reads it, and also
		// persists the choice and closes the selector.
		switch (v.getId()) {
		case R.id.frist_prompt:
			firstPromptLayout.setVisibility(View.GONE);
			firstRunPrefs.edit().putInt("frist", 1).commit();
			break;
		case R.id.unlimite_sex_text:
			sexPrefs.edit().putInt("near_sex", 0).commit();
			sexFilter = 0;
			selectView.setVisibility(View.GONE);
			selectUnlimitedSex();
			loadPage(1);
			break;
		case R.id.female_text:
			sexFilter = 1;
			sexPrefs.edit().putInt("near_sex", 1).commit();
			selectView.setVisibility(View.GONE);
			selectFemaleSex();
			loadPage(1);
			break;
		case R.id.male_text:
			sexPrefs.edit().putInt("near_sex", 2).commit();
			sexFilter = 2;
			selectView.setVisibility(View.GONE);
			selectMaleSex();
			loadPage(1);
			break;
		// Toggles the sex selector panel.
		case R.id.shoose:
			if (selectView.getVisibility() == View.VISIBLE) {
				selectView.setVisibility(View.GONE);
				break;
			}
			selectView.setVisibility(View.VISIBLE);
			break;
		// Tapping the loading layout retries: it shows the spinner again and restarts locating.
		case R.id.loadinglayout:
			loadingProgress.setVisibility(View.VISIBLE);
			loadingText.setText("正在努力加载...");
			startLocating();
			break;
		// Flips between list and grid and rebuilds the adapter; the break after the first branch
		// keeps the second check from flipping it straight back.
		case R.id.select_show_way:
			if (viewMode == 1) {
				showWayButton.setImageResource(R.drawable.select_show_way_btn);
				viewMode = 2;
				refreshAdapter();
				break;
			}
			if (viewMode == 2) {
				showWayButton
						.setImageResource(R.drawable.select_show_way_list_btn);
				viewMode = 1;
				refreshAdapter();
			}
			break;
		case R.id.photo_cars:
			startActivity(new Intent(getActivity(),
					ScanPlateNumberActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Example: first visible 10 with 8 visible gives lastVisibleIndex 17.
	 */
	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		visibleItemCount = paramInt2;
		lastVisibleIndex = (-1 + (paramInt1 + paramInt2));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// List mode compares lastVisibleIndex with the list adapter's count, which is the footer's
		// position when each person is one row; an idle scroll (state 0) reaching it requests the
		// next page. Example: 30 rows, footer at 30, lastVisibleIndex 30 equals count 30.
		if (viewMode == 1) {
			int itemsLastIndex = listAdapter.getCount();
			if (listRefreshView != null) {
				listRefreshView.finishRefresh();
			}
			if (loadMoreProgress.getVisibility() == View.GONE
					&& scrollState == 0 && lastVisibleIndex == itemsLastIndex) {
				loadMoreText.setVisibility(View.VISIBLE);
				loadMoreProgress.setVisibility(View.VISIBLE);
				loadPage(2);
			} else if (scrollState == 0 && lastVisibleIndex == itemsLastIndex) {
				loadPage(2);
			}
		}
		// Grid mode starts paging when the last cell is visible, a footer view exists, its status
		// isn't 2 and no page is already loading.
		if (viewMode == 2) {
			gridAdapter.getCount();
			if (gridRefreshView != null) {
				gridRefreshView.finishRefresh();
			}
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (gridAdapter.getFooterView() == null) {
					return;
				}
				if (gridAdapter.getFooterView().getStatus() != 2) {
					if (!loadingMore) {
						loadPage(2);
					}
				}
			}
		}
	}
}
