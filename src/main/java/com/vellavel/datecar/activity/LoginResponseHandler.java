package com.vellavel.datecar.activity;

import com.d.a.a.h;

import org.apache.http.Header;

/**
 * 保存登录信息，加载好友列表
 */
class LoginResponseHandler extends h {

	final LoginActivity activity;
	
	LoginResponseHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, Header[] headers, byte[] response) {
		activity.appConfig.parseAndSavePaths(activity, new String(response));
		activity.loadFriendsList();
	}

	@Override
	public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}

}
