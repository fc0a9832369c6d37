/*
 * On touch, scrolls the comment list to its last row and asks for the soft keyboard on the input
 * field. It also closes the face panel, resetting its button image and the faceShown flag.
 */
package com.vellavel.datecar.activity;

import android.view.MotionEvent;
import android.view.View;

import com.vellavel.datecar.R;

/**
 * 滚动列表
 * 
 */
class CommentTouchListener implements View.OnTouchListener
{
    /**
     * commentActivity
     */
    final CommentDateCarActivity commentActivity;
    
    /**
     * 
     * 构造方法
     * 
     * @param commentActivity
     */
    CommentTouchListener(CommentDateCarActivity commentActivity)
    {
        this.commentActivity = commentActivity;
    }
    
    /**
     * onTouch
     * 
     * @param v
     *            v
     * @param event
     *            event
     * @return 返回值
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // 列表滚到底部，弹出软键盘并收起表情面板
        commentActivity.commentList.setSelection(commentActivity.commentList
                .getCount() - 1);
        // Flag 0 requests the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED.
        commentActivity.inputMethodManager.showSoftInput(
                commentActivity.inputEdit, 0);
        commentActivity.faceSwitchButton.setImageResource(R.drawable.express_btn);
        commentActivity.faceLayout.setVisibility(View.GONE);
        commentActivity.faceShown = false;
        // false leaves the touch unconsumed, so the view still receives and handles it normally.
        return false;
    }
}
