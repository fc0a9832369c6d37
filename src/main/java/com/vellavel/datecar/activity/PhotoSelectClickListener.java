/*
 * Closes the popup and opens SelectPhotoActivty with request code 12. The extras depend on
 * activity.selectType: 0 sends one less than the album list size, 1 sends one less than the
 * car-photo list size, both with type 1, and 3 sends type 2. Any other selectType sends no extras.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

// 选择图片绑定响应事件
class PhotoSelectClickListener implements View.OnClickListener {
	final UpdateMyinfosActivity activity;

	PhotoSelectClickListener(final UpdateMyinfosActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.popupWindow.dismiss();
		// 发送跳转新界面 Intent
		final Intent intent = new Intent(activity,
				SelectPhotoActivty.class);
		if (activity.selectType == 0) {// 相册
			intent.putExtra("photoSize",
					activity.photos.size() - 1);
			intent.putExtra("type", 1);

		} else if (activity.selectType == 1) {// 车主认证
			intent.putExtra("carPhotoSize",
					activity.carPhotos.size() - 1);
			intent.putExtra("type", 1);

		} else if (activity.selectType == 3) {
			intent.putExtra("type", 2);

		}
		// 开启新的Activity
		activity.startActivityForResult(intent, 12);
	}
}
