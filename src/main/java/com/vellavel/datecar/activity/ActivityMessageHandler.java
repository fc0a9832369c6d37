/*
 * Runs screen updates for the comment activity when numbered messages arrive.
 * super.dispatchMessage runs first, so any posted callback or handleMessage still executes before
 * the switch. Codes 1 and 3 rebuild views, 2 reloads comments, 4 applies the local effects of a
 * posted comment, 5 swaps the comment panels and 6 shows the confirm dialog.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;

class ActivityMessageHandler extends Handler {
	final CommentDateUserActivity activity;

	ActivityMessageHandler(CommentDateUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(android.os.Message msg) {
		super.dispatchMessage(msg);
		// Unknown codes, including the default what of 0, fall to the empty default branch.
		switch (msg.what) {
		case 1:
			activity.initViews();
			activity.updateCounts();
			break;
		case 2:
			activity.loadComments(0, activity.activityId);
			break;
		case 3:
			activity.initViews();
			break;
		case 4: // 评论成功后操作
			// The server result is not reread; the count is bumped locally, e.g. 9 becomes 10, and
			// both count views show the formatted value.
			int commentCount = activity.releaseCar.getCommentCount();
			activity.releaseCar.setCommentCount(commentCount + 1);
			activity.commentCountView.setText(CommonUtil.formatCount(activity.releaseCar.getCommentCount()));
			activity.commentNumberText.setText(CommonUtil.formatCount(activity.releaseCar.getCommentCount()));
			activity.refreshing = true;
			// The emoji panel is closed only when the soft input state is visible or the panel is
			// showing.
			if (activity.windowParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE || activity.emojiVisible) {
				activity.faceLayout.setVisibility(View.GONE);
				activity.emojiVisible = false;
				activity.faceSwitchButton.setImageResource(R.drawable.express_btn);
			}
			activity.commentListAdapter.notifyDataSetChanged();
			activity.inputEdit.setText("");
			activity.inputEdit.setHint("");
			break;
		case 5:
			activity.commentLinear.setVisibility(View.VISIBLE);
			activity.commentInfoLayout.setVisibility(View.GONE);
			break;
		case 6:
			activity.showConfirmDialog();
			break;
		default:
			break;
		}
	}
}
