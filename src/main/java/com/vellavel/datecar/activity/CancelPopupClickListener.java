/*
 * Click handler whose only effect is to dismiss the popup window held by the UpdateMyinfosActivity
 * it was built with.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class CancelPopupClickListener implements View.OnClickListener {
	final UpdateMyinfosActivity activity;

	CancelPopupClickListener(final UpdateMyinfosActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.popupWindow.dismiss();
	}
}
