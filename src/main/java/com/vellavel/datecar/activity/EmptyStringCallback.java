package com.vellavel.datecar.activity;

import com.a.a.u;

class EmptyStringCallback implements u<String> {
	
	final MainActivity activity;

	EmptyStringCallback(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		
	}

}
