/*
 * Runnable that tells content observers the roster data changed, sending one notification for the
 * roster content URI and one for the groups URI.
 */
package com.vellavel.datecar.db;

import android.util.Log;

class RosterChangeNotifier implements Runnable {

	final RosterProvider provider;

	RosterChangeNotifier(RosterProvider provider) {
		this.provider = provider;
	}

	public void run() {
		Log.d("RosterProvider", "notifying change");
		provider.getContext().getContentResolver()
				.notifyChange(RosterProvider.CONTENT_URI, null);
		provider.getContext().getContentResolver()
				.notifyChange(RosterProvider.GROUPS_URI, null);

	}
}
