/*
 * Clears the recording-too-short state: hides voiceShortHint if visible, resets voiceTooShort to
 * false and sets touchState back to 1.
 */
package com.vellavel.datecar.activity;

import android.view.View;

/**
 * 隐藏录音过短提示并重置触摸状态
 */
class ResetInputRunnable implements Runnable
{
    /**
     * chatActivity
     */
    final ChatActivity chatActivity;
    
    /**
     * 
     * 构造方法
     * 
     * @param chatActivity
     */
    ResetInputRunnable(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }
    
    /**
     * run
     */
    public void run()
    {
        if (chatActivity.voiceShortHint.getVisibility() == View.VISIBLE)
        {
            chatActivity.voiceShortHint.setVisibility(View.GONE);
        }
        chatActivity.voiceTooShort = false;
        // touchState is reset whether or not the hint was showing.
        chatActivity.touchState = 1;
    }
}
