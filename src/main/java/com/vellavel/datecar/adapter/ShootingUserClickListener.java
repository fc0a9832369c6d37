/*
 * Opens FriendInfosActivity for the user who shot a plate when its avatar is tapped, passing a
 * UserInfo built from the shooter's mobile and the plate's photo name and path. Nothing happens
 * when the plate has no shooter mobile or when the shooter is the current account.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.entity.LicencePlate;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class ShootingUserClickListener implements View.OnClickListener {
	private final LicencePlate plate;
	final PlateTimelineAdapter adapter;

	ShootingUserClickListener(PlateTimelineAdapter adapter, LicencePlate plate) {
		this.adapter = adapter;
		this.plate = plate;
	}

	@Override
	public void onClick(View v) {
		if(plate != null && plate.getShootingMobile() != null && !"".equals(plate.getShootingMobile())) {
			final String friendMobile = UserInfoDao.getAccount(adapter.activity);
			if(!friendMobile.equals(plate.getShootingMobile())) {
				Intent intent = new Intent(adapter.activity, FriendInfosActivity.class);
				// Only mobile, image and photo path are set; the other UserInfo fields keep their
				// defaults.
				UserInfo friend = new UserInfo();
				friend.setMobile(plate.getShootingMobile());
				friend.setImage(plate.getPhotoName());
				friend.setPhotoPath(plate.getPhotoPath());
				intent.putExtra("roster", friend);
				adapter.activity.startActivity(intent);
			}
		}
	}
}
