/*
 * A runnable that calls the service's logout with the username given at construction.
 */
package com.vellavel.datecar.service;

class LogoutRunnable implements Runnable{
	
	final MessageService service;
	private final String username;

	LogoutRunnable(MessageService service, String username) {
		this.service = service;
		this.username = username;
	}
	
	@Override
	public void run() {
		service.logout(username);
	}

}
