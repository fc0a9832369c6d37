package com.vellavel.datecar.activity;

import com.a.a.t;
import com.a.a.z;

class EmptyErrorListener implements t {
	
	final MainActivity activity;
	
	EmptyErrorListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(z error) {
		
	}

}
