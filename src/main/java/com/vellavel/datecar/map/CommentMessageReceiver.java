/*
 * Sets the new-message badge on the profile screen when the comment-messages broadcast arrives.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class CommentMessageReceiver extends BroadcastReceiver{
	final MyInfoFragment fragment;

	public CommentMessageReceiver(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			fragment.newMessageImage.setVisibility(View.VISIBLE);
			// A null intent leaves the badge visible. Otherwise isRead decides, and a missing
			// extra counts as read, which hides the badge.
			if(intent != null){
				boolean isHave = intent.getBooleanExtra("isRead", true);
				if(isHave){
					fragment.newMessageImage.setVisibility(View.GONE);
				}else{
					fragment.newMessageImage.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}
	}
	
}
