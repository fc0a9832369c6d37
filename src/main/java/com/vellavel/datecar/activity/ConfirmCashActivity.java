/*
 * Shows a cash-out screen that either asks the user to bind an external account or lets them
 * withdraw an amount passed in the intent. onCreate reads the is_binding, amount and nick_name
 * extras, then registers a VerifyCodeReceiver for the "com.vellavel.datecar.weixin.login"
 * broadcast. initViews then picks which panel to show. The bind button launches the com.tencent.mm
 * package and closes this screen. The cash button checks the network, shows a progress dialog and
 * posts the amount with a CashWithdrawHandler. requestOpenid posts an authorization code to the
 * openid lookup endpoint and hands the reply to a CashCheckHandler.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

public class ConfirmCashActivity extends BaseActivity implements
		View.OnClickListener {
	Button bindButton;
	Button cashButton;

	TextView nicknameText;

	/**
	 * Decides the panel in initViews; a missing extra leaves it false, so the binding panel shows.
	 */
	boolean isBinding = false;
	/**
	 * Replaced by the intent extra, which is null when absent, and passed to requestCash as it is.
	 */
	String amount = "";

	LinearLayout cashLayout;
	LinearLayout bindingLayout;

	String nickName = "";

	ProgressDialog progressDialog6;

	/**
	 * Fixed tip text; initViews appends the nickname to it when one is given.
	 */
	String tipText = "我们将在1~3个工作日内通过微信红包将金额提现到你的微信账户";

	ResponseParser userSession;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	VerifyCodeReceiver weixinReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userSession = ResponseParser.getInstance();
		setContentView(R.layout.cash);

		isBinding = getIntent().getBooleanExtra("is_binding", false);
		amount = getIntent().getStringExtra("amount");

		nickName = getIntent().getStringExtra("nick_name");

		weixinReceiver = new VerifyCodeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.vellavel.datecar.weixin.login");
		this.registerReceiver(weixinReceiver, intentFilter);

		initViews();
	}

	/**
	 * Sends the account as both auth_id and mobile, along with the login token as sid and the
	 * given code. No dialog is shown here.
	 */
	final void requestOpenid(String openidCode) {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		params.put("code", openidCode);
		params.put("mobile", UserInfoDao.getAccount(this));
		String url = "https://www.app-server.example/aboutcar/app/tuserwx/searchOpenid?";
		client.post(url, params, new CashCheckHandler(this));
	}

	public void initViews() {
		bindButton = (Button) findViewById(R.id.weixin_binding);
		cashButton = (Button) findViewById(R.id.cashs);
		bindButton.setOnClickListener(this);
		cashButton.setOnClickListener(this);

		nicknameText = (TextView) findViewById(R.id.title_nickname);

		bindingLayout = (LinearLayout) findViewById(R.id.binding_weixin_linear);
		cashLayout = (LinearLayout) findViewById(R.id.cash_weixin_linear);
		// Show the cash panel when already bound, otherwise the binding panel
		if (isBinding) {
			cashLayout.setVisibility(View.VISIBLE);
			bindingLayout.setVisibility(View.GONE);
		} else {
			cashLayout.setVisibility(View.GONE);
			bindingLayout.setVisibility(View.VISIBLE);
		}

		// For example, the nickname "Amy" gives the tip followed by 『Amy』; a null or empty
		// nickname shows the tip alone.
		if (nickName != null && !"".equals(nickName)) {
			nicknameText.setText(tipText + "『" + nickName + "』");
		} else {
			nicknameText.setText(tipText);
		}
	}

	/**
	 * Uses the same auth fields as requestOpenid; the progress dialog shown by onClick is not
	 * dismissed in this method.
	 */
	private void requestCash(String amount) {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		params.put("mobile", UserInfoDao.getAccount(this));
		params.put("amount", amount);
		String url = "https://www.app-server.example/aboutcar/app/tuserwx/cash?";
		client.post(url, params, new CashWithdrawHandler(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.weixin_binding:

			try {
				// If the package is not installed, getPackageInfo throws, and the catch below
				// shows the install toast. A null launch intent makes startActivity throw, which
				// also ends in that toast.
				PackageInfo info = getPackageManager().getPackageInfo(
						"com.tencent.mm", PackageManager.GET_SIGNATURES);
				if (info == null) {
					UserInfoDao.showToast(this, "请去应用市场下载并安装微信！");
				} else {
					startActivity(getPackageManager()
							.getLaunchIntentForPackage("com.tencent.mm"));
					// Closes this screen once the other app has been opened.
					finish();
				}

			} catch (Exception e) {
				UserInfoDao.showToast(this, "请安装微信！");
			}

			break;
		case R.id.cashs:
			int netType = NetworkUtil.getNetworkType(ConfirmCashActivity.this);
			if (netType != 0) {
				progressDialog6 = LoadingDialogHelper.showCancelableProgress(ConfirmCashActivity.this);
				requestCash(amount);
			}else{
				UserInfoDao.showToast(ConfirmCashActivity.this, getResources().getString(R.string.no_network));
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		unregisterReceiver(weixinReceiver);
	}

}
