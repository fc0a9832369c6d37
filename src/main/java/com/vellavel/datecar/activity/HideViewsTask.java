package com.vellavel.datecar.activity;

class HideViewsTask implements Runnable {
    final MyPhotographActivity activity;

    HideViewsTask(MyPhotographActivity myphotographactivity) {
        super();
        activity = myphotographactivity;
    }

    public void run() {
        activity.loadingBar.setVisibility(8);
        activity.loadingText.setVisibility(8);
    }
}
