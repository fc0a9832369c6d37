package com.vellavel.datecar.activity;

class VersionErrorListener implements com.a.a.t {

    final SetAppActivity activity;

    VersionErrorListener(SetAppActivity setAppActivity) {
        this.activity = setAppActivity;
    }

    @Override
    public void a(com.a.a.z error) {
        if (this.activity.checkingDialog != null && this.activity.checkingDialog.isShowing()) {
            this.activity.checkingDialog.dismiss();
        }
    }
}
