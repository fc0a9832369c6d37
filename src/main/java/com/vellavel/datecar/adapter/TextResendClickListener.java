/*
 * Retries a failed text message when its resend icon is tapped. The icon is hidden at once, and
 * TextResendRunnable runs 200ms later on the clicking thread's queue. It shows the icon again with
 * a toast if the retry fails.
 */
package com.vellavel.datecar.adapter;

import android.os.Handler;
import android.view.View;

import com.vellavel.datecar.entity.Message;

// 文本消息重新发送
class TextResendClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    private final ChatViewHolder holder;

    private final Message message;

    TextResendClickListener(ChatAdapter adapter, ChatViewHolder holder, Message message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        holder.statusIcon.setVisibility(View.GONE);
        new Handler().postDelayed(new TextResendRunnable(this, message, holder),
                200);
    }
}
