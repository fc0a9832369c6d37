/*
 * Handles the server reply to a cancel request and dismisses the owner's loading dialog first.
 * When code and eCode are both 0, every marker is cleared and message 4 is posted to the owner's
 * updateHandler. Any other reply does nothing more and shows no toast, a parse exception is only
 * printed, and a transport failure shows a failure toast.
 */
package com.vellavel.datecar.map;

import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class LeaveResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MapFragment owner;

	LeaveResponseHandler(MapFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			if (owner.loadingDialog != null) {
				owner.loadingDialog.dismiss();
			}
			JsonValues json = owner.cacheManager.parseJsonValues(new String(
					response));
			if (json.getCode() == 0 && json.geteCode() == 0) {
				if (owner.markerManager != null) {
					owner.markerManager.clearAll();
				}
				owner.updateHandler.sendEmptyMessage(4);
			}

		} catch (Exception e) {
			e.printStackTrace();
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
		UserInfoDao.showToast(owner.activity, "取消失败，请稍后再试！");
	}
}
