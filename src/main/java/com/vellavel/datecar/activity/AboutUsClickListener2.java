package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens AboutUsWebViewActivity without any extras.
 */
class AboutUsClickListener2 implements View.OnClickListener {
		
		final AboutUsActivity activity;
		
		AboutUsClickListener2(AboutUsActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, AboutUsWebViewActivity.class);
			activity.startActivity(intent);
		}
		
	}
