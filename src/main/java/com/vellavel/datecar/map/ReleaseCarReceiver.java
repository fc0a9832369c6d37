/*
 * Adds a newly released car to the map from a broadcast. It acts only when the intent is non-null,
 * host.mapType is 2 and the location flag in newMapPrefs is false. It marks the car with is_car 0,
 * sets its photo path from the stored userpath and builds an unchecked MarkerItem keyed by car id.
 * It then starts an image load whose PhotoLoadListener adds the item once the photo arrives. Any
 * exception is swallowed, so a broadcast that fails to process is dropped without notice.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.vellavel.datecar.entity.MyMarker;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.map.MarkerItem;

//定义接收广播的类继承BroadcastReceiver
public class ReleaseCarReceiver extends BroadcastReceiver {

	final MapFragment host;

	public ReleaseCarReceiver(MapFragment host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {

			if (intent == null || host.mapType != 2 || host.newMapPrefs.getBoolean("location", false)) {
				return;
			}

			ReleaseCar car = (ReleaseCar) intent
					.getSerializableExtra("releasecar");
			car.setIs_car(0);
			car.setPhotoPath(PreferenceUtil.getString(context, "userpath", ""));
			MyMarker myMarker = new MyMarker();
			myMarker.setCheck(false);
			myMarker.setReleaseCar(car);

			LatLng latLng = new LatLng(car.getLat(), car.getLon());

			MarkerItem markerItem = new MarkerItem(car.getId(), latLng, "",
					myMarker);
			if (host.markerManager != null) {

				// The URL is photo path, then photo name, then a fixed query suffix; path "p/" and
				// name "a.jpg" give "p/a.jpg" followed by that suffix. The load starts only when
				// markerManager exists.
				host.imageLoader.loadImage(car.getPhotoPath() + car.getPhotoName()
						+ "?imageView2/1/w/200/h/200", new PhotoLoadListener(
						this, markerItem, car));
			}

		} catch (Exception e) {
		}

	}

}
