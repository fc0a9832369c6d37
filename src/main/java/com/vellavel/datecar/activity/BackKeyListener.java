/*
 * Lets Back close the emoji panel instead of the screen. When the soft input state is visible or
 * the panel is shown, it hides the panel and consumes the key. Every other key, Enter included,
 * passes through unconsumed.
 */
package com.vellavel.datecar.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

class BackKeyListener implements View.OnKeyListener {
	final CommentDateUserActivity activity;

	BackKeyListener(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.windowParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE || activity.emojiVisible) {
				activity.faceLayout.setVisibility(View.GONE);
				activity.emojiVisible = false;
				consumed = true;
			}
		} else if (KeyEvent.KEYCODE_ENTER == keyCode) {
			event.getAction();
		}
		return consumed;
	}

}
