// Stand-in for AMap's LocationManagerProxy (own code written from its callers): hands on to
// Android's LocationManager ("lbs" listens to the network and GPS providers) and passes each fix
// to the listener as an AMapLocation, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		requestLocationUpdates(provider, minTime, minDistance, listener);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		removeUpdates(listener);
		LocationListener forward = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		};
		listeners.put(listener, forward);
		// For the AMap network provider this stub listens to Android's network and GPS providers,
		// skipping any the device lacks, instead of AMap's own network location.
		String[] providers = LocationProviderProxy.AMapNetwork.equals(provider)
				? new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER } : new String[] { provider };
		for (String p : providers) {
			if (manager.getAllProviders().contains(p)) {
				manager.requestLocationUpdates(p, minTime, minDistance, forward, Looper.getMainLooper());
			}
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forward = listeners.remove(listener);
		if (forward != null) manager.removeUpdates(forward);
	}

	public void destory() {
		for (LocationListener forward : listeners.values()) manager.removeUpdates(forward);
		listeners.clear();
	}
}
