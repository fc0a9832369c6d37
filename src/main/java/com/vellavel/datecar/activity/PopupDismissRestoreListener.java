/*
 * When the attached popup closes, restores the activity's window alpha to 1.0, exactly as
 * PopupDismissListener does.
 */
package com.vellavel.datecar.activity;

import android.widget.PopupWindow;

class PopupDismissRestoreListener implements PopupWindow.OnDismissListener {
	final UpdateMyinfosActivity activity;

	PopupDismissRestoreListener(final UpdateMyinfosActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1.0f);
	}
}
