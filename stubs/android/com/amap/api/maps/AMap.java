// Stand-in for AMap's map object (own code written from its callers): keeps markers, camera and
// listeners in memory and calls the listeners as a map would (loaded, camera change after a
// move, marker and map clicks through clickMarker/clickMap, the info window of a marker).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10);
	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener cameraChangeListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMapClickListener mapClickListener;
	private OnMapLoadedListener mapLoadedListener;
	private OnMarkerClickListener markerClickListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled, locating, located;
	private final LocationSource.OnLocationChangedListener myLocation = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			// 定位模式：第一次定位后把地图移到所在位置
			if (location != null && !located) {
				located = true;
				moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
			}
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public void removeMarker(Marker marker) {
		markers.remove(marker);
	}

	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public void clear() {
		markers.clear();
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
		final CameraPosition position = camera;
		handler.post(() -> {
			if (cameraChangeListener != null) {
				cameraChangeListener.onCameraChange(position);
				cameraChangeListener.onCameraChangeFinish(position);
			}
		});
	}

	public void animateCamera(CameraUpdate update) {
		// This stub jumps straight to the new camera, unlike AMap, which animates the move.
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		// The bitmap here is the plain view drawn to a canvas, with no map tiles in it.
		handler.post(() -> listener.onMapScreenShot(view.screenShot()));
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/** 标记的信息窗口：适配器给的窗口，没有时给的内容 */
	public View infoWindowOf(Marker marker) {
		if (infoWindowAdapter == null) return null;
		View window = infoWindowAdapter.getInfoWindow(marker);
		return window != null ? window : infoWindowAdapter.getInfoContents(marker);
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** 用户点了标记：监听器没有处理时显示信息窗口 */
	public void clickMarker(Marker marker) {
		if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
	}

	/** 用户点了地图上的一点 */
	public void clickMap(LatLng latLng) {
		if (mapClickListener != null) mapClickListener.onMapClick(latLng);
	}

	/** 用户点了标记的信息窗口 */
	public void clickInfoWindow(Marker marker) {
		if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
		setLocating(true);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		setLocating(enabled);
	}

	/**
	 * The style is dropped in this stub, while AMap uses it to draw the location layer.
	 */
	public void setMyLocationStyle(MyLocationStyle style) {
	}

	/**
	 * The type is ignored here; the stub only ever centres on the first fix, whatever type AMap
	 * would be asked for.
	 */
	public void setMyLocationType(int type) {
	}

	/** 显示定位层时启动定位源，暂停时停止 */
	void setLocating(boolean on) {
		on &= myLocationEnabled && locationSource != null;
		if (on == locating) return;
		locating = on;
		located = false;
		if (on) locationSource.activate(myLocation);
		else if (locationSource != null) locationSource.deactivate();
	}

	void loaded() {
		if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
	}
}
