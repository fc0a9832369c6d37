package com.vellavel.datecar.activity;

/**
 * Runnable wrapper so that stopVoiceRecording can be posted and run later.
 */
class CarOwnerRefreshTask implements Runnable {
    final FindCarOwnerActivity activity;

    CarOwnerRefreshTask(FindCarOwnerActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        activity.stopVoiceRecording();
    }
}
