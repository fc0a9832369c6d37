/*
 * A Binder that wraps a MessageService, so anyone holding the binder can get the service instance
 * back.
 */
package com.vellavel.datecar.service;

import android.os.Binder;

public class ServiceBinder extends Binder {

	public ServiceBinder(MessageService service) {
		this.service = service;
	}
	
	public MessageService getService(){
		return service;
	}
	
	final MessageService service;
}
