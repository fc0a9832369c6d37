/*
 * Handles the server reply to a plate number submission from PlateNumberActivity. The
 * progressDialog is cancelled first in every path. Code 0 stores the plate as the user's signature
 * and returns it to the caller, and code 10 tells the user the plate is already taken. Other codes
 * show nothing, while a network failure shows a toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class PlateNumberResponseHandler extends AsyncHttpResponseHandler {

	final PlateNumberActivity activity;
	private final String plateNumber;

	PlateNumberResponseHandler(PlateNumberActivity activity, String plateNumber) {
		this.activity = activity;
		this.plateNumber = plateNumber;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.cancel();
			int result = activity.apiClient.parseResultCode(new String(responseBody));
			if (result == 0) {
				// The signature is keyed by the mobile number with the chat domain appended;
				// plateNumber + "" turns a null plate into the text "null" instead of passing
				// null.
				UserInfoDao.setSignature(activity, activity.mobile + "@chat.example", plateNumber + "");
				Intent intent = new Intent();
				intent.putExtra("plateNumber", plateNumber);
				// -1 is Activity.RESULT_OK, so the caller's onActivityResult receives the new
				// plate under the extra plateNumber before this screen closes.
				activity.setResult(-1, intent);
				activity.finish();
			} else if (result == 10) {
				UserInfoDao.showToast(activity, "你的车牌号已被占用，请联系约车小秘书申诉");
			}
		} catch (Exception localException1) {
			localException1.printStackTrace();
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.cancel();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.cancel();
		Toast.makeText(activity, "提交车牌失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
