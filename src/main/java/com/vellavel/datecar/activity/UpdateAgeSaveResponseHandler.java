/*
 * Completes saving a birthday edit from UpdateAgeActivity. It closes progressDialog24 and reads
 * the code with apiClient.parseCode. On code 0 it writes age, constellation and birthday to local
 * storage, then returns the birthday to the caller. Other codes and parse errors keep the screen
 * open with a failure toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 储存编辑后的用户信息到服务器
 * 
 */
class UpdateAgeSaveResponseHandler extends AsyncHttpResponseHandler {
	final UpdateAgeActivity activity;
	UpdateAgeSaveResponseHandler(final UpdateAgeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		try {
			if (activity.progressDialog24 != null
					&& activity.progressDialog24.isShowing()) {
				activity.progressDialog24.cancel();
			}
			final String result = new String(responseBody);
			final int status = activity.apiClient.parseCode(result);
			if (status == 0) {
				UserInfoDao.setAge(
						activity,
						new StringBuilder(String.valueOf(activity.mobile))
								.append("@chat.example").toString(), activity.age);
				UserInfoDao
						.setConstellation(
								activity,
								new StringBuilder(String.valueOf(activity.mobile))
										.append("@chat.example").toString(),
								activity.constellation);
				// The birthday string joins year, month and day with " - " and no zero padding;
				// for example, 1990, 5 and 7 become "1990 - 5 - 7".
				UserInfoDao.setBirthday(
						activity,
						new StringBuilder(String.valueOf(activity.mobile))
								.append("@chat.example")
								.toString(),
						new StringBuilder(String.valueOf(activity.birthYear))
								.append(" - ").append(activity.birthMonth).append(" - ")
								.append(activity.birthDay).toString());
				final Intent intent = new Intent();
				// The extra key is spelled "brithday" and the result code is 47, so the receiving
				// screen must read exactly that key.
				intent.putExtra(
						"brithday",
						new StringBuilder(String.valueOf(activity.birthYear))
								.append(" - ").append(activity.birthMonth).append(" - ").append(activity.birthDay)
								.toString());
				activity.setResult(47, intent);
				activity.finish();
			} else {
				UserInfoDao.showToast(activity, "修改失败，请稍后再试！");
				if (activity.progressDialog24 != null
						&& activity.progressDialog24.isShowing()) {
					activity.progressDialog24.cancel();
				}
			}
		} catch (Exception e) {
			// Parse errors close the dialog and show a failure message.
			e.printStackTrace();
			if (activity.progressDialog24 != null
					&& activity.progressDialog24.isShowing()) {
				activity.progressDialog24.cancel();
			}
			UserInfoDao.showToast(activity, "修改失败，请稍后再试！");
		}
	}
	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		if (activity.progressDialog24 != null
				&& activity.progressDialog24.isShowing()) {
			activity.progressDialog24.cancel();
		}
		Toast.makeText(activity, "修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
