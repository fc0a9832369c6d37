/*
 * Industry picker that lays out the fixed industries labels as wrapped rows of text items and
 * sends the picked index to the server. Layout waits for the first window focus, since only then
 * does container have a measured width. Each row is a horizontal LinearLayout, filled until the
 * next label's estimated width no longer fits. Each item passes its index to TradeClickListener.
 * updateIndustry posts that index with the user's credentials, and sendUserInfo posts a user name
 * to a separate endpoint on port 9090.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.g.a.a_2;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;

public class TradeActivity extends BaseActivity {
	private boolean firstLayout = true;
	final int horizontalPadding = 5;
	final int verticalMargin = 14;
	private ViewGroup container = null;
	int selectedIndex = 0;
	/**
	 * Order matters here. The array index is the value handed to TradeClickListener, so inserting
	 * or reordering entries changes what is sent for a label.
	 */
	public static String industries[] = { "互联网", "计算机", "通信", "商业", "服务业","个体经营","生产", "工艺", 
    			"制造","金融","投资","银行","证券","保险","教育", "培训","广告", "传媒", "文化", 
    			"艺术","表演","娱乐","务农","养殖","医疗","制药","律师","法务","公务员","事业单位","学生","其他"};
	
	int tradeCode;
	
	ProgressDialog progressDialog22;

	private void addIndustryItem(LayoutInflater inflater,
			ViewGroup layout, LinearLayout.LayoutParams params, String text,int index) {
		final TextView textView;
		textView = (TextView) inflater.inflate(R.layout.item_textview, null);
		textView.setText(text);
		textView.setOnClickListener(new TradeClickListener(this,index));
		layout.addView(textView, params);
	}
	/**
	 * Replaces the last item's params in a row with plain wrap-content params, dropping the right
	 * margin every item otherwise gets.
	 */
	private void fixLastItemParams(ViewGroup layout){
		TextView last = (TextView)layout.getChildAt(layout.getChildCount() - 1);
		if(last != null){
			LayoutParams layoutParams = new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			last.setLayoutParams(layoutParams);
		}
	}
    void sendUserInfo(String userNameStr){
    	AsyncHttpClient httpClient =new AsyncHttpClient();
	    // Strips the trailing slash so that ":9090/" can be appended directly after the host.
	    String HOST = "http://www.rideshare.example/".substring(0, "http://www.rideshare.example/".length() -1);
		String socketHost = HOST +":9090/";
		String url =socketHost+ "plugins/push/notify/uinfo?";
		RequestParams param=new RequestParams();
		param.put("userName", userNameStr);
		httpClient.post(url, param, new TradeResponseHandler(this));
    }
	/**
	 * The response handler also gets the mobile and industry values, so it can act on what was
	 * sent.
	 */
	final void updateIndustry(String mobile,int industry) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("industry", industry);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String url = "https://www.rideshare.example/aboutcar/app/tuser/edit?";
		client.post(url, params, new TradeModifyResponseHandler(this,mobile,industry));
	}
	
	public void initViews(){
    	TextView tv = (TextView) findViewById(R.id.close_text);
    	tv.setText("选择行业");
    	container = (ViewGroup) findViewById(R.id.container);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a_2.c(this);
		tradeCode = getIntent().getIntExtra("trade_code", -1);
		setContentView(R.layout.trade_list);
		initViews();
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// firstLayout makes the rows get built once. Later focus changes do nothing.
		if (hasFocus && firstLayout) {
			firstLayout = false;
			int parentWidth = container.getMeasuredWidth() - container.getPaddingRight() - container.getPaddingLeft();
			LayoutInflater inflater = getLayoutInflater();
			Paint p = new Paint();
			TextView tempTextView = (TextView) inflater.inflate(R.layout.item_textview, null);
			// A throwaway inflated item supplies the text size and horizontal padding every real
			// item will have. This lets widths be estimated before any item is added.
			int padding = tempTextView.getCompoundPaddingLeft() + tempTextView.getCompoundPaddingRight();
			LinearLayout.LayoutParams layoutParamsForItem = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParamsForItem.setMargins(0, 0, CommonUtil.dpToPx(this, horizontalPadding), 0);
			p.setTextSize(tempTextView.getTextSize());
			LinearLayout childParent = new LinearLayout(this);
			childParent.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			childParent.setOrientation(LinearLayout.HORIZONTAL);
			container.addView(childParent);
			// 计算空余位置
			int remainLength = parentWidth;
			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			childParams.setMargins(0, CommonUtil.dpToPx(this, verticalMargin), 0, 0);
			String text = "";
			for (int i = 0; i < industries.length; i++) {
				text = industries[i];
				// Estimated item width is text width plus padding. For example, 200 px of text and
				// 40 px of padding gives 240.
				float length = padding + p.measureText(text);
				// A label needs strictly more room than its width. If it does not fit, the current
				// row is closed off and a new row with the top margin starts with this label.
				if (remainLength > length) {
					addIndustryItem(inflater,childParent, layoutParamsForItem, text,i);
				} else {
					fixLastItemParams(childParent);
					childParent = new LinearLayout(this);
					childParent.setLayoutParams(childParams);
					childParent.setOrientation(LinearLayout.HORIZONTAL);
					addIndustryItem(inflater,childParent, layoutParamsForItem, text,i);
					container.addView(childParent);
					remainLength = parentWidth;
				}
				// Remaining width shrinks by the item width, rounded to nearest, and then by the
				// right margin. For example, 700 minus 240 minus a 10 px margin leaves 450. On a
				// new row the count starts again from the full width.
				remainLength = (int) (remainLength - length + 0.5f);
				remainLength -= CommonUtil.dpToPx(this, horizontalPadding);
			}
			// The final row never reaches the else branch, so its last item is fixed here.
			fixLastItemParams(childParent);
		}
	}
	
    	
	

}
