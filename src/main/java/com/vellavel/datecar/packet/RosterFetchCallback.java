/*
 * Volley success listener that parses a roster response through the service's userService. On code
 * 0 with at least one entry, it updates the stored user from the first entry, broadcasts
 * "roster.update" with that JID through the application, and sets the same JID as the session ID.
 */
package com.vellavel.datecar.packet;

import android.content.Intent;

import com.vellavel.datecar.application.MyApplication;
import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class RosterFetchCallback implements com.android.volley.Response.Listener<String> {
    final MessageDao service;

    RosterFetchCallback(MessageDao service1) {
        this.service = service1;
    }

    @Override
    public void onResponse(String jid) {
        try {
            Rosters rosters = this.service.userService.parseRosterList(jid, this.service.context);
            // A non-zero code or an empty list leaves everything unchanged; entries after the
            // first are ignored.
            if(rosters.getCode() == 0 && rosters.getRoster().size() > 0) {
                UserInfo user = (UserInfo)rosters.getRoster().get(0);
                // The model code is joined with an empty string so that it is passed as text.
                UserInfoDao.updateUser(this.service.context, user.getJid(), user.getAlias(), user.getImage(), "", user.getTradeCode(), "", user.getCarBg(), user.getHubby(), user.getSex(), user.getBrandCode(), user.getModelCode() + "");
                Intent intent = new Intent("roster.update");
                intent.putExtra("jid", user.getJid());
                MyApplication.getInstance().sendBroadcast(intent);
                MyApplication.getInstance().setSessionId(user.getJid());
            }
        } catch (Exception e) {
            // Parse and storage failures are only printed, so no broadcast is sent and the session
            // ID is not set.
            e.printStackTrace();
        }

    }
}
