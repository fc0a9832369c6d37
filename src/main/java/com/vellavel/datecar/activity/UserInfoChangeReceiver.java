/*
 * On any broadcast, reloads the current user from UserInfoDao into MyinfoActivity and redraws it
 * with showUserInfo; the intent's contents are never read.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellavel.datecar.util.UserInfoDao;

public class UserInfoChangeReceiver extends BroadcastReceiver {
    final MyinfoActivity activity;

    public UserInfoChangeReceiver(MyinfoActivity myinfoactivity) {
        super();
    	activity = myinfoactivity;
    }

    public void onReceive(Context context, Intent intent) {
    	activity.userInfo = UserInfoDao.getCurrentUser(activity);
    	activity.showUserInfo();
    }
}
