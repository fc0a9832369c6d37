/*
 * Opens SelectPhotoActivty with type 2 and request code 12. It then records pickMode 1 and this
 * listener's list index on the activity and closes the popup.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

//选择相册响应事件
class SelectPhotoListener implements View.OnClickListener {
	private final int index;
	final UpdateMyinfosActivity activity;

	SelectPhotoListener(final UpdateMyinfosActivity activity, final int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(final View view) {
		final Intent intent = new Intent(activity, SelectPhotoActivty.class);
		intent.putExtra("type", 2);
		activity.startActivityForResult(intent, 12);
		activity.pickMode = 1;
		// selectedPosition is the list index that SavePhotoHandler later removes and refills.
		activity.selectedPosition = index;
		activity.popupWindow.dismiss();
	}
}
