/*
 * Tears down the connection shared through the MessageDao on its own thread by disconnecting,
 * removing the stored connection listener and then clearing the connection field. The field must
 * hold a connection when run begins.
 */
package com.vellavel.datecar.packet;

import org.jivesoftware.smack.SmackException;

class DisconnectWorkerThread extends Thread {
    final MessageDao service;

    DisconnectWorkerThread(MessageDao service1) {
        super();
        this.service = service1;
    }

    @Override
    public void run() {
        com.nostra13.universalimageloader.utils.L.d("shutDown thread started", new Object[0]);
        try {
            // A NotConnectedException skips the listener removal, but the connection field is
            // still set to null afterwards.
            this.service.connection.disconnect();
            this.service.connection.removeConnectionListener(this.service.connectionListener);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            System.out.println(e);
        }
        this.service.connection = null;
        com.nostra13.universalimageloader.utils.L.d("shutDown thread finished", new Object[0]);
    }
}
