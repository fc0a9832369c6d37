/*
 * Runnable that fetches details for one roster entry by the user part of its address and then
 * refreshes the context.
 */
package com.vellavel.datecar.packet;

import org.jivesoftware.smack.RosterEntry;

class RosterEntryAddTask implements Runnable {
    final MessageDao service;
    private final RosterEntry entry;

    RosterEntryAddTask(MessageDao service1, RosterEntry entry) {
        this.service = service1;
        this.entry = entry;
    }

    @Override
    public void run() {
        String user = this.entry.getUser();
        // "alice@host" gives "alice"; an address without "@" is passed whole.
        String userId = user.split("@")[0];
        this.service.fetchRoster(userId, this.service.context);
        this.service.context.refresh();
    }
}
