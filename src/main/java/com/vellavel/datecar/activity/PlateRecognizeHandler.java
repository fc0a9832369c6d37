/*
 * Handles the reply to uploading a photo for plate recognition. A result of "0" calls
 * showQueryFailed(2), and any other result is stored in plateNumber and passed to postPlateReport.
 * Bad JSON also gives showQueryFailed(2), while an HTTP failure gives showQueryFailed(1).
 */
package com.vellavel.datecar.activity;

import android.util.Log;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PlateRecognizeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FindCarOwnerActivity activity;
    private final File file;

    PlateRecognizeHandler(FindCarOwnerActivity context, File file) {
        this.activity = context;
        this.file = file;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject json = new JSONObject(new String(responseBody));
            activity.plateNumber = json.getString("result");
            if ("0".equals(activity.plateNumber)) {
                activity.showQueryFailed(2);
            } else {
                activity.postPlateReport(activity.plateNumber);
            }
        } catch (JSONException e) {
            Log.e(activity.TAG, "车牌识别上传图片失败", e);
            activity.showQueryFailed(2);
        } finally {
            // The finally block deletes the uploaded photo on every path, whether the reply parsed
            // or threw.
            activity.deleteFile(file);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String body = "null";
        if (responseBody != null) {
            body = new String(responseBody);
        }
        Log.e(activity.TAG, "车牌识别上传图片失败：" + body, error);
        activity.deleteFile(file);
        activity.showQueryFailed(1);
    }

}
