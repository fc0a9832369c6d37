/*
 * Receives the result of a chat image upload and finishes sending the message. On HTTP success the
 * body is parsed into JsonValues. Code 0 sends the stored file path, type, location and timestamp
 * through the message service and scrolls to the bottom; code 1 shows a share-error toast. Unless
 * that send returns a positive result, the image view is refreshed for resend and the stored
 * status becomes "2"; otherwise the adapter marks the message uploaded. HTTP failure also sets
 * status "2", refreshes the view and shows a toast.
 */
package com.vellavel.datecar.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.packet.MessageDao;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 图片上传HttpResponseHandler
 */
class ImageUploadHandler extends AsyncHttpResponseHandler
{
    /**
     * chatActivity对象
     */
    final ChatActivity chatActivity;

    /**
     * 文件路径
     */
    private final String filePath;

    /**
     * 文件类型
     */
    private final String fileType;

    /**
     * 消息ID
     */
    private final String messageId;

    /**
     * longitude
     */
    private final double longitude;

    /**
     * latitude
     */
    private final double latitude;

    /**
     * address
     */
    private final String address;

    /**
     * timestamp
     */
    private final long timestamp;

    /**
     * imageView
     */
    private final ImageView imageView;

    /**
     * 构造方法
     * 
     * @param chatActivity
     * @param filePath
     * @param fileType
     * @param messageId
     * @param address
     * @param latitude
     * @param longitude
     * @param timestamp
     * @param imageView
     */
    ImageUploadHandler(ChatActivity chatActivity, String filePath,
                       String fileType, String messageId, String address, double latitude,
                       double longitude, long timestamp, ImageView imageView)
    {
        this.chatActivity = chatActivity;
        this.filePath = filePath;
        this.fileType = fileType;
        this.messageId = messageId;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.imageView = imageView;
    }

    /**
     * onSuccess
     * 
     * @param statusCode
     * @param headers
     * @param responseBody
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers,
        byte[] responseBody)
    {
        // success stays false unless code 0 leads to a send result above 0, so code 1, other codes
        // and parse errors all take the failure branch below.
        boolean success = false;
        int result = -1;
        try
        {
            JsonValues jsonValues = chatActivity.appManager
                .parseJsonValues(new String(responseBody));
            switch (jsonValues.getCode())
            {
                case 0:
                    // The fifth argument is the literal "0", while address, latitude, longitude
                    // and timestamp are the values captured at construction.
                    result = chatActivity.messageService
                        .sendMessage(chatActivity.jid, filePath, fileType,
                            messageId, "0", address, latitude, longitude,
                            timestamp);
                    // Scrolling happens whatever the send result, so the list shows the message
                    // row either way.
                    chatActivity.scrollToBottom();
                    if (result > 0)
                    {
                        success = true;
                    }
                    break;
                case 1:
                    Toast.makeText(chatActivity,
                        chatActivity.getString(R.string.extension_share_error_txt),
                        Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        catch (JSONException e)
        {
            // Only JSONException is caught; it is logged and execution falls through to the
            // failure handling.
            Log.e("ChatActivity", "聊天上传图片失败", e);
        }
        // Failure shows the resend icon and sets the stored status to "2". Success marks the
        // message sent in the adapter.
        if (!success)
        {
            chatActivity.showViewAndRefresh(imageView);
            MessageDao.updateStatus(chatActivity.getContentResolver(),
                messageId, "2");
        }
        else
        {
            chatActivity.chatAdapter.markUploaded(messageId);
        }
    }

    /**
     * onFailure
     * 
     * @param statusCode
     * @param headers
     * @param responseBody
     * @param error
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
        byte[] responseBody, Throwable error)
    {
        // Unlike the onSuccess failure path, this one also shows a toast; a null responseBody is
        // logged as the text null.
        chatActivity.showViewAndRefresh(imageView);
        Log.e("ChatActivity",
            "聊天上传图片失败,错误信息："
                + (responseBody != null ? new String(responseBody)
                    : "null"), error);
        UserInfoDao.showToast(chatActivity, "上传失败,请稍后再试！");
        MessageDao.updateStatus(chatActivity.getContentResolver(),
            messageId, "2");
    }
}
