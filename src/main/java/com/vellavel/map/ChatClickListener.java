/*
 * Click listener that opens ChatActivity for a car's owner: it copies the car's phone, nickname
 * and photo fields into a new UserInfo, passes it as the roster extra, and starts the activity
 * from the marker manager's context.
 */
package com.vellavel.map;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.ChatActivity;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;

class ChatClickListener implements View.OnClickListener {

	private final ReleaseCar car;
	final CarMarkerManager markerManager;

	ChatClickListener(CarMarkerManager carmarkermanager, ReleaseCar realesecar) {
		this.markerManager = carmarkermanager;
		car = realesecar;
	}

	public void onClick(View view) {
		UserInfo userinfo = new UserInfo();
		userinfo.setMobile(car.getPhone());
		userinfo.setAlias(car.getNickName());
		userinfo.setImage(car.getPhotoName());
		userinfo.setPhotoPath(car.getPhotoPath());
		// The chat id is the phone number with @chat.example appended.
		userinfo.setJid((new StringBuilder(String.valueOf(car.getPhone())))
				.append("@chat.example").toString());
		Intent intent = new Intent(markerManager.context, ChatActivity.class);
		intent.putExtra("roster", userinfo);
		intent.setFlags(0x10800000);
		markerManager.context.startActivity(intent);
	}
}
