/*
 * Handles a tap on a comment's avatar. It compares the saved account preference with the
 * commenter's mobile number to tell the user's own avatar from anyone else's. One listener is made
 * for each bound row, and it reaches the activity through the CommentAdapter that created it.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.PreferenceUtil;

/**
 * 单击头像显示头像详细信息。
 *
 */
class CommentAvatarClickListener implements View.OnClickListener{
    private final CommentInfo comment;
	final CommentAdapter adapter;

    CommentAvatarClickListener(CommentAdapter adapter, CommentInfo comment){
    	this.adapter = adapter;
        this.comment = comment;
    }
    
    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
    	// Own avatar: broadcast "com.vellavel.my" and close this activity. Anyone else's avatar:
    	// open FriendInfosActivity with a UserInfo built from the comment.
    	String account = PreferenceUtil.getString(adapter.activity, "account", "");
    	// A missing preference reads as an empty string, so account is never null here; a comment
    	// with a null mobile counts as someone else's.
    	String mobile = this.comment.getMobile();
    	if(account.equals(mobile)){//自己
    		Intent data=new Intent();
			data.setAction("com.vellavel.my");
			adapter.activity.sendBroadcast(data);
			adapter.activity.finish();
    	}else{//好友
    		Intent intent = new Intent(adapter.activity,FriendInfosActivity.class);
			// Only the mobile number, image name and photo path are copied, and
			// FriendInfosActivity gets this partial UserInfo under the "roster" extra.
			UserInfo user = new UserInfo();
			user.setMobile(comment.getMobile());
			user.setImage(comment.getPhotoName());
			user.setPhotoPath(comment.getPhotoPath());
			intent.putExtra("roster", user);
			adapter.activity.startActivity(intent);
    	}
    }
}
