/*
 * Clears the comment screen's recordingFlag on every touch of the attached view; returning false
 * leaves the touch to the view's own handling.
 */
package com.vellavel.datecar.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 评论列表滑动Listener
 */
class CommentScrollTouchListener implements View.OnTouchListener
{
    final CommentDateCarActivity commentActivity;

    /**
     * 
     * 构造方法
     * 
     * @param commentActivity
     */
    CommentScrollTouchListener(CommentDateCarActivity commentActivity)
    {
        this.commentActivity = commentActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        commentActivity.recordingFlag = false;
        return false;
    }

}
