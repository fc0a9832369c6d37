/*
 * On click, returns the chat input to text mode. It hides the keyboard, record and send buttons,
 * shows the text field, voice-switch and face buttons, and sets voiceEnabled to false.
 */
package com.vellavel.datecar.activity;

import android.view.View;

/**
 * 重置视图listener
 */
class ResetLayoutListener implements View.OnClickListener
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
    ResetLayoutListener(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }
    
    /**
     * onClick
     * 
     * @param v
     *            v
     */
    @Override
    public void onClick(View v)
    {
        // Unlike InputToggleListener, this leaves the soft keyboard, face panel and image panel
        // untouched.
        chatActivity.keyboardSelectImage.setVisibility(View.GONE);
        chatActivity.recordButton.setVisibility(View.GONE);
        chatActivity.sendVoiceButton.setVisibility(View.VISIBLE);
        chatActivity.inputEdit.setVisibility(View.VISIBLE);
        chatActivity.sendButton.setVisibility(View.GONE);
        chatActivity.faceSwitchButton.setVisibility(View.VISIBLE);
        chatActivity.voiceEnabled = false;
    }
}
