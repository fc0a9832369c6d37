/*
 * Reads every field from activity.releaseCar at click time, so it always follows whichever ride
 * the activity holds when tapped.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

/**
 * The ride's publisher is matched by phone. Self broadcasts com.vellavel.my and closes; others open
 * FriendInfosActivity with the profile fields copied from the ride.
 */
class ReleaseUserClickListener implements View.OnClickListener {
		
		final CommentDateCarActivity activity;
		
		ReleaseUserClickListener(CommentDateCarActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			if (UserInfoDao.getAccount(activity).equals(activity.releaseCar.getPhone())) {
				Intent intent = new Intent();
				intent.setAction("com.vellavel.my");
				activity.sendBroadcast(intent);
				activity.finish();
			} else {
				Intent intent = new Intent(activity, FriendInfosActivity.class);
				// The profile is built from the ride's fields rather than fetched, and because it
				// goes in the 'roster' extra, UserInfo has to be Serializable or Parcelable.
				UserInfo roster = new UserInfo();
				roster.setJid(activity.releaseCar.getJid());
				roster.setAlias(activity.releaseCar.getNickName());
				roster.setIs_car(activity.releaseCar.getIs_car());
				roster.setImage(activity.releaseCar.getPhotoName());
				roster.setPhotoPath(activity.releaseCar.getPhotoPath());
				roster.setCarBg(activity.releaseCar.getCar_bg());
				roster.setCarPath(activity.releaseCar.getCar_path());
				roster.setTradeCode(activity.releaseCar.getTrade());
				// The ride's defaultImageIndex becomes the user background value.
				roster.setUser_bg(activity.releaseCar.getDefaultImageIndex());
				roster.setMobile(activity.releaseCar.getPhone());
				intent.putExtra("roster", roster);
				activity.startActivity(intent);
			}
		}

	}
