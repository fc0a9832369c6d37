/*
 * Refreshes the locally stored record of the signed-in user from a roster response. The body is
 * parsed into Rosters; when the code is 0 and the roster is non-empty, the first entry replaces
 * the stored user. The account for the delete comes from the "account" preference, falling back to
 * "temp_account". After the store is rewritten, a com.vellavel.datecar.refresh broadcast tells
 * receivers to reload. JSON errors and network failures give no visible feedback.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;

import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;
import org.json.JSONException;

class CurrentUserResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BaseActivity activity;

    CurrentUserResponseHandler(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            Rosters rosters = activity.apiClient.parseRosterList(new String(responseBody), activity);
            // Only the first roster entry is used; an empty roster or a non-zero code leaves the
            // stored user untouched and sends no broadcast.
            if (rosters.getCode() == 0 && rosters.getRoster().size() > 0) {
                UserInfo userInfo = rosters.getRoster().get(0);
                String account = PreferenceUtil.getString(activity, "account", "");
                // An empty value means nothing is saved under "account", so the temporary account
                // is tried; if both are empty, the empty string is passed to the delete.
                if ("".equals(account)) {
                    account = PreferenceUtil.getString(activity, "temp_account", "");
                }
                // Delete comes before insert, so the old row is gone when the new one is written.
                // The delete uses the stored account, while the new row carries the jid from the
                // response.
                UserInfoDao.deleteCurrentUser(activity, account);
                // Fields the response does not supply are written as empty strings or fixed
                // numbers, and the model code is converted to a string to fit this parameter.
                UserInfoDao.insertUser(
                        activity,
                        userInfo.getJid(),
                        userInfo.getAlias(),
                        0,
                        "",
                        "",
                        userInfo.getSex(),
                        userInfo.getBrithday(),
                        "",
                        userInfo.getCarBrandNumber(),
                        userInfo.getHubby(),
                        userInfo.getImage(),
                        "",
                        1,
                        0,
                        userInfo.getPhotoPath(),
                        userInfo.getTradeCode(),
                        userInfo.getBrandCode(),
                        String.valueOf(userInfo.getModelCode()),
                        "",
                        userInfo.getCarBg(),
                        userInfo.getCarPath(),
                        userInfo.getIs_car(),
                        userInfo.getUser_bg(),
                        0,
                        1,
                        userInfo.getAge(),
                        userInfo.getCompany(),
                        userInfo.getSchool(),
                        userInfo.getHome(),
                        userInfo.getOften_palce(),
                        userInfo.getPersonal_explanation(),
                        userInfo.getConstellation(),
                        userInfo.getSignature()
                );
                Intent intent = new Intent();
                intent.setAction("com.vellavel.datecar.refresh");
                activity.sendBroadcast(intent);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A network failure is ignored, and the stored user stays as it was.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
