/*
 * Callback that receives a chat event as an int type plus its packet content as text.
 */
package com.vellavel.datecar.packet;

public interface ChatEventListener {	
	abstract void onChatEvent( int type, String packetContent);
}
