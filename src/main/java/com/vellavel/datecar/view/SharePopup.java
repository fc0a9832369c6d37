/*
 * Share actions for an activity: show stores the activity and a new SharePopupWindow, built around
 * this listener, in SharePopupWindow's static fields and shows it at the bottom. onClick reads
 * those static fields, so show must run first; it sends either a WeChat text message or a QQ share
 * bundle, then dismisses the window.
 */
package com.vellavel.datecar.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.vellavel.datecar.R;

/**
 * 评论页的分享：用分享窗口把这条活动的标题、内容和发布者头像发给微信好友或QQ好友
 */
public class SharePopup implements View.OnClickListener {

	private final String content;
	private final String title;
	private final String imageUrl;
	private final boolean localImage;

	/**
	 * Holds only the values to share; id and type from show are not kept.
	 */
	SharePopup(String content, String title, String imageUrl, boolean localImage) {
		this.content = content;
		this.title = title;
		this.imageUrl = imageUrl;
		this.localImage = localImage;
	}

	/**
	 * id和type标明是哪条活动；后台没有活动的网页，所以链接仍是应用主页。
	 * localImage为真时imageUrl是本机图片路径，否则是网址
	 */
	public static void show(Activity activity, View view, String content, String title,
			String imageUrl, int id, int type, boolean localImage) {
		SharePopupWindow.activity = activity;
		SharePopupWindow.instance = new SharePopupWindow(activity,
				new SharePopup(content, title, imageUrl, localImage));
		SharePopupWindow.instance.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 微信朋友
		case R.id.weixin_friends:
			WXTextObject textObject = new WXTextObject();
			// Title and content on separate lines; the same text is also used as the description.
			textObject.text = title + "\n" + content;
			WXMediaMessage message = new WXMediaMessage();
			message.mediaObject = textObject;
			message.description = textObject.text;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A transaction string built by SharePopupWindow from the "text" label.
			req.transaction = SharePopupWindow.buildTransaction("text");
			req.message = message;
			req.scene = 0;
			SharePopupWindow.wxApi.sendReq(req);
			break;
		// QQ 好友
		case R.id.qq:
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", content);
			bundle.putString("targetUrl", "http://www.lexing.example");
			// The key depends on localImage, so a local path and a web address go under different
			// fields.
			bundle.putString(localImage ? "imageLocalUrl" : "imageUrl", imageUrl);
			bundle.putInt("cflag", 0);
			SharePopupWindow.shareToQq(bundle);
			break;
		}
		// Runs for any clicked view, including ids other than these two.
		SharePopupWindow.instance.dismiss();
	}
}
