/*
 * Draws one step of the voice-playing animation on the UI thread. Each run reads and advances the
 * adapter's shared animFrame, showing the first, second and pressed images of the row's side for
 * frames 0, 1 and 2. When playbackStopped is set it draws the idle image instead and leaves the
 * counter alone, which covers a frame posted just before the timer was cancelled.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;

import com.vellavel.datecar.R;

/**
 * 播放语音动画Frame
 */
class ChatVoiceAnimationFrame implements Runnable {
    final ChatVoiceAnimationTask task;

    private final boolean isRightSide;

    private final ImageView icon;

    ChatVoiceAnimationFrame(ChatVoiceAnimationTask task, boolean isRightSide, ImageView icon) {
        this.task = task;
        this.isRightSide = isRightSide;
        this.icon = icon;
    }

    @Override
    public void run() {
        if (task.adapter.playbackStopped) {
            // 设置播放结束图片
            if (isRightSide) {
                icon.setImageResource(R.drawable.voice_right_normal);
            } else {
                icon.setImageResource(R.drawable.voice_left_normal);
            }
        } else {
            // Wrapping before drawing makes a stored 3 show as frame 0, so the images run 0, 1, 2,
            // 0, 1, 2.
            if (task.adapter.animFrame == 3) {
                task.adapter.animFrame = 0;
            }

            if (task.adapter.animFrame == 0) {
                if (isRightSide) {
                    icon.setImageResource(R.drawable.voice_right_1);
                } else {
                    icon.setImageResource(R.drawable.voice_left_1);
                }
            } else if (task.adapter.animFrame == 1) {
                if (isRightSide) {
                    icon.setImageResource(R.drawable.voice_right_2);
                } else {
                    icon.setImageResource(R.drawable.voice_left_2);
                }
            } else if (task.adapter.animFrame == 2) {
                if (isRightSide) {
                    icon.setImageResource(R.drawable.voice_right_press);
                } else {
                    icon.setImageResource(R.drawable.voice_left_press);
                }
            }
            task.adapter.animFrame++;
        }
    }
}
