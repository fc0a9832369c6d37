/*
 * Click handler that starts the web view screen on top of AboutUsActivity, which is not finished
 * and so stays on the back stack.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens AboutUsWebViewActivity without any extras.
 */
class ProtocolClickListener implements View.OnClickListener {
		
		final AboutUsActivity activity;
		
		ProtocolClickListener(AboutUsActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, AboutUsWebViewActivity.class);
			activity.startActivity(intent);
		}
		
	}
