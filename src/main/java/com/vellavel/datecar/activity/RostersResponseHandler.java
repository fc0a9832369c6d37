/*
 * Turns the friend basic-info reply into the activity's userInfo and binds it to the views with
 * mode 1, but only when both code and ecode are 0. Every path first cancels the static
 * progressDialog8 if it is showing.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * Handles the basic-info reply started by FriendInfosMessageHandler, which showed the static
 * progressDialog8.
 */
class RostersResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FriendInfosActivity activity;

	RostersResponseHandler(FriendInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// The dialog is closed before parsing, so it goes away whatever the reply contains.
			if (FriendInfosActivity.progressDialog8 != null && FriendInfosActivity.progressDialog8.isShowing()) {
				FriendInfosActivity.progressDialog8.cancel();
			}
			Rosters rosters = activity.apiClient.parseRosters(new String(responseBody), activity);
			if (rosters.getCode() == 0 && rosters.getEcode() == 0) {
				// The parsed object replaces userInfo outright; fields set earlier on the old
				// object are not carried over.
				activity.userInfo = rosters.getUserInfo();
				activity.bindUserData(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (FriendInfosActivity.progressDialog8 != null && FriendInfosActivity.progressDialog8.isShowing()) {
				FriendInfosActivity.progressDialog8.cancel();
			}
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (FriendInfosActivity.progressDialog8 != null && FriendInfosActivity.progressDialog8.isShowing()) {
			FriendInfosActivity.progressDialog8.cancel();
		}
		// After a failure, network type 0 shows nothing, and any other type shows the no_network
		// string.
		int netType = NetworkUtil.getNetworkType(activity);
		if (netType == 0) {

		} else {
			UserInfoDao.showToast(activity,activity.getResources().getString(R.string.no_network));
		}
	}
}
