/*
 * Keeps the local contacts in step with roster changes that Smack reports. Added addresses are
 * looked up in the service's roster and passed to addRosterEntry, deleted addresses go to
 * removeContact, and the context's refresh then updates the view. Presence changes are ignored.
 */
package com.vellavel.datecar.packet;

import android.content.ContentValues;

import java.util.Collection;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

class RosterChangeListener implements RosterListener {
    final MessageDao service;

    RosterChangeListener(MessageDao service1) {
        this.service = service1;
    }

    /**
     * Gates the refresh after additions; it starts false and is reset after each refresh, so
     * additions refresh the view only while it is set.
     */
    private boolean needsRefresh;

    @Override
    public void entriesAdded(Collection<String> addresses) {
        com.nostra13.universalimageloader.utils.L.i("entriesAdded(" + addresses + ")");
        ContentValues[] cvs = new ContentValues[addresses.size()];

        for(String user : addresses) {
            // Each added address is looked up on its own, and whatever getEntry returns goes to
            // addRosterEntry unchecked.
            RosterEntry entry = this.service.roster.getEntry(user);
            this.service.addRosterEntry(entry);
        }

        if(this.needsRefresh) {
            this.needsRefresh = false;
            this.service.context.refresh();
        }

    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
        com.nostra13.universalimageloader.utils.L.i("entriesDeleted(" + addresses + ")");

        for(String user : addresses) {
            this.service.removeContact(user);
        }

        // Deletions and updates refresh every time, unlike additions, which depend on the flag.
        this.service.context.refresh();
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
        this.service.context.refresh();
    }

    @Override
    public void presenceChanged(Presence presence) {
    }
}
