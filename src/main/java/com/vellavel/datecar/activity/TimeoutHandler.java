/*
 * Message handler for CarInfoActivity that acts only on what == 0. It stops connectionHolder if it
 * is running, dismisses progressDialog4 if it is showing, and shows the timeout toast; other
 * message codes are ignored.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.ToastUtil;

/**
 * 超时处理
 * 
 */
class TimeoutHandler extends Handler{
	final CarInfoActivity activity;
	
	TimeoutHandler(CarInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// 处理超时
		case 0:
			if (activity.connectionHolder != null && activity.connectionHolder.running) {
				activity.connectionHolder.stop();
			}
			if (activity.progressDialog4 != null && activity.progressDialog4.isShowing()) {
				activity.progressDialog4.dismiss();
			}
			ToastUtil.showToast(activity, R.string.timeout_try_again);
			break;
		}
	}
}
