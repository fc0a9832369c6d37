/*
 * Main-thread handler for RegisterInfoActivity that acts only on message 0. It stops
 * loadingController if it is running, dismisses progressDialog15 if it is showing and shows the
 * timeout_try_again toast; other message codes are ignored.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.ToastUtil;

/** UI消息处理 */
class RegisterInfoTimeoutHandler extends Handler {

	final RegisterInfoActivity activity;

	RegisterInfoTimeoutHandler(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: // 超时重新获取
			if (activity.loadingController != null && activity.loadingController.running) {
				activity.loadingController.stop();
			}
			if (activity.progressDialog15 != null && activity.progressDialog15.isShowing()) {
				activity.progressDialog15.dismiss();
			}
			ToastUtil.showToast(activity, R.string.timeout_try_again);
			break;
		}
	}

}
