package com.vellavel.datecar.service;

class SendMessageTask implements Runnable {

	final MessageService service;
	private final String username;
	private final String message;
	private final int type;
	private final int subtype;

	SendMessageTask(MessageService service, String username, String message, int type, int subtype) {
		this.service = service;
		this.username = username;
		this.message = message;
		this.type = type;
		this.subtype = subtype;
	}

	@Override
	public void run() {
		
		// Notifies with an empty title. The flag is true when this user's chat is not open.
		service.notifyEvent(username, "", message,
				!service.activeChatJids.contains(username), type, subtype);

	}

}
