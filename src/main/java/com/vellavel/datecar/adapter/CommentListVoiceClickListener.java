/*
 * Ties a comment row's voice button to its ReleaseCar and list position, so a tap can look up that
 * clip and hand the row's views to the adapter or to a download task.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;

class CommentListVoiceClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final ReleaseCar car;
	private final CommentListViewHolder holder;
	private final int position;

	CommentListVoiceClickListener(CommentListAdapter adapter, ReleaseCar car, CommentListViewHolder holder,int position) {
		this.adapter = adapter;
		this.car = car;
		this.holder = holder;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		// A cached clip plays at once. Otherwise it is downloaded first, and CommentListVoiceDownloadTask
		// plays it when the download finishes.
		String voicePath = adapter.resolveLocalVoice(car.getVoice_name_path(), holder);
		if (voicePath == null) {
			CommentListVoiceDownloadTask voiceDownLoadTask = new CommentListVoiceDownloadTask(
					adapter, holder,position);
			voiceDownLoadTask
					.execute(car.getVoice_name_path() + car.getVoice_name());
		} else {
			// false picks the left-side icons, and the row's position is passed on with the
			// button.
			adapter.playVoice(voicePath, holder.playVoiceButton,false, position);
		}
	}
}
