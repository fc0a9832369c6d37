/*
 * Runs a task and then closes its progress dialog; the finally block closes the dialog even when
 * the task throws.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;

class ProgressRunnable implements Runnable {

    private final Runnable task;
    private final ProgressDialog dialog;
    final CapTureViewActivity activity;

    public ProgressRunnable(CapTureViewActivity activity,Runnable task, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            // Dismiss is only called while getWindow() still returns a window for the dialog.
            if(dialog.getWindow()!=null){
              dialog.dismiss();
            }
        }
    }
}
