/*
 * Fires on the Timer's background thread and posts each frame change to the UI thread through the
 * adapter's activity, since views may only be changed there; its repeat flag is passed on as the
 * runnable's right flag.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;

import java.util.TimerTask;

class PlateTimelineVoiceAnimationTask extends TimerTask {
	final PlateTimelineAdapter adapter;
	private final boolean repeat;
	private final ImageView icon;

	PlateTimelineVoiceAnimationTask(PlateTimelineAdapter adapter, boolean repeat, ImageView icon) {
		this.adapter = adapter;
		this.repeat = repeat;
		this.icon = icon;
	}

	@Override
	public void run() {
		adapter.activity.runOnUiThread(new VoiceFrameRunnable(
				this, repeat, icon));
	}
}
