/*
 * Reverse-geocode callback for the geocoder screen, built for a single point. It always hides the
 * progress first. On success it stores the formatted address with "附近" appended, animates the map
 * to the point at zoom 15 and adds a marker titled with the first POI. The forward-geocode
 * callback is empty.
 */
package com.vellavel.datecar.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.vellavel.datecar.util.MapUtil;
import com.vellavel.datecar.util.ToastUtil;

class RegeocodeSearchListener implements OnGeocodeSearchListener {

	final GeocoderActivity activity;
	private final LatLonPoint point;

	RegeocodeSearchListener(GeocoderActivity activity, LatLonPoint point) {
		this.activity = activity;
		this.point = point;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	/**
	 * 逆向地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		activity.dismissProgress();
		// rCode 0 is handled as success and 27 gets the "没网络" toast; any other code shows nothing.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				activity.address = result.getRegeocodeAddress().getFormatAddress() + "附近";
				activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						MapUtil.toLatLng(point), 15));
				LatLng latLng = new LatLng(point.getLatitude(),
						point.getLongitude());
				// The marker needs a POI title, so an address with no POIs still updates the
				// address and the camera but adds no marker.
				if (result.getRegeocodeAddress().getPois().size() > 0) {
					activity.addMarker(latLng, activity.address, result.getRegeocodeAddress().getPois().get(0).getTitle());
				}
			} else {
				// Shown when the reply is null or has no formatted address.
				ToastUtil.showToast(activity, "没结果");
			}
		} else if (rCode == 27) {
			ToastUtil.showToast(activity, "没网络");
		}
	}
}
