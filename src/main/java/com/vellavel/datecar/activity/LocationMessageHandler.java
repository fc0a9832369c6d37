/*
 * Handler bound to the location screen; its handleMessage ignores every message.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

class LocationMessageHandler extends Handler{

	final LocationActivity activity;
	LocationMessageHandler(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) { 
	}
	
}
