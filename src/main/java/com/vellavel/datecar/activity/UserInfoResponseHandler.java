/*
 * Handles the reply to a user-icon request from any BaseActivity. It parses the body with
 * apiClient.parseUserIcons into JsonValues and acts only when the parsed code is 0.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 更新用户头像并发送刷新广播
 * 
 */
class UserInfoResponseHandler extends AsyncHttpResponseHandler {
	final BaseActivity activity;
	UserInfoResponseHandler(final BaseActivity activity) {
		this.activity = activity;
	}
	/**
	 * On code 0 it passes the returned name to updatePhotos and broadcasts the refresh action;
	 * receivers must register that exact action string. Exceptions are logged.
	 */
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		try {
			final String result = new String(responseBody);
			final JsonValues response = this.activity.apiClient.parseUserIcons(activity,
					result);
			if (response.getCode() == 0) {
				// The saved "account" preference is used first; an empty one falls back to
				// "temp_account". If both are empty, the update runs with an empty account.
				String account = PreferenceUtil.getString(this.activity, "account",
						"");
				if ("".equals(account)) {
					account = PreferenceUtil.getString(this.activity, "temp_account",
							"");
				}
				UserInfoDao.updatePhotos(this.activity, account,
						response.getName(), "");
				final Intent updatePhotosCast = new Intent();
				updatePhotosCast
						.setAction("com.vellavel.datecar.refresh_photo");
				activity.sendBroadcast(updatePhotosCast);
			}
		} catch (Exception e) {
			Log.e("UserInfoResponseHandler", "Failed to handle user icon response", e);
		}
	}
	/**
	 * A failed request, like a non-zero code, ends without any message to the user.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
	}
}
