/*
 * Handles the server reply after the user edits one text field of their profile.
 * activity.fieldType, a number from 1 to 8, picks which field the edit box held. On reply code 0
 * the text is saved to the local store for the current user and returned to the caller under a
 * matching extra key and result code, and the activity finishes. Code 3 and other codes show
 * different toasts and leave the activity open.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

class NicknameSaveHandler extends AsyncHttpResponseHandler {
	final UpdateNickNameActivity activity;

	NicknameSaveHandler(final UpdateNickNameActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		try {
			// The dialog is cancelled before the code is read, so every outcome below starts with
			// it already closed.
			if (activity.progressDialog != null
					&& activity.progressDialog
							.isShowing()) {
				activity.progressDialog.cancel();
			}
			// The body is decoded with the platform default charset. A parse exception skips all
			// branches and falls to the catch block.
			final int c = activity.apiClient
					.parseCode(new String(responseBody));
			if (c == 0) {
				final Intent intent = new Intent();
				// Each field type has its own store setter, extra key and result code. For
				// example, type 1 saves the alias under "nickname" with result 40, and type 8
				// saves under "hubby" with result 48. Result 47 is not used. A type outside 1 to 8
				// with code 0 sets no result and leaves the activity open.
				if (activity.fieldType == 1) {
					UserInfoDao.setAlias(activity,
							activity.mobile + "@chat.example",
							activity.editText.getText()
									.toString());
					intent.putExtra("nickname",
							activity.editText.getText()
									.toString());
					// setResult comes before finish so the caller receives this code and the
					// intent carrying the new text.
					activity.setResult(40, intent);
					activity.finish();
				}
				if (activity.fieldType == 2) {
					UserInfoDao.setSchool(activity,
							activity.mobile + "@chat.example",
							activity.editText.getText()
									.toString());
					intent.putExtra("school",
							activity.editText.getText()
									.toString());
					activity.setResult(41, intent);
					activity.finish();
				}
				if (activity.fieldType == 3) {
					UserInfoDao.setHome(activity,
							activity.mobile + "@chat.example",
							activity.editText.getText()
									.toString());
					intent.putExtra("home",
							activity.editText.getText()
									.toString());
					activity.setResult(42, intent);
					activity.finish();
				}
				if (activity.fieldType == 4) {
					UserInfoDao.setPersonSignature(activity,
							activity.mobile + "@chat.example",
							activity.editText.getText()
									.toString());
					intent.putExtra("signature",
							activity.editText.getText()
									.toString());
					activity.setResult(43, intent);
					activity.finish();
				}
				if (activity.fieldType == 5) {
					UserInfoDao.setOftenPlace(activity,
							activity.mobile + "@chat.example",
							activity.editText.getText()
									.toString());
					intent.putExtra("often_place",
							activity.editText.getText()
									.toString());
					activity.setResult(44, intent);
					activity.finish();
				}
				if (activity.fieldType == 6) {
					UserInfoDao.setPersonalExplanation(
							activity,
							activity.mobile + "@chat.example",
							activity.editText.getText()
									.toString());
					intent.putExtra("personal_explanation",
							activity.editText.getText()
									.toString());
					activity.setResult(45, intent);
					activity.finish();
				}
				if (activity.fieldType == 7) {
					UserInfoDao.setCompany(activity,
							activity.mobile + "@chat.example",
							activity.editText.getText()
									.toString());
					intent.putExtra("company",
							activity.editText.getText()
									.toString());
					activity.setResult(46, intent);
					activity.finish();
				}
				if (activity.fieldType == 8) {
					UserInfoDao.setHubby(activity,
							activity.mobile + "@chat.example",
							activity.editText.getText()
									.toString());
					intent.putExtra("hubby",
							activity.editText.getText()
									.toString());
					activity.setResult(48, intent);
					activity.finish();
				}
			} else if (c == 3) {
				// Code 3 gets its own toast, and the activity stays open so the text can be
				// changed and sent again.
				Toast.makeText(activity, "\u6709\u654f\u611f\u8bcd,\u8bf7\u8bd5\u8bd5\u5176\u4ed6\uff01",
						Toast.LENGTH_SHORT).show();
			} else {
				// Every other nonzero code shows a generic toast and leaves the entered text in
				// place.
				UserInfoDao.showToast(activity,
						"\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
				if (activity.progressDialog != null
						&& activity.progressDialog
								.isShowing()) {
					activity.progressDialog.cancel();
				}
			}
		} catch (Exception ex) {
			// Parse or store errors land here. The stack trace is logged, a short toast is shown,
			// the dialog is cancelled, and no result is set.
			ex.printStackTrace();
			Toast.makeText(activity, "\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
			if (activity.progressDialog != null
					&& activity.progressDialog
							.isShowing()) {
				activity.progressDialog.cancel();
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		// A transport or HTTP failure gets the same handling as the exception path: the activity
		// stays open and no result is set.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
		Toast.makeText(activity, "\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
	}
}
