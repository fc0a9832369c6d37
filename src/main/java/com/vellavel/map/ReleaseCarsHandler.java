/*
 * Handles the HTTP reply for the car list. The body is parsed with
 * manager.settings.parseReleaseCarDetail, the result's car is stored in manager.ownCar, and
 * message code 2 is sent only when that car is not null.
 */
package com.vellavel.map;

import com.vellavel.datecar.entity.ReleaseCars;

class ReleaseCarsHandler extends
		com.loopj.android.http.AsyncHttpResponseHandler {
	final CarMarkerManager manager;

	ReleaseCarsHandler(CarMarkerManager carmarkermanager) {
		manager = carmarkermanager;
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header headers[],
			byte responseBody[]) {
		try {
			ReleaseCars releasecars = manager.settings.parseReleaseCarDetail(
					new String(responseBody), manager.activity);
			if (releasecars != null) {
				// This overwrites ownCar even when the new value is null, which clears a car
				// stored earlier.
				manager.ownCar = releasecars.getReleaseCar();
				if (manager.ownCar != null) {
					manager.refreshHandler.sendEmptyMessage(2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed request changes nothing and shows nothing to the user.
	 */
	@Override
	public void onFailure(int statusCode, org.apache.http.Header headers[],
			byte responseBody[], Throwable error) {
	}

}
