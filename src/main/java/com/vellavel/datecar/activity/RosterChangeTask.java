package com.vellavel.datecar.activity;

class RosterChangeTask implements Runnable {
	final RosterChangeObserver	observer;

	RosterChangeTask( RosterChangeObserver rosterchangeobserver ) {
		this.observer = rosterchangeobserver;
	}

	public void run() {
		// Runs on the activity handler after the delay and reloads the contact list.
		this.observer.activity.refreshContacts();
	}
}
