/*
 * Completes what ReleaseCarReceiver starts: once the car photo finishes loading, it adds the
 * prepared MarkerItem to host.markerManager and applies host.mapType as the refresh mode. It also
 * appends the car to host.releaseCars, creating the list if it is null. Failed or cancelled loads
 * add neither the marker nor the list entry, so the marker set and the list change together.
 */
package com.vellavel.datecar.map;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.map.MarkerItem;

import java.util.ArrayList;

class PhotoLoadListener implements ImageLoadingListener {
	final ReleaseCarReceiver receiver;
	private final ReleaseCar car;
	private final MarkerItem item;

	PhotoLoadListener(ReleaseCarReceiver receiver, MarkerItem markerItem,
			ReleaseCar car) {
		this.receiver = receiver;
		item = markerItem;
		this.car = car;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

		// The host is reached through the receiver, so this listener shares the same MapFragment
		// that ReleaseCarReceiver was built with.
		receiver.host.markerManager.addItem(item);

		if (receiver.host.markerManager != null) {
			receiver.host.markerManager.setRefreshMode(receiver.host.mapType);
		}

		if (receiver.host.releaseCars != null) {
			receiver.host.releaseCars.add(car);
		} else {
			receiver.host.releaseCars = new ArrayList<ReleaseCar>();
			receiver.host.releaseCars.add(car);
		}

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
