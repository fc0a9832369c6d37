/*
 * Receives the server reply to feedback sent from SuggestActivity and reads its status through the
 * activity's dataCenter.parseCode. Every outcome (a success callback, a parse exception or a
 * failed request) closes progressDialog21 if it is showing and ends with a toast.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 反馈返回状态
 * 
 */
class SuggestResponseHandler extends AsyncHttpResponseHandler {
	final SuggestActivity activity;
	SuggestResponseHandler(final SuggestActivity activity) {
		this.activity = activity;
	}
	/**
	 * Closes the dialog before parsing so it never stays up. Only status 0 reports success and
	 * finishes; any other status leaves the screen open and shows the failure message.
	 */
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		try {
			if (activity.progressDialog21 != null
					&& activity.progressDialog21.isShowing()) {
				activity.progressDialog21.cancel();
			}
			// Decodes the body with the platform default charset before the text is handed to
			// parseCode.
			final String xml = new String(responseBody);
			final int status = activity.dataCenter.parseCode(xml);
			if (status == 0) {
				UserInfoDao.showToast(activity, "反馈成功");
				activity.finish();
			} else {
				UserInfoDao.showToast(activity, "反馈失败，请稍后再试！");
			}
		} catch (Exception e) {
			// A parse exception is printed and then handled like a non-zero status, so the user
			// sees the same failure toast.
			e.printStackTrace();
			if (activity.progressDialog21 != null
					&& activity.progressDialog21.isShowing()) {
				activity.progressDialog21.cancel();
			}
			UserInfoDao.showToast(activity, "反馈失败，请稍后再试！");
		}
	}
	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		if (activity.progressDialog21 != null
				&& activity.progressDialog21.isShowing()) {
			activity.progressDialog21.cancel();
		}
		UserInfoDao.showToast(activity, "反馈失败，请稍后再试！");
	}
}
