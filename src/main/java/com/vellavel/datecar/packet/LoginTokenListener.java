/*
 * Packet listener that saves the text of a SASL success packet as a login token in the private
 * shared preferences file login_token.
 */
package com.vellavel.datecar.packet;

import android.content.Context;
import android.content.SharedPreferences;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.sasl.SASLMechanism.Success;

class LoginTokenListener implements PacketListener {

	final XmppConnectionListener connectionListener;

	LoginTokenListener(XmppConnectionListener connectionListener) {
		this.connectionListener = connectionListener;
	}

	public void processPacket(Packet p) {
		if (p instanceof Success) {
			Success msg = (Success) p;
			try {
				SharedPreferences pre = connectionListener.messageDao.service
						.getSharedPreferences("login_token", Context.MODE_PRIVATE);
				// Stripping every tag leaves only the element's text: for example, <success
				// xmlns='x'>abc</success> becomes abc. commit writes synchronously, and any
				// exception is caught and ignored, leaving the stored token as it was.
				pre.edit().putString("login_token_key", msg.toXML().replaceAll("<[^>]*>", ""))
						.commit();
			} catch (Exception e) {

			}
		}
	}

}
