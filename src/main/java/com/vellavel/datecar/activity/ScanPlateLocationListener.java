/*
 * Takes the first AMap location fix for the scan screen. It stores the coordinates, city code and
 * city-plus-district text on the activity, passes the city code to MyApplication.setSessionToken,
 * then stops and destroys the location client. Later fixes are ignored because activity.longitude
 * is no longer null.
 */
package com.vellavel.datecar.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.vellavel.datecar.application.MyApplication;

class ScanPlateLocationListener implements AMapLocationListener {

	final ScanPlateNumberActivity activity;

	ScanPlateLocationListener(ScanPlateNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void onLocationChanged(Location mLocation) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null && activity.longitude == null) {
			Double geoLat = aLocation.getLatitude();
			Double geoLng = aLocation.getLongitude();
			// Latitude goes into activity.longitude and longitude into activity.latitude; the
			// picture and confirm listeners swap them back when they build intents.
			activity.longitude = geoLat;
			activity.latitude = geoLng;
			activity.cityCode = aLocation.getCityCode();
			MyApplication.getInstance().setSessionToken(
					activity.cityCode);
			activity.plateNumber = aLocation.getCity() + aLocation.getDistrict();
			activity.locationManager.removeUpdates(activity.locationListener);
			activity.locationManager.destory();
			activity.locationManager = null;
		}
	}

}
