/*
 * Main-thread handler for RegisterActivity1 that acts only on message 0. It stops smsCodeTask if
 * it is running, dismisses loadingDialog if it is showing and shows the timeout_try_again toast;
 * other codes pass through untouched.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.ToastUtil;

/** UI消息处理 */
class RegisterTimeoutHandler extends Handler {

	final RegisterActivity1 activity;

	RegisterTimeoutHandler(RegisterActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: // 超时重新获取
			if (activity.smsCodeTask != null && activity.smsCodeTask.running) {
				activity.smsCodeTask.stop();
			}
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			ToastUtil.showToast(activity, R.string.timeout_try_again);
			break;
		}
	}
}
