/*
 * Only logs the action of each broadcast it receives through LogUtil; it changes no state and
 * starts no work.
 */
package com.vellavel.datecar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.lib.util.LogUtil;

public class LoginBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log("action = " + intent.getAction());
	}
}
