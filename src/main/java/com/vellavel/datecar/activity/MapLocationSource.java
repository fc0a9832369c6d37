/*
 * Location source for the geocoder map. activate records the map's listener, creates a
 * LocationManagerProxy if there is none and requests network updates. deactivate clears the
 * listener, removes the updates and destroys the manager.
 */
package com.vellavel.datecar.activity;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;

class MapLocationSource implements LocationSource {

	final GeocoderActivity activity;

	MapLocationSource(GeocoderActivity activity) {
		this.activity = activity;
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		activity.locationChangedListener = onLocationChangedListener;
		if (activity.locationManager == null) {
			activity.locationManager = LocationManagerProxy.getInstance(activity);
		}
		// Requests network positioning with a 15000 ms interval and a 200 m minimum distance, sent
		// to activity.locationListener.
		activity.locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 15000, 200, activity.locationListener);
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		activity.locationChangedListener = null;
		if (activity.locationManager != null) {
			activity.locationManager.removeUpdates(activity.locationListener);
			activity.locationManager.destory();
		}
		// The manager is set to null after destory, so a later activate creates a new one.
		activity.locationManager = null;
	}
}
