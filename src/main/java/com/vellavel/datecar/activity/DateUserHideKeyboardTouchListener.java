/*
 * Hides the soft keyboard on every touch of the view. It returns false so the view still handles
 * the touch itself.
 */
package com.vellavel.datecar.activity;

import android.view.MotionEvent;
import android.view.View;

class DateUserHideKeyboardTouchListener implements View.OnTouchListener {
	final CommentDateUserActivity activity;

	DateUserHideKeyboardTouchListener(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		return false;
	}

}
