/*
 * Volley error listener that ignores every error response; this class never reads the MessageDao
 * reference it holds.
 */
package com.vellavel.datecar.packet;

class NoOpCallback implements com.android.volley.Response.ErrorListener {
    final MessageDao service;

    NoOpCallback(MessageDao service1) {
        this.service = service1;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError response) {
    }
}
