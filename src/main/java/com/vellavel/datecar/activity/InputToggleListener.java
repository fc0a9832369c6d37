/*
 * Toggles the chat input between voice and text on each click, using voiceEnabled as the current
 * mode. Leaving voice shows the text field, voice-switch and face buttons. Entering voice hides
 * the keyboard and text controls and shows the record and keyboard buttons. Both paths hide the
 * send button and face panel, then close the image-picker panel and reset its button image.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import com.vellavel.datecar.R;

/**
 * 文字语音按钮
 */
class InputToggleListener implements View.OnClickListener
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
    InputToggleListener(ChatActivity chatActivity)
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
        chatActivity.scrollToBottom();
        if (chatActivity.voiceEnabled)
        {
            chatActivity.recordButton.setVisibility(View.GONE);
            chatActivity.sendVoiceButton.setVisibility(View.VISIBLE);
            chatActivity.inputEdit.setVisibility(View.VISIBLE);
            // sendButton is hidden in both branches and is not shown again here, even if the field
            // holds text.
            chatActivity.sendButton.setVisibility(View.GONE);
            chatActivity.faceSwitchButton.setVisibility(View.VISIBLE);
            chatActivity.keyboardSelectImage.setVisibility(View.GONE);
            chatActivity.faceLayout.setVisibility(View.GONE);
            chatActivity.voiceEnabled = false;
        }
        else
        {
            // The keyboard is hidden using the input field's window token before the field itself
            // is hidden.
            chatActivity.inputMethodManager.hideSoftInputFromWindow(chatActivity.inputEdit
                    .getWindowToken(), 0);
            chatActivity.recordButton.setVisibility(View.VISIBLE);
            chatActivity.keyboardSelectImage.setVisibility(View.VISIBLE);
            chatActivity.sendVoiceButton.setVisibility(View.GONE);
            chatActivity.inputEdit.setVisibility(View.GONE);
            chatActivity.sendButton.setVisibility(View.GONE);
            chatActivity.faceSwitchButton.setVisibility(View.GONE);
            chatActivity.faceLayout.setVisibility(View.GONE);
            chatActivity.voiceEnabled = true;
        }
        chatActivity.selectImageLayout.setVisibility(View.GONE);
        chatActivity.faceImageButton.setImageResource(R.drawable.image_btn);
    }
}
