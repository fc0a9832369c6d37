package com.vellavel.datecar.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {

	final LoginActivity activity;

	LoginErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.println(error);
	}

}
