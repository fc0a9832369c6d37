/*
 * Toggles the user's like on the activity's ride and ignores rapid repeat taps: a ride already
 * liked goes to cancelPraise, otherwise to praiseComment, each given the ride and the three
 * widgets to update.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import com.vellavel.datecar.util.UserInfoDao;

class PraiseClickListener implements View.OnClickListener {
	
	final CommentDateCarActivity activity;
	
	PraiseClickListener(CommentDateCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!CommentDateCarActivity.isFastDoubleClick()) {
			String account = UserInfoDao.getAccount(activity);
			// With no signed-in account, the temporary account from UserInfoDao is used.
			if(account == null || "".equals(account)) {
				account = UserInfoDao.getTempAccount(activity);
			} 
			if (activity.releaseCar.isPraise()) {
				activity.cancelPraise(account, activity.releaseCar.getId(), activity.praiseCount, activity.praiseNumber, activity.praiseImage, activity.releaseCar);
			} else {
				activity.praiseComment(account, activity.releaseCar.getId(), activity.praiseCount, activity.praiseNumber, activity.praiseImage, activity.releaseCar);
			}
		}
	}
	


}
