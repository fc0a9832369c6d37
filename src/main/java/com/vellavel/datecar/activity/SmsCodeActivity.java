/*
 * Registration screen where the user enters the SMS verification code for the number passed in the
 * "mobile" extra. onCreate reads the extras, registers a receiver for the registration-close
 * broadcast, wires the views and starts a 60-second countdown. Typing happens in codeInput, which
 * SmsCodeTextWatcher watches, and the four code boxes only toggle the keyboard. The get-code
 * buttons request an SMS code directly or a voice code after a confirmation dialog, and
 * checkSmsCode posts the typed code. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class SmsCodeActivity extends BaseActivity{
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
	 * unregistering throws.
	 */
	SmsFinishReceiver smsReceiver;//接收注册结束广播
	InputMethodManager inputMethodManager;
	EditText codeInput;
	TextView helpView,codeBox1, codeBox2, codeBox3, codeBox4, numberView, getSmsCodeView, voiceSmsCodeView;
	/**
	 * Overwritten in onCreate by the intent extras, so each one is null if its extra is missing.
	 */
	String mobile = "";
	String nickname = "";
	String password = "";

	Dialog loadingDialog;
	private TimerTask countdownTask;
	Timer timer;
	/**
	 * -1 until startCountdown sets it to the starting number of seconds.
	 */
	int countdownSeconds = -1;
	Dialog voiceDialog;
	LinearLayout registerSecondLayout;
	ResponseParser appConfig;
	/**
	 * The "sms_code_voice" preferences file.
	 */
	SharedPreferences preferences;

	/*校验短信验证码*/
	final void checkSmsCode() {
		// Sends the mobile number and the full contents of codeInput; it is package-visible so
		// helper classes in this package can call it.
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", mobile);
		params.put("smscode", codeInput.getText().toString());
		client.post("https://www.rideshare.example/aboutcar/app/tuser/checkSmscode?", params, new SmsCodeCheckResponseHandler(this));
	}
	/*语音验证码接口请求*/
	final void sendVoiceSmsCode() {
		// Posts only the mobile number; ReceiveCodeResponseHandler handles the reply.
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", mobile);
		client.post("https://www.rideshare.example/aboutcar/app/login/sendvoiceSmscode?", params, new ReceiveCodeResponseHandler(this));
	}
	/*短信验证码接口请求*/
	private void sendSmsCode() {
		// Unlike the voice request, this one also sends the nickname.
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("nickname", nickname);
		params.put("mobile", mobile);
		client.post("https://www.rideshare.example/aboutcar/app/login/smscode?", params, new GetCodeResponseHandler(this));
	}
	/*语音验证码获取提示框*/
	public void showVoiceCodeDialog() {
		// The custom layout is set after show(), because AlertDialog installs its default content
		// when first shown and would otherwise replace it.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();  
		dialog.show();  
		Window window = dialog.getWindow();  
		window.setContentView(R.layout.phone_voice_smscode_alert_dialog);  

		Button button = (Button) window.findViewById(R.id.ok);  
		// The listener receives the dialog as well as the activity, so it can act on both when OK
		// is pressed.
		button.setOnClickListener(new ResendCodeClickListener(this, dialog));
	}
	/*开启定时器， 实现验证码倒计时
	 * @param int seconds*/
	public void startCountdown(int seconds) {
		// With a delay of 0 and a period of 1000 ms, the task runs at once and then every second
		// on the Timer's own thread, not the UI thread.
		countdownSeconds = seconds;
		timer = new Timer();
		countdownTask = new CountdownTimerTask(this);
		timer.schedule(countdownTask, 0, 1000);
	}

	/*点击事件处理*/
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		// The boxes only show the digits; input goes through codeInput, so tapping any box toggles
		// the soft keyboard instead.
		case R.id.sms_code1:
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.sms_code2:
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.sms_code3:
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.sms_code4:
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.help:
			Intent helpIntent = new Intent(this, HelpSmsCodeActivity.class);
			startActivity(helpIntent);
			break;
		case R.id.get_sms_code:
			int networkType = NetworkUtil.getNetworkType(this);
			if (networkType != 0) {
				loadingDialog = LoadingDialogHelper.showCancelableProgress(this);
				sendSmsCode();
			} else {
				UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
			}
			// The boxes are emptied and reset to the normal background whether or not a request
			// was sent.
			codeBox1.setText("");
			codeBox2.setText("");
			codeBox3.setText("");
			codeBox4.setText("");  
			codeBox1.setBackgroundResource(R.drawable.login_code_bg_normal);
			codeBox2.setBackgroundResource(R.drawable.login_code_bg_normal);
			codeBox3.setBackgroundResource(R.drawable.login_code_bg_normal);
			codeBox4.setBackgroundResource(R.drawable.login_code_bg_normal);
			break;
		// A voice code needs a network connection and goes through a confirmation dialog before
		// any request is made.
		case R.id.get_voice_sms_code:
			int networkType2 = NetworkUtil.getNetworkType(this);
			if (networkType2 != 0) {
				showVoiceCodeDialog();
			} else {
				UserInfoDao.showToast(this, getResources().getString(R.string.no_network));
			}
			break;
		}
	}


	/*页面创建*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_code);
		appConfig = ResponseParser.getInstance();
		preferences = getSharedPreferences("sms_code_voice", MODE_PRIVATE);
		mobile  =  getIntent().getStringExtra("mobile");
		nickname = getIntent().getStringExtra("nickname");
		password = getIntent().getStringExtra("password");
		smsReceiver = new SmsFinishReceiver(this);
		IntentFilter filter = new IntentFilter();
		// This is the broadcast that ends registration; SmsFinishReceiver gets this activity so it
		// can respond to it.
		filter.addAction("com.vellavel.datecar.register.close");
		registerReceiver(smsReceiver, filter);

		inputMethodManager = (InputMethodManager) SmsCodeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		codeInput = (EditText) findViewById(R.id.sms_code);
		numberView = (TextView) findViewById(R.id.show_number);
		numberView.setText(mobile);
		getSmsCodeView = (TextView) findViewById(R.id.get_sms_code);
		getSmsCodeView.setOnClickListener(this);
		voiceSmsCodeView = (TextView) findViewById(R.id.get_voice_sms_code);
		voiceSmsCodeView.setOnClickListener(this);
		helpView = (TextView) findViewById(R.id.help);
		helpView.setOnClickListener(this);
		registerSecondLayout = (LinearLayout) findViewById(R.id.register_second);
		// Touches on the layout are handled by SmsCodeTouchListener.
		registerSecondLayout.setOnTouchListener(new SmsCodeTouchListener(this));
		codeBox1 = (TextView) findViewById(R.id.sms_code1);
		codeBox2 = (TextView) findViewById(R.id.sms_code2);
		codeBox3 = (TextView) findViewById(R.id.sms_code3);
		codeBox4 = (TextView) findViewById(R.id.sms_code4);
		codeBox1.setOnClickListener(this);
		codeBox2.setOnClickListener(this);
		codeBox3.setOnClickListener(this);
		codeBox4.setOnClickListener(this);  
		codeInput.addTextChangedListener(new SmsCodeTextWatcher(this));
		// The 60-second countdown starts as soon as the screen opens, before the user taps
		// anything.
		startCountdown(60);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsReceiver);
	}

}
