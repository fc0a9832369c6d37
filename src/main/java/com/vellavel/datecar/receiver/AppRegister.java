/*
 * Handles every broadcast it receives the same way: it creates a WeChat API handle for the context
 * and registers the app ID with it, ignoring the intent's action and extras.
 */
package com.vellavel.datecar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//向微信注册应用
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("WECHAT_APP_ID");
	}

}
