/*
 * Receives AMap location fixes for the geocoder screen. Each fix is passed to the map's location
 * dot and saved as activity.latLng. Location updates are then stopped through the source, and an
 * address search runs on the activity's target point. The plain Android provider callbacks are
 * empty.
 */
package com.vellavel.datecar.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

class GeocoderLocationListener implements AMapLocationListener {

	final GeocoderActivity activity;

	GeocoderLocationListener(GeocoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		activity.showProgress();
		// The map's listener is present only while the source is active, so the null check skips
		// the dot update after deactivation.
		if (activity.locationChangedListener != null) {
			// 显示系统小蓝点
			activity.locationChangedListener.onLocationChanged(aLocation);
		}
		if (aLocation != null) {
			Double geoLat = aLocation.getLatitude();
			Double geoLng = aLocation.getLongitude();
			activity.latLng = new LatLng(geoLat, geoLng);
			Bundle locBundle = aLocation.getExtras();
			if (locBundle != null) {
				locBundle.getString("desc");
			}
			// Deactivating here stops further updates after the first non-null fix.
			activity.locationSource.deactivate();
			activity.searchAddress(activity.targetPoint);
		}
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
