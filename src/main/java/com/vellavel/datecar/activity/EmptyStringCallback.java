package com.vellavel.datecar.activity;

import com.android.volley.Response;

class EmptyStringCallback implements Response.Listener<String> {
	
	final MainActivity activity;

	EmptyStringCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		
	}

}
