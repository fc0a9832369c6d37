/*
 * Opens a profile when a comment's avatar is tapped. If the account UserInfoDao returns matches
 * the comment's reviewer mobile, MainActivity opens with the comment's phone as the "mobile"
 * extra. Otherwise FriendInfosActivity opens with a UserInfo built from the comment's fields,
 * passed as the "roster" extra.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class ProfileOpenListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    private final ReleaseCar car;

    ProfileOpenListener(CommentListAdapter adapter,ReleaseCar car) {
          this.adapter = adapter;
          this.car=car;
    }

    @Override
    public void onClick(View v) {
        // The stored account is the receiver of equals, so it must not be null; a null reviewer
        // mobile just gives false and takes the second branch.
        if(UserInfoDao.getAccount(adapter.activity).equals(car.getReviewMobile())){
        	Intent intent =new Intent(adapter.activity, MainActivity.class);
        	intent.putExtra("mobile", car.getPhone());
        	adapter.activity.startActivity(intent);
        }else{
        	Intent intent =new Intent(adapter.activity, FriendInfosActivity.class);
        	// Copies identity, avatar, car, trade and background fields from the comment; this
        	// branch sets the mobile from getReviewMobile, while the first branch passes getPhone.
        	UserInfo userInfo=new UserInfo();
        	userInfo.setJid(car.getJid());
        	userInfo.setAlias(car.getNickName());
        	userInfo.setIs_car(car.getIs_car());
        	userInfo.setImage(car.getPhotoName());
        	userInfo.setPhotoPath(car.getPhotoPath());
        	userInfo.setCarBg(car.getCar_bg());
        	userInfo.setCarPath(car.getCar_path());
        	userInfo.setTradeCode(car.getTrade());
        	userInfo.setUser_bg(car.getDefaultImageIndex());
        	userInfo.setMobile(car.getReviewMobile());
    		intent.putExtra("roster", userInfo);
        	adapter.activity.startActivity(intent); 
        }
    }
}
