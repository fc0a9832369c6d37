/*
 * Handles a click on a car's owner. It compares the car's phone with the "account" preference. On
 * a match, it sends the "com.vellavel.my" broadcast with values 0, hides the detail panels and
 * shows the tab layout. Otherwise it opens FriendInfosActivity with a UserInfo built from the car.
 */
package com.vellavel.map;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.PreferenceUtil;

class FriendInfoAccountClickListener implements View.OnClickListener {
    final CarMarkerManager manager;
    private final ReleaseCar car;

    FriendInfoAccountClickListener(CarMarkerManager carmarkermanager, ReleaseCar releasecar) {
        manager = carmarkermanager;
        car = releasecar;
    }

    @Override
    public void onClick(View view) {
        // The default is "", so a missing account matches only a car whose phone is "".
        String s = PreferenceUtil.getString(manager.context, "account", "");
        // car.getPhone() must not be null, or this comparison throws.
        if (car.getPhone().equals(s)) {
            Intent intent = new Intent();
            intent.setAction("com.vellavel.my");
            intent.putExtra("values", 0);
            manager.context.sendBroadcast(intent);
            manager.hideDetailPanels();
            manager.showTabLayoutIfHidden();
        } else {
            // Only the phone, nickname, photo name and photo path are copied into the UserInfo.
            UserInfo userinfo = new UserInfo();
            userinfo.setMobile(car.getPhone());
            userinfo.setAlias(car.getNickName());
            userinfo.setImage(car.getPhotoName());
            userinfo.setPhotoPath(car.getPhotoPath());
            Intent intent1 = new Intent(manager.context, com.vellavel.datecar.activity.FriendInfosActivity.class);
            intent1.putExtra("roster", userinfo);
            // setFlags replaces any flags the intent already had with this fixed set.
            intent1.setFlags(0x10800000);
            manager.context.startActivity(intent1);
        }
    }

}
