/*
 * Handles the reply to uploading a plate photo to look up its owner. Code 0 with a non-empty
 * result stores licencePlateId. If the result array has an entry, it copies the first owner's
 * mobile, nickname and icon, sets messageMode to 1 and loads that user's chat info. Code 1 sets
 * messageMode to 0 and reports failure. In both cases the page for messageMode is shown next.
 */
package com.vellavel.datecar.activity;

import android.util.Log;

import java.io.File;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.vellavel.datecar.util.ChatUtil;

class PlateUploadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FindCarOwnerActivity activity;
    private final File file;

    PlateUploadHandler(FindCarOwnerActivity context, File file) {
        this.activity = context;
        this.file = file;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject json = new JSONObject(new String(responseBody));
            int code = json.getInt("code");
            // result is read as a string for the empty check and then as an array. A value that is
            // not an array throws JSONException and reaches the catch.
            if (code == 0 && StringUtils.isNotEmpty(json.getString("result"))) {
                activity.licencePlateId = json.getInt("licencePlateId");
                JSONArray results = json.getJSONArray("result");
                if (results.length() > 0) {
                    activity.messageMode = 1;
                    JSONObject owner = (JSONObject) results.get(0);
                    activity.ownerPhone = owner.getString("mobile");
                    activity.nickName = owner.getString("nickname");
                    activity.avatarPath = owner.getString("currentIcon");
                    ChatUtil.loadUserInfo(ChatUtil.toJid(activity.ownerPhone), activity, null, null);
                }
            } else if (code == 1) {
                activity.messageMode = 0;
                activity.showFindFailed(2);
            }
            // This runs for every code, so codes other than 0 and 1 show the page for whatever
            // messageMode already held.
            activity.showPage(activity.messageMode);
        } catch (JSONException e) {
            Log.e(activity.TAG, "车牌上传图片失败", e);
            activity.showFindFailed(2);
        } finally {
            activity.deleteFile(file);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String body = "null";
        if (responseBody != null) {
            body = new String(responseBody);
        }
        activity.deleteFile(file);
        Log.e(activity.TAG, "车牌数据提交失败,错误信息：" + body, error);
        activity.showFindFailed(1);
    }

}
