/*
 * Handles the reply to saving the typed text from UpdateBrandModleActivity. On code 0 it stores
 * that text locally as the account's signature, then calls queryLeaveMessage with the same text.
 * Both handlers for this activity share progressDialog25 and statusHelper.
 */
package com.vellavel.datecar.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 输入车型
 * 
 */
class UpdateBrandModelResponseHandler extends AsyncHttpResponseHandler {
	final UpdateBrandModleActivity activity;
	private final String account;

	UpdateBrandModelResponseHandler(final UpdateBrandModleActivity activity,
			final String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		try {
			if (activity.progressDialog25 != null
					&& activity.progressDialog25.isShowing()) {
				activity.progressDialog25.cancel();
			}
			final String xml = new String(responseBody);
			final int status = activity.statusHelper.parseCode(xml);
			// Non-zero codes do nothing further and show no toast.
			if (status == 0) {
				// The key is the account with "@chat.example" appended. editText is read again for
				// each call, so both calls see what the field holds when the reply arrives.
				UserInfoDao.setSignature(activity, new StringBuilder(String.valueOf(account))
						.append("@chat.example").toString(), activity.editText
						.getText().toString());
				activity.queryLeaveMessage(activity.editText.getText()
						.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (activity.progressDialog25 != null
					&& activity.progressDialog25.isShowing()) {
				activity.progressDialog25.cancel();
			}
			UserInfoDao.showToast(activity, "修改失败,请稍后再试！");
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		if (activity.progressDialog25 != null
				&& activity.progressDialog25.isShowing()) {
			activity.progressDialog25.cancel();
		}
		Toast.makeText(activity, "修改失败，请稍后再试!", Toast.LENGTH_SHORT).show();
	}
}
