/*
 * Timer task that, when it fires, hands the name and value it was built with to the map fragment's
 * sendLocationMessage.
 */
package com.vellavel.datecar.map;

import java.util.TimerTask;

class DelayedRequestTask extends TimerTask {
	private final String value;
	private final String name;

	final MapFragment owner;

	DelayedRequestTask(final MapFragment owner,String name,String value){
		super();
		this.owner = owner;
		this.name = name;
		this.value = value;
	}

	@Override
	public void run() {
		owner.sendLocationMessage(name,  value);
	}
}
