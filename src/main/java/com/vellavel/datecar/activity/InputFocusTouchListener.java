/*
 * On touching the input, it scrolls the comment list to its last row, shows the keyboard and
 * closes the emoji panel. It returns false so the edit box still handles the touch.
 */
package com.vellavel.datecar.activity;

import android.view.MotionEvent;
import android.view.View;

import com.vellavel.datecar.R;

class InputFocusTouchListener implements View.OnTouchListener {
	final CommentDateUserActivity activity;

	InputFocusTouchListener(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.commentList.setSelection(activity.commentList.getCount() - 1); // 评论列表
		activity.inputMethodManager.showSoftInput(activity.inputEdit, 0);
		activity.faceSwitchButton.setImageResource(R.drawable.express_btn);
		activity.faceLayout.setVisibility(View.GONE);
		activity.emojiVisible = false;
		return false;
	}
}
