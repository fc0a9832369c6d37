package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class CommentAuthorClickListener implements View.OnClickListener {
	final CommentDateUserActivity activity;
	private final CommentInfo comment;

	CommentAuthorClickListener(CommentDateUserActivity activity, CommentInfo comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// equals is called on the account, so it must not be null. Your own comment broadcasts
		// com.vellavel.my and closes this screen; anyone else opens a profile built from mobile and
		// photo fields only.
		if (UserInfoDao.getAccount(activity).equals(comment.getMobile())) {
			Intent intent = new Intent();
			intent.setAction("com.vellavel.my");
			activity.sendBroadcast(intent);
			activity.finish();
		} else { // 别人的信息详情
			Intent intent = new Intent(activity, FriendInfosActivity.class);

			UserInfo entity = new UserInfo();
			entity.setMobile(comment.getMobile());
			entity.setImage(comment.getPhotoName());
			entity.setPhotoPath(comment.getPhotoPath());

			intent.putExtra("roster", entity);
			activity.startActivity(intent);

		}
	}
}
