/*
 * Runs on the UI thread once per timer tick. It shows the elapsed seconds, advances the progress
 * bar by one and mirrors its value into the activity's progress. At 60 seconds or more it cancels
 * the timer, stops recording and hides the hint and progress bar.
 */
package com.vellavel.datecar.activity;

import android.view.View;

/**
 * 更新录音时长与进度，满60秒停止录音
 */
class RecordProgressUpdater implements Runnable
{
    
    /**
     * recordTimerTask
     */
    final RecordTimerTask recordTimerTask;
    
    /**
     * 
     * 构造方法
     * 
     * @param recordTimerTask
     */
    RecordProgressUpdater(RecordTimerTask recordTimerTask)
    {
        this.recordTimerTask = recordTimerTask;
    }
    
    /**
     * run
     */
    public void run()
    {
        // RecordTimerTask increments voiceSeconds right after posting this runnable. The shown
        // number may already include that increment.
        recordTimerTask.chatActivity.voiceTimeText
                .setText(recordTimerTask.chatActivity.voiceSeconds + "\"");
        recordTimerTask.chatActivity.voiceProgress.incrementProgressBy(1);
        recordTimerTask.chatActivity.setProgress(recordTimerTask.chatActivity.voiceProgress
                .getProgress());
        // The check uses >=, so a tick that arrives past 60 still stops recording.
        if (recordTimerTask.chatActivity.voiceSeconds >= 60)
        {
            recordTimerTask.chatActivity.timer.cancel();
            recordTimerTask.chatActivity.stopVoiceRecording();
            recordTimerTask.chatActivity.voiceRecordingHint
                    .setVisibility(View.GONE);
            recordTimerTask.chatActivity.voiceProgress
                    .setVisibility(View.GONE);
        }
    }
    
}
