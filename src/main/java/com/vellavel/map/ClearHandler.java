/*
 * Clears the manager's map when it receives message code 1 and ignores every other code.
 */
package com.vellavel.map;

import android.os.Handler;
import android.os.Message;

class ClearHandler extends Handler {
	final CarMarkerManager manager;

	ClearHandler(CarMarkerManager carmarkermanager) {
		manager = carmarkermanager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
					// Code 1 falls through to the default case, which only returns.
					manager.map.clear();
			default:
				return;
		}
	}
}
