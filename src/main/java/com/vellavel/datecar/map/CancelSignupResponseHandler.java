/*
 * Handles the server reply to a request that cancels the user's signup, and closes the owner's
 * loading dialog on every path. A reply whose code and eCode are both 0 shows the car-date layout,
 * hides the wait-passenger layout, tells the marker manager the user is unregistered and clears
 * the map preferences. Any other reply, a parse exception or a transport failure shows the same
 * failure toast instead.
 */
package com.vellavel.datecar.map;

import android.view.View;

import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class CancelSignupResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MapFragment owner;

	CancelSignupResponseHandler(MapFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			if (owner.loadingDialog != null) {
				owner.loadingDialog.dismiss();
			}
			JsonValues json = owner.cacheManager.parseJsonValues(new String(response));
			// Both codes must be zero, so a reply with code 0 and eCode 3 counts as a failure.
			if (json.getCode() == 0 && json.geteCode() == 0) {
				owner.carDateLayout.setVisibility(View.VISIBLE);
				owner.dateCarWaitPassengerLayout.setVisibility(View.GONE);
				owner.newMapPrefs.edit().putBoolean("location",
						false).commit();
				if (owner.markerManager != null) {
					owner.markerManager.markUnregistered();
				}
				owner.newMapPrefs.edit().clear().commit();
			} else {
				UserInfoDao.showToast(owner.getActivity(), "取消报名失败，请稍后再试！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			UserInfoDao.showToast(owner.getActivity(), "取消报名失败，请稍后再试！");
			if (owner.loadingDialog != null) {
				owner.loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		UserInfoDao.showToast(owner.activity, "取消报名失败，请稍后再试！");
	}
}
