/*
 * Lets the user type a place, shows AMap input tips for the passed-in city code, and geocodes a
 * chosen place to return it to the caller. Each text change asks Inputtips for suggestions, which
 * AddressTipsListener receives. geocodeAddress stores the name, detail and city and starts an
 * asynchronous geocode, whose answer in onGeocodeSearched sets the result and finishes. Alongside
 * this, a network location request records the latest coordinates.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.AutoCompleteAdapter;

public class MapAutoCompleteSearchActivity extends BaseActivity implements TextWatcher,
AMapLocationListener, OnGeocodeSearchListener, Runnable {
	EditText searchInput;
	ImageView clearButton;
	ListView resultList;
	TextView cancelButton;
	AutoCompleteAdapter resultAdapter;
	InputMethodManager inputMethodManager;
	String placeName;
	String detailName;
	/**
	 * Taken from the type extra: 1 selects result code 20 and 2 selects 21, while any other value
	 * finishes without setting a result.
	 */
	int requestType;
	ProgressDialog progressDialog9;
	String cityCode = "";
	String cityName;
	
	private LocationManagerProxy locationProxy = null;
	private Handler timeoutHandler = new Handler();
	private AMapLocation lastLocation;
	private GeocodeSearch geocodeSearch;
	String locationDesc = "";
	/**
	 * These stay 0 until a location fix arrives with a non-empty description.
	 */
	double latitude = 0.000;
	double longitude = 0.000;
	SharedPreferences latLonPrefs;
	SharedPreferences newMapPrefs;
	String cachedDesc = null;
	public void initViews() {
		resultList = (ListView) findViewById(R.id.search_list);
		searchInput = (EditText) findViewById(R.id.search_location);
		searchInput.addTextChangedListener(this);
		clearButton = (ImageView) findViewById(R.id.map_close);
		cancelButton = (TextView) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}
	
	
	/**
	 * Stores name and detail in fields before the asynchronous query starts, because
	 * onGeocodeSearched reads them from there for the result intent.
	 */
	public void geocodeAddress(String name, String detail, String city){
		placeName = name;
		detailName = detail;
		cityName = city;
		GeocodeQuery query = new GeocodeQuery(name, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocodeSearch.getFromLocationNameAsyn(query);
		
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// Clearing the text fires onTextChanged, which hides this button again.
		case R.id.map_close:
			searchInput.setText("");
			break;
		case R.id.cancel:{
			finish();
			// Replaces the default closing animation with a fade-in and push-up-out pair.
			this.overridePendingTransition(android.R.anim.fade_in,R.anim.push_up_out);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		setContentView(R.layout.map_auto_complete_list);
		
		// Missing extras leave requestType at 0 and set cityCode to null, which is passed on to
		// the tip requests as it is.
		requestType = this.getIntent().getIntExtra("type", 0);
		cityCode = this.getIntent().getStringExtra("citycode");
		
		
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		initViews();
		searchInput.requestFocus();
		latLonPrefs = getSharedPreferences("lat_lon", MODE_PRIVATE);
		
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open so the focused field can be typed into at once;
		// onGeocodeSearched hides it.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		newMapPrefs = getSharedPreferences("new_map_message", MODE_PRIVATE);
		// Location comes from the lbs provider at most every 60 000 ms and with a distance of 10;
		// any failure is swallowed so the search still works without it.
		try {
			locationProxy = LocationManagerProxy.getInstance(this);
			locationProxy.requestLocationData(
					"lbs", 60 * 1000, 10, this);
		} catch (Exception e2) {
		}
		
		// Posts this activity as the Runnable, so run() is called after 12 000 ms.
		timeoutHandler.postDelayed(this, 12000);
		
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Code 0 with at least one address returns the first match's coordinates along with
		// name_place and name_detail. Code 0 with no address leaves the screen open. Code 27 shows
		// a network-error toast and stays open. Any other code returns only the name, without
		// coordinates.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				if(progressDialog9 != null){
					progressDialog9.dismiss();
				}
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				LatLonPoint latLonPoint = address.getLatLonPoint();
				
				Intent intent = new Intent();
				intent.putExtra("name_place", placeName);
				intent.putExtra("name_detail", detailName);
				intent.putExtra("lat", latLonPoint.getLatitude());
				intent.putExtra("lon", latLonPoint.getLongitude());
				if(1 == requestType){
					setResult(20, intent);
				}else 	if(2 == requestType){
					setResult(21, intent);
				}
				finish();
			}
		} else if (rCode == 27) {
			Toast.makeText(MapAutoCompleteSearchActivity.this,
					"网络异常", Toast.LENGTH_SHORT).show();

		} else if (rCode == 32) {
			Intent intent = new Intent();
			intent.putExtra("name", placeName);
			if(1 == requestType){
				setResult(20, intent);
			}else if(2 == requestType){
				setResult(21, intent);
			}
			finish();
		}else {
			Intent intent = new Intent();
			intent.putExtra("name", placeName);
			if(1 == requestType){
				setResult(20, intent);
			}else if(2 == requestType){
				setResult(21, intent);
			}
			finish();
		}
		// Every branch reaches this, including those that have already called finish().
		inputMethodManager.hideSoftInputFromWindow(
				searchInput.getWindowToken(), 0);
		
	}
	
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	/**
	 * Keeps the latest fix. Coordinates are copied only when the extras carry a non-empty desc,
	 * and a fix without extras keeps the previous description.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			lastLocation = location;
			Bundle bundle = location.getExtras();
			if (bundle != null) {
				locationDesc = bundle.getString("desc");
			}
			if( !"".equals(locationDesc) && locationDesc != null){
				latitude =location.getLatitude();
				longitude =location.getLongitude();
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		System.out.println("12");
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Location updates are removed and the proxy destroyed before the activity is torn down;
		// nulling the field makes this block run only once.
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destory();
			locationProxy = null;
		}
		super.onDestroy();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		String newText = s.toString().trim();
		
		if (newText.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
		Inputtips inputTips = new Inputtips(MapAutoCompleteSearchActivity.this,
				new AddressTipsListener(this));
		try {
			inputTips.requestInputtips(newText, cityCode);
		} catch (AMapException e) {
			e.printStackTrace();
		}
		
		
	}


	@Override
	public void run() {
		
	}

}
