/*
 * Finishes posting one comment, text or voice. The constructor keeps what was sent, and on a
 * success reply a CommentInfo is built from those values and the current user's profile and added
 * to the adapter locally instead of reloading the list. The keyboard is then hidden and
 * sendHandler gets message 4. Result code 1 shows an error toast, and a failure or exception sends
 * message 1 to uiHandler.
 */
package com.vellavel.datecar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

class PostCommentResponseHandler extends AsyncHttpResponseHandler {
	
	final CommentDateCarActivity activity;
	
	private final String content;
	private final int duration;
	private final String voicePath;
	private final String mobile;
	private final String toMobile;
	private final String toName;
	
	/**
	 * The parameter order differs from the field order: voicePath comes before duration, and
	 * toMobile before the sender's mobile, so callers must pass them in that order.
	 */
	PostCommentResponseHandler(CommentDateCarActivity activity, 
			String content, 
			String voicePath, 
			int duration, 
			String toMobile,
			String mobile,
			String toName) {
		this.activity = activity;
		this.content = content;
		this.duration = duration;
		this.voicePath = voicePath;
		
		this.toMobile = toMobile;
		this.mobile = mobile;
		this.toName = toName;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String s = new String(responseBody);
			int resultCode = activity.sessionManager.parseResultCode(s);
			// uiHandler gets message 2 for every reply that parses, before the result code is
			// checked.
			activity.uiHandler.sendEmptyMessage(2);
			if(resultCode == 1) { 
				Toast.makeText(activity, activity.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
				return;
			} else {
				activity.itemPosition = 1;	
				// The timestamp comes from the device clock, formatted as yyyy-MM-dd HH:mm:ss.
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
				CommentInfo info = new CommentInfo();
				info.setContext(content);
				info.setTime(time);
				activity.commentShowLayout.setVisibility(View.VISIBLE);
				UserInfo ui = UserInfoDao.getCurrentUser(activity);
				info.setName(ui.getAlias());
				info.setVoicePath(voicePath);
				// voicePath fills both the voice path and the voice name; for a text comment it is
				// the empty string passed by the sender.
				info.setVoiceName(voicePath);
				info.setMood_id(activity.lastSentId);
				info.setDuration(duration);
				info.setTo_mobile(toMobile);
				info.setPhotoName(ui.getImage());
				info.setPhotoPath(activity.releaseCar.getPhotoPath());
				info.setMobile(mobile);
				info.setTo_name(toName);
				activity.commentAdapter.addComment(info); // 发表后添加一条评论，不用再刷新
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
				// Needs a focused view. Without one the keyboard is left as it is.
				View focused = activity.getCurrentFocus();
				// Hiding the keyboard needs a focused view; without one the keyboard is left as it
				// is.
				if (focused != null) {
					imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Sent last, after the comment is already in the adapter, so whatever handles
				// message 4 sees it.
				activity.sendHandler.sendEmptyMessage(4);

			}
		} catch(Exception ex) {
			activity.uiHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.uiHandler.sendEmptyMessage(1);
	}

}
