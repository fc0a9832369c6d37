/*
 * Handles a tap on a plate's voice icon: plays the local copy of the clip when findLocalVoice
 * finds one, otherwise starts a download task for the voice path plus voice name.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.LicencePlate;

class PlateTimelineVoiceClickListener implements View.OnClickListener {
	final PlateTimelineAdapter adapter;
	private final LicencePlate plate;
	private final ListItemHolder holder;
	private final int position;

	PlateTimelineVoiceClickListener(PlateTimelineAdapter adapter, LicencePlate plate, ListItemHolder holder, int position) {
		this.adapter = adapter;
		this.plate = plate;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final String tempLocal1 = adapter.findLocalVoice(plate.getVoicePath(), holder);
		if (tempLocal1 == null) {
			new PlateTimelineVoiceDownloadTask(adapter, holder, position).execute(plate.getVoicePath() + plate.getVoice());
		} else {
			// false selects the left-facing animation frames in VoiceFrameRunnable.
			adapter.togglePlay(tempLocal1, holder.thumbView, false, position);
		}
	}
}
