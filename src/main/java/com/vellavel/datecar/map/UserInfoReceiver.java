/*
 * On the com.vellavel.datecar.info broadcast, reloads the current user into the fragment and
 * repaints the profile. Unlike the other receivers, it catches no exceptions.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellavel.datecar.util.UserInfoDao;

public class UserInfoReceiver extends BroadcastReceiver {
	final MyInfoFragment fragment;

	public UserInfoReceiver(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.userInfo = UserInfoDao.getCurrentUser(fragment.getActivity());
		fragment.refreshUserInfo();
	}

}
