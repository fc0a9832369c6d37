/*
 * A click listener that ignores clicks. It keeps the manager but never uses it.
 */
package com.vellavel.map;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CarMarkerManager manager;

    NoOpClickListener(CarMarkerManager carmarkermanager) {
        manager = carmarkermanager;
    }

    @Override
    public void onClick(View view) {
    }

}
