/*
 * Handles the reply to submitting a message from FindCarOwnerActivity. Code 0 shows a success
 * toast and opens MainActivity. Code 1 shows a failure toast, and other codes show nothing.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.vellavel.datecar.util.UserInfoDao;

class MessageSubmitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FindCarOwnerActivity activity;

    MessageSubmitHandler(FindCarOwnerActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // If the body is not JSON or has no code key, a JSONException is thrown and only
            // logged, so the user sees no toast.
            int code = new JSONObject(new String(responseBody)).getInt("code");
            if (code == 0) {
                Toast.makeText(activity, "留言提交成功", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, MainActivity.class));
            } else if (code == 1) {
                Toast.makeText(activity, "留言提交失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e(activity.TAG, "留言提交失败", e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The body can be null on a network error; the literal text "null" is logged in its place.
        String body = "null";
        if (responseBody != null) {
            body = new String(responseBody);
        }
        Log.e(activity.TAG, "留言提交失败,错误信息：" + body, error);
        UserInfoDao.showToast(activity, "留言提交失败,请稍后再试！");
    }
}
