/*
 * On a release list click, fills the chosen ReleaseCar with the current user's car, photo, trade,
 * nickname and background fields and the account phone. It then opens a comment screen chosen by
 * the entry's type and finishes MyReleasectivity.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class ReleaseItemClickListener implements AdapterView.OnItemClickListener {

	final MyReleasectivity activity;

	ReleaseItemClickListener(MyReleasectivity myReleasectivity) {
		super();
		activity = myReleasectivity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// releases must hold an entry at the clicked position, and a current user must exist,
		// since its getters are called without a null check.
		ReleaseCar car = activity.releases.get(i);
		UserInfo currentUser = UserInfoDao.getCurrentUser(activity);
		car.setCar_bg(currentUser.getCarBg());
		car.setCar_path(currentUser.getCarPath());
		car.setPhotoName(currentUser.getImage());
		car.setPhotoPath(currentUser.getPhotoPath());
		car.setTrade(currentUser.getTradeCode());
		car.setIs_car(currentUser.getIs_car());
		car.setNickName(currentUser.getAlias());
		car.setDefaultImageIndex(currentUser.getUser_bg());
		car.setPhone(UserInfoDao.getAccount(activity));
		// Type 0 opens CommentDateCarActivity with the id as messageId, and type 1 opens
		// CommentDateUserActivity with it as activityId. Any other type opens nothing but still
		// finishes the activity. Only the id travels in the intent, not the fields set above.
		if (car.getType() == 0) {
			Intent intent = new Intent(activity, CommentDateCarActivity.class);
			intent.putExtra("messageId", car.getId());
			activity.startActivity(intent);
		} else if (car.getType() == 1) {
			Intent intent = new Intent(activity, CommentDateUserActivity.class);
			intent.putExtra("activityId", car.getId());
			activity.startActivity(intent);
		}
		activity.finish();

	}
}
