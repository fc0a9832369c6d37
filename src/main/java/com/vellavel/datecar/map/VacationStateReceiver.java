/*
 * Broadcast receiver that rereads the first-run counter and invitation flag from preferences. An
 * invited user gets the scan button when the counter is 0 or 1, plus the first prompt when it is
 * 0. Nothing is hidden here, other counter values change nothing, and any exception is swallowed.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class VacationStateReceiver extends BroadcastReceiver {
	final NearbyFragment owner;

	public VacationStateReceiver(final NearbyFragment owner) {
		this.owner =owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			int isFirstRun = owner.firstRunPrefs.getInt("frist", 0);
			owner.isInvited = owner.invitationPrefs.getBoolean("is_vatition", false);
			if(isFirstRun == 0){
				if(owner.isInvited){
					owner.scanButton.setVisibility(View.VISIBLE);
					owner.firstPromptLayout.setVisibility(View.VISIBLE);
				}
			}else if(isFirstRun == 1){
				if(owner.isInvited){
					owner.scanButton.setVisibility(View.VISIBLE);
				}
			}
		}catch(Exception e){

		}
	}
}
