package com.vellavel.datecar.activity;

import com.a.a.t;
import com.a.a.z;

class LoginErrorListener implements t {

	final LoginActivity activity;

	LoginErrorListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(z error) {
		System.out.println(error);
	}

}
