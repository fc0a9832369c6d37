/*
 * Keeps the location screen's marker at the map center while the camera moves, and
 * reverse-geocodes the center once the movement stops. Both callbacks do nothing until the
 * activity has created its marker.
 */
package com.vellavel.datecar.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

class CameraChangeListener implements AMap.OnCameraChangeListener{

	final LocationActivity activity;
	CameraChangeListener(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCameraChange(CameraPosition position) {
		if (activity.marker != null) { 
			LatLng latLng = position.target;
			activity.marker.setPosition(latLng);
		}
	}
	 
	
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		if (activity.marker != null) { 
				LatLng latLng = position.target;
				// The geocoder takes a LatLonPoint rather than the map's LatLng, so the
				// coordinates are copied across.
				LatLonPoint pt = new LatLonPoint(latLng.latitude, latLng.longitude);
				activity.reverseGeocode(pt);
		}

	}

}
