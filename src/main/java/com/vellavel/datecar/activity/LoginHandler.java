package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 处理接口返回的信息
 */
class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			activity.loadUserIcons();
			break;
		case 2:
			activity.checkAccount();
			break;
		}
	}
}
