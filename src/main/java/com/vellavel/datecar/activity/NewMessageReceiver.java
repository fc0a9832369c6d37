/*
 * Handles "chat.newmessage" broadcasts for the open chat. A message whose jid matches the screen's
 * jid gets its avatar and is processed, then appended to messages. The adapter and scroll position
 * are refreshed afterwards. Messages for other jids are ignored.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellavel.datecar.application.MyApplication;
import com.vellavel.datecar.entity.Message;
import com.vellavel.datecar.util.ChatUtil;

/**
 * 新消息广播Receiver
 */
class NewMessageReceiver extends BroadcastReceiver
{
    /**
     * chatActivity
     */
    final ChatActivity chatActivity;
    
    /**
     * 
     * 构造方法
     */
    NewMessageReceiver(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }
    
    /**
     * onReceive
     * 
     * @param context
     *            context
     * @param intent
     *            intent
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if ("chat.newmessage".equals(intent.getAction()))
        {
            Message msg = intent.getParcelableExtra("msg");
            if (msg.getJid().equals(chatActivity.jid))
            {
                // This jid is recorded as the open chat in the application each time a matching
                // message arrives.
                MyApplication.getInstance().setOpenChatJid(chatActivity.jid);
                msg.setAvatar(chatActivity.getAvatar(msg.getCome()));
                chatActivity.processIncomingMessage(msg);
                chatActivity.messages.add(msg);
                // 从新显示
                chatActivity.chatAdapter.setMessages(chatActivity.messages);
                chatActivity.scrollToBottom();
                // Once markAsRead returns true, markedAsRead stays set, and later messages skip
                // both marking and loadUserInfo.
                if (!chatActivity.markedAsRead)
                {
                    // If markAsRead returns false, both calls run again on the next matching
                    // message.
                    chatActivity.markedAsRead = chatActivity.messageService
                            .markAsRead(chatActivity.jid,
                                    chatActivity.friendInfo.getAlias());
                    ChatUtil.loadUserInfo(chatActivity.jid, context, null, null);
                }
            }
        }
    }
}
