/*
 * Handles a tap on a post author's avatar. A tap on the viewer's own post sends a broadcast with
 * action com.vellavel.my and extra values 0. For any other author it opens FriendInfosActivity
 * with a UserInfo built from the post's author fields, passed under the extra roster.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;

class OpenFriendInfoListener implements View.OnClickListener {
	final ReleaseCarAdapter adapter;
	private final ReleaseCar car;
	private final String currentAccount;

	OpenFriendInfoListener(ReleaseCarAdapter releasecaradapter,
			ReleaseCar releasecar, String currentAccount) {
		adapter = releasecaradapter;
		car = releasecar;
		this.currentAccount = currentAccount;
	}

	public void onClick(View v) {
		// currentAccount is the preference value read in ReleaseCarAdapter.bindView, and the
		// post's phone must be non-null.
		if (car.getPhone().equals(currentAccount)) {
			Intent intent_my = new Intent();
			intent_my.setAction("com.vellavel.my");
			intent_my.putExtra("values", 0);
			adapter.context.sendBroadcast(intent_my);
		} else {
			Intent intent = new Intent(adapter.context, FriendInfosActivity.class);
			UserInfo userInfo = new UserInfo();
			// Copies author fields one by one, mapping the post's default image index to the user
			// background.
			userInfo.setJid(car.getJid());
			userInfo.setAlias(car.getNickName());
			userInfo.setIs_car(car
					.getIs_car());
			userInfo.setImage(car
					.getPhotoName());
			userInfo.setPhotoPath(car
					.getPhotoPath());
			userInfo.setCarBg(car.getCar_bg());
			userInfo.setCarPath(car.getCar_path());
			userInfo
					.setTradeCode(car.getTrade());
			userInfo.setUser_bg(car.getDefaultImageIndex());
			userInfo.setMobile(car.getPhone());
			intent.putExtra("roster", userInfo);
			adapter.context.startActivity(intent);
		}
	}
}
