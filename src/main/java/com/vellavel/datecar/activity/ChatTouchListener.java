package com.vellavel.datecar.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 聊天列表touchListener
 */
class ChatTouchListener implements View.OnTouchListener
{
    /**
     * chatActivity
     */
    final ChatActivity chatActivity;
    
    /**
     * 
     * 构造方法
     * 
     * @param chatActivity
     */
    ChatTouchListener(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }
    
    /**
     * onTouch
     * 
     * @param v
     *            v
     * @param event
     *            event
     * @return 是否响应 true(响应）/false（不响应）
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        chatActivity.unusedFlag = false;
        // Returning false leaves the touch to the list, so scrolling still works. The only effect
        // is clearing unusedFlag.
        return false;
    }
}
