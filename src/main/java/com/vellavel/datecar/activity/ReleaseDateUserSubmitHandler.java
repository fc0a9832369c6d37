/*
 * Handles the HTTP reply to the submission from ReleaseDateUserActivity. On result code 0 it
 * broadcasts the dateuser_list action with type 2 and finishes the activity. Parse errors and
 * request failures cancel the progress dialog and show a failure toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ReleaseDateUserSubmitHandler extends AsyncHttpResponseHandler {

	final ReleaseDateUserActivity activity;

	ReleaseDateUserSubmitHandler(ReleaseDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			if (activity.progressDialog17 != null
					&& activity.progressDialog17.isShowing()) {
				activity.progressDialog17.cancel();
			}
			int code = activity.appData.parseResultCode(new String(
					responseBody));
			// A nonzero code leaves the activity open with no message; the dialog has already been
			// cancelled above.
			if (code == 0) {
				Intent intent = new Intent();
				intent.setAction("com.vellavel.dateuser_list");
				intent.putExtra("type", 2);
				activity.sendBroadcast(intent);
				activity.finish();
			}
		} catch (Exception e) {
			// Parse errors close the dialog and show the failure message.
			if (activity.progressDialog17 != null
					&& activity.progressDialog17.isShowing()) {
				activity.progressDialog17.cancel();
			}
			Toast.makeText(activity, "发送失败，请稍后再试", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * AsyncHttpResponseHandler calls this on network errors and non-2xx status; it does the same
	 * as the catch branch in onSuccess.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (activity.progressDialog17 != null
				&& activity.progressDialog17.isShowing()) {
			activity.progressDialog17.cancel();
		}
		Toast.makeText(activity, "发送失败，请稍后再试", Toast.LENGTH_SHORT)
				.show();
	}

}
