/*
 * Handles the report request's reply: a code of 0 from ResponseParser shows a success toast, and
 * any other code, a parse exception or a network failure shows the failure toast.
 */
package com.vellavel.datecar.view;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 举报返回状态
 */
class ReportResponseHandler extends AsyncHttpResponseHandler {
	final ActionPopup popup;

	ReportResponseHandler(ActionPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// new String uses the platform default charset; a null body throws, is caught, and
			// ends in the failure toast.
			if (ResponseParser.getInstance().parseCode(new String(responseBody)) == 0) {
				UserInfoDao.showToast(popup.activity, "举报成功，我们会尽快处理");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		UserInfoDao.showToast(popup.activity, "举报失败，请稍后再试！");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		UserInfoDao.showToast(popup.activity, "举报失败，请稍后再试！");
	}
}
