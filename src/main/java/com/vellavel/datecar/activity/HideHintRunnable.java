/*
 * Ends the 'voice too short' notice: it hides that layout if it is shown, clears voiceTooShortFlag
 * and sets recordState back to 1.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class HideHintRunnable implements Runnable {
	
	final CommentDateCarActivity activity;
	
	HideHintRunnable(CommentDateCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.voiceTooShortLayout.getVisibility() == View.VISIBLE) {
			activity.voiceTooShortLayout.setVisibility(View.GONE);
		}
		activity.voiceTooShortFlag = false;
		activity.recordState = 1;
	}
}
