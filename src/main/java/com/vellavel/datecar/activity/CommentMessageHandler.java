/*
 * Runs screen updates for CommentDateCarActivity, picked by message code: 1 builds the views and
 * counters, 2 reloads the comment list, 3 rebuilds the views, 4 applies a just-posted comment, 5
 * reveals the comment area and 6 shows the confirm dialog.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;

class CommentMessageHandler extends Handler {
		
	final CommentDateCarActivity activity;
	
	CommentMessageHandler(CommentDateCarActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void dispatchMessage(Message msg) {
		// super runs any posted Runnable or handleMessage first, then the switch runs for every
		// message; posted Runnables have code 0 and fall to default.
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			activity.initViews();
			activity.updateCounts();
			break;
		case 2:
			activity.loadComments(0, activity.messageId);
			break;
		case 3:
			activity.initViews();
			break;
		case 4:
			// The new comment is counted locally: a count of 9 becomes 10 in both labels through
			// formatCount, without asking the server.
			int lcount = activity.releaseCar.getCommentCount();
			activity.releaseCar.setCommentCount(lcount + 1);
			activity.commentCount.setText(CommonUtil.formatCount(activity.releaseCar.getCommentCount()));
			activity.commentNumber.setText(CommonUtil.formatCount(activity.releaseCar.getCommentCount()));
			activity.unusedFlagR = true;
			if(activity.windowParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE 
					|| activity.faceShown) {
				// 如果软键盘为弹出状态或者通过输入面板切换键盘
				activity.faceLayout.setVisibility(View.GONE);
				activity.faceShown = false;
				activity.faceSwitchButton.setImageResource(R.drawable.express_btn);
			}
			// Redraws the list so the comment the adapter already holds shows, then clears the
			// text and any '@' reply hint.
			activity.commentAdapter.notifyDataSetChanged();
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
