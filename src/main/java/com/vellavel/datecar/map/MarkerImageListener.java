/*
 * Waits for a car's image to finish loading, then wraps the ReleaseCar in an unchecked MyMarker
 * and a MarkerItem at the car's coordinates. It adds that item to host.markerManager and applies
 * host.mapType as the refresh mode. The loaded bitmap itself is not used. A failed or cancelled
 * load adds no marker, so a car appears only after its image has loaded.
 */
package com.vellavel.datecar.map;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.vellavel.datecar.entity.MyMarker;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.map.MarkerItem;

class MarkerImageListener implements ImageLoadingListener {

	final MapFragment host;
	private final ReleaseCar car;

	MarkerImageListener(MapFragment fragment, ReleaseCar car) {
		this.host = fragment;
		this.car = car;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

		MyMarker myMarker = new MyMarker();
		myMarker.setCheck(false);
		myMarker.setReleaseCar(car);
		LatLng latLng = new LatLng(car.getLat(), car.getLon());
		// Keyed by the car id, the same value CarRemovedReceiver passes to removeCarById.
		MarkerItem markerItem = new MarkerItem(car.getId(), latLng, "", myMarker);

		host.markerManager.addItem(markerItem);

		if (host.markerManager != null) {
			host.markerManager.setRefreshMode(host.mapType);
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
