/*
 * Intercepts the back key on the comment screen. When the window's soft input mode equals
 * SOFT_INPUT_STATE_VISIBLE or the face panel is shown, it hides the face panel and consumes the
 * key.
 */
package com.vellavel.datecar.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 监听回退键
 *
 */
class CommentKeyListener implements View.OnKeyListener
{
    final CommentDateCarActivity commentActivity;

    /**
     * 
     * 构造方法
     * 
     * @param commentActivity
     */
    CommentKeyListener(CommentDateCarActivity commentActivity)
    {
        this.commentActivity = commentActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (commentActivity.windowParams.softInputMode == 
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE 
                    || commentActivity.faceShown))
        {
            commentActivity.faceLayout.setVisibility(View.GONE);
            commentActivity.faceShown = false;
            // Returning true consumes back so the screen isn't closed; false lets normal back
            // handling run.
            return true;
        }
        return false;
    }
}
