/*
 * Handles the reply to RegisterActivity1's verification code request. The progressDialog is
 * dismissed first in every path. Result 0 starts SmsCodeActivity with the mobile, nickname and
 * password read from the edit fields, while codes 1, 2 and 3 and any other outcome each show a
 * toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SmsCodeResponseHandler extends AsyncHttpResponseHandler {

	final RegisterActivity1 activity;

	SmsCodeResponseHandler(RegisterActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			int result = activity.appSession.parseResultCode(new String(responseBody));
			// The fields are read when the reply arrives, so any edits made while the request was
			// pending are what SmsCodeActivity receives.
			if (result == 0) {
				Intent intent = new Intent(activity, SmsCodeActivity.class);
				intent.putExtra("mobile", activity.mobileEdit.getText().toString());
				intent.putExtra("nickname", activity.nickNameEdit.getText().toString());
				intent.putExtra("password", activity.passwordEdit.getText().toString());
				activity.startActivity(intent);
			} else if (result == 1)
				Toast.makeText(activity, "号码已注册", Toast.LENGTH_SHORT).show();
			else if (result == 2)
				Toast.makeText(activity, "验证码已过期", Toast.LENGTH_SHORT).show();
			else if (result == 3)
				Toast.makeText(activity, "昵称有敏感词", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity, "获取失败验证码，请稍后再试", Toast.LENGTH_SHORT).show();
		} catch (Exception localException) {
			// A parse exception gets the same generic toast as an unknown code or a network
			// failure.
			localException.printStackTrace();
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			Toast.makeText(activity, "获取失败验证码，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		Toast.makeText(activity, "获取失败验证码，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
