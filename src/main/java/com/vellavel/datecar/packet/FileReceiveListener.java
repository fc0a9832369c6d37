/*
 * Listener whose callback a forwards only fileDescription to messageDao.notifyReceived with the
 * fixed code 2, ignoring the file name and path.
 */
package com.vellavel.datecar.packet;

class FileReceiveListener implements org.jivesoftware.a.i.g {
	final MessageDao messageDao;

	FileReceiveListener(MessageDao messageDao) {
		this.messageDao = messageDao;
	}

	@Override
	public void a(String fileName, String filePath, String fileDescription) {
	    messageDao.notifyReceived(fileDescription, 2);
	}

}
