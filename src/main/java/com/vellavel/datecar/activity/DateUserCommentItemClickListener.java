/*
 * Turns a tap on a comment into a reply to that comment's author.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.util.UserInfoDao;

class DateUserCommentItemClickListener implements AdapterView.OnItemClickListener {
	final CommentDateUserActivity activity;

	DateUserCommentItemClickListener(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (activity.comments != null && activity.comments.size() > 0) {
				// The list position is offset by one, so position 3 reads comments.get(2).
				// Position 0 throws, and the empty catch swallows it.
				CommentInfo comment = activity.comments.get(position - 1);
				String accountMobile = UserInfoDao.getAccount(activity);
				// Without a logged-in account the tap does nothing.
				if (accountMobile != null && !"".equals(accountMobile)) {
					if (accountMobile.equals(comment.getMobile())) {
						activity.inputEdit.setHint("");
					} else {
						activity.inputEdit.setVisibility(View.VISIBLE);
						activity.sendVoiceButton.setVisibility(View.VISIBLE);
						activity.keyboardSelectButton.setVisibility(View.GONE);
						activity.recordButton.setVisibility(View.GONE);
						activity.voiceInputMode = false;
						activity.inputEdit.setHint("@：" + comment.getName());
						activity.toMobile = comment.getMobile();
						activity.toName = comment.getName();
					}
				}
			}
		} catch (Exception e) {

		}
	}
}
