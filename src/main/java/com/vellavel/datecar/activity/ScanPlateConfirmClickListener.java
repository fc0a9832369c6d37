/*
 * Checks the plate typed in the two fields. If it passes, opens FindCarOwnerActivity with the
 * plate and -1 image paths in place of a photo; otherwise shows a toast at the top of the screen.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import org.jivesoftware.smack.util.StringUtils;

class ScanPlateConfirmClickListener implements View.OnClickListener {

	final ScanPlateNumberActivity activity;

	ScanPlateConfirmClickListener(ScanPlateNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String platePrefix = activity.platePrefixEdit.getText().toString();
		String plateSuffix = activity.plateSuffixEdit.getText().toString();
		String finalPlate = (platePrefix + plateSuffix).toUpperCase();

		// Accepts exactly seven characters: one ideograph from U+4E00 to U+9FA5, then six
		// upper-case letters or digits. The joined text is already upper-cased, so lower-case
		// input passes too.
		String regex = "^[\\u4e00-\\u9fa5]{1}[A-Z0-9]{6}$";
		boolean isOk = finalPlate.matches(regex);
		if (isOk && StringUtils.isNotEmpty(platePrefix)
				&& StringUtils.isNotEmpty(plateSuffix)) {
			Intent intent = new Intent(activity,
					FindCarOwnerActivity.class);
			intent.putExtra("smallImgPath", "-1");
			intent.putExtra("plateNumber", finalPlate);
			intent.putExtra("imgPath", "-1");
			intent.putExtra("address", activity.plateNumber);
			intent.putExtra("lon", "" + String.valueOf(activity.latitude));
			intent.putExtra("lat", "" + String.valueOf(activity.longitude));
			activity.startActivity(intent);
			activity.finish();

		} else {
			Toast toast = Toast.makeText(
					activity.getApplicationContext(), "车牌号填写不正确，请重新填写",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.show();
		}
	}

}
