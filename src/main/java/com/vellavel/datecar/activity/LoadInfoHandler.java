/*
 * Handles the reply to a request for a user's photo data. It parses the body with the activity's
 * API client and, on code 0, stores the returned name as the photos value for the given account,
 * then reloads the user and redraws the photo views. An exception or a nonzero code leaves
 * everything unchanged and shows no message.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

// 获取用户信息回调类
class LoadInfoHandler extends AsyncHttpResponseHandler {
	private final String account;
	final UpdateMyinfosActivity activity;

	LoadInfoHandler(final UpdateMyinfosActivity activity, final String account) {
		super();
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		try {
			final JsonValues values = activity.apiClient.parseUserIcons(
					activity, new String(responseBody));
			if (values.getCode() == 0) {
				UserInfoDao.updatePhotos(activity, account,
						values.getName(), "");
				// Reloads the user from the store before loadPersonPhotos, so the views read the
				// values just written.
				activity.userInfo = UserInfoDao
						.getCurrentUser(activity);
				activity.loadPersonPhotos();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Request failures are ignored, so the photo views keep whatever they showed before.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
	}
}
