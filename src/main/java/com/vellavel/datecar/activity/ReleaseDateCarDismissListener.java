/*
 * Sets the window alpha back to 1.0 after every popup dismissal, whichever button or touch closed
 * it.
 */
package com.vellavel.datecar.activity;

import android.widget.PopupWindow;

class ReleaseDateCarDismissListener implements PopupWindow.OnDismissListener {

	final ReleaseDateCarActivity activity;

	ReleaseDateCarDismissListener(ReleaseDateCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1.0f);
	}

}
