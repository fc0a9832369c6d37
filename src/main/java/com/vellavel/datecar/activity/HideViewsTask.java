package com.vellavel.datecar.activity;

class HideViewsTask implements Runnable {
    final MyPhotographActivity activity;

    HideViewsTask(MyPhotographActivity myphotographactivity) {
        super();
        activity = myphotographactivity;
    }

    public void run() {
        activity.loadingView.setVisibility(8);
        activity.loadingHint.setVisibility(8);
    }
}
