/*
 * Routes messages from the splash screen to the next activity: what 1000 opens login, 1001 opens
 * the main activity and 1002 opens registration. Any other value starts nothing.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                activity.startLoginActivity();
                break;
            }
            case 1001: {
                activity.startMainActivity();
                break;
            }
            case 1002: {
                activity.startRegisterActivity();
                break;
            }
        }
        // The base handler is called for every message, after any routing above.
        super.handleMessage(msg);
    }
}
