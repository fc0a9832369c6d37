/*
 * Works like FriendInfoAccountClickListener, but the phone to compare against is given to the
 * constructor and is not read from preferences. When the car's phone matches it, the click sends
 * the "com.vellavel.my" broadcast and resets the panels. Otherwise it opens FriendInfosActivity
 * for the car's owner.
 */
package com.vellavel.map;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;

class FriendInfoByPhoneClickListener implements View.OnClickListener {
    final CarMarkerManager manager;
    private final ReleaseCar car;
    private final String phone;

    FriendInfoByPhoneClickListener(CarMarkerManager carmarkermanager, ReleaseCar releasecar, String s) {
        manager = carmarkermanager;
        car = releasecar;
        phone = s;
    }

    @Override
    public void onClick(View view) {
        // car.getPhone() must not be null. A null phone argument only makes the comparison false.
        if (car.getPhone().equals(phone)) {
            Intent intent = new Intent();
            intent.setAction("com.vellavel.my");
            intent.putExtra("values", 0);
            manager.context.sendBroadcast(intent);
            manager.hideDetailPanels();
            // The panels are hidden before the tab layout is shown again.
            manager.showTabLayoutIfHidden();
        } else {
            // The profile screen receives the car's phone, nickname, photo name and photo path
            // under the "roster" extra.
            UserInfo userinfo = new UserInfo();
            userinfo.setMobile(car.getPhone());
            userinfo.setAlias(car.getNickName());
            userinfo.setImage(car.getPhotoName());
            userinfo.setPhotoPath(car.getPhotoPath());
            Intent intent1 = new Intent(manager.context, com.vellavel.datecar.activity.FriendInfosActivity.class);
            intent1.putExtra("roster", userinfo);
            intent1.setFlags(0x10800000);
            manager.context.startActivity(intent1);
        }
    }

}
