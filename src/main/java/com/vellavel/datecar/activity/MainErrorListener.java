package com.vellavel.datecar.activity;

import com.a.a.t;
import com.a.a.z;

/**
 * 请求错误回调
 */
class MainErrorListener implements t {
	
	final MainActivity activity;

	MainErrorListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(z error) {
		System.out.println(error);
	}
	
}
