/*
 * Click handler that only dismisses the popup window of the UpdateMyinfosActivity passed to its
 * constructor.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
	final UpdateMyinfosActivity activity;

	DismissPopupListener(final UpdateMyinfosActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.popupWindow.dismiss();
	}
}
