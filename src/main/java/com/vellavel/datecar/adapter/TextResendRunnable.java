/*
 * Resends a failed text through the activity's insertMessage using the message's type, text and
 * pid. A result of 1 marks the message uploaded ("1"), so a later rebind no longer shows the
 * resend icon. Any other result makes the adapter show the icon again and toast an error.
 */
package com.vellavel.datecar.adapter;

import com.vellavel.datecar.entity.Message;

class TextResendRunnable implements Runnable {
    final TextResendClickListener clickListener;

    private final Message message;

    private final ChatViewHolder holder;

    TextResendRunnable(TextResendClickListener clickListener, Message message, ChatViewHolder holder) {
        this.clickListener = clickListener;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (1 == clickListener.adapter.context.insertMessage(message.getType(),
                message.getMessage(), message.getPid())) {
            // 信息发送失败重新发送成功
            message.setUpload("1");
        } else {
            clickListener.adapter.showResendError(holder.statusIcon);
        }
    }
}
