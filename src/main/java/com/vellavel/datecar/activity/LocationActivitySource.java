/*
 * Location source for the send-location map. activate stores the map's listener and requests
 * network location data from a LocationManagerProxy, creating one if needed. deactivate removes
 * the updates, destroys the manager and sets it to null, so the next activate builds a new one.
 */
package com.vellavel.datecar.activity;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;

class LocationActivitySource implements LocationSource{

	final LocationActivity activity;
	LocationActivitySource(LocationActivity activity){
		this.activity = activity;
	}
	
	//激活定位
	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		activity.onLocationChangedListener = onLocationChangedListener;
		if (activity.locationManager == null) { 
			activity.locationManager = LocationManagerProxy.getInstance(activity);
		}
		// Asks for network positioning with a 60000 ms time interval and a 10 m distance
		// threshold, delivered to activity.locationListener.
		activity.locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 60000, 10, activity.locationListener);
	}

	//停止定位
	@Override
	public void deactivate() { 
		activity.onLocationChangedListener = null;
		if (activity.locationManager != null) {
			activity.locationManager.removeUpdates(activity.locationListener);
			activity.locationManager.destory();
		}
		activity.locationManager = null;
	}

}
