/*
 * Lets a user reset a forgotten password by phone number. The get-code control checks the number
 * and posts it to ask for an SMS code. The finish button checks phone, code and new password, then
 * posts all three. Both requests go through loopj AsyncHttpClient and return at once; their
 * outcomes reach SendCodeHandler and ResetPasswordHandler, which both receive this activity.
 * Before each request a cancelable progress dialog is stored in progressDialog7, and
 * startCountdown runs a one-second timer task that shares the countdown field.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.PhoneUtils;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseActivity {
	ProgressDialog       progressDialog7;
	ResponseParser   userManager;
	//获取手机验证码——倒计时开始
	TextView              getSmsCodeText;      //获取验证码按钮
	Timer                 timer;               //定时器
	/**
	 * Holds -1 until startCountdown sets it to a number of seconds.
	 */
	int                   countdown = -1;      //多少秒后再次获取验证码
	private TimerTask     countdownTask;       //定时器倒计时
	//获取手机验证码——倒计时终止	
	
	private static long   lastClickTime;       //防止连续点击短信相关功能
	
	TextView titleText;
	EditText phoneEditText;
	EditText passwordEditText;
	EditText smsCodeEditText;
	Button   finishButton;
	
	View  phoneLine;
	View  smsCodeLine;
	View  passwordLine;
	
	ImageView clearPhoneButton;
	ImageView clearPasswordButton;
	String account = "";
	
	/**
	 * 判断是否在两秒内连续点击获取验证码
	 */
	public static boolean isFastDoubleClick(){
		// The first call only records the time. A later call within 2000 ms of the last accepted
		// click returns true and leaves the stamp as it is, so repeated taps cannot stretch the
		// wait. For example, with a click accepted at 0, a tap at 1500 is rejected and a tap at
		// 2100 is accepted and becomes the new stamp. A gap of zero or less also counts as
		// accepted. The stamp is static, so it carries over to new instances of this activity in
		// the same process.
		long time = System.currentTimeMillis();
		long t = time - lastClickTime;
		if(lastClickTime == 0){
			lastClickTime = time;
		} else if( 0 < t && t < 2000 ){
			return true;
		} else {
			lastClickTime = time;
		}
		return false;
	}
	
	
	
	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.close_text);
		titleText.setText("找回密码");
		//获取到手机号、密码、验证码Edit
		phoneEditText    = (EditText) this.findViewById(R.id.mobile);
		passwordEditText = (EditText) this.findViewById(R.id.password);
		smsCodeEditText  = (EditText) this.findViewById(R.id.sms_codes);
		//获取到清除图片，并设置相应的操作模式
		clearPhoneButton    =(ImageView) findViewById(R.id.close_phone_number);
		clearPasswordButton = (ImageView) findViewById(R.id.close_password);
		clearPhoneButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		//获取到底部边界线组件
		phoneLine    = findViewById(R.id.mobile_line);
		smsCodeLine  = findViewById(R.id.sms_code_line);
		passwordLine = findViewById(R.id.password_line);
		//获取到获取验证码组件并设置相应操作、查找到完成组件并设置响应操作
		getSmsCodeText = (TextView)findViewById(R.id.get_sms_code);
		getSmsCodeText.setOnClickListener(this);
		finishButton   = (Button)this.findViewById(R.id.finish);
		finishButton.setOnClickListener(this);
		//为各个编辑界面添加焦点改变事件并设置响应处理
		phoneEditText.setOnFocusChangeListener(new PhoneFocusListener(this));
		passwordEditText.setOnFocusChangeListener(new ResetPasswordFocusListener(this));
		smsCodeEditText.setOnFocusChangeListener(new MessageFocusListener(this));
		// Read from preferences under the key "account", with an empty string when nothing is
		// stored.
		account = PreferenceUtil.getString(ForgetPasswordActivity.this, "account", "");
	}
	

	
	/**
	 * Sends mobile, smscode and password as form fields in one POST. The field text is read at
	 * call time, so onClick must run its checks first. The call is asynchronous, and the result is
	 * handled only in ResetPasswordHandler.
	 */
	private void resetPassword() {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("mobile", phoneEditText.getText().toString());
		requestParams.put("smscode", smsCodeEditText.getText().toString());
		requestParams.put("password", passwordEditText.getText().toString());
		client.post("https://www.carapp.example/aboutcar/app/login/updatePWD?",
				requestParams, new ResetPasswordHandler(this));
	}

	/**
	 * Asynchronous POST; the response and any failure go to SendCodeHandler, which receives this
	 * activity.
	 */
	private void sendSmsCodeRequest() {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		// Only the phone number is sent. requestSmsCode has already checked that it is
		// non-empty and well formed.
		requestParams.put("mobile", phoneEditText.getText().toString());
		client.post("https://www.carapp.example/aboutcar/app/login/updateSMS?",
				requestParams, new SendCodeHandler(this));
	}


	
	
	/**
	 * Each call replaces timer and countdownTask with new ones. The task runs once with no delay
	 * and then every 1000 ms on the Timer's own background thread, not on the UI thread.
	 */
	public void startCountdown(int second){
    	this.countdown = second;
    	timer = new Timer();
    	countdownTask = new CodeCountdownTimerTask(this);
    	timer.schedule(countdownTask, 0, 1000);
    }
	
	/**
	 * 校验手机号并请求发送短信验证码
	 */
	public void requestSmsCode(){
		// Checks run in order and stop at the first failure: empty number, then the PhoneUtils
		// format check, then network type, where 0 takes the no-network branch. Only a number that
		// passes all three shows the progress dialog and is sent.
		if("".equals(phoneEditText.getText().toString())){
			Toast.makeText(ForgetPasswordActivity.this, "手机号是您找回密码的重要凭证啊", Toast.LENGTH_SHORT).show();
		}else{
			if(!PhoneUtils.isValidMobile(phoneEditText.getText().toString())){
				Toast.makeText(ForgetPasswordActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
			}else{
				if(NetworkUtil.getNetworkType(ForgetPasswordActivity.this)!=0){
					progressDialog7 = LoadingDialogHelper.showCancelableProgress(ForgetPasswordActivity.this);
					sendSmsCodeRequest();
				}else{
					UserInfoDao.showToast(ForgetPasswordActivity.this,getResources().getString(R.string.no_network));
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each failed check shows its own toast and sends nothing. The order is: phone empty,
		// phone format, code empty, password empty, password length.
		case R.id.finish:
			if("".equals(phoneEditText.getText().toString())){
				Toast.makeText(ForgetPasswordActivity.this, "手机号是您找回密码的重要凭证啊", Toast.LENGTH_SHORT).show();
			}else{
				if(!PhoneUtils.isValidMobile(phoneEditText.getText().toString())){
					Toast.makeText(ForgetPasswordActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
				}else{
					if("".equals(smsCodeEditText.getText().toString())){
						Toast.makeText(ForgetPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
					}else{
						if("".equals(passwordEditText.getText().toString())){
							Toast.makeText(ForgetPasswordActivity.this, "请输入新的密码！", Toast.LENGTH_SHORT).show();
						}else{
							// The length bounds are inclusive, so 6 and 16 characters pass while 5
							// or 17 fail. Only the length is checked here, not which characters
							// are used.
							if(passwordEditText.getText().toString().length()>=6&&passwordEditText.getText().toString().length()<=16){
								if(NetworkUtil.getNetworkType(ForgetPasswordActivity.this)!=0){
									progressDialog7 = LoadingDialogHelper.showCancelableProgress(ForgetPasswordActivity.this);
									resetPassword();
								}else{
									UserInfoDao.showToast(ForgetPasswordActivity.this,getResources().getString(R.string.no_network));
								}
							}else{
								Toast.makeText(ForgetPasswordActivity.this, "密码这个事要严谨，请输入6~16个非特殊英文字符或数字", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			break;
		case R.id.close_phone_number:
			phoneEditText.setText("");
			break;
		case R.id.get_sms_code:
			// Requests are limited to one per two seconds by isFastDoubleClick; a rejected tap
			// does nothing.
			if(!isFastDoubleClick()){
				requestSmsCode();
			}
			break;
		case R.id.close_password:
			passwordEditText.setText("");
			break;
		
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		// The layout must be set before initViews, because every findViewById call there depends
		// on it.
		this.setContentView(R.layout.forget_password);
		initViews();
		userManager = ResponseParser.getInstance();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
	}
	
}
