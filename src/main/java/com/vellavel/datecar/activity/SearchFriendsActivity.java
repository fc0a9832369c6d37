/*
 * Finds friends either by typed text, posted to the search endpoint with the account and login
 * token, or by current location, which opens SearchResultActivity with the coordinates. A location
 * search pairs a request for updates with a 12-second failure timer. stopLocation cancels both and
 * is called before each new request, on the first fix and in onDestroy.
 */
package com.vellavel.datecar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.List;

/**
 * 添加好友：按手机号码查找，或者定位后查看附近的人
 */
public class SearchFriendsActivity extends BaseActivity implements AMapLocationListener {

	EditText searchEdit;
	Dialog loadingDialog;
	ResponseParser dataManager;
	List<UserInfo> userList;
	private LocationManagerProxy locationManager;
	private Handler handler = new Handler();
	private Runnable locationFailed = new LocationFailedRunnable(this);

	// 按手机号码查找
	void searchByMobile() {
		loadingDialog = LoadingDialogHelper.showCancelableProgress(this);
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// param carries the raw search text, while mobile and auth_id both carry the logged-in
		// account.
		params.put("param", searchEdit.getText().toString());
		params.put("mobile", UserInfoDao.getAccount(this));
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		client.post("https://www.carapp.example/aboutcar/app/tuser/search?", params, new FriendSearchHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friends);
		dataManager = ResponseParser.getInstance();
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(new SearchFriendsEditorActionListener(this));
		findViewById(R.id.near_person).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.near_person) {
			// 定位成功后打开附近的人，12秒内没有定位结果则提示定位失败
			stopLocation();
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationUpdates("lbs", 2000, 10, this);
			// If no fix arrives within 12000 ms, locationFailed runs; a fix that comes first calls
			// stopLocation, which removes this callback.
			handler.postDelayed(locationFailed, 12000);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A null locationManager means updates were already stopped, so a late fix opens nothing.
		if (aMapLocation == null || locationManager == null) {
			return;
		}
		// Stopping first means only one fix per request opens the result screen.
		stopLocation();
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("phone", UserInfoDao.getAccount(this));
		intent.putExtra("lat", aMapLocation.getLatitude());
		intent.putExtra("lon", aMapLocation.getLongitude());
		startActivity(intent);
	}

	/**
	 * Can be called any number of times: after the first call the null check skips the proxy, and
	 * removing an unposted callback has no effect.
	 */
	private void stopLocation() {
		handler.removeCallbacks(locationFailed);
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
			locationManager = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocation();
	}
}
