/*
 * Report popup for a comment: a bottom-anchored list of reasons, whose click posts the chosen
 * reason to the feedback endpoint as a report. show builds the window and displays it; onItemClick
 * sends the request; ReportResponseHandler reads the reply and toasts through the popup's
 * activity.
 */
package com.vellavel.datecar.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;

/**
 * 评论页的举报窗口：选一个理由后，作为意见反馈发给后台
 */
public class ActionPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	/**
	 * The last entry must stay "cancel": onItemClick treats the last index as cancel and sends
	 * nothing.
	 */
	static final String[] REASONS = { "色情低俗", "广告骚扰", "欺诈骗钱", "其他", "取消" };

	/**
	 * Package-visible so ReportResponseHandler can show its toast in this activity.
	 */
	final Activity activity;
	private final String mobile;
	private final int id;
	private final int type;

	ActionPopup(Activity activity, String mobile, int id, int type) {
		// The ListView is the content view; the final true makes the window focusable so it takes
		// key and touch input.
		super(new ListView(activity), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.mobile = mobile;
		this.id = id;
		this.type = type;
		ListView list = (ListView) getContentView();
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, REASONS));
		list.setOnItemClickListener(this);
		setAnimationStyle(R.style.PopupAnimation);
		// A transparent background drawable lets a touch outside the window or the back key
		// dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * mobile为举报人，id和type标明被举报的那条
	 */
	public static void show(Activity activity, View view, String mobile, int id, int type) {
		new ActionPopup(activity, mobile, id, type).showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Dismissed before the request, so the window closes on every choice.
		dismiss();
		if (position == REASONS.length - 1) {
			return;
		}
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", mobile);
		// Type 2, id 15 and position 1 give "举报(类型2，编号15)：广告骚扰".
		params.put("contentWriting", "举报(类型" + type + "，编号" + id + ")：" + REASONS[position]);
		params.put("auth_id", UserInfoDao.getAccount(activity));
		params.put("sid", CommonUtil.getLoginToken(activity));
		// The handler keeps this popup only to reach its activity after the window has closed.
		client.post("https://www.rideshare.example/aboutcar/app/tfeedback/new?", params, new ReportResponseHandler(this));
	}
}
