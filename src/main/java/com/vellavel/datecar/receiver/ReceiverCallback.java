/*
 * Declares a single no-argument reloadData callback; each implementer decides what reloading does.
 */
package com.vellavel.datecar.receiver;

public interface ReceiverCallback {

	void reloadData();
}
