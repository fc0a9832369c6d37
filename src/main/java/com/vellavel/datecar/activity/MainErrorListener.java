package com.vellavel.datecar.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求错误回调
 */
class MainErrorListener implements Response.ErrorListener {
	
	final MainActivity activity;

	MainErrorListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println(error);
	}
	
}
