package com.vellavel.map;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;

class StartChatDirectClickListener implements View.OnClickListener {
    final CarMarkerManager manager;
    private final ReleaseCar car;

    StartChatDirectClickListener(CarMarkerManager carmarkermanager, ReleaseCar releasecar) {
        manager = carmarkermanager;
        car = releasecar;
    }

    @Override
    public void onClick(View view) {
            UserInfo userinfo = new UserInfo();
            userinfo.setMobile(car.getPhone());
            userinfo.setAlias(car.getNickName());
            userinfo.setImage(car.getPhotoName());
            userinfo.setPhotoPath(car.getPhotoPath());
            userinfo.setJid((new StringBuilder(String.valueOf(car.getPhone()))).append("@chat.example").toString());
            Intent intent = new Intent(manager.context, com.vellavel.datecar.activity.ChatActivity.class);
            intent.putExtra("roster", userinfo);
            // Any flags already on the intent are replaced by this value.
            intent.setFlags(0x10800000);
            manager.context.startActivity(intent);
    }

}
