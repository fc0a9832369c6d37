/*
 * Opens FriendPhotographMyCarActivity with type 0. refreshUserInfo sets it on the
 * friend-photograph row when the user has a car but no stored plate.
 */
package com.vellavel.datecar.map;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendPhotographMyCarActivity;

/*
 * 谁拍过我的車信息的點擊事件
 */
class FriendPhotographClickListener implements View.OnClickListener {
	final MyInfoFragment fragment;

	FriendPhotographClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(),
				FriendPhotographMyCarActivity.class);
		intent.putExtra("type", 0);
		fragment.startActivity(intent);
	}
}
