/*
 * Looks at each message after normal dispatch and redraws the blacklist when msg.what is 1; every
 * other message only goes through normal dispatch.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

class BlackListHandler extends Handler {
	final MyBlackActivity	activity;

	BlackListHandler( MyBlackActivity myblackactivity ) {
		this.activity = myblackactivity;
	}

	public void dispatchMessage( Message msg ) {
		// Normal dispatch runs first, so any callback or handleMessage work happens before the
		// redraw.
		super.dispatchMessage( msg );
		switch ( msg.what ) {
			case 1: 
				this.activity.showBlacklist();
				break;
			default: 
				break;
		}
	}
}
