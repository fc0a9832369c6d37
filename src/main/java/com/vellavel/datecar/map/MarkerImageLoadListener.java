/*
 * Image-loading callback that MapMessageHandler creates for each car under code 2. Once the car's
 * photo has loaded, it adds an unchecked marker at the car's latitude and longitude and reapplies
 * mapType. A failed or cancelled load adds no marker, so that car never appears.
 */
package com.vellavel.datecar.map;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.vellavel.datecar.entity.MyMarker;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.map.MarkerItem;

class MarkerImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final MapMessageHandler owner;
	private final ReleaseCar car;

	MarkerImageLoadListener(final MapMessageHandler owner,final ReleaseCar car){
		this.owner = owner;
		this.car = car;
	}

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    	MyMarker myMarker = new MyMarker();
		myMarker.setCheck(false);
		myMarker.setReleaseCar(car);
		LatLng latLng = new LatLng(car.getLat(),car.getLon());
		MarkerItem markerItem = new MarkerItem(car.getId(), latLng, "", myMarker);
		// Goes through the handler to the fragment and uses whichever manager is current when the
		// load finishes, which may be newer than the one that started it.
		owner.owner.markerManager.addItem(markerItem);
		if(owner.owner.markerManager!=null)
		owner.owner.markerManager.setRefreshMode(owner.owner.mapType);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
