/*
 * Restyles the mobile-number field of RegisterActivity1 when it gains or loses focus by swapping
 * its left icon, its underline color and the visibility of its clear icon. On gaining focus it
 * also posts the activity's scrollTo450Task to the activity handler with a 200 ms delay.
 */
package com.vellavel.datecar.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellavel.datecar.R;

class MobileFocusListener implements View.OnFocusChangeListener {

	final RegisterActivity1 activity;

	MobileFocusListener(RegisterActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.closePhoneIcon.setVisibility(View.VISIBLE);
			activity.handler.postDelayed(activity.scrollTo450Task, 200);
			Drawable drawable = activity.getResources().getDrawable(R.drawable.login_phone_press);
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set to the drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.mobileEdit.setCompoundDrawables(drawable, null, null, null);
			activity.mobileLine.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
		} else {
			activity.closePhoneIcon.setVisibility(View.GONE);
			Drawable drawable = activity.getResources().getDrawable(R.drawable.login_phone_normal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.mobileEdit.setCompoundDrawables(drawable, null, null, null);
			activity.mobileLine.setBackgroundColor(activity.getResources().getColor(R.color.text_line));
		}
	}
}
