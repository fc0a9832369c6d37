/*
 * Runnable that only calls the chat screen's stopVoiceRecording. It keeps no state beyond the
 * activity reference, so it can be posted to a Handler.
 */
package com.vellavel.datecar.activity;

/**
 * 停止录音runnable
 */
class ChatRefreshRunnable implements Runnable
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
    ChatRefreshRunnable(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }
    
    /**
     * run
     */
    public void run()
    {
        chatActivity.stopVoiceRecording();
    }
}
