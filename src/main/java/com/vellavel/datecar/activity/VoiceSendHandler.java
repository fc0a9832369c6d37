/*
 * Handles the response of a voice upload and sends the chat message. On HTTP success the body is
 * parsed into JsonValues. Code 1 shows a share-error toast. Code 0 sets the activity's messageType
 * to "2" and, if the service is connected, sends the file URL and duration, using
 * sendMessageWithIndex once when voiceIndex is 1. A send result above 0 marks the message uploaded
 * in the adapter; anything else sets its status to "2" and shows the resend view. HTTP failure
 * only sets status "2".
 */
package com.vellavel.datecar.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.packet.MessageDao;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 语音发送HttpResponseHandler
 */
class VoiceSendHandler extends AsyncHttpResponseHandler
{
    /**
     * chatActivity对象
     */
    final ChatActivity chatActivity;

    /**
     * timestamp
     */
    private final long timestamp;

    /**
     * 消息ID
     */
    private final String messageId;

    /**
     * fileUrl
     */
    private final String fileUrl;

    /**
     * duration
     */
    private final String duration;

    /**
     * imageView
     */
    private final ImageView imageView;

    /**
     * @param chatActivity
     *            chatActivity
     * @param messageId
     *            messageId
     * @param fileUrl
     *            fileUrl
     * @param duration
     *            duration
     * @param timestamp
     *            timestamp
     * @param imageView
     *            imageView
     */
    VoiceSendHandler(ChatActivity chatActivity, String messageId,
            String fileUrl, String duration, long timestamp,
            ImageView imageView)
    {
        this.chatActivity = chatActivity;
        this.messageId = messageId;
        this.fileUrl = fileUrl;
        this.duration = duration;
        this.timestamp = timestamp;
        this.imageView = imageView;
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
        // success stays false for code 1, unknown codes, parse errors, a null service and a send
        // result of 0 or less.
        boolean success = false;
        int result = -1;
        try
        {
            JsonValues jsonValues = chatActivity.appManager
                    .parseJsonValues(new String(responseBody));
            switch (jsonValues.getCode())
            {
                case 1:
                    Toast.makeText(chatActivity,
                            chatActivity.getString(R.string.extension_share_error_txt),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    // The type is written to the shared activity field, so it stays "2" after this
                    // handler returns.
                    chatActivity.messageType = "2";
                    // messageService is null after ChatServiceConnection handles a disconnect;
                    // then nothing is sent and the failure branch runs.
                    if (chatActivity.messageService != null)
                    {
                        // voiceIndex 1 is set by ChatServiceConnection for audio passed in through
                        // the intent. It is reset to 0 after one send, so later voices use plain
                        // sendMessage.
                        if (chatActivity.voiceIndex == 1)
                        {
                            result = chatActivity.messageService.sendMessageWithIndex(chatActivity.jid,
                                            fileUrl, chatActivity.messageType,
                                            messageId, duration + "",
                                            "", 0.0, 0.0, timestamp,
                                            chatActivity.voiceIndex);
                            chatActivity.voiceIndex = 0;
                        }
                        else
                        {
                            result = chatActivity.messageService.sendMessage(chatActivity.jid,
                                            fileUrl, chatActivity.messageType,
                                            messageId, duration + "",
                                            "", 0.0, 0.0, timestamp);
                        }
                        if (result > 0)
                        {
                            success = true;
                        }
                    }
                    break;
            }
        }
        catch (JSONException e)
        {
            // Only JSONException is caught; it is logged and the message is then treated as
            // failed.
            Log.e("ChatActivity", "聊天发送语音失败,错误信息：", e);
        }
        // Failure sets status "2" and shows the resend icon. Success marks the message sent in the
        // adapter.
        if (!success)
        {
            MessageDao.updateStatus(chatActivity.getContentResolver(),
                messageId, "2");
            chatActivity.showViewAndRefresh(imageView);
        }
        else
        {
            chatActivity.chatAdapter.markUploaded(messageId);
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
        // Unlike the onSuccess failure path, this neither refreshes the view nor shows a toast.
        MessageDao.updateStatus(chatActivity.getContentResolver(),
            messageId, "2");
    }
}
