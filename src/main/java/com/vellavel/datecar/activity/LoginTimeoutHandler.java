package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.ToastUtil;

/**
 * 超时Handler
 */
class LoginTimeoutHandler extends Handler {

	final LoginActivity activity;

	LoginTimeoutHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (activity.timeoutWatcher != null && activity.timeoutWatcher.running) {
				activity.timeoutWatcher.stop();
			}
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			ToastUtil.showToast(activity, R.string.timeout_try_again);
			break;
		}
	}
	
}
