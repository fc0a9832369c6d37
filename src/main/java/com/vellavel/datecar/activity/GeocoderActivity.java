/*
 * Shows an AMap map whose my-location layer is fed by MapLocationSource, and reverse-geocodes a
 * target point passed as the "lat" and "lon" extras. searchAddress sends an asynchronous query
 * through GeocodeSearch. When a result reaches onRegeocodeSearched, the camera centres on the
 * target and, if nearby POIs exist, a marker named after the first one is added. onGeocodeSearched
 * handles forward-geocode results by moving the camera and toasting the address text. Each
 * activity lifecycle callback is passed on to the MapView, and initMap runs only after
 * mapView.onCreate.
 */
package com.vellavel.datecar.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.MapUtil;
import com.vellavel.datecar.util.ToastUtil;

public class GeocoderActivity extends Activity implements
		OnGeocodeSearchListener {
	private MapView mapView;
	private Marker  positionMarker;
	private Marker  selectedMarker;
	AMap aMap;
	LatLng latLng;
	String address;  //现在的所在位置
	LatLonPoint targetPoint;    //用户标记的所在位置
	
	private GeocodeSearch geocodeSearch;
	private ProgressDialog progressDialog = null;// 搜索时进度条
	//定位
	LocationManagerProxy locationManager;    //定位SDK
	OnLocationChangedListener locationChangedListener;    //定位接口监听器
	LocationSource locationSource = new MapLocationSource(this);
	
	AMapLocationListener locationListener = new GeocoderLocationListener(this);

	
	/**
	 * 在地图上添加marker
	 */
    final void addMarker(LatLng latlng,String address,String name) {
    	// Each call adds a new marker and points selectedMarker at it. The info window opens right
    	// away, so the title and the address snippet show without a tap.
    	MarkerOptions markerOptions = new MarkerOptions();
    	markerOptions.position(latlng);
    	markerOptions.title(name);
    	markerOptions.snippet(address);
    	markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.round_location));
    	selectedMarker = aMap.addMarker(markerOptions);
    	selectedMarker.showInfoWindow();
    	selectedMarker.setSnippet(address);
    }
    
	private void initMap() {
		// Map setup runs only while aMap is null, so once per activity; the search object and
		// progress dialog below are created again on every call.
		if (aMap == null) {
			aMap = mapView.getMap();   // 地图
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.my_location));
			aMap.setMyLocationStyle(myLocationStyle);
			// 设置定位监听
			aMap.setLocationSource(locationSource);
			// 设置为true表示启动显示定位蓝点，默认是false
			aMap.setMyLocationEnabled(true);
		}
		geocodeSearch = new GeocodeSearch(this);
		progressDialog = new ProgressDialog(this);
	}
	
	 /**
	  * 显示进度框
	  */
	public void showProgress() {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在获取地址");
		progressDialog.show();
	}

	
	/**
	 * 响应逆地理编码
	 */

	public void searchAddress(final LatLonPoint point) {
		// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		RegeocodeQuery query = new RegeocodeQuery(point, 50, "autonavi");
		// The listener is replaced on each search and carries this point. Results arrive later
		// through the listener, not as a return value.
		geocodeSearch.setOnGeocodeSearchListener(new RegeocodeSearchListener(
				this, point));
		geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}
	
	/**
	 * 隐藏进度条
	 */
	public void dismissProgress() {
		// progressDialog stays null until initMap runs, so this may be called before then without
		// failing.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		this.setContentView(R.layout.geocoder_activity);
		// Missing extras default to 0, which gives a target at latitude 0, longitude 0.
		double lat = this.getIntent().getDoubleExtra("lat", 0);
		double lon = this.getIntent().getDoubleExtra("lon", 0);
		targetPoint = new LatLonPoint(lat, lon);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState); // 此方法必须调用
		initMap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		 dismissProgress();
		 // Only rCode 0 with a non-empty list moves the camera; it uses the first address at zoom
		 // level 15. Codes other than 0 and 27 show nothing beyond dismissing the dialog.
		 if (rCode == 0) {
		    if (result != null && result.getGeocodeAddressList() != null
		             && result.getGeocodeAddressList().size() > 0) {
		            GeocodeAddress address = result.getGeocodeAddressList().get(0);
		            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
		            					MapUtil.toLatLng(address.getLatLonPoint()),15));
		            positionMarker.setPosition(MapUtil.toLatLng(address.getLatLonPoint()));
		            // The address field is overwritten with the coordinate text and the formatted
		            // address, then shown as a toast.
		            this.address = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
		                     + address.getFormatAddress();
		            ToastUtil.showToast(this, this.address);
        }  else {
        	ToastUtil.showToast(this, "没结果");
        }
	} else if (rCode == 27) {
		ToastUtil.showToast(this, "没网络");	
	}
}
	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
		mapView.onPause();
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		dismissProgress();
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// The suffix is added to the formatted address, and this text becomes the marker
				// snippet.
				address = result.getRegeocodeAddress().getFormatAddress()+"附近";
				// The camera centres on the requested targetPoint, not on a point taken from the
				// result.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
			            				MapUtil.toLatLng(targetPoint),15));
				LatLng latLng = new LatLng(targetPoint.getLatitude(),targetPoint.getLongitude());
				// With no POIs the camera still moves, but no marker is added.
				if(result.getRegeocodeAddress().getPois().size() > 0){
					addMarker(latLng,address,result.getRegeocodeAddress().getPois().get(0).getTitle());
				}
			} else {
				ToastUtil.showToast(this, "没结果");
			}
		} else if (rCode == 27) {
			ToastUtil.showToast(this, "没网络");

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		com.g.a.a_2.b(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the map state along with the activity's lets the MapView get it back in onCreate
		// through savedInstanceState.
		mapView.onSaveInstanceState(outState);
	}
}
