/*
 * Handles a tap on the poster's avatar in a MyLoveAdapter row. If the poster's phone equals the
 * signed-in account, it broadcasts an action and finishes the current activity. Otherwise it opens
 * FriendInfosActivity with a UserInfo built from the post's poster fields.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;

class ProfileClickListener implements View.OnClickListener {
	private final String myAccount;
	private final ReleaseCar car;
	final MyLoveAdapter owner;

	ProfileClickListener(MyLoveAdapter adapter,
			String myAccount, ReleaseCar car) {
		this.owner = adapter;
		this.myAccount = myAccount;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		// When the account is null nothing happens.
		if (myAccount != null) {
			if (myAccount.equals(car.getPhone())) {
				// Own profile: ask the main screen to show "my" page and close this one
				Intent intent = new Intent();
				intent.setAction("com.vellavel.my");
				owner.activity.sendBroadcast(intent);
				owner.activity.finish();
			} else {
				Intent intent = new Intent(owner.activity,
						FriendInfosActivity.class);
				// Copies the poster's jid, name, avatar, car background, trade, background index
				// and phone from the post into the UserInfo sent as the roster extra.
				UserInfo roster = new UserInfo();
				roster.setJid(car.getJid());
				roster.setAlias(car.getNickName());
				roster.setIs_car(car.getIs_car());
				roster.setImage(car.getPhotoName());
				roster.setPhotoPath(car.getPhotoPath());
				roster.setCarBg(car.getCar_bg());
				roster.setCarPath(car.getCar_path());
				roster.setTradeCode(car.getTrade());
				roster.setUser_bg(car.getDefaultImageIndex());
				roster.setMobile(car.getPhone());
				intent.putExtra("roster", roster);
				owner.activity.startActivity(intent);
			}
		}
	}
}
