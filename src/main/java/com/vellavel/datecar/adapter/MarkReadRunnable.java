/*
 * Delayed step of markAsRead that clears the JID's unread count in the recent-chat list, fetching
 * that list's instance again when it runs.
 */
package com.vellavel.datecar.adapter;

import com.vellavel.datecar.map.RecentChatFragment;

class MarkReadRunnable implements Runnable {
    final ChatAdapter adapter;

    private final String jid;

    MarkReadRunnable(ChatAdapter adapter, String jid) {
        this.adapter = adapter;
        this.jid = jid;
    }

    @Override
    public void run() {
        RecentChatFragment.getInstance().clearUnread(jid);
    }
}
