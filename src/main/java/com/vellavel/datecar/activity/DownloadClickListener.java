package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.TextView;

class DownloadClickListener implements View.OnClickListener {

	final MainActivity activity;
	private final String url;
	private final TextView textView;

	DownloadClickListener(MainActivity activity, String url, TextView textView) {
		super();
		this.activity = activity;
		this.url = url;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		if (url != null && !"".equals(url)) {
			activity.downloadUpdate(url);
			textView.setText("正在下载...");
			textView.setOnClickListener(new NoOpClickListener(this));
		}
	}

}
