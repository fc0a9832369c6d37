/*
 * Stops a pending alarm when the reply to a tracked packet arrives. If an incoming packet's ID
 * equals the service's pendingPacketId, that ID is cleared and the service's alarmIntent is
 * cancelled through AlarmManager.
 */
package com.vellavel.datecar.packet;

import android.app.AlarmManager;
import android.content.Context;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class ReplyCancelListener implements PacketListener {
    final MessageDao service;

    ReplyCancelListener(MessageDao service1) {
        this.service = service1;
    }

    @Override
    public void processPacket(Packet packet) {
        // Packets with no ID never match, and because the field is cleared first, a later packet
        // with the same ID has no effect.
        if(packet != null && packet.getPacketID() != null && packet.getPacketID().equals(this.service.pendingPacketId)) {
            this.service.pendingPacketId = null;
            AlarmManager alarmManager = (AlarmManager)this.service.context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(this.service.alarmIntent);
        }

    }
}
