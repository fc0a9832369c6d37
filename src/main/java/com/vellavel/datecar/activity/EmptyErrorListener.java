package com.vellavel.datecar.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
	
	final MainActivity activity;
	
	EmptyErrorListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

}
