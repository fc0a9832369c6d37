/*
 * Handles the reply to an industry change made from TradeActivity. It closes progressDialog22
 * first and parses the code with apiClient.parseCode. On code 0 it saves tradeType locally and
 * hands it back to the caller; any other outcome leaves the screen open with a failure toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 修改用户个人行业
 * 
 */
class TradeModifyResponseHandler extends AsyncHttpResponseHandler {
	final TradeActivity activity;
	private final int tradeType;
	private final String account;
	TradeModifyResponseHandler(final TradeActivity activity,
			final String account, final int tradeType) {
		this.activity = activity;
		this.account = account;
		this.tradeType = tradeType;
	}
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		try {
			if (activity.progressDialog22 != null
					&& activity.progressDialog22.isShowing()) {
				activity.progressDialog22.cancel();
			}
			final String xml = new String(responseBody);
			final int status = activity.apiClient.parseCode(xml);
			if (status == 0) {
				UserInfoDao.setTrade(
						activity,
						new StringBuilder(String.valueOf(account))
								.append("@chat.example").toString(), tradeType);
				final Intent intent = new Intent();
				intent.putExtra("trade", tradeType);
				// The calling screen receives result code 11 with the integer extra "trade" before
				// this activity finishes.
				activity.setResult(11, intent);
				activity.finish();
			} else {
				UserInfoDao.showToast(activity, "修改失败，请稍后再试！");
				// The dialog was already cancelled at the top of the method, so this check
				// normally finds it not showing.
				if (activity.progressDialog22 != null
						&& activity.progressDialog22.isShowing()) {
					activity.progressDialog22.cancel();
				}
			}
		} catch (Exception e) {
			// Parse errors close the dialog and show a failure message.
			e.printStackTrace();
			UserInfoDao.showToast(activity, "修改失败，请稍后再试！");
			if (activity.progressDialog22 != null
					&& activity.progressDialog22.isShowing()) {
				activity.progressDialog22.cancel();
			}
		}
	}
	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		// onFailure uses Toast directly instead of UserInfoDao.showToast, with the message's final
		// punctuation missing.
		if (activity.progressDialog22 != null
				&& activity.progressDialog22.isShowing()) {
			activity.progressDialog22.cancel();
		}
		Toast.makeText(activity, "修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
