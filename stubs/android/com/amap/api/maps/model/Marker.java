// Stand-in for AMap's Marker (own code written from its callers): a marker kept by the stand-in
// AMap; showInfoWindow asks the map's InfoWindowAdapter for the window, as a map would.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

public class Marker {
	private final AMap map;
	private LatLng position;
	private String title, snippet;
	private BitmapDescriptor icon;
	private Object object;
	private View infoWindow;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void showInfoWindow() {
		infoWindow = map.infoWindowOf(this);
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	/** 正在显示的信息窗口，没有显示时为 null */
	public View getInfoWindow() {
		return infoWindow;
	}

	public void remove() {
		hideInfoWindow();
		map.removeMarker(this);
	}
}
