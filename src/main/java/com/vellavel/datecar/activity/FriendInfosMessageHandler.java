/*
 * Routes messages for the friend profile screen. Message what 1 reloads the shown user's basic
 * info when a network is present; what 2 binds the message service. Any other code is ignored.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class FriendInfosMessageHandler extends Handler {

	final FriendInfosActivity activity;

	FriendInfosMessageHandler(FriendInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {

		switch (msg.what) {
		// Nothing happens without userInfo, because the request needs its mobile.
		// RostersResponseHandler cancels the static progressDialog8 in its callbacks.
		case 1:
			if (activity.userInfo != null) {
				int netType = NetworkUtil.getNetworkType(activity);
				// Network type 0 leads to the no_network toast instead of a request.
				if (netType != 0) {
					FriendInfosActivity.progressDialog8 =  LoadingDialogHelper.showCancelableProgress(activity);
					activity.loadUserBasicInfo(activity.userInfo.getMobile());
					if (activity.mobile == null) {
					} else {
					}
				} else {
					UserInfoDao.showToast(activity,activity.getResources().getString(R.string.no_network));
				}
			}
			break;
		case 2:
			activity.bindMessageService3();
			break;
		}
	}
}
