/*
 * Handler bound to RegisterInfoActivity whose handleMessage adds nothing to the base Handler's
 * empty implementation.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

class RegisterInfoHandler extends Handler {

	final RegisterInfoActivity activity;

	RegisterInfoHandler(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
