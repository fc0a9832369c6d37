package com.vellavel.datecar.activity;

class RosterChangeTask implements Runnable {
	final RosterChangeObserver	observer;

	RosterChangeTask( RosterChangeObserver rosterchangeobserver ) {
		this.observer = rosterchangeobserver;
	}

	public void run() {
		// Runs on the activity handler after the delay and binds the message service again.
		this.observer.activity.bindMessageService();
	}
}
