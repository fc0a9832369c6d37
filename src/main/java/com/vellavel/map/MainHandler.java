/*
 * Routes message codes to the manager. Code 1 redraws the clusters, code 2 refreshes the panel,
 * and every other code is ignored. RefreshRunnable and ReleaseCarsHandler send these same two
 * values through manager.refreshHandler.
 */
package com.vellavel.map;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final CarMarkerManager manager;

    MainHandler(CarMarkerManager carmarkermanager) {
        manager = carmarkermanager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.redrawClusters();
                break;
            case 2:

                // After the refresh, control falls into the default case, which just returns.
                manager.refreshPanelFromSelf();

            default:
                return;
        }
    }
}
