package com.vellavel.datecar.packet;

/**
 * Discards the response; nothing is reported or retried.
 */
class NoOpCallback implements com.a.a.t {
    final MessageDao service;

    NoOpCallback(MessageDao service1) {
        this.service = service1;
    }

    @Override
    public void a(com.a.a.z response) {
    }
}
