/*
 * Binds the chat screen to the message service. On connect it stores the service in the activity,
 * registers the activity for callbacks and logs in with the saved account and password if not yet
 * authenticated. It then sends any message passed in the launching intent: type "0" is sent as
 * text, and any other non-empty type treats the message extra as a file path, creates a stored
 * message for it and uploads the audio. On disconnect it unregisters the callback and clears the
 * reference.
 */
package com.vellavel.datecar.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.File;

import org.jivesoftware.smack.util.StringUtils;

import com.vellavel.datecar.service.ServiceBinder;
import com.vellavel.datecar.util.PreferenceUtil;

/**
 * 聊天界面ServiceConnection
 */
class ChatServiceConnection implements ServiceConnection
{
    /**
     * chatActivity
     */
    final ChatActivity chatActivity;
    
    /**
     * 
     * 构造方法
     */
    ChatServiceConnection(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }
    
    /**
     * onServiceConnected
     * 
     * @param name
     *            name
     * @param binder
     *            binder
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        // The cast requires the binder to be a ServiceBinder; any other binder type throws
        // ClassCastException here.
        chatActivity.messageService = ((ServiceBinder) binder).getService();
        chatActivity.messageService.registerCallback(chatActivity);
        if (!chatActivity.messageService.isAuthenticated())
        {
            // Empty strings are used when no account or password is stored, and login is still
            // called with them.
            String mAccount = PreferenceUtil.getString(chatActivity,
                    "account", "");
            String mPassword = PreferenceUtil.getString(chatActivity,
                    "password", "");
            chatActivity.messageService.login(mAccount, mPassword);
        }
        // 处理从其他界面传入的消息
        String message = chatActivity.getIntent().getStringExtra("message");
        String messageType = chatActivity.getIntent()
                .getStringExtra("messageType");
        // With no messageType extra nothing is sent and fromMain stays unchanged.
        if (StringUtils.isNotEmpty(messageType))
        {
            chatActivity.fromMain = true;
            chatActivity.messageType = messageType;
            // 文本消息
            if (chatActivity.messageType.equals("0"))
            {
                chatActivity.sendTextMessage(message);
            }
            else
            {
                // 文件消息，先保存再上传
                String duration = chatActivity.getIntent().getStringExtra(
                        "duration");
                File audio = new File(message);
                String messageId = chatActivity.messageService.createMessage(
                        chatActivity.jid, audio.getAbsolutePath(),
                        chatActivity.messageType, duration, "", 0.0, 0.0);
                // voiceIndex 1 makes VoiceSendHandler use sendMessageWithIndex for this upload
                // once, after which it resets the value to 0.
                chatActivity.voiceIndex = 1;
                chatActivity.uploadAudio(audio, messageId, duration);
            }
        }
    }
    
    /**
     * onServiceDisconnected
     * 
     * @param name
     *            name
     */
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // messageService becomes null here, so later users must check it, as VoiceSendHandler
        // does.
        chatActivity.messageService.unregisterCallback();
        chatActivity.messageService = null;
    }
}
