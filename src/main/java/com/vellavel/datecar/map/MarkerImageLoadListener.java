package com.vellavel.datecar.map;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.vellavel.datecar.entity.MyMarker;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.map.MarkerItem;

/**
 * Adds one unchecked marker for car. The other callbacks are empty, so a marker appears only
 * through the callback that receives the bitmap.
 */
class MarkerImageLoadListener implements com.e.a.b.f.a_2 {
	final MapMessageHandler owner;
	private final ReleaseCar car;

	MarkerImageLoadListener(final MapMessageHandler owner,final ReleaseCar car){
		this.owner = owner;
		this.car = car;
	}

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.e.a.b.a.b failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    	MyMarker myMarker = new MyMarker();
		myMarker.setCheck(false);
		myMarker.setReleaseCar(car);
		LatLng latLng = new LatLng(car.getLat(),car.getLon());
		// The marker is keyed by the car id and has an empty title.
		MarkerItem markerItem = new MarkerItem(car.getId(), latLng, "", myMarker);
		owner.owner.markerManager.addItem(markerItem);
		// The refresh mode is reapplied after each addition, so it follows the current mapType.
		if(owner.owner.markerManager!=null)
		owner.owner.markerManager.setRefreshMode(owner.owner.mapType);
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
