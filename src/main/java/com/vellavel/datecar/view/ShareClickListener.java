/*
 * Handles taps on the share popup. The WeChat friends button sends the share text to WeChat, and
 * the QQ button builds a bundle for SharePopupWindow.shareToQq.
 */
package com.vellavel.datecar.view;

import android.os.Bundle;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.vellavel.datecar.R;

class ShareClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 微信朋友
		case R.id.weixin_friends:
			WXTextObject localWXTextObject = new WXTextObject();
			localWXTextObject.text = SharePopupWindow.shareContent;
			WXMediaMessage localWXMediaMessage = new WXMediaMessage();
			localWXMediaMessage.mediaObject = localWXTextObject;
			localWXMediaMessage.description = SharePopupWindow.shareContent;
			SendMessageToWX.Req localReq = new SendMessageToWX.Req();
			// buildTransaction appends the current milliseconds, giving each request a new
			// transaction id.
			localReq.transaction = SharePopupWindow
					.buildTransaction("webpage");
			localReq.message = localWXMediaMessage;
			localReq.scene = 0;
			SharePopupWindow.wxApi.sendReq(localReq);
			break;
		// QQ 好友
		case R.id.qq:
			Bundle localBundle = new Bundle();
			localBundle.putInt("req_type", 1);
			localBundle.putString("summary", "使用高级功能时请输入我的手机号码");
			localBundle.putString("targetUrl", "http://www.lexing.example");
			localBundle.putString("title", SharePopupWindow.shareTitle);
			localBundle.putInt("cflag", 0);
			SharePopupWindow.shareToQq(localBundle);
			break;
		}
		// Runs for every id, so a tap on the close button only closes the popup.
		SharePopupWindow.instance.dismiss();
	}

}
