/*
 * Handles messages reported as unsendable. For Message packets it logs the body and ID, then asks
 * the service to set that message's status to 0 by packet ID. Other packet types are ignored.
 */
package com.vellavel.datecar.packet;

import android.util.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class SendFailureListener implements PacketListener {
    final MessageDao service;

    SendFailureListener(MessageDao service1) {
        this.service = service1;
    }

    @Override
    public void processPacket(Packet packet) {
        try {
            if (packet instanceof Message) {
                Message mMessage = (Message) packet;
                // A null ID appears as the text "null" in the log but is still passed unchanged to
                // setMessageStatus.
                Log.d("SmackableImp", "message " + mMessage.getBody() + " could not be sent (ID:" + (mMessage.getPacketID() == null ? "null" : mMessage.getPacketID()) + ")");
                this.service.setMessageStatus(mMessage.getPacketID(), 0);
            }
        } catch (Exception ex) {
            // Failures, including those from setMessageStatus, are logged as a warning and
            // printed, not rethrown.
            com.nostra13.universalimageloader.utils.L.w("failed to process packet:");
            ex.printStackTrace();
        }

    }
}
