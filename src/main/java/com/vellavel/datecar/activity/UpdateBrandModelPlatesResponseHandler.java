/*
 * Handles the licence-plate lookup reply for UpdateBrandModleActivity. After closing
 * progressDialog25 it parses the body into LicencePlates through statusHelper. With code 0 it
 * either opens LicencePlatesActivity with the parsed result or, when the list is empty, returns
 * the typed text to the caller.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.LicencePlates;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class UpdateBrandModelPlatesResponseHandler extends AsyncHttpResponseHandler {
	final UpdateBrandModleActivity activity;
	UpdateBrandModelPlatesResponseHandler(
			final UpdateBrandModleActivity activity) {
		this.activity = activity;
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
			final LicencePlates status = activity.statusHelper.parseLicencePlates(activity, xml);
			// A null result or a non-zero code leaves the screen open with no message, since the
			// dialog is already closed.
			if (status != null && status.getCode() == 0) {
				if (status.getList().size() > 0) {
					final Intent intent = new Intent(activity,
							LicencePlatesActivity.class);
					// LicencePlates goes into the intent under "data", so it must be Serializable
					// or Parcelable.
					intent.putExtra("data", status);
					activity.startActivity(intent);
					activity.finish();
				} else {
					final Intent intent = new Intent();
					intent.putExtra("data", activity.editText.getText()
							.toString());
					// Result code 29 returns the edit text under the same "data" key that the
					// plates object uses in the other branch.
					activity.setResult(29, intent);
					activity.finish();
				}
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
