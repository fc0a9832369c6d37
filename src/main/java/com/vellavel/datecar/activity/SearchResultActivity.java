/*
 * Shows a list of users found either by a keyword search or by a location-based nearby search.
 * onCreate picks the mode from whether the launching intent carries a non-empty "phone" extra. The
 * nearby search is posted at once through an async HTTP client, while the keyword search is
 * started by sending message 0 to a handler on a background HandlerThread. showResults builds the
 * list adapter from allUsers, narrowed by a sex filter saved in the "select_sex" preferences under
 * "sex" (0 all, 1 male, 2 female). onClick and showResults keep that preference, sexFilter,
 * sexImage and the three tab styles in step, and the message service is bound in onResume and
 * unbound in onPause.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.SearchResultAdapter;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.db.RosterProvider;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity{

	/**
	 * Columns requested from the roster provider; loadRoster reads only "jid" from them.
	 */
	private static final String[] PROJECTION = new String[] {
		"_id", "jid", "alias", 
		"status_mode", "status_message" };

	RelativeLayout selectView;
	ImageView sexImage;
	ImageView choosePersonImage;
	private LinearLayout nearLinearLayout;
	private LinearLayout nearNotWorkLayout;
	
	TextView loadingText;
	
	ListView resultList;
	/**
	 * Unfiltered result set; the filter methods build new lists from it, so switching filters
	 * never loses entries.
	 */
	List<UserInfo> allUsers = new ArrayList<UserInfo>();
	List<UserInfo> maleUsers = new ArrayList<UserInfo>();
	List<UserInfo> femaleUsers = new ArrayList<UserInfo>();

	SearchResultAdapter resultAdapter;
	
	ProgressBar progressBar;
	
	public TextView unlimitedSexText;
	public TextView maleText;
	public TextView femaleText;
	
	private SearchResultHandler searchHandler;
	private HandlerThread handlerThread;
	/**
	 * Created during construction on the main thread, so anything posted to it runs on the UI
	 * thread.
	 */
	Handler uiHandler = new Handler();
	
	private com.android.volley.RequestQueue requestQueue;
	
	ResponseParser appManager;
	
	private View loadingLayout;
	
	String searchKey;
	String searchCarKey;
	int searchType;
	
	/**
	 * Holds the "sex" key read in showResults and written in onClick: 0 shows everyone, 1 the male
	 * filter, 2 the female filter.
	 */
	SharedPreferences sexPrefs;
	
	private ContentObserver rosterObserver = new FriendsContentObserver(this);
	
	double longitude;
	double latitude;
	String phone = "";
	/**
	 * Mirrors the preference value that produced the adapter's current list.
	 */
	int sexFilter = 0;
	
	MessageService messageService;
	ServiceConnection serviceConnection = new SearchResultServiceConnection(this);

	/**
	 * unbindService throws IllegalArgumentException when the connection is not bound; swallowing
	 * it lets onPause call this unconditionally.
	 */
	private void unbindFromMessageService() {
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
		}
	}

	private void bindToMessageService() {
		// Paired with the unbind in onPause, so each resume and pause cycle binds and unbinds
		// once.
		bindService(new Intent(this, MessageService.class), serviceConnection, 3);
	}
	
	/**
	 * The request is queued on the Volley queue created in onCreate and answers arrive
	 * asynchronously in the result and error listeners.
	 */
	final void searchByKeyword(String key, String searchCarKey){
		// method 1 is a POST request
		SearchRequest searchRequest = new SearchRequest(SearchResultActivity.this, 1, "https://www.carapp.example/aboutcar/app/tuser/search?",
				new SearchResultListener(SearchResultActivity.this), new SearchResultErrorListener(SearchResultActivity.this), key, searchCarKey);
		requestQueue.add(searchRequest);
	}
	
	final void searchNearby(double lat, double lon, String phone){
		// A fresh client is created for every call.
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams prams = new com.loopj.android.http.RequestParams();
		prams.put("mobile", phone);
		// a zero coordinate falls back to the stored location
		prams.put("lat", lat == 0? CommonUtil.getLatitude(SearchResultActivity.this): lat);
		prams.put("lon", lon == 0? CommonUtil.getLongitude(SearchResultActivity.this): lon);
		// Account and login token identify the signed-in user to the server.
		prams.put("auth_id", UserInfoDao.getAccount(SearchResultActivity.this));
		prams.put("sid", CommonUtil.getLoginToken(SearchResultActivity.this));
		httpClient.post("https://www.carapp.example/aboutcar/app/tuser/lbsSearch?", prams, new SearchResultResponseHandler(SearchResultActivity.this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		// Opened before any search starts so showResults can read the saved filter.
		sexPrefs = getSharedPreferences("select_sex", MODE_PRIVATE);
		com.g.a.a_2.c(this);
		appManager = ResponseParser.getInstance();
		// searchByKeyword depends on this queue, so it must exist before the background search
		// runs.
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
		// A non-empty "phone" extra selects nearby mode; otherwise the keyword extras "searchKey",
		// "type" and "searchCarKey" are used.
		if(getIntent().getStringExtra("phone") != null && !"".equals(getIntent().getStringExtra("phone"))){
			latitude = getIntent().getDoubleExtra("lat", 0);
			longitude = getIntent().getDoubleExtra("lon", 0);
			phone = getIntent().getStringExtra("phone");
			// Must run before the network check, because loadingLayout and nearNotWorkLayout are
			// only looked up here.
			initLoadingViews(3);
			// 0 means there is no network connection
			if(NetworkUtil.getNetworkType(this) == 0){
				loadingLayout.setVisibility(View.GONE);
				nearNotWorkLayout.setVisibility(View.VISIBLE);
			}else{
				nearNotWorkLayout.setVisibility(View.GONE);
				searchNearby(latitude, longitude, phone);
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}else{
			searchKey = getIntent().getStringExtra("searchKey");
			searchType = getIntent().getIntExtra("type", 0);
			searchCarKey = getIntent().getStringExtra("searchCarKey");
			initLoadingViews(0);
			if(NetworkUtil.getNetworkType(this) == 0){
				loadingLayout.setVisibility(View.GONE);
				nearNotWorkLayout.setVisibility(View.VISIBLE);
			}else{
				nearNotWorkLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				// The keyword search runs on the background thread by sending it message 0.
				startHandlerThread(0);
			}
		}
	}
	
	/**
	 * Looks up the loading and placeholder views and sets the title, with 3 giving the nearby
	 * title and any other value the search result title.
	 */
	public void initLoadingViews(int type){
		loadingLayout = findViewById(R.id.loadinglayout);
		nearLinearLayout = (LinearLayout)findViewById(R.id.near_linear);

		nearNotWorkLayout = (LinearLayout)findViewById(R.id.near_not_work_linear);
		
		progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
		
		loadingText = (TextView)findViewById(R.id.loading_textview);
		selectView = (RelativeLayout)findViewById(R.id.select_view);
		
		TextView closeText = (TextView) findViewById(R.id.close_text);
		// type 3 is the nearby search
		if(type == 3){
			closeText.setText("附近的人");
		}else{
			closeText.setText("搜索结果");
		}
	}

	/**
	 * Quitting any earlier thread first stops repeated calls from leaving idle looper threads
	 * running; the new handler is bound to the new looper, so the message is handled off the main
	 * thread.
	 */
	public void startHandlerThread(int what) {
		if(handlerThread != null){
			handlerThread.quit();
		}
		handlerThread = new HandlerThread("handler_thread");
		handlerThread.start();
		searchHandler = new SearchResultHandler(this, handlerThread.getLooper());
		searchHandler.sendEmptyMessage(what);
	}
	
	/**
	 * Highlights one tab and greys the other two; like selectMaleSex and selectFemaleSex it needs
	 * the tab views found in showResults first.
	 */
	public void selectUnlimitedSex() {
		unlimitedSexText.setBackgroundResource(R.drawable.select_b_press);
		unlimitedSexText.setTextColor(getResources().getColor(R.color.white));
		femaleText.setBackgroundResource(R.drawable.frame_b_normal);
		femaleText.setTextColor(getResources().getColor(R.color.date_car_item_place));
		maleText.setBackgroundResource(R.drawable.frame_b_normal);
		maleText.setTextColor(getResources().getColor(R.color.date_car_item_place));
	}

	public void selectFemaleSex() {
		unlimitedSexText.setBackgroundResource(R.drawable.frame_b_normal);
		unlimitedSexText.setTextColor(getResources().getColor(R.color.date_car_item_place));
		femaleText.setBackgroundResource(R.drawable.select_b_press);
		femaleText.setTextColor(getResources().getColor(R.color.white));
		maleText.setBackgroundResource(R.drawable.frame_b_normal);
		maleText.setTextColor(getResources().getColor(R.color.date_car_item_place));
	}
	
	/**
	 * Finds the filter views, hides the loading view and attaches an adapter built from allUsers
	 * filtered by the saved preference.
	 */
	public void showResults() {
		choosePersonImage = (ImageView)findViewById(R.id.choose_person);
		choosePersonImage.setOnClickListener(new FilterToggleClickListener(this));

		unlimitedSexText = (TextView)findViewById(R.id.unlimite_sex_text);
		maleText = (TextView)findViewById(R.id.male_text);
		femaleText = (TextView)findViewById(R.id.female_text);
		sexImage = (ImageView)findViewById(R.id.sex_image);
		unlimitedSexText.setOnClickListener(this);
		femaleText.setOnClickListener(this);
		maleText.setOnClickListener(this);
		loadingLayout.setVisibility(View.GONE);
		
		resultList = (ListView) findViewById(R.id.search_results);
		resultList.setVisibility(View.VISIBLE);
		
		int value = sexPrefs.getInt("sex", 0);
		// A null or empty result shows the near_linear placeholder and replaces null with an empty
		// list, so the adapter and the filters always get a list.
		if(allUsers != null && allUsers.size() != 0){
			nearLinearLayout.setVisibility(View.GONE);
		}else{
			allUsers = new ArrayList<UserInfo>();
			nearLinearLayout.setVisibility(View.VISIBLE);
		}
		// For example, a saved value of 2 gives the adapter filterFemale(allUsers), shows the
		// female icon and highlights the female tab.
		if(value == 1){
			resultAdapter = new SearchResultAdapter(this, filterMale(allUsers), messageService);
			sexFilter = 1;
			sexImage.setVisibility(View.VISIBLE);
			sexImage.setImageResource(R.drawable.near_male);
			selectMaleSex();
		}else if(value == 2){
			resultAdapter = new SearchResultAdapter(this, filterFemale(allUsers), messageService);
			sexFilter = 2;
			sexImage.setVisibility(View.VISIBLE);
			sexImage.setImageResource(R.drawable.near_female);
			selectFemaleSex();
		}else{
			resultAdapter = new SearchResultAdapter(this, allUsers, messageService);
			sexFilter = 0;
			selectUnlimitedSex();
		}
		
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
	}

	@Override
	public void onDestroy() {
		// Ends the background looper thread together with the activity.
		if(handlerThread != null){
			handlerThread.quit();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		unbindFromMessageService();
		com.g.a.a_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		bindToMessageService();
		com.g.a.a_2.b(this);
	}

	public void onShow(View v){
		// Builds a pop-up with three filter rows, and each row's listener receives the pop-up.
		View view = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.near_person, null);
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		LinearLayout allLayout = (LinearLayout)view.findViewById(R.id.all_linear);
		LinearLayout maleLayout = (LinearLayout)view.findViewById(R.id.male_linear);
		LinearLayout femaleLayout = (LinearLayout)view.findViewById(R.id.female_linear);

        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the pop-up close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shown below the anchor, shifted right by its width and down by its height.
        popupWindow.showAsDropDown(v, v.getWidth(), v.getHeight());
        allLayout.setOnClickListener(new AllSexFilterClickListener(this, popupWindow));
        maleLayout.setOnClickListener(new MaleFilterClickListener(this, popupWindow));
        femaleLayout.setOnClickListener(new FemaleFilterClickListener(this, popupWindow));
	}

	/**
	 * Returns a new list of the users whose getSex() is 1; the input is not changed, and null or
	 * empty input gives an empty list.
	 */
	public List<UserInfo> filterMale(List<UserInfo> dateList){
		List<UserInfo> tmpUsers = new ArrayList<UserInfo>();
		if(dateList != null && dateList.size() > 0){
			for(int i = 0; i<dateList.size(); i++){
				if(dateList.get(i).getSex() == 1){
					tmpUsers.add(dateList.get(i));
				}
			}
		}else{
			return tmpUsers;
		}
		return tmpUsers;
	}
	
	/**
	 * Returns a new list of the users whose getSex() is 0; null or empty input gives an empty
	 * list.
	 */
	public List<UserInfo> filterFemale(List<UserInfo> dateList){
		List<UserInfo> tmpUsers = new ArrayList<UserInfo>();
		if(dateList != null && dateList.size() > 0){
			for(int i = 0; i<dateList.size(); i++){
				if(dateList.get(i).getSex() == 0){
					tmpUsers.add(dateList.get(i));
				}
			}
		}else{
			return tmpUsers;
		}
		return tmpUsers;
	}

	/**
	 * Builds one UserInfo per roster row with only its jid set; on an empty cursor, isAfterLast is
	 * true right away and the list stays empty.
	 */
	public List<UserInfo> loadRoster() {
		List<UserInfo> carIcons = new ArrayList<UserInfo>();
		
		Cursor cursor = getContentResolver().query(RosterProvider.CONTENT_URI, PROJECTION, null, null, null);
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()){
			UserInfo useInfo  = new UserInfo();
			String userJid = cursor.getString(cursor
					.getColumnIndexOrThrow("jid"));
			useInfo.setJid(userJid);
			carIcons.add(useInfo);
			cursor.moveToNext();
		}
		cursor.close();
		return carIcons;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.unlimite_sex_text:
			// "All" also hides the sex icon, while the other two tabs show their matching icon.
			sexPrefs.edit().putInt("sex", 0).commit();
			sexFilter = 0;
			resultAdapter.setUsers(allUsers);
			selectView.setVisibility(View.GONE);
			sexImage.setVisibility(View.GONE);
			selectUnlimitedSex();
			break;

		case R.id.female_text:
			sexFilter = 2;
			sexPrefs.edit().putInt("sex", 2).commit();
			resultAdapter.setUsers(filterFemale(allUsers));
			selectView.setVisibility(View.GONE);
			sexImage.setVisibility(View.VISIBLE);
			sexImage.setImageResource(R.drawable.near_female);
			selectFemaleSex();
			break;
			
		case R.id.male_text:
			sexPrefs.edit().putInt("sex", 1).commit();
			resultAdapter.setUsers(filterMale(allUsers));
			sexFilter = 1;
			selectView.setVisibility(View.GONE);
			sexImage.setVisibility(View.VISIBLE);
			sexImage.setImageResource(R.drawable.near_male);
			selectMaleSex();
			break;
			
		default:
			break;
		}
	}
	/**
	 * Highlights the male tab and greys the other two.
	 */
	public void selectMaleSex() {
		unlimitedSexText.setBackgroundResource(R.drawable.frame_b_normal);
		unlimitedSexText.setTextColor(getResources().getColor(R.color.date_car_item_place));
		femaleText.setBackgroundResource(R.drawable.frame_b_normal);
		femaleText.setTextColor(getResources().getColor(R.color.date_car_item_place));
		maleText.setBackgroundResource(R.drawable.select_b_press);
		maleText.setTextColor(getResources().getColor(R.color.white));
	}
}
