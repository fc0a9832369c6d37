/*
 * Handles a tap on a row of the comment list: when the tapped comment belongs to someone other
 * than the signed-in account, it switches the input bar from voice to text mode and stores that
 * author's mobile and name on the activity, so the next send is a reply to them.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.util.UserInfoDao;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	
	final CommentDateCarActivity activity;
	
	CommentItemClickListener(CommentDateCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {

			if (activity.comments != null && activity.comments.size() > 0) {
				// Rows are shifted by one, so position 3 reads comments[2].
				CommentInfo info = activity.comments.get(position - 1);
				String MobileNumber = UserInfoDao.getAccount(activity);
				// With no signed-in account the tap does nothing.
				if (MobileNumber == null || "".equals(MobileNumber)) {
				} else {
					// Tapping your own comment only clears the hint and the text.
					if (MobileNumber.equals(info.getMobile())) {
						activity.inputEdit.setHint("");
						activity.inputEdit.setText("");
					} else {
						activity.inputEdit.setVisibility(View.VISIBLE);
						activity.sendVoiceButton.setVisibility(View.VISIBLE);
						activity.keyboardButton.setVisibility(View.GONE);
						activity.recordButton.setVisibility(View.GONE);
						activity.voiceMode = false;
						activity.inputEdit
								.setHint("@：" + info.getName());
						activity.toMobile = info.getMobile();
						activity.replyName = info.getName();
						activity.inputEdit.setText("");
					}
				}
			}

		} catch (Exception e) {
		}
	}
}
