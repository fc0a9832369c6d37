/*
 * Applies the same focus restyling to the nickname field of RegisterActivity1. Gaining focus sets
 * the pressed icon, the highlight underline color and a visible clear icon, and losing focus
 * restores the normal icon and line color and hides the clear icon. On gaining focus it also posts
 * the activity's countdownTask to the activity handler after 500 ms.
 */
package com.vellavel.datecar.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellavel.datecar.R;

// 昵称焦点改变
class NickNameFocusListener implements View.OnFocusChangeListener {

	final RegisterActivity1 activity;

	NickNameFocusListener(RegisterActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Drawable drawable = activity.getResources().getDrawable(R.drawable.login_user_press);
			// Bounds must be set before setCompoundDrawables, or the icon is not drawn; the
			// minimum size keeps the image at its natural size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.nickNameEdit.setCompoundDrawables(drawable, null, null, null);
			activity.closeNickNameIcon.setVisibility(View.VISIBLE);
			activity.handler.postDelayed(activity.countdownTask, 500);
			activity.nicknameLine.setBackgroundColor(activity.getResources().getColor(R.color.home_tab_color));
		} else {
			activity.closeNickNameIcon.setVisibility(View.GONE);
			Drawable drawable = activity.getResources().getDrawable(R.drawable.login_user_normal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.nickNameEdit.setCompoundDrawables(drawable, null, null, null);
			activity.nicknameLine.setBackgroundColor(activity.getResources().getColor(R.color.text_line));
		}
	}
}
