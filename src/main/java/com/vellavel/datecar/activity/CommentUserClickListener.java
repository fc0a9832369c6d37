/*
 * Acts on a click for one comment fixed at construction, by comparing that comment's mobile with
 * the signed-in account's.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

/**
 * Tapping your own comment broadcasts com.vellavel.my and closes this screen. Any other user opens
 * FriendInfosActivity with mobile and photo only.
 */
class CommentUserClickListener implements View.OnClickListener {
		
		final CommentDateCarActivity activity;
		
		/**
		 * Fixed at construction, so this listener always opens the same author.
		 */
		private final CommentInfo comment;
		
		CommentUserClickListener(CommentDateCarActivity activity, CommentInfo comment) {
			this.activity = activity;
			this.comment = comment;
		}
		
		@Override
		public void onClick(View v) {
			if(UserInfoDao.getAccount(activity).equals(comment.getMobile())) {
				Intent intent = new Intent();
				intent.setAction("com.vellavel.my");
				activity.sendBroadcast(intent);
				activity.finish();
			} else {
				Intent intent = new Intent(activity, FriendInfosActivity.class);
				// The profile gets only mobile, photo name and photo path, and because it travels
				// as the 'roster' extra, UserInfo has to be Serializable or Parcelable.
				UserInfo roster = new UserInfo();
				roster.setMobile(comment.getMobile());
				roster.setImage(comment.getPhotoName());
				roster.setPhotoPath(comment.getPhotoPath());
				intent.putExtra("roster", roster);
				activity.startActivity(intent);
			}
		}
		
	}
