/*
 * Handles AMap fixes for the send-location screen. Each non-null fix is saved as latitude,
 * longitude and LatLng on the activity and shown as a marker with the fix's description. The
 * camera then zooms to level 15 on it, updates are stopped and the loading layout is hidden. The
 * plain Android callbacks are empty.
 */
package com.vellavel.datecar.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class LocationChangeListener implements AMapLocationListener{

	final LocationActivity activity;
	LocationChangeListener(LocationActivity activity){
		this.activity = activity;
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

	@Override
	public void onLocationChanged(AMapLocation aLocation) { 
		if (aLocation != null) {
			Double geoLat = aLocation.getLatitude();
			Double geoLng = aLocation.getLongitude();
			activity.latitude = geoLat;
			activity.longitude = geoLng;
			activity.latLng = new LatLng(geoLat, geoLng);
			Bundle locBundle = aLocation.getExtras();
			// desc starts as an empty string, so showMarker still gets a value when the fix has no
			// extras bundle.
			String desc = "";
			if (locBundle != null) {
				desc = locBundle.getString("desc");
			} 
				activity.showMarker(activity.latLng,desc);
				activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.latLng, 15));
				// Deactivating makes positioning one-shot. After this, CameraChangeListener moves
				// the marker as the user pans the map.
				activity.locationSource.deactivate();
				activity.loadingLayout.setVisibility(View.GONE);
		}
	}

}
