/*
 * Parses the car-photo reply for the friend profile screen and stores the photo names and path on
 * the activity's user info. It then shows the add-to-blacklist dialog. Only a reply with code 0
 * changes anything.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.entity.UserInfo;

import org.apache.http.Header;

class CarPhotoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler { 

	final FriendInfosActivity activity;

	CarPhotoResponseHandler(FriendInfosActivity activity) { 
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Exceptions are caught with no message and onFailure is empty, so a failed or unreadable
		// reply leaves the screen unchanged.
		try {
			JsonValues jsonValues = activity.apiClient.parseCarIcons(activity, new String(responseBody));
			int code = jsonValues.getCode();
			if (code == 0 ) {
				if (activity.userInfo != null ) {
					activity.userInfo.setCarPhotos(jsonValues.getName());
					activity.userInfo.setCarPath(jsonValues.getPath());
					activity.showAddBlackDialog();
				} else {//添加
					activity.userInfo = new UserInfo();
					activity.userInfo.setCarPhotos(jsonValues.getName());
					activity.userInfo.setCarPath(jsonValues.getPath());
					activity.showAddBlackDialog();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}
}
