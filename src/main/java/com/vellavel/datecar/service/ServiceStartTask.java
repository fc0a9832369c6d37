/*
 * A runnable that starts the service's session on whichever thread executes it.
 */
package com.vellavel.datecar.service;

class ServiceStartTask implements Runnable {

	final MessageService service;

	ServiceStartTask(MessageService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.startSession();
	}

}
