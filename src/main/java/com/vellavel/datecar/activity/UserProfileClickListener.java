/*
 * Opens the post author's profile, or the user's own page if the author is the user.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class UserProfileClickListener implements View.OnClickListener {
	final CommentDateUserActivity activity;

	UserProfileClickListener(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null account throws here. A match with the post's phone broadcasts com.vellavel.my and
		// finishes this screen.
		if (UserInfoDao.getAccount(activity).equals(activity.releaseCar.getPhone())) {
			Intent intent = new Intent();
			intent.setAction("com.vellavel.my");
			activity.sendBroadcast(intent);
			activity.finish();
		} else { // 别人的信息详情
			Intent intent = new Intent(activity, FriendInfosActivity.class);

			// The profile copies the post's author fields, including identity, alias, car,
			// background and trade data, under the extra roster.
			UserInfo entity = new UserInfo();
			entity.setJid(activity.releaseCar.getJid());
			entity.setAlias(activity.releaseCar.getNickName());
			entity.setIs_car(activity.releaseCar.getIs_car());
			entity.setImage(activity.releaseCar.getPhotoName());
			entity.setPhotoPath(activity.releaseCar.getPhotoPath());
			entity.setCarBg(activity.releaseCar.getCar_bg());
			entity.setCarPath(activity.releaseCar.getCar_path());
			entity.setTradeCode(activity.releaseCar.getTrade());
			entity.setUser_bg(activity.releaseCar.getDefaultImageIndex());
			entity.setMobile(activity.releaseCar.getPhone());
			intent.putExtra("roster", entity);
			activity.startActivity(intent);

		}
	}
}
