/*
 * Logs the user out from the settings screen. It clears the message service session and stops the
 * service, then sets logout flags in two preference files. It opens LoginActivity, finishes the
 * settings activity and broadcasts "com.vellavel.close" with code 1 to any listening screens.
 */
package com.vellavel.datecar.activity;

import android.content.Context;
import android.content.Intent;

class LogoutRunnable implements Runnable {

    final SetAppActivity activity;

    LogoutRunnable(SetAppActivity setAppActivity) {
        this.activity = setAppActivity;
    }

    @Override
    public void run() {
        try {
            // Service errors, including a null service, are swallowed so that the remaining logout
            // steps still run.
            try {
                this.activity.settingsMessageService.clearSession();
                this.activity.settingsMessageService.stopSelf();
            } catch (Exception serviceException) {
                // continue logging out even if the service cannot be cleared
            }
            MainActivity.newProfileFlag = true;
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.getSharedPreferences("hand_out", Context.MODE_PRIVATE).edit().putBoolean("set_hand_out", true).commit();
            this.activity.startActivity(intent);
            // "login_out" is written here and again in the outer catch, so it is set whether the
            // steps around it succeed or throw.
            this.activity.getSharedPreferences("out", Context.MODE_PRIVATE).edit().putBoolean("login_out", true).commit();
            intent = new Intent();
            intent.putExtra("code", 1);
            intent.setAction("com.vellavel.close");
            this.activity.finish();
            this.activity.sendBroadcast(intent);
        } catch (Exception e) {
            this.activity.getSharedPreferences("out", Context.MODE_PRIVATE).edit().putBoolean("login_out", true).commit();
        }
    }
}
