/*
 * Draws one frame of the voice icon animation on the UI thread, choosing the right or left
 * drawable set by side and the adapter's shared frameIndex, then advancing that index.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;

import com.vellavel.datecar.R;

class VoiceAnimationFrame implements Runnable {
	final VoiceAnimationTask task;
	private final boolean isRight;
	private final ImageView animatedImage;

	VoiceAnimationFrame(VoiceAnimationTask task, boolean isRight,
			ImageView animatedImage) {
		this.task = task;
		this.isRight = isRight;
		this.animatedImage = animatedImage;
	}

	@Override
	public void run() {
		// frameIndex cycles 0, 1, 2 and wraps from 3 to 0 before drawing, e.g. ticks at 0, 200,
		// 400 and 600 ms show frame 1, frame 2, press, then frame 1 again.
		if (task.adapter.frameIndex == 3)
			task.adapter.frameIndex = 0;
		if (task.adapter.frameIndex == 0) {
			if (isRight) {
				animatedImage.setImageResource(R.drawable.voice_right_1);
			} else {
				animatedImage.setImageResource(R.drawable.voice_left_1);
			}
		} else if (task.adapter.frameIndex == 1) {
			if (isRight) {
				animatedImage.setImageResource(R.drawable.voice_right_2);
			} else {
				animatedImage.setImageResource(R.drawable.voice_left_2);
			}
		} else if (task.adapter.frameIndex == 2) {
			if (isRight) {
				animatedImage.setImageResource(R.drawable.voice_right_press);
			} else {
				animatedImage.setImageResource(R.drawable.voice_left_press);
			}
		}

		task.adapter.frameIndex++;
	}
}
