/*
 * Dismiss listener that sets the activity's window alpha back to 1.0, fully opaque, when the popup
 * closes.
 */
package com.vellavel.datecar.activity;

import android.widget.PopupWindow;

// 上传图片弹出框消失时恢复窗口透明度
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final UpdateMyinfosActivity activity;

	PopupDismissListener(final UpdateMyinfosActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1.0f);
	}
}
