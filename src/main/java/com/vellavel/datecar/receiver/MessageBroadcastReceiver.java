package com.vellavel.datecar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Hands each broadcast it receives on to the registered callbacks, which reload their data.
 */
public class MessageBroadcastReceiver extends BroadcastReceiver {

	public static ArrayList<ReceiverCallback> listeners = new ArrayList<ReceiverCallback>();

	@Override
	public void onReceive(Context context, Intent intent) {
		for (ReceiverCallback listener : listeners) {
			listener.reloadData();
		}
	}
}
