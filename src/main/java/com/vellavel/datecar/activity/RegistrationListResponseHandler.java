/*
 * Loads the registrations for the activity's releaseCar by parsing the response with that car's
 * id. Code 0 replaces activity.releases and calls showRegistrations. A nonzero code, a parse
 * exception or a network failure each show the same long toast and hide loadingLayout.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.ReleaseCars;

import org.apache.http.Header;

class RegistrationListResponseHandler extends AsyncHttpResponseHandler {

	final RegistrationActivity activity;

	RegistrationListResponseHandler(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// new String(byte[]) decodes the reply with the platform default charset.
			ReleaseCars releaseCars = activity.apiClient.parseCarsWithId(activity, new String(responseBody), activity.releaseCar.getId());
			if (releaseCars.getCode() == 0) {
				activity.releases = releaseCars.getList();
				activity.showRegistrations();
			} else {
				Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_LONG).show();
				activity.loadingLayout.setVisibility(View.GONE);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_LONG).show();
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
		Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_LONG).show();
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
