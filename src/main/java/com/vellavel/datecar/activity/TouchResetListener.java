/*
 * Clears activity.pendingFlag on every touch. It returns false so the view still handles the
 * event.
 */
package com.vellavel.datecar.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchResetListener implements View.OnTouchListener {
	final CommentDateUserActivity activity;

	TouchResetListener(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.pendingFlag = false;
		return false;
	}
}
