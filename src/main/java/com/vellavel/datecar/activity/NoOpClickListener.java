package com.vellavel.datecar.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	
	final DownloadClickListener parent;

	NoOpClickListener(DownloadClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		
	}
}
