/*
 * Hides the voice-too-short hint if it is still showing, clears voiceTooShort and sets voiceState
 * back to 1.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class DateUserHideHintRunnable implements Runnable {
	final CommentDateUserActivity activity;

	DateUserHideHintRunnable(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.voiceTooShortLayout.getVisibility() == View.VISIBLE)
			activity.voiceTooShortLayout.setVisibility(View.GONE);
		activity.voiceTooShort = false;
		activity.voiceState = 1;
	}

}
