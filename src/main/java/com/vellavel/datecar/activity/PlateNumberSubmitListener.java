/*
 * Validates the plate typed into the two fields of PlateNumberActivity. If the plate is valid and
 * new, it shows a cancelable progress dialog and calls submitCarCard; otherwise it shows a toast
 * pinned to the top of the screen.
 */
package com.vellavel.datecar.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.view.LoadingDialogHelper;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 功能：车牌号提交监听
 */
class PlateNumberSubmitListener implements View.OnClickListener {

	final PlateNumberActivity activity;

	PlateNumberSubmitListener(PlateNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String prefix = activity.platePrefixEdit.getText().toString();
		String suffix = activity.plateSuffixEdit.getText().toString();
		// Letters are uppercased so the A-Z class below accepts lower-case input; for example,
		// prefix "京" and suffix "a1b2c3" become "京A1B2C3".
		String plateNumber = (prefix + suffix).toUpperCase();
		// Requires exactly one CJK character followed by exactly six letters or digits, seven
		// characters in all.
		String regex = "^[\\u4e00-\\u9fa5]{1}[A-Z0-9]{6}$";
		if (plateNumber.matches(regex) && StringUtils.isNotEmpty(prefix) && StringUtils.isNotEmpty(suffix)) {
			// The plate is compared with the one the activity already holds, so an unchanged value
			// is never resubmitted.
			if (plateNumber.equals(activity.plateNumber)) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "你的车牌号没有变化，请修改后再提交", Toast.LENGTH_SHORT);
				// 显示的位置
				toast.setGravity(Gravity.TOP, 0, 0);
				toast.show();
			} else {
				activity.progressDialog = LoadingDialogHelper.showCancelableProgress(activity);
				activity.submitCarCard(plateNumber);
			}
		} else {
			Toast toast = Toast.makeText(activity.getApplicationContext(), "车牌号填写不正确，请重新填写", Toast.LENGTH_SHORT);
			// 显示的位置
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		}
	}
}
