/*
 * Opens the friend-detail screen when an evaluation's avatar is tapped. TravelEvaluateAdapter
 * attaches one listener to each row it binds. onClick turns the evaluator's mobile into a jid,
 * looks up the UserInfo through UserInfoDao and passes it as the "roster" extra.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.application.MyApplication;
import com.vellavel.datecar.entity.TravelEvaluate;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.UserInfoDao;

class EvaluateClickListener implements View.OnClickListener {
    final TravelEvaluateAdapter adapter;
    private final TravelEvaluate evaluate;

    EvaluateClickListener(TravelEvaluateAdapter adapter, TravelEvaluate evaluate) {
        this.adapter = adapter;
        this.evaluate = evaluate;
    }

    @Override
    public void onClick(View v) {
        Intent openDetailIntent = new Intent(adapter.context,
                FriendInfosActivity.class);
        String jid = ChatUtil.toJid(evaluate.getMobile());
        // The lookup uses the application context, while the intent is built and started with
        // adapter.context.
        Context context = MyApplication.getInstance().getApplicationContext();
        UserInfo userInfo = UserInfoDao.getUser(context, jid);
        // On a miss, the jid goes to ChatUtil.loadUserInfo with both trailing arguments null, and
        // this click still sends the null result as "roster".
        if (null == userInfo) {
            ChatUtil.loadUserInfo(jid, context, null, null);
        }
        openDetailIntent.putExtra("roster", userInfo);
        // The key is spelled as it stands, so the receiving activity must read exactly
        // "fromActivty".
        openDetailIntent.putExtra("fromActivty","chat");
        adapter.context.startActivity(openDetailIntent);

    }
}
