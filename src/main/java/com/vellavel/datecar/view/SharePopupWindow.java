/*
 * Bottom-anchored share popup that keeps the WeChat and Tencent SDK handles, share text, activity
 * and current window in static fields. show() records the activity, builds a window whose buttons
 * use the shared ShareClickListener, and displays it. That listener and the QQ share classes read
 * these statics back. Each construction re-creates the SDK handles.
 */
package com.vellavel.datecar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellavel.datecar.R;

// 分享窗口
public class SharePopupWindow extends PopupWindow {

	static IWXAPI wxApi;
	/**
	 * Set by show(); ShareClickListener uses it to dismiss the latest popup after a tap.
	 */
	public static SharePopupWindow instance;
	public static com.tencent.connect.b.s qqApi;
	static com.tencent.tauth.c tencentAuth;
	static com.tencent.connect.c.a_2 qqShare = null;
	public static ImageLoader imageLoader;
	public static String qqAppId = "YOUR_QQ_APP_ID";
	public static String pendingTitle;
	public static String pendingUrl;
	private ImageView closeButton;// 关闭分享窗口按钮
	private ImageView weixinFriendsButton;// 分享给微信好友按钮
	private ImageView qqButton;// 分享给QQ好友按钮

	View contentView;
	static String shareContent = "曾经有辆豪车停在我面前，我却没有跟土豪说话的机会，直到它开走了我才后悔莫及。如果上天再给我一个机会，我会用『乐行』app扫车牌找人功能，找到车主并对他说『能交个朋友吗？』。想通过扫车牌认识自己心仪的车主吗？填写我手机号开启此神秘功能。速来！http://www.lexing.example ";
	static String shareTitle = "我发现一个好玩的应用\"乐行\"";
	static View.OnClickListener shareClickListener = new ShareClickListener();
	/**
	 * Set by show(); the QQ share runnables and listener read it for the activity and its UI
	 * thread.
	 */
	static Activity activity;

	public SharePopupWindow(Context context, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.invitation_pop_window, null);
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		qqApi = com.tencent.connect.b.s.a(qqAppId, context);
		tencentAuth = com.tencent.tauth.c.a(qqAppId, context);
		// Needs qqApi from just above, so these calls must stay in this order.
		qqShare = new com.tencent.connect.c.a_2(context, qqApi.a());
		imageLoader = ImageLoader.getInstance();
		bindListeners(listener);
		initPopup();
	}

	public static void show(Activity activity, View view, String title,
			String url) {
		SharePopupWindow.activity = activity;
		instance = new SharePopupWindow(activity,
				shareClickListener);
		instance.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		SharePopupWindow.pendingTitle = title;
		SharePopupWindow.pendingUrl = url;
	}

	// 点击分享到QQ后 的操作
	public static void shareToQq(final Bundle paramBundle) {
		new Thread(new QqShareRunnable(paramBundle)).start();
	}

	static String buildTransaction(String paramString) {
		if (paramString == null)
			return String.valueOf(System.currentTimeMillis());
		return paramString + System.currentTimeMillis();
	}

	private void initPopup() {
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);// 窗口宽度
		setHeight(LayoutParams.WRAP_CONTENT);// 窗口高度
		setFocusable(true);// 获取焦点
		setAnimationStyle(R.style.PopupAnimation);// 窗口动画
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 窗口背景色
		setBackgroundDrawable(dw);// 窗口背景
		// DismissTouchListener closes the window on releases above the pop_layout panel.
		contentView.setOnTouchListener(new DismissTouchListener(this));// 设置触摸监听器
	}

	// 绑定监听器
	public void bindListeners(View.OnClickListener listener) {
		weixinFriendsButton = (ImageView) contentView
				.findViewById(R.id.weixin_friends);
		qqButton = (ImageView) contentView.findViewById(R.id.qq);
		closeButton = (ImageView) contentView.findViewById(R.id.close_share);
		// All three buttons share one listener, which tells them apart by view id.
		closeButton.setOnClickListener(listener);
		weixinFriendsButton.setOnClickListener(listener);
		qqButton.setOnClickListener(listener);
	}
}
