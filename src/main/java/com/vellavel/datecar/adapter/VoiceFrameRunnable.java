/*
 * Shows one frame of the speaker animation on the UI thread, picking left or right images by the
 * right flag, then advances the adapter's shared frameIndex.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;

import com.vellavel.datecar.R;

class VoiceFrameRunnable implements Runnable {
	final PlateTimelineVoiceAnimationTask task;
	private final boolean right;
	private final ImageView icon;

	VoiceFrameRunnable(PlateTimelineVoiceAnimationTask task, boolean right, ImageView icon) {
		this.task = task;
		this.right = right;
		this.icon = icon;
	}

	@Override
	public void run() {
		// frameIndex runs 0, 1, 2 and wraps at 3, so successive runs show frame 1, frame 2 and
		// then the press image before starting over; at the 200 ms timer rate one cycle takes 600
		// ms.
		if(task.adapter.frameIndex == 3)
        	task.adapter.frameIndex = 0;
        if(task.adapter.frameIndex == 0) {
        	if(this.right)
        		icon.setImageResource(R.drawable.voice_right_1);
        	else
        		icon.setImageResource(R.drawable.voice_left_1);
        } else if(task.adapter.frameIndex == 1) {
        	if(this.right)
        		icon.setImageResource(R.drawable.voice_right_2);
        	else
        		icon.setImageResource(R.drawable.voice_left_2);
        } else if(task.adapter.frameIndex == 2) {
        	if(this.right)
        		icon.setImageResource(R.drawable.voice_right_press);
        	else
        		icon.setImageResource(R.drawable.voice_left_press);
        }
        task.adapter.frameIndex++;
	}
}
