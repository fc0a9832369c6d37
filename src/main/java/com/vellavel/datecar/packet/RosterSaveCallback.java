/*
 * Volley success listener that inserts the first user from a parsed roster response as a new local
 * record. Parsing uses the service's context, while the insert uses the context given to the
 * constructor.
 */
package com.vellavel.datecar.packet;

import android.content.Context;

import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class RosterSaveCallback implements com.android.volley.Response.Listener<String> {
    final MessageDao service;
    private final Context context;

    RosterSaveCallback(MessageDao service1, Context context) {
        this.service = service1;
        this.context = context;
    }

    @Override
    public void onResponse(String responseBody) {
        try {
            Rosters rosters = this.service.userService.parseRosterList(responseBody, this.service.context);
            // A non-zero code or an empty roster list inserts nothing, and entries after the first
            // are ignored.
            if(rosters.getCode() == 0 && rosters.getRoster().size() > 0) {
                UserInfo user = (UserInfo)rosters.getRoster().get(0);
                // Only the identity, profile and car fields come from the response; the remaining
                // arguments are fixed zeros, ones or empty strings.
                UserInfoDao.insertUser(this.context, user.getJid(), user.getAlias(), 0, "", "", user.getSex(), "", "", "", user.getHubby(), user.getImage(), "", user.getMessage_version(), 0, user.getPhotoPath(), user.getTradeCode(), user.getBrandCode(), "", "", user.getCarBg(), user.getCarPath(), user.getIs_car(), user.getUser_bg(), 0, 1, 0, "", "", "", "", "", "", "");
            }
        } catch (Exception e) {
            // Parse and insert failures are printed and not rethrown.
            e.printStackTrace();
        }

    }

}
