/*
 * Sends comments on the given looper. Code 4 posts the typed text as type 1 with no voice file.
 * Code 5 posts a recording as type 2, using the path and duration from the message bundle.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vellavel.datecar.util.UserInfoDao;

public class DateUserCommentSendHandler extends Handler {
	final CommentDateUserActivity activity;

	DateUserCommentSendHandler(CommentDateUserActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4:
			// toMobile and toName are read here, before they are cleared below. Reversing the
			// order would drop the reply target.
			activity.sendComment(UserInfoDao.getAccount(activity), activity.inputEdit.getText().toString(), activity.releaseCar.getId(), 1, "", 0, activity.toMobile, activity.toName);
			activity.commentId = activity.releaseCar.getId();
			// The reply target is reset so the next comment is not addressed to the same person.
			activity.toMobile = "";
			activity.toName = "";
			activity.inputEdit.setHint("");
			activity.commentHandler.sendEmptyMessage(3);
			break;
		case 5: // 发送语音
			Bundle voiceBundle = msg.getData();
			// The bundle keys voicepath and voicetimes must match the sender.
			String voicePath = voiceBundle.getString("voicepath");
			int duration = voiceBundle.getInt("voicetimes");
			activity.sendComment(UserInfoDao.getAccount(activity), "", activity.releaseCar.getId(), 2, voicePath, duration, activity.toMobile, activity.toName);
			activity.toMobile = "";
			activity.toName = "";
			activity.commentHandler.sendEmptyMessage(3);
			break;
		default:
			break;
		}
	}
}
