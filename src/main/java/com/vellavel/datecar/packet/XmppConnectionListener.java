/*
 * Connection listener that installs a LoginTokenListener on each connection it is told of and
 * reacts to a login-conflict stream error. The other callbacks do nothing.
 */
package com.vellavel.datecar.packet;

import com.vellavel.datecar.activity.MainActivity;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException.StreamErrorException;

class XmppConnectionListener implements ConnectionListener {

		final MessageDao messageDao;
		
		XmppConnectionListener(MessageDao messageDao) {
			this.messageDao = messageDao;
		}
		
		public void authenticated(XMPPConnection arg0) {

		}
		
		public void connected(XMPPConnection connection) {

			try {
				// A null filter delivers every incoming packet, and LoginTokenListener itself
				// picks out the SASL success packet.
				connection.addPacketListener(new LoginTokenListener(this), null);
			} catch (Exception e) {
			}

		}

		public void connectionClosed() {

		}

		public void connectionClosedOnError(Exception e) {

			try {
			
				// Only a stream error with code conflict is handled. It prints the connection id,
				// sets MainActivity.newProfileFlag and calls the service's onLoginConflict, and
				// any exception thrown along the way is swallowed.
				if (e instanceof StreamErrorException
						&& ("conflict".equals(((StreamErrorException) e)
								.getStreamError().getCode()))) {
					
					System.out.println("连接登陆错误id>>>>>>>>>>>>>>>>>>>>>>>>"+messageDao.connection.getConnectionID());
					MainActivity.newProfileFlag = true;
					messageDao.service.onLoginConflict();
				}
			} catch (Exception e1) {

			}

		}

		public void reconnectingIn(int arg0) {

		}

		public void reconnectionFailed(Exception arg0) {

		}

		public void reconnectionSuccessful() {

		}

	}
