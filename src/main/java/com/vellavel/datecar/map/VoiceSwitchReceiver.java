/*
 * Updates the map's date-title image whenever this broadcast arrives, based on the stored voice
 * preference. The intent's contents are ignored apart from the null check.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellavel.datecar.R;

public class VoiceSwitchReceiver extends BroadcastReceiver {
	final MapFragment mapFragment;

	public VoiceSwitchReceiver(MapFragment mapFragment) {
		this.mapFragment = mapFragment;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		// An unset "voice_switch" counts as on, so the bar_title_new image is shown by default.
		boolean voiceSwitch = mapFragment.mapMessageSetPrefs.getBoolean(
				"voice_switch", true);
		if (voiceSwitch) {
			mapFragment.carDateTitleImage
					.setImageResource(R.drawable.bar_title_new);
		} else {
			mapFragment.carDateTitleImage
					.setImageResource(R.drawable.bar_title);
		}
	}
}
