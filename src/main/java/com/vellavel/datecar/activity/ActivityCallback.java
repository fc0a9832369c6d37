/*
 * Interface with two hooks, onStart and onStop, that take no arguments and return nothing.
 */
package com.vellavel.datecar.activity;

public interface ActivityCallback {
    public void onStart();
    public void onStop();
}
