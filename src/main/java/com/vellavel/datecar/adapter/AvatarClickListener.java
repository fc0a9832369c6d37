/*
 * Opens the profile screen for the user behind a tapped chat avatar. Each row's listener knows its
 * side and reads the adapter's leftUser or rightUser at click time. When that user has no mobile,
 * one is taken from the user's JID. A tap whose mobile equals the account stored by UserInfoDao
 * does nothing.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 头像点击监听
 */
class AvatarClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    private final boolean isRightSide;

    AvatarClickListener(ChatAdapter adapter, boolean isRightSide) {
        this.adapter = adapter;
        this.isRightSide = isRightSide;
    }

    @Override
    public void onClick(View arg0) {
        UserInfo userInfo = null;
        if (isRightSide) {
            userInfo = adapter.rightUser;
        } else {
            userInfo = adapter.leftUser;
        }
        String mobile = userInfo.getMobile();
        if(StringUtils.isNullOrEmpty(mobile)){
            // The part of the JID before '@' becomes the mobile, so "abc@server" gives "abc"; it
            // is saved on the user only when it differs from the stored account.
            mobile = userInfo.getJid().split("@")[0];
            if(!UserInfoDao.getAccount(adapter.context).equals(mobile)){
                userInfo.setMobile(mobile);
            }
        }
        if(!UserInfoDao.getAccount(adapter.context).equals(mobile)){
            Intent intent = new Intent(adapter.context, FriendInfosActivity.class);
            intent.putExtra("roster", userInfo);
            intent.putExtra("fromActivty", "chat");
            adapter.context.startActivity(intent);
        }
    }

}
