package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;

class VoiceClickListener3 implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final ReleaseCar car;
	private final CommentViewHolder2 holder;
	private final int position;

	VoiceClickListener3(CommentListAdapter adapter, ReleaseCar car, CommentViewHolder2 holder,int position) {
		this.adapter = adapter;
		this.car = car;
		this.holder = holder;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		// A cached clip plays at once. Otherwise it is downloaded first, and VoiceDownloadTask3
		// plays it when the download finishes.
		String voicePath = adapter.resolveLocalVoice(car.getVoice_name_path(), holder);
		if (voicePath == null) {
			VoiceDownloadTask3 voiceDownLoadTask = new VoiceDownloadTask3(
					adapter, holder,position);
			voiceDownLoadTask
					.execute(car.getVoice_name_path() + car.getVoice_name());
		} else {
			adapter.playVoice(voicePath, holder.playVoiceButton,false, position);
		}
	}
}
