/*
 * Reads the voice recorder's amplitude, passes it to the chat screen's display update, then posts
 * the activity's voiceRefreshRunnable again after 300 ms.
 */
package com.vellavel.datecar.activity;

/**
 * 每300毫秒刷新一次录音音量显示
 */
class AmplitudeUpdater implements Runnable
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
    AmplitudeUpdater(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }
    
    /**
     * run
     */
    public void run()
    {
        double amplitude = chatActivity.voiceRecorder.getAmplitude();
        chatActivity.updateDisplay(amplitude);
        // The posted object is whatever voiceRefreshRunnable holds, not necessarily this instance,
        // and nothing here ends the repetition.
        chatActivity.handler.postDelayed(chatActivity.voiceRefreshRunnable, 300);
    }
}
