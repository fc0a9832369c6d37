/*
 * When the popup is dismissed, sets the activity's window alpha back to 1f, fully opaque, whatever
 * alpha was used while it was open.
 */
package com.vellavel.datecar.activity;

import android.widget.PopupWindow;

class DismissWindowAlphaListener implements PopupWindow.OnDismissListener {
	final UpdateMyinfosActivity activity;
	DismissWindowAlphaListener(UpdateMyinfosActivity activity){
		this.activity=activity;
	}
	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1f);
	}
}
