/*
 * Handler that overrides dispatchMessage, so for message 1 the activity's start place text and
 * cityCode are set from the message Bundle after normal dispatch has run. This happens even for
 * messages that carry a callback.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 功能：消息处理
 */
class ReleaseDateCarHandler extends Handler {

	final ReleaseDateCarActivity activity;

	ReleaseDateCarHandler(ReleaseDateCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			Bundle bundle = msg.getData();
			activity.startPlaceView.setText(bundle.getString("loactions"));
			activity.cityCode = bundle.getString("citycode");
			break;
		}
	}
}
