/*
 * Opens the share popup for the activity's ride from a dialog button, then dismisses the dialog.
 * The title joins the ride's start and end places behind a fixed tag, the text is the ride's
 * requirement, and the image is the current user's photo.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.SharePopup;

class ShareClickListener implements View.OnClickListener {
	
	final CommentDateCarActivity activity;
	private final View anchorView;
	private final AlertDialog dialog;
	
	ShareClickListener(CommentDateCarActivity activity, 
			View anchorView, 
			AlertDialog dialog) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		boolean isFullPhotoPath = false;
		String photoName = "";
		UserInfo ui = UserInfoDao.getCurrentUser(activity);
		// An image containing '/' such as a/b.jpg is passed as a full path and flagged, a bare
		// name such as b.jpg gets the user's photo path in front, and with no image photoName
		// stays empty.
		if(ui.getImage() != null && !"".equals(ui.getImage())) {
			if(ui.getImage().contains("/")) {
				isFullPhotoPath = true;
				photoName = ui.getImage();
			} else {
				photoName = ui.getPhotoPath() + ui.getImage();
			}
		}
		SharePopup.show(activity, anchorView, 
				activity.releaseCar.getRequire(), 
				"[约人拼车]" + activity.releaseCar.getStartPlace() + "到" + activity.releaseCar.getEndPlace(),
				photoName,
				activity.releaseCar.getId(), 2, isFullPhotoPath);
		dialog.dismiss();
	}
}
