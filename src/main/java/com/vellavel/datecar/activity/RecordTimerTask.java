/*
 * Timer task for voice recording: each run posts a RecordProgressUpdater to the UI thread, then
 * increments voiceSeconds and prints it.
 */
package com.vellavel.datecar.activity;

import java.util.TimerTask;

/**
 * 录音定时器
 */
class RecordTimerTask extends TimerTask
{
    /**
     * chatActivity
     */
    final ChatActivity chatActivity;
    
    /**
     * 
     * 构造方法
     */
    RecordTimerTask(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }
    
    /**
     * run
     */
    public void run()
    {
        chatActivity.runOnUiThread(new RecordProgressUpdater(this));
        // The increment runs on the timer thread, while the UI thread reads the same field.
        chatActivity.voiceSeconds++;
        System.out.println(chatActivity.voiceSeconds);
    }
    
}
