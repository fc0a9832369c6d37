/*
 * Treats a touch on the pager's thumbnail as a tap when the finger lifts less than 10 pixels from
 * where it went down on both axes. On a tap it sends the close broadcast through the adapter's
 * activity.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class ImageTapCloseListener implements View.OnTouchListener {
    float downX;
    float downY;
    float upX;
    float upY;
    final ImagePagerAdapter adapter;

    ImageTapCloseListener (ImagePagerAdapter adapter) {
        super();
        this.adapter = adapter;
        downX = 0;
        downY = 0;
        upX = 0;
        upY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float X = event.getX();
        float Y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = X;
            downY = Y;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = X;
            upY = Y;
            // Down (100,100) and up (106,91) differ by 6 and 9, both under 10, so the broadcast is
            // sent. A move of 10 or more on either axis sends nothing.
            if (Math.abs(downX - upX) < 10 && Math.abs(upY - downY) < 10) {
                Intent mIntent = new Intent();
                mIntent.setAction("com.vellavel.datecar.close.dialog");
                adapter.activity.sendBroadcast(mIntent);
            }
        }
        // Consuming the down event is what keeps the later up event coming to this view.
        return true;
    }
}
