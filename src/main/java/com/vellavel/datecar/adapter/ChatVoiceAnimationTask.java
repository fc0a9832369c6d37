/*
 * Timer callback that runs on the timer's thread at each tick and posts a ChatVoiceAnimationFrame
 * through the activity, because image views may only be changed on the UI thread.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;

import java.util.TimerTask;

/**
 * 播放语音动画
 */
class ChatVoiceAnimationTask extends TimerTask {

    final ChatAdapter adapter;

    private final boolean isRightSide;

    private final ImageView icon;

    ChatVoiceAnimationTask(ChatAdapter adapter, boolean isRightSide, ImageView icon) {
        this.adapter = adapter;
        this.isRightSide = isRightSide;
        this.icon = icon;
    }

    @Override
    public void run() {
        // 在主线程中更新图标
        adapter.context.runOnUiThread(new ChatVoiceAnimationFrame(this, isRightSide, icon));
    }
}
