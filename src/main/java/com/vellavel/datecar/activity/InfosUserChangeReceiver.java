/*
 * On any broadcast, reloads the current user from UserInfoDao into MyinfosActivity and redraws it
 * with showUserInfo; the intent's contents are never read.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellavel.datecar.util.UserInfoDao;

public class InfosUserChangeReceiver extends BroadcastReceiver {
    final MyinfosActivity activity;

    public InfosUserChangeReceiver(MyinfosActivity myinfosactivity) {
        super();
    	activity = myinfosactivity;
    }

    public void onReceive(Context context, Intent intent) {
    	activity.userInfo = UserInfoDao.getCurrentUser(activity);
    	activity.showUserInfo();
    }
}
