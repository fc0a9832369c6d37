/*
 * Runnable that reads the recorder's amplitude, sets the voice level icon from it, and posts
 * activity.startVoiceTask to run again 300 ms later.
 */
package com.vellavel.datecar.activity;

class VolumeRefreshTask implements Runnable {
    final FindCarOwnerActivity activity;

    VolumeRefreshTask(FindCarOwnerActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        double amplitude = activity.recorder.getAmplitude();
        activity.setVoiceLevelIcon(amplitude);
        activity.handler.postDelayed(activity.startVoiceTask, 300);
    }
}
