/*
 * Click handler for a car marker's owner button. If the car's phone equals the account saved in
 * preferences, it broadcasts a switch to the "my" page and asks CarMarkerManager to hide detail
 * panels and show the tab layout. Otherwise it copies the owner's phone, nickname and photo fields
 * into a UserInfo and opens FriendInfosActivity with it.
 */
package com.vellavel.map;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.PreferenceUtil;

class FriendsButtonAccountClickListener implements View.OnClickListener {

	private final ReleaseCar car;
	/**
	 * Package-visible; supplies the Context and the panel and tab controls.
	 */
	final CarMarkerManager markerManager;
	
	FriendsButtonAccountClickListener(CarMarkerManager carmarkermanager, ReleaseCar realesecar) {
		this.markerManager = carmarkermanager;
		car = realesecar;
	}

	public void onClick(View view) {
		// An empty default means no saved account, which matches a car only if its phone is also
		// empty.
		String s = PreferenceUtil.getString(markerManager.context, "account", "");
		if (car.getPhone().equals(s)) {
			// The car belongs to the current user: switch to the "my" page
			Intent intent3 = new Intent();
			intent3.setAction("com.vellavel.my");
			// Sent under the "values" extra with 0; receivers of the "com.vellavel.my" action read
			// it.
			intent3.putExtra("values", 0);
			markerManager.context.sendBroadcast(intent3);
			markerManager.hideDetailPanels();
			markerManager.showTabLayoutIfHidden();
		} else {
			UserInfo userinfo = new UserInfo();
			userinfo.setMobile(car.getPhone());
			userinfo.setAlias(car.getNickName());
			userinfo.setImage(car.getPhotoName());
			userinfo.setPhotoPath(car.getPhotoPath());
			Intent intent = new Intent(markerManager.context, FriendInfosActivity.class);
			// Sent under the "roster" extra, which FriendInfosActivity reads.
			intent.putExtra("roster", userinfo);
			intent.setFlags(0x10800000);
			markerManager.context.startActivity(intent);
		}
	}
}
