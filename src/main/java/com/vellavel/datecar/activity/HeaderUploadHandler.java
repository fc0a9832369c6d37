/*
 * Receives the result of an avatar upload. On an HTTP success it closes the progress dialog and
 * parses the body's result code. Code 0 returns the photo path to the caller with result code 9,
 * closes the screen and stores the path as the user's image. Any other code, or any exception,
 * shows an upload-failed toast. On an HTTP failure it shows the same toast and closes the dialog.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

/**
 * 头像上传HttpResponseHandler
 */
class HeaderUploadHandler extends AsyncHttpResponseHandler
{
    /**
     * clipActivity
     */
    final ClipImageHeaderActivity clipActivity;

    /**
     * 文件路径
     */
    private final String photoPath;

    /**
     * 
     * 构造方法
     * @param clipActivity
     * @param photoPath
     */
    HeaderUploadHandler(ClipImageHeaderActivity clipActivity,
        String photoPath)
    {
        this.clipActivity = clipActivity;
        this.photoPath = photoPath;
    }

    /**
     * onSuccess
     * @param statusCode
     * @param headers
     * @param responseBody
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers,
        byte[] responseBody)
    {
        try
        {
            if (clipActivity.progressDialog5 != null
                && clipActivity.progressDialog5.isShowing())
            {
                clipActivity.progressDialog5.cancel();
            }
            // The body bytes are decoded with the platform default charset before parsing.
            if (clipActivity.userSession
                .parseResultCode(new String(responseBody)) == 0)
            {
                Intent intent = new Intent();
                intent.putExtra("photo", photoPath);
                // finish() runs before setImage, so the stored avatar is updated after the screen
                // starts closing; the account gets "@chat.example" appended to form the user id.
                clipActivity.setResult(9, intent);
                clipActivity.finish();
                // 设置头像
                UserInfoDao.setImage(clipActivity,
                    clipActivity.account
                        + "@chat.example",
                    photoPath);
            }
            else
            {
                UserInfoDao.showToast(clipActivity, "上传失败,请稍后再试！");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The dialog is checked again here because the exception may come before the first
            // cancel was reached.
            if (clipActivity.progressDialog5 != null
                && clipActivity.progressDialog5.isShowing())
            {
                clipActivity.progressDialog5.cancel();
            }
            UserInfoDao.showToast(clipActivity, "上传失败,请稍后再试！");
        }
    }

    /**
     * onFailure
     * @param statusCode
     * @param headers
     * @param responseBody
     * @param error
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
        byte[] responseBody, Throwable error)
    {
        UserInfoDao.showToast(clipActivity, "上传失败,请稍后再试！");
        if (clipActivity.progressDialog5 != null
            && clipActivity.progressDialog5.isShowing())
        {
            clipActivity.progressDialog5.cancel();
        }
    }
}
