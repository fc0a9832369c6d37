/*
 * Parses the user-photo reply for the friend profile screen. It copies the photo names and path
 * into the activity's user info, creating one if there is none, then reloads the personal photos.
 * Non-zero codes and HTTP failures change nothing, and exceptions are logged.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.entity.UserInfo;

import org.apache.http.Header;

import android.util.Log;

class PhotoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FriendInfosActivity activity;

	PhotoResponseHandler(FriendInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// The body is decoded with the platform default charset before the activity's
			// apiClient parses it.
			JsonValues jsonValues = activity.apiClient.parseUserIcons(activity, new String(responseBody));
			int code = jsonValues.getCode();
			if (code == 0 && jsonValues.getCode() == 0) {
				if (activity.userInfo != null ) {
					activity.userInfo.setPhoto(jsonValues.getName());
					activity.userInfo.setPhotoPath(jsonValues.getPath());
					activity.loadPersonPhotos();
				} else {//添加
					// If there is no user info yet, a new UserInfo holds the photo fields, and the
					// photos are then loaded from it.
					activity.userInfo = new UserInfo();
					activity.userInfo.setPhoto(jsonValues.getName());
					activity.userInfo.setPhotoPath(jsonValues.getPath());
					activity.loadPersonPhotos();
				}
			}
		} catch (Exception e) {
			Log.e("PhotoResponseHandler", "Failed to handle photo upload reply", e);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
