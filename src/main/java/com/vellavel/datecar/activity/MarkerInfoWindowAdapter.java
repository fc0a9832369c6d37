/*
 * Supplies info window content for the location map's marker. Returning null from getInfoWindow
 * keeps AMap's default frame, and getInfoContents fills and returns the activity's single shared
 * view.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

	final LocationActivity activity;
	MarkerInfoWindowAdapter(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		activity.fillInfoWindow(marker, activity.infoWindowView);
		return activity.infoWindowView;
	}

}
