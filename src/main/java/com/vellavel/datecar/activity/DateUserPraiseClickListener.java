/*
 * Toggles the current user's praise on the post. Fast double clicks are ignored. If the post is
 * already praised it cancels, otherwise it praises, passing the count labels and icon for the
 * response handler to update.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import com.vellavel.datecar.util.UserInfoDao;

// 点赞监听器
class DateUserPraiseClickListener implements View.OnClickListener {
	final CommentDateUserActivity activity;

	DateUserPraiseClickListener(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Praising proceeds only when isFastDoubleClick() returns false.
		if (!CommentDateUserActivity.isFastDoubleClick()) {
			String accountMobile = UserInfoDao.getAccount(activity);
			// A missing or empty account falls back to the temporary account, so users who are not
			// logged in can still praise.
			if (accountMobile == null || "".equals(accountMobile)) {
				accountMobile = UserInfoDao.getTempAccount(activity);
			}
			if (activity.releaseCar.isPraise()) {
				activity.cancelPraise(accountMobile, activity.releaseCar.getId(), activity.praiseCountText, activity.praiseNumberText, activity.praiseImage, activity.releaseCar);
			} else {
				activity.praise(accountMobile, activity.releaseCar.getId(), activity.praiseCountText, activity.praiseNumberText, activity.praiseImage, activity.releaseCar);
			}
		}
	}
}
