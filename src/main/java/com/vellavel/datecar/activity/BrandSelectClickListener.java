/*
 * Click handler for a dialog's confirm button. It shows a cancelable progress dialog on the
 * CarBrandActivity, starts the car info upload for the stored account, then closes the dialog.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class BrandSelectClickListener implements View.OnClickListener{
	final CarBrandActivity activity;
	private final AlertDialog dialog;
	
	BrandSelectClickListener(CarBrandActivity activity, AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		activity.progressDialog3 = LoadingDialogHelper
				.showCancelableProgress(activity);
		activity.uploadCarInfo(UserInfoDao.getAccount(activity));
		dialog.dismiss();
	}
}
