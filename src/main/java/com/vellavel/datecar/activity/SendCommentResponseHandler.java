/*
 * Handles the reply to a posted comment. It always sends message 2 to commentHandler. Unless the
 * result code is 1, it builds a local CommentInfo from the values captured at send time, hides the
 * keyboard, adds the comment to the adapter and sends message 4 to voiceTimeHandler.
 */
package com.vellavel.datecar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

class SendCommentResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommentDateUserActivity activity;
	/**
	 * These fields are captured when the request starts, because activity.toMobile and
	 * activity.toName are cleared right after sending.
	 */
	private final int duration;
	private final String toName;
	private final String toMobile;
	private final String voicePath;
	private final String mobile;
	private final String content;

	SendCommentResponseHandler(CommentDateUserActivity activity, String content, String voicePath, int duration, String toMobile, String toName, String mobile) {
		super();
		this.activity = activity;
		this.content = content;
		this.voicePath = voicePath;
		this.duration = duration;
		this.toMobile = toMobile;
		this.toName = toName;
		this.mobile = mobile;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		try {
			int i = activity.carDataManager.parseResultCode(new String(arg2));
			// Message 2 is sent before the result check, so it goes out for both error and success
			// codes.
			activity.commentHandler.sendEmptyMessage(2);
			if (i == 1) {
				Toast.makeText(activity, activity.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
			} else {
				activity.selectedItem = 1;
				// The local time stamp uses the pattern yyyy-MM-dd HH:mm:ss. It is this device's
				// clock, not a server value.
				SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String datetime = tempDate.format(new Date(System.currentTimeMillis())); // 获取当前时间

				CommentInfo comment = new CommentInfo();
				comment.setContext(content);
				comment.setTime(datetime);

				activity.commentShowLayout.setVisibility(View.VISIBLE);

				UserInfo chatUser = UserInfoDao.getCurrentUser(activity);
				comment.setName(chatUser.getAlias());

				comment.setVoicePath(voicePath);
				// The voice path fills both voice fields. Text comments pass an empty path and a
				// duration of 0.
				comment.setVoiceName(voicePath);
				comment.setMood_id(activity.commentId);
				comment.setDuration(duration);
				comment.setTo_mobile(toMobile);
				comment.setTo_name(toName);

				comment.setPhotoName(chatUser.getImage());
				// The photo path comes from releaseCar, while the photo name comes from the
				// current user.
				comment.setPhotoPath(activity.releaseCar.getPhotoPath());
				comment.setMobile(mobile);
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus() returns null when nothing has focus; the keyboard is then
				// left as it is.
				View focused = activity.getCurrentFocus();
				if (focused != null) {
					imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}

				activity.commentListAdapter.addComment(comment);

				activity.voiceTimeHandler.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			// Exceptions and network failures both send message 1 to commentHandler.
			activity.commentHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		activity.commentHandler.sendEmptyMessage(1);
	}
}
