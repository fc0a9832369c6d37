/*
 * Opens FriendInfosActivity for a tapped row of RegistrationActivity's list: the ReleaseCar at
 * that position is copied field by field into a new UserInfo, which is passed as the roster extra.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;

class RegistrationItemClickListener implements AdapterView.OnItemClickListener {

	final RegistrationActivity activity;

	RegistrationItemClickListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.releases directly, so the list must be the same one the
		// adapter displays, in the same order.
		ReleaseCar item = activity.releases.get(position);
		UserInfo user = new UserInfo();
		user.setMobile(item.getPhone());
		user.setAlias(item.getNickName());
		user.setImage(item.getPhotoName());
		user.setBrandCode(item.getBrandId());
		user.setIs_car(item.getIs_car());
		user.setAge(item.getAge());
		user.setPhotoPath(item.getPhotoPath());
		user.setSex(item.getSex());
		user.setTradeCode(item.getTrade());

		Intent intent = new Intent(activity, FriendInfosActivity.class);
		intent.putExtra("roster", user);
		activity.startActivity(intent);
	}
}
