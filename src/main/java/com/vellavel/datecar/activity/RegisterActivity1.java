/*
 * Runs the registration form, where the user types a nickname, mobile number and password, and the
 * register button checks them before posting a request for an SMS code. onCreate loads the layout,
 * wires the views, binds to and starts MessageService, and registers a receiver for a close
 * broadcast. onDestroy removes the receiver and the binding and stops any pending smsCodeTask. As
 * a ChatEventListener the activity stops that task when the service reports an event, and onBack
 * also cancels countdownTimer when it is set.
 */
package com.vellavel.datecar.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.packet.ChatEventListener;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.PhoneUtils;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.Timer;

@SuppressLint("NewApi")
public class RegisterActivity1 extends BaseActivity implements View.OnClickListener,
		ChatEventListener {
	EditText nickNameEdit;
	EditText mobileEdit;
	EditText passwordEdit;

	Button registerButton;

	LinearLayout registerHomeLayout;
	LinearLayout loginLinear;
	LinearLayout closeBackLinear;
	ScrollView scrollView;
	InputMethodManager inputMethodManager;
	ImageView closeNickNameIcon;
	ImageView closePhoneIcon;
	View nicknameLine;
	View mobileLine;
	View passwordLine;
	RelativeLayout nickNameRelative;
	RelativeLayout mobileRelative;
	RelativeLayout passwordRelative;
	ImageView closePasswordIcon;
	ProgressDialog progressDialog;
	ImageView closeBackIcon;
	int state = -1;
	boolean smsSent = false;
	private com.android.volley.RequestQueue apiClient;
	ResponseParser appSession;
	/**
	 * Null when nothing is pending; it is cleared after stop in onChatEvent and onDestroy so a
	 * later check does not stop it twice.
	 */
	RegisterTimeoutTimer smsCodeTask;
	RegisterFinishReceiver closeReceiver;

	MessageService messageService;
	SharedPreferences smsPrefs;
	Handler handler = new Handler();
	String pendingNickName = "";
	String pendingMobile = "";
	Dialog loadingDialog;
	private Timer countdownTimer;
	Runnable countdownTask = new RegisterScrollTo240Runnable(this);
	Runnable scrollTo450Task = new RegisterScrollTo450Runnable(this);
	Runnable hideDialogTask = new RegisterScrollTo650Runnable(this);
	/**
	 * Shared by bindService and unbindService, since unbinding needs the same instance that was
	 * bound.
	 */
	ServiceConnection serviceConnection = new RegisterServiceConnection(this);
	Handler uiHandler = new RegisterTimeoutHandler(this);

	/**
	 * 发送短信验证码
	 */
	private void sendSmsCode() {

		String url = "https://www.ridebooking.example/aboutcar/app/login/smscode?";

		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		String mobile = mobileEdit.getText().toString();
		// The nickname is sent as typed, while the check in onClick looks at the trimmed text;
		// platform is always the fixed value 1, and the reply goes to SmsCodeResponseHandler.
		params.put("nickname", nickNameEdit.getText().toString());
		params.put("mobile", mobile);
		params.put("platform", 1);
		client.post(url, params, new SmsCodeResponseHandler(this));
	}

	/**
	 * 绑定IM服务
	 */
	private void bindMessageService() {
		Intent localIntent = new Intent(this, MessageService.class);
		localIntent.setAction("com.datecar.datecarim.action.LOGIN");
		// The flags 3 combine BIND_AUTO_CREATE and BIND_DEBUG_UNBIND, so binding creates the
		// service if it is not running.
		bindService(localIntent, serviceConnection, 3);
	}

	/**
	 * 解绑IM服务
	 */
	private void unbindMessageService() {
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException localIllegalArgumentException) {
		}
	}

	/**
	 * Needs setContentView to have run first. The register button, clear icons, back views and
	 * login link all route to onClick, whose switch is keyed by these same ids, and each field
	 * gets its own focus listener.
	 */
	public void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		nickNameEdit = (EditText) findViewById(R.id.nick_name);
		mobileEdit = (EditText) findViewById(R.id.mobile);
		passwordEdit = (EditText) findViewById(R.id.password);
		registerButton = (Button) findViewById(R.id.register);
		loginLinear = (LinearLayout) findViewById(R.id.login_linear);
		registerHomeLayout = (LinearLayout) findViewById(R.id.register_home_id);
		closeNickNameIcon = (ImageView) findViewById(R.id.close_nick_name);
		closePhoneIcon = (ImageView) findViewById(R.id.close_phone_number);
		closePasswordIcon = (ImageView) findViewById(R.id.close_password);
		closeBackIcon = (ImageView) findViewById(R.id.close_back);
		closeBackLinear = (LinearLayout) findViewById(R.id.close_back_linear);
		closeBackLinear.setOnClickListener(this);
		nicknameLine = findViewById(R.id.nickname_line);
		mobileLine = findViewById(R.id.mobile_line);
		passwordLine = findViewById(R.id.password_line);
		closeNickNameIcon.setOnClickListener(this);
		closePhoneIcon.setOnClickListener(this);
		closePasswordIcon.setOnClickListener(this);
		closeBackIcon.setOnClickListener(this);
		loginLinear.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		nickNameRelative = (RelativeLayout) findViewById(R.id.nick_name_relative);
		mobileRelative = (RelativeLayout) findViewById(R.id.mobile_relative);
		passwordRelative = (RelativeLayout) findViewById(R.id.password_relative);
		nickNameEdit.setOnFocusChangeListener(new NickNameFocusListener(this));
		mobileEdit.setOnFocusChangeListener(new MobileFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
	}

	/**
	 * back按钮点击
	 * 
	 * @param paramView
	 */
	@Override
	public void onBack(View paramView) {
		super.onBack(paramView);
		finish();
		// inputMethodManager is set in onCreate, so this relies on onCreate having run; the timer
		// is cancelled only when one exists.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	/**
	 * 注册按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The checks run in order, and the first failure shows its toast and breaks out of the
		// switch, so no request is sent: empty trimmed nickname, empty mobile, invalid mobile,
		// empty password, bad password, then no network.
		case R.id.register: {
			String nickName = nickNameEdit.getText().toString().trim();
			if ("".equals(nickName)) {
				Toast.makeText(this, "没名字，怎么称呼您呢", Toast.LENGTH_SHORT)
						.show();
				break;
			}

			String mobile = mobileEdit.getText().toString();
			if ("".equals(mobile)) {
				Toast.makeText(this, "手机号是您找回密码的重要凭证啊",
						Toast.LENGTH_SHORT).show();
				break;
			}

			if (!PhoneUtils.isValidMobile(mobileEdit.getText().toString())) {
				Toast.makeText(this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
				break;
			}
			//判断用户是否输入了密码
			if ("".equals(passwordEdit.getText().toString())) {
				Toast.makeText(this, "没密码登录不了的哦", Toast.LENGTH_SHORT).show();
				break;
			}
			// The length must be 6 to 16 inclusive and pass isValidPassword, so the five-character
			// abc12 is rejected before the pattern check while abcdef reaches it.
			if (passwordEdit.getText().toString().length() < 6
					|| passwordEdit.getText().toString().length() > 16
					|| !PhoneUtils.isValidPassword(passwordEdit.getText().toString())) {
				Toast.makeText(this, "密码这个事要严谨，请输入6~16个非特殊英文字符或数字",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// A network type of 0 is treated as offline.
			if (NetworkUtil.getNetworkType(this) == 0) {
				UserInfoDao.showToast(this,
						getResources().getString(R.string.no_network));
				break;
			}
			sendSmsCode();
		}
			break;
		case R.id.close_nick_name:
			nickNameEdit.setText("");
			break;
		case R.id.close_phone_number:
			mobileEdit.setText("");
			break;
		case R.id.close_password:
			passwordEdit.setText("");
			break;
		case R.id.login_linear:

			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.close_back:
			finish();
			break;
		case R.id.close_back_linear:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Activity OnCreate方法
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		com.g.a.a_2.c(this);

		setContentView(R.layout.register_home);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		appSession = ResponseParser.getInstance();
		apiClient = com.android.volley.toolbox.Volley.newRequestQueue(this);
		bindViews();
		bindMessageService();
		// A started service is not destroyed when this activity unbinds, unlike one that is only
		// bound.
		startService(new Intent(this, MessageService.class));

		// Any component broadcasting com.vellavel.datecar.register.close reaches
		// RegisterFinishReceiver while this activity is registered.
		closeReceiver = new RegisterFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.vellavel.datecar.register.close");
		registerReceiver(closeReceiver, intentFilter);
		smsPrefs = getSharedPreferences("getSmsCode", MODE_PRIVATE);
	}

	/**
	 * Activity onDestroy方法
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// All cleanup shares one try, so if unregisterReceiver throws, the unbind and task stop
		// are skipped and the exception is dropped.
		try {
			unregisterReceiver(closeReceiver);
			unbindMessageService();
			if (smsCodeTask != null) {
				smsCodeTask.stop();
				smsCodeTask = null;
			}

		} catch (Exception localException) {
		}
	}

	/**
	 * service事件接收
	 */
	@Override
	public void onChatEvent(int paramInt, String paramString) {
		// Any event code or text stops the task, but only while it is still running.
		if ((smsCodeTask != null) && (smsCodeTask.running)) {
			smsCodeTask.stop();
			smsCodeTask = null;
		}
	}

	@Override
	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		setIntent(paramIntent);
		String mobile = paramIntent.getStringExtra("mobile");
		if ((mobile != null) && (!"".equals(mobile))) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}

}
