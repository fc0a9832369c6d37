/*
 * Opens FriendInfosActivity for the author of one comment when its view is clicked, passing a
 * phone number as the "mobile" extra. The context comes from the PraiseAvatarAdapter that creates
 * this listener.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.util.PreferenceUtil;

class CommentClickListener implements View.OnClickListener {
    private final CommentInfo comment;
    final PraiseAvatarAdapter adapter;

    CommentClickListener(PraiseAvatarAdapter adapter, CommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View arg0) {
        // With no saved account this is an empty string, so the comparison below fails and the
        // else branch runs.
        String account = PreferenceUtil.getString(adapter.context, "account", "");

        if (comment.getMobile().equals(account)) {
            Intent it = new Intent(adapter.context, FriendInfosActivity.class);
            it.putExtra("mobile", account);
            adapter.context.startActivity(it);
        } else {
            Intent it = new Intent(adapter.context, FriendInfosActivity.class);
            it.putExtra("mobile", comment.getMobile());
            adapter.context.startActivity(it);
        }
    }
}
