/*
 * Handles com.vellavel.update.open by copying is_vatition into the fragment's flag. It repaints
 * the whole profile when enabled, otherwise it only restores the advanced-features label, and it
 * ignores any exception.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OpenSeniorReceiver extends BroadcastReceiver {
	final MyInfoFragment fragment;

	public OpenSeniorReceiver(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			fragment.invitationEnabled = fragment.invitationPrefs
					.getBoolean("is_vatition", false);
			if (fragment.invitationEnabled) {
				fragment.refreshUserInfo();
			} else {
				fragment.openText.setText("开启高级功能");
			}
		}catch(Exception e){
			
		}
	}
}
