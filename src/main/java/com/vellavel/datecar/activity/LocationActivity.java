/*
 * Lets the user pick a location on an AMap map and returns it with a map snapshot to the caller.
 * onCreate shows a loading dialog, sets up the map, location source and reverse geocoder, and
 * schedules run as a 12-second timeout. Reverse-geocode replies fill the list of nearby points and
 * record the first point's coordinates and title. They also dismiss the dialog and reveal the send
 * button. A screenshot taken through takeScreenshot is scaled, saved as PNG and returned with
 * result code 31, along with that title and those coordinates, before the activity finishes.
 */
package com.vellavel.datecar.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.g.a.a_2;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.LocationListAdapter;
import com.vellavel.datecar.entity.RoundLocation;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.ImageUtil;
import com.vellavel.datecar.util.MapUtil;
import com.vellavel.datecar.view.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends FragmentActivity
    implements AMap.OnMapScreenShotListener,GeocodeSearch.OnGeocodeSearchListener,Runnable {

	/**
	 * Stays null if getMap throws in initViews; initMap then runs only when MapUtil.checkMapReady
	 * accepts the map.
	 */
	AMap aMap;
	private MapView mapView;
	Marker marker;
	LocationSource.OnLocationChangedListener onLocationChangedListener;
	LocationManagerProxy locationManager;
	LocationListAdapter  roundLocationAdapter;
	Dialog loadingDialog;
	LinearLayout loadingLayout;
	/**
	 * Set by showMarker to the snippet it is given.
	 */
	String address = null;
	ListView  roundListView;
	/**
	 * Null until the first successful reverse-geocode reply. run uses that null as its timeout
	 * signal.
	 */
	List<RoundLocation> roundLocations;
	List<PoiItem> poiItems;
	LatLng latLng;
	private ProgressBar infoWindowProgressBar;
	private LinearLayout infoWindowTextLayout;
  private GeocodeSearch geocodeSearch;
  View infoWindowView;
  /**
   * Coordinates of the first nearby point from the latest reply, returned by onMapScreenShot.
   */
  double latitude,longitude;
  ProgressDialog progressDialog = null;
  private Handler handler = new LocationMessageHandler(this);
  /**
   * Separate from the message handler and used only to schedule and cancel the timeout run.
   */
  private Handler timeoutHandler = new Handler();
  ImageView sendLocationImage;
  
  View.OnClickListener clickListener = new LocationClickListener(this);
  LocationSource locationSource = new LocationActivitySource(this);
  
  /**
   * Each call adds a new marker and keeps only the latest one in the field.
   */
  void showMarker(LatLng latlng,String snippet){
    MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latlng);
            markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.im_location));
            marker = aMap.addMarker(markerOptions);
            address = snippet;
        
  }

	/**
	 * 初始化地图资源
	 */
	private void initViews() {
	  infoWindowView = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
	  infoWindowTextLayout = (LinearLayout) infoWindowView.findViewById(R.id.layout_infowindow_text);
      infoWindowProgressBar = (ProgressBar) infoWindowView.findViewById(R.id.progressBar_info_waiting);
      loadingLayout = (LinearLayout)findViewById(R.id.layout_loading);
      findViewById(R.id.close_back).setOnClickListener(clickListener);
      findViewById(R.id.location).setOnClickListener(clickListener);
      sendLocationImage = (ImageView)findViewById(R.id.send_location);
      sendLocationImage.setOnClickListener(clickListener);
      // Hidden until a reverse-geocode reply has filled the list, so a location cannot be sent
      // before there is one.
      sendLocationImage.setVisibility(View.GONE);
      roundListView = (ListView)findViewById(R.id.round_list);
      roundListView.setOnItemClickListener(new LocationItemClickListener(this));
		if (aMap == null) {
			mapView = (MapView) findViewById(R.id.map);
			// A failure to obtain the map is swallowed here and decided by MapUtil.checkMapReady
			// below.
			try{
        aMap = mapView.getMap();}catch(Exception e){
          }
			if (MapUtil.checkMapReady(this,aMap)){
				initMap();
			}
		}
		// Created even when the map is not ready, so reverseGeocode has a search object to call.
		geocodeSearch = new GeocodeSearch(this);
    geocodeSearch.setOnGeocodeSearchListener(this);
	}

	/**
	 * 设置初始化地图的一些属性
	 */
	private void initMap() {
	  // Camera, info-window and location callbacks are attached only here, so they are absent when
	  // the map check fails.
	  aMap.setOnCameraChangeListener(cameraChangeListener);
	  aMap.setInfoWindowAdapter(infoWindowAdapter);
		locationManager = LocationManagerProxy.getInstance(this);
		aMap.setLocationSource(locationSource);// 设置定位监听
		aMap.setMyLocationEnabled(true);
		UiSettings uiSettings = aMap.getUiSettings();
		// Tilting is turned off; other gestures keep their defaults.
		uiSettings.setTiltGesturesEnabled(false);
	}

  AMap.OnCameraChangeListener cameraChangeListener = new CameraChangeListener(this);
  AMapLocationListener locationListener = new LocationChangeListener(this);

	public void takeScreenshot() {
		// The bitmap arrives later in onMapScreenShot.
		aMap.getMapScreenShot(this);
	}

	AMap.InfoWindowAdapter  infoWindowAdapter = new MarkerInfoWindowAdapter(this);

	/**
	 * 自定义infowinfow窗口
	 */
	public void fillInfoWindow(final Marker marker, final View view) {
	  // A missing title or snippet is written as an empty string, so a reused view never keeps
	  // text from an earlier marker.
	  String title = marker.getTitle();
    TextView titleUi = ((TextView) view.findViewById(R.id.title));
    if (title != null) {
      titleUi.setText(title);

    } else {
      titleUi.setText("");
    }
    String snippet = marker.getSnippet();
    TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
    if (snippet != null) {
      snippetUi.setText(snippet);
    } else {
      snippetUi.setText("");
    }


	}


  /**
   * 响应逆地理编码
   */
  public void reverseGeocode(LatLonPoint latLonPoint) {
      RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50,
              GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
      // The reply arrives in onRegeocodeSearched.
      geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
  }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loction);
		// Stays open until a reverse-geocode reply fills the list or the activity is destroyed.
		loadingDialog = DialogUtils.createProgressDialog(this, "正在加载中...");
		loadingDialog.show();
		initViews();
		/***启动*/
		a_2.c(this);
		mapView.onCreate(savedInstanceState);
		
    // Runs run after 12 seconds. onDestroy removes it.
    timeoutHandler.postDelayed(this, 12000);
		
	}


	@Override
	protected void onDestroy() {
		// The pending timeout is cancelled first, so run never fires after destruction.
		timeoutHandler.removeCallbacks(this);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			// Dismissed before super.onDestroy so its window does not outlive the activity.
			loadingDialog.dismiss();
		}
		super.onDestroy();
		mapView.onDestroy();
	}


  @Override
  public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
  }

  @Override
  public void onMapScreenShot(Bitmap bitmap) {
    try {
      // Each snapshot gets a file named by the current time in milliseconds, so successive
      // snapshots do not overwrite one another.
      File dirs = FileDeskAllocator.allocateFile(this, false, "yueche8Photo");
      String fileName = dirs.getAbsoluteFile() + "/" + System.currentTimeMillis() + ".png";
      bitmap = ImageUtil.scaleToFileSize(bitmap,100.0,0);
      ImageUtil.saveAsPng(bitmap, fileName);
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("path", fileName);
      bundle.putString("title",title);
      bundle.putDouble("lat",latitude);
      bundle.putDouble("lon",longitude);
      intent.putExtras(bundle);
      // The caller reads the path, title and coordinates from result code 31. These are the values
      // saved by the latest reverse-geocode reply.
      this.setResult(31, intent);
      this.finish();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      // On a file error the dialog closes but the activity stays open without setting a result.
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    } catch (IOException e) {
      e.printStackTrace();
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    }
  }

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates while paused.
		locationSource.deactivate();
		mapView.onPause();
		/***页面停留*/
		a_2.a(this);
	}

  String placeholderText = "";
  String title = "";
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    // Only rCode 0 is handled. Other codes, or a reply without a formatted address, leave the
    // list, dialog and send button untouched.
    if (rCode == 0) {
      if (result != null && result.getRegeocodeAddress() != null
              && result.getRegeocodeAddress().getFormatAddress() != null) {
        // This local value only labels the first row and does not touch the address field.
        String address = result.getRegeocodeAddress().getFormatAddress()+"附近";
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        roundLocations = new ArrayList<RoundLocation>();
        poiItems = regeocodeAddress.getPois();
        // Built as province, city, district and township, followed by the first road name when the
        // reply lists any roads.
        String remoteAddress = regeocodeAddress.getRoads().size()>0?regeocodeAddress.getProvince()+regeocodeAddress.getCity()+regeocodeAddress.getDistrict()+regeocodeAddress.getTownship()+
            regeocodeAddress.getRoads().get(0).getName():regeocodeAddress.getProvince()+regeocodeAddress.getCity()+regeocodeAddress.getDistrict()+regeocodeAddress.getTownship();
        
        for (int i = 0; i < poiItems.size(); i++) {
          RoundLocation roundLocation = new RoundLocation();
          PoiItem poiItem = poiItems.get(i);
          roundLocation.setTitle(poiItem.getTitle());
          // The first point is taken as the chosen location. Its row shows the formatted address
          // followed by "nearby", while later rows show the regional address.
          if(i == 0){
            latitude = poiItem.getLatLonPoint().getLatitude();
            longitude = poiItem.getLatLonPoint().getLongitude();
            title = poiItem.getTitle();
            roundLocation.setText(address);
            
          }else{
            roundLocation.setText(remoteAddress);
          }
          roundLocation.setLatLonPoint(poiItem.getLatLonPoint());
          roundLocations.add(roundLocation);
         }
        if(poiItems.size() > 0){
          title = poiItems.get(0).getTitle();
        }
        // Leaves the dialog alone if it is already closed, since later camera moves can bring
        // further replies.
        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        sendLocationImage.setVisibility(View.VISIBLE);
        // A new adapter replaces the list contents on every successful reply.
        roundLocationAdapter = new LocationListAdapter(this,roundLocations);
        roundListView.setAdapter(roundLocationAdapter);
      }
  }
  }

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		/***页面启动*/
		a_2.b(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The MapView is given the saved state as well, as its lifecycle forwarding requires.
		mapView.onSaveInstanceState(outState);
	}

  @Override
  public void run() {
    // Still null after 12 seconds means no successful reply arrived. The failure runnable is then
    // run on the UI thread, because the timeout handler fires here.
    if(roundLocations == null){
      this.runOnUiThread(new LocationFailRunnable(this));
    }
  }
  

}
