/*
 * Handles the HTTP reply to a photo upload for one car. On success it parses the body with
 * manager.settings.parseUserIcons. When the code is 0, it stores the returned name and path on the
 * car and calls manager.loadPhotos with the upload type, but only for types 1 and 2.
 */
package com.vellavel.map;

import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.NetworkUtil;

import android.util.Log;

class PhotoUploadHandler extends
		com.loopj.android.http.AsyncHttpResponseHandler {
	final CarMarkerManager manager;
	private final ReleaseCar car;
	private final int uploadType;

	PhotoUploadHandler(CarMarkerManager carmarkermanager, ReleaseCar releasecar, int type) {
		manager = carmarkermanager;
		car = releasecar;
		uploadType = type;
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header headers[],
			byte responseBody[]) {
		try {
			// new String uses the platform's default charset to decode the body.
			JsonValues jsonValues = manager.settings.parseUserIcons(manager.context, new String(
					responseBody));
			if (jsonValues.getCode() == 0) {
				car.setPhotos(jsonValues.getName());
				car.setPhotoPath(jsonValues.getPath());
				// Types other than 1 or 2 still update the car's photo fields but load nothing.
				if(uploadType==1){
					manager.loadPhotos(car, 1);
				}

				
				if(uploadType==2){
					manager.loadPhotos(car, 2);
				}

			}
		} catch (Exception e) {
			// A parse or load error is logged, and any photo fields already set on the car stay
			// set.
			Log.e("PhotoUploadHandler", "Could not handle photo upload response", e);

		}
	}

	@Override
	public void onFailure(int statusCode, org.apache.http.Header headers[],
			byte responseBody[], Throwable error) {
		
		// On failure the car is left unchanged.
		NetworkUtil.getNetworkType(manager.context);
				
	}

}
