// Stand-in for the app's backend (stubs/server): the hook through which the HTTP side hands the
// chat server the stanzas it causes (api.md §4.2: ride pushes, profile-changed notices).
package datecar.server;

public interface Pusher {
	/**
	 * Delivers stanzaXml, a whole {@code <message from=.. to=..>} stanza, to the user toMobile now,
	 * or keeps it until that user logs in. It is called without the Store's lock held.
	 */
	void push(String toMobile, String stanzaXml);
}
