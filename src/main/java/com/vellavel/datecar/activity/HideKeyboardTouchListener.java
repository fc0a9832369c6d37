/*
 * Hides the soft keyboard whenever the view it is attached to is touched.
 */
package com.vellavel.datecar.activity;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
	
	final CommentDateCarActivity activity;
	
	HideKeyboardTouchListener(CommentDateCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		activity.inputMethodManager.hideSoftInputFromWindow(
				arg0.getWindowToken(), 0);
		// Returning false leaves the touch unconsumed, so the view still scrolls or clicks as
		// usual.
		return false;
	}
}
