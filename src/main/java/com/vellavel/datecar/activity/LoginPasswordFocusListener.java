/*
 * Styles the login password field by focus. Gaining focus shows the clear button, tints the
 * underline with the tab colour and switches to the pressed icon. Losing focus hides the button
 * and restores the line colour and the normal icon.
 */
package com.vellavel.datecar.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellavel.datecar.R;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {

	final LoginActivity activity;

	LoginPasswordFocusListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.clearPassword.setVisibility(View.VISIBLE);
			activity.passwordLine.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
			Drawable drawable = activity.getResources().getDrawable(R.drawable.login_code_press);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.password.setCompoundDrawables(drawable, null, null, null);
		} else {
			activity.clearPassword.setVisibility(View.GONE);
			activity.passwordLine.setBackgroundColor(activity.getResources().getColor(R.color.text_line));
			Drawable drawable = activity.getResources().getDrawable(R.drawable.login_code_normal);
			// Same bounds step as above, so the normal icon is drawn at its own minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.password.setCompoundDrawables(drawable, null, null, null);
		}
	}

}
