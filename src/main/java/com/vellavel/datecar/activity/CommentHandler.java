/*
 * Handler that lets other threads drive the comment screen's UI through message codes: 0 shows the
 * sending dialog, 1 and 2 both dismiss it, and 3 switches the input area back to text mode. Each
 * dialog step first checks for null and for the dialog's current showing state. As a result, a
 * repeated show or dismiss code has no further effect. Unknown codes do nothing.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 评论界面Handler
 */
class CommentHandler extends Handler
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
    CommentHandler(CommentDateCarActivity commentActivity)
    {
        this.commentActivity = commentActivity;
    }
    
    /**
     * dispatchMessage
     * 
     * @param msg
     *            msg
     */
    @Override
    public void dispatchMessage(Message msg)
    {
        // The base dispatch runs first, so a posted Runnable or the handleMessage path is handled
        // before the switch below.
        super.dispatchMessage(msg);
        switch (msg.what)
        {
            // 显示对话框
            case 0:
                if (commentActivity.sendingDialog != null
                        && !commentActivity.sendingDialog.isShowing())
                {
                    commentActivity.sendingDialog.show();
                }
                break;
            // 关闭对话框
            case 1:
                if (commentActivity.sendingDialog != null
                        && commentActivity.sendingDialog.isShowing())
                {
                    commentActivity.sendingDialog.dismiss();
                }
                break;
            // 关闭对话框
            case 2:
                if (commentActivity.sendingDialog != null
                        && commentActivity.sendingDialog.isShowing())
                {
                    commentActivity.sendingDialog.dismiss();
                }
                break;
            // 重置界面
            case 3:
                // Text mode means the input field, voice-switch and face buttons are visible and
                // the keyboard and record buttons are gone; voiceMode false records that state.
                commentActivity.inputEdit.setVisibility(View.VISIBLE);
                commentActivity.sendVoiceButton.setVisibility(View.VISIBLE);
                commentActivity.keyboardButton.setVisibility(View.GONE);
                commentActivity.recordButton.setVisibility(View.GONE);
                commentActivity.faceSwitchButton.setVisibility(View.VISIBLE);
                // The hint is cleared to an empty string rather than restored to any earlier text.
                commentActivity.inputEdit.setHint("");
                commentActivity.voiceMode = false;
                break;
            default:
                break;
        }
    }
    
}
