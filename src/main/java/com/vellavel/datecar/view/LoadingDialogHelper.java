/*
 * Creates and shows indeterminate progress dialogs with a custom layout: one the user can cancel
 * and one they cannot.
 */
package com.vellavel.datecar.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.vellavel.datecar.R;

public class LoadingDialogHelper {

	/*
	 * 展示一个进度对话框
	 * @return A progress dialog.
	 */
	public static ProgressDialog showCancelableProgress(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCancelable(true);
		dialog.show();
		// Called after show so the custom layout replaces the content the dialog builds when first
		// shown.
		dialog.setContentView(R.layout.progress_dialog);
		dialog.setIndeterminate(true);
		return dialog;
	}

	/*
	 * 展示一个阻塞用户的Progress Dialog
	 * @return A progress dialog.
	 */
	public static ProgressDialog showBlockingProgress(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.show();
		dialog.setContentView(R.layout.progress_dialog);
		dialog.setIndeterminate(true);
		return dialog;
	}
}
