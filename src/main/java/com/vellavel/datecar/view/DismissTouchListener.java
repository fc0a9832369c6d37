/*
 * Closes the share popup when a touch is released above the pop_layout panel, and consumes every
 * touch on the content view.
 */
package com.vellavel.datecar.view;

import android.view.MotionEvent;
import android.view.View;

import com.vellavel.datecar.R;

/*
 * 令窗口消失的触摸监听器
 */
class DismissTouchListener implements View.OnTouchListener {
	final SharePopupWindow popupWindow;

	DismissTouchListener(SharePopupWindow paramSharePopupWindow) {
		this.popupWindow = paramSharePopupWindow;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		int i = this.popupWindow.contentView.findViewById(R.id.pop_layout)
				.getTop();
		int j = (int) paramMotionEvent.getY();
		if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) && (j < i))
			this.popupWindow.dismiss();
		// Returning true for every event, including ACTION_DOWN, keeps later events, and so
		// ACTION_UP, coming to this listener.
		return true;
	}
}
