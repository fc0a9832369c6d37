/*
 * Runnable that sets canExit, then passes the given value to uploadPhoto. For the marker "-1" it
 * posts the plate report for the current plateNumber instead.
 */
package com.vellavel.datecar.activity;

class ResultDispatchTask implements Runnable {
    final FindCarOwnerActivity activity;
    private final String value;

    ResultDispatchTask(FindCarOwnerActivity context, String str) {
        this.activity = context;
        this.value = str;
    }

    @Override
    public void run() {
        activity.canExit = true;
        if (!value.equals("-1")) {
            activity.uploadPhoto(value);
        } else {
            activity.postPlateReport(activity.plateNumber);
        }
    }
}
