/*
 * Shares the post through SharePopup, using the current user's avatar.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.SharePopup;

/**
 * 显示弹出框监听器
 */
class ShowPhotoClickListener implements View.OnClickListener {
	final CommentDateUserActivity activity;
	private final AlertDialog dialog;
	private final View anchorView;

	ShowPhotoClickListener(CommentDateUserActivity activity, View anchorView, AlertDialog dialog) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String imgUrl;
		boolean fullUrl;
		UserInfo myRoster = UserInfoDao.getCurrentUser(activity);
		// a path containing "/" is already a full address
		if (myRoster.getImage().contains("/")) {
			imgUrl = myRoster.getImage();
			fullUrl = true;
		} else {
			// Otherwise the URL is the photo path plus the image name: image a.jpg with path
			// photos/ gives photos/a.jpg and fullUrl false.
			imgUrl = myRoster.getPhotoPath() + myRoster.getImage();
			fullUrl = false;
		}
		// fullUrl tells SharePopup which form imgUrl is in. The constant 1 is passed as given.
		SharePopup.show(activity, anchorView, activity.releaseCar.getRemark(), activity.releaseCar.getTheme(), imgUrl, activity.releaseCar.getId(), 1, fullUrl);
		dialog.dismiss();

	}
}
