/*
 * Handles the reply to the request made before the cash-out screen opens. It dismisses the
 * progress dialog, parses the body with parseNicknameStatus and, on code 0, starts
 * ConfirmCashActivity with the is_binding flag, the current balance and the returned name. Any
 * other code, a parse error or a failed request shows the same toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class WalletCashHandler extends AsyncHttpResponseHandler {
	final WalletActivity activity;

	WalletCashHandler(final WalletActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		try {
			final JsonValues values = activity.parser.parseNicknameStatus(new String(
					responseBody));
			if (values.getCode() == 0) {
				// A number of 0 sets loading to false and any other number sets it to true. That
				// flag is then sent as the is_binding extra, so a number of 2 sends true.
				if (values.getNumber() == 0) {
					activity.loading = false;
				} else {
					activity.loading = true;
				}
				final Intent intent = new Intent(activity, ConfirmCashActivity.class);
				intent.putExtra("is_binding", activity.loading);
				intent.putExtra("amount", activity.balance);
				intent.putExtra("nick_name", values.getName());
				activity.startActivity(intent);
			} else {
				UserInfoDao.showToast(activity, "\u670d\u52a1\u5668\u54cd\u5e94\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
			}
		} catch (Exception ex) {
			// A second dismiss covers exceptions thrown by the parse or by starting the activity.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			UserInfoDao.showToast(activity, "\u670d\u52a1\u5668\u54cd\u5e94\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		UserInfoDao.showToast(activity, "\u670d\u52a1\u5668\u54cd\u5e94\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
