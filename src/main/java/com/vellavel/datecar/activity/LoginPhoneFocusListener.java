/*
 * Styles the login phone field by focus. Gaining focus shows the clear button, tints the underline
 * with the tab colour and switches to the pressed phone icon. Losing focus hides the button and
 * restores the line colour and the normal icon.
 */
package com.vellavel.datecar.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellavel.datecar.R;

class LoginPhoneFocusListener implements View.OnFocusChangeListener {

	final LoginActivity activity;

	LoginPhoneFocusListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.clearUserName.setVisibility(View.VISIBLE);
			activity.mobileLine.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
			Drawable drawable = activity.getResources().getDrawable(R.drawable.login_phone_press);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.userName.setCompoundDrawables(drawable, null, null, null);
		} else {
			activity.clearUserName.setVisibility(View.GONE);
			activity.mobileLine.setBackgroundColor(activity.getResources().getColor(R.color.text_line));
			Drawable drawable = activity.getResources().getDrawable(R.drawable.login_phone_normal);
			// Same bounds step as above, so the normal icon is drawn at its own minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.userName.setCompoundDrawables(drawable, null, null, null);
		}
	}

}
