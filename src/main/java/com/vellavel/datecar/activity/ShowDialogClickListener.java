/*
 * Opens the ActionPopup for the activity's ride anchored on the given view, passing the signed-in
 * account, the ride id and the constant 2, then dismisses the dialog the button belongs to.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.ActionPopup;

class ShowDialogClickListener implements View.OnClickListener {
		
		final CommentDateCarActivity activity;
		
		private final View anchorView;
		private final AlertDialog dialog;
		
		ShowDialogClickListener(CommentDateCarActivity activity, 
				View anchorView, 
				AlertDialog dialog) {
			this.activity = activity;
			this.anchorView = anchorView;
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			ActionPopup.show(activity, anchorView, 
					UserInfoDao.getAccount(activity), 
					activity.releaseCar.getId(), 2);
			dialog.dismiss();
		}
	}
