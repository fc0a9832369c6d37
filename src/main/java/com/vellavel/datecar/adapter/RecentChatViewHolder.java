/*
 * Caches the child views of one recent-chat row so each inflated row looks them up once.
 */
package com.vellavel.datecar.adapter;

import android.widget.TextView;

import com.zentenix.emojicon.view.EmojiconTextView;
import com.vellavel.datecar.view.RoundImageView;

class RecentChatViewHolder {
    TextView name;
    TextView time;
    EmojiconTextView msg;
    TextView unreadCount;
    RoundImageView icon;
}
