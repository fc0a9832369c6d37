/*
 * Sends comments from the thread of the Looper it is given: code 4 posts the typed text as type 1,
 * and code 5 posts a recorded clip as type 2, read from the voicepath and voicetimes extras of the
 * message. Both send to the reply target stored by a comment tap and then clear it, so a reply
 * applies to one send only.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vellavel.datecar.util.UserInfoDao;

public class CommentSendHandler extends Handler {
		
	final CommentDateCarActivity activity;
	
	CommentSendHandler(CommentDateCarActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 4:
			activity.sendComment(UserInfoDao.getAccount(activity), activity.inputEdit.getText().toString(), activity.releaseCar.getId(), 1, "", 0, activity.toMobile, activity.replyName);
			// Kept so the comment added locally after posting can carry this ride's id as its mood
			// id.
			activity.lastSentId = activity.releaseCar.getId();
			activity.toMobile = "";
			activity.replyName = "";
			activity.inputEdit.setHint("");
			break;
		case 5:
			Bundle extra = message.getData();
			String voicepath = extra.getString("voicepath");
			int voicetimes = extra.getInt("voicetimes");
			activity.sendComment(UserInfoDao.getAccount(activity), "", activity.releaseCar.getId(), 2, voicepath, voicetimes, activity.toMobile, activity.replyName);
			activity.toMobile = "";
			activity.replyName = "";
			activity.uiHandler.sendEmptyMessage(3);
			break;
		default:
			break;
		}
	}
}
