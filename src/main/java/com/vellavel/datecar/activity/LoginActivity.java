/*
 * Runs the login screen. On creation it picks one of four starts from the intent extras and saved
 * preferences: a prefilled number form, a returning-user panel, a direct jump to MainActivity, or
 * an empty form. Every start that shows the form also starts and binds MessageService. The login
 * button checks both fields, starts the timeout watcher and asks the bound service to log in, and
 * the answer comes back through onChatEvent. On the first success it wipes local data if the
 * account changed, saves the typed account and password, opens MainActivity and finishes;
 * onDestroy releases the binding, the receiver and the watcher.
 */
package com.vellavel.datecar.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.car.AppConfig;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.db.ChatProvider;
import com.vellavel.datecar.db.DateCarDatabase;
import com.vellavel.datecar.db.DateCarDatabaseHolder;
import com.vellavel.datecar.db.RosterProvider;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.packet.ChatEventListener;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.ToastUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;

/**
 * Activity which displays a login screen to the user.
 */
public class LoginActivity extends Activity 
			implements View.OnClickListener, ChatEventListener{
	/**
	 * Registered in onCreate for the register-close action and unregistered in onDestroy, so the
	 * two calls must stay paired.
	 */
	LoginFinishReceiver closeReceiver;
	MessageService messageService;
	Button loginButton;
	TextView forgetPasswordView, nickNameView, changeCountView;
	LinearLayout closeBackLinear, haveCountLinear, registerLinear;
	RoundImageView pensonImage;
	EditText userName, password;
	ImageView clearUserName, clearPassword;
	String userPath = "";
	/**
	 * Opened in onCreate; the last four are cleared when a different account logs in, and
	 * invitaiton has its is_vatition flag reset on every chat event.
	 */
	SharedPreferences mapMessageRecevier, bigVRecevier, invitaiton, newMapMessage, mapSexSelect;
	/**
	 * Set when the user taps change_count; onBackPressed uses it to go back to the saved-account
	 * panel instead of only leaving.
	 */
	boolean changeCount;

	FrameLayout numerFram;
	/**
	 * Projection for queryUserInfo; only twelve of these twenty columns are read into UserInfo.
	 */
	private static final String[] USER_COLUMS = { "jid", "alias", "signature",
		"place", "brithday", "hubby", "photos", "image", 
		"photo_type", "message_version", "success", "photo_path",
		"sex", "car_photo_name", "car_photo_bg_name", "trade", "brand", "brand_type", "status_message", "status_mode" };

	ProgressDialog progressDialog;
	/**
	 * Each change_count tap flips this value: a tap while it is 1 shows the blank number form and
	 * sets 2, and a tap while it is 2 restores the saved-account panel and sets 1.
	 */
	int loginType = 1;
	
	ResponseParser appConfig;
	private com.android.volley.RequestQueue requestQueue;
	
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	/**
	 * Receives message 2 right after the first successful login event.
	 */
	Handler mHandler = new LoginHandler(this);
	Handler netTest = new LoginTimeoutHandler(this);
	/**
	 * The same connection object is passed to bindService and unbindService, which is what lets
	 * the unbind release this binding.
	 */
	ServiceConnection conn = new LoginServiceConnection(this);
	/**
	 * Created in bindViews and started by doLogin; it is stopped and dropped when a chat event
	 * arrives or the activity is destroyed.
	 */
	TimeoutWatcher timeoutWatcher;
	String name,password1;
	/**
	 * BIND_AUTO_CREATE creates the service if it is not running; only the form-showing branches of
	 * restoreLoginState call this.
	 */
	private void bindMessageService() {
		Intent intent = new Intent(this, MessageService.class);
		intent.setAction("com.datecar.datecarim.action.LOGIN");
		bindService(intent, conn, BIND_AUTO_CREATE | BIND_DEBUG_UNBIND);
	}

	/**
	 * The MainActivity branch of restoreLoginState never binds, so onDestroy can get here unbound;
	 * unbindService then throws IllegalArgumentException, which is swallowed.
	 */
	private void unbindMessageService() {
		try {
			unbindService(conn);
		} catch (IllegalArgumentException e) {
			// Ignore.
		}
	}

	/**
	 * Posts the typed account as auth_id plus the stored login token as sid;
	 * LoginInfoResponseHandler handles the reply asynchronously.
	 */
	final void loadUserIcons() {
		com.loopj.android.http.AsyncHttpClient mClient = new com.loopj.android.http.AsyncHttpClient();
		String url = "https://www.app.example/aboutcar/app/tuser/getUserIconsList?";
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("auth_id", userName.getText().toString());
		params.put("sid", CommonUtil.getLoginToken(this));
		
		mClient.post(url, params, new LoginInfoResponseHandler(this));
	}
	/**
	 * Posts to the configured system path, sending the typed number both as mobile and as auth_id,
	 * plus the login token; LoginResponseHandler handles the reply.
	 */
	final void checkAccount() {
		com.loopj.android.http.AsyncHttpClient mClient = new com.loopj.android.http.AsyncHttpClient();
		String url = "https://www.app.example/" + AppConfig.systemPathUrl;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
	
		params.put("mobile", userName.getText().toString());
		params.put("sid", CommonUtil.getLoginToken(this));
		params.put("auth_id", userName.getText().toString());
		mClient.post(url, params, new LoginResponseHandler(this));
	}
	public UserInfo queryUserInfo(String jid) {
		UserInfo userInfo = null;
		Cursor mCursor= null;
		mCursor = getContentResolver().query(
				RosterProvider.CONTENT_URI, USER_COLUMS, "jid = ? ",
				new String[] { jid + "@chat.example" }, null);
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
		   //遍历的过程 类型有多种，不是所有数据都是String 类型，这里来分别获取属性
		    userInfo = new UserInfo();
		    userInfo.setJid(mCursor.getString(mCursor.getColumnIndexOrThrow("jid")));
		    userInfo.setAlias(mCursor.getString(mCursor.getColumnIndexOrThrow("alias")));
		    userInfo.setStatus_message(mCursor.getString(mCursor.getColumnIndexOrThrow("status_message")));
		    userInfo.setStatusMode(mCursor.getString(mCursor.getColumnIndexOrThrow("status_mode")));
		    userInfo.setBrithday(mCursor.getString(mCursor.getColumnIndexOrThrow("brithday")));
		    userInfo.setCity(mCursor.getString(mCursor.getColumnIndexOrThrow("place")));
		    userInfo.setHubby(mCursor.getString(mCursor.getColumnIndexOrThrow("hubby")));
		    userInfo.setImage(mCursor.getString(mCursor.getColumnIndexOrThrow("image")));
		    userInfo.setPhoto_version(mCursor.getInt(mCursor.getColumnIndexOrThrow("photo_type")));
		    userInfo.setMessage_version(mCursor.getInt(mCursor.getColumnIndexOrThrow("message_version")));
		    userInfo.setSuccess(mCursor.getInt(mCursor.getColumnIndexOrThrow("success")));
		    userInfo.setCarBrandNumber(mCursor.getString(mCursor.getColumnIndexOrThrow("signature")));
		    mCursor.close();
		    break;
		}
		return userInfo;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		invitaiton = getSharedPreferences("is_invatitaion", MODE_PRIVATE);
		newMapMessage =  getSharedPreferences("new_map_message", MODE_PRIVATE);
		mapSexSelect =  getSharedPreferences("sex_map_select", MODE_PRIVATE);
		mapMessageRecevier =  getSharedPreferences("map_message_set", MODE_PRIVATE);
		bigVRecevier = getSharedPreferences("big_v", MODE_PRIVATE);
		
		userPath = PreferenceUtil.getString(this, "userpath", "");
		// Registered unconditionally, which keeps the unconditional unregisterReceiver in
		// onDestroy valid on every start path.
		closeReceiver = new LoginFinishReceiver(this);
		IntentFilter it = new IntentFilter();
		it.addAction("com.vellavel.datecar.register.close");
		LoginActivity.this.registerReceiver(closeReceiver, it);
		restoreLoginState();
		
	}
	/**
	 * Checks its cases in order. A non-empty phone extra wins. Otherwise, with both a saved
	 * account and a saved password, login_out picks the returning-user panel (true) or a direct
	 * jump to MainActivity (false). With either value missing, the empty number form shows.
	 * onBackPressed also calls this again.
	 */
	public void restoreLoginState() {
	
		name = PreferenceUtil.getString(this,
				"account", "");
		password1 = PreferenceUtil.getString(this,
				"password", "");
		
		String returnNumber = getIntent().getStringExtra("phone");
		String returnpassword = getIntent().getStringExtra("password");
		// onBackPressed reads this too, so it must be assigned before any branch returns.
		outSP = getSharedPreferences("out", MODE_PRIVATE);
		
		 // Fills the number form from the phone and password extras and hides the account-switch
		 // link.
		 if(returnNumber != null && !"".equals(returnNumber)){
				Intent intent = new Intent(this, MessageService.class);
				startService(intent);
				bindMessageService();
				setContentView(R.layout.login);

				appConfig = ResponseParser.getInstance();
				requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
				bindViews();
				numerFram.setVisibility(View.VISIBLE);
				haveCountLinear.setVisibility(View.GONE);
				userName.setText(returnNumber);
				password.setText(returnpassword);
				changeCountView.setVisibility(View.GONE);
				return;
		}
		
		
		if(!"".equals(name) && !"".equals(password1)){
			// When login_out is set, the returning-user panel shows the saved account's nickname
			// and avatar, and the fields are prefilled instead of skipping to MainActivity.
			if(outSP.getBoolean("login_out", false)){
				Intent intent = new Intent(this, MessageService.class);
				startService(intent);
				bindMessageService();
				setContentView(R.layout.login);
				bindViews();
				numerFram.setVisibility(View.GONE);
				changeCountView.setVisibility(View.VISIBLE);
				forgetPassword1View.setVisibility(View.VISIBLE);
				forgetPasswordView.setVisibility(View.GONE);
				haveCountLinear.setVisibility(View.VISIBLE);
				UserInfo user123 = UserInfoDao.getCurrentUser(this);
				nickNameView.setText(user123.getAlias());
				imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
				photoFile = FileDeskAllocator.allocateFile(this, false,
						"appPhoto");
				if(user123.getImage() != null 	&& !"".equals(user123.getImage())){
					if(!user123.getImage().contains("/")){
						imageLoader.displayImage(userPath+user123.getImage(), pensonImage);	
					}else{
						imageLoader.displayImage("file://"+user123.getImage(), pensonImage);	
					}
				}
				userName.setText(name);
				SharedPreferences handOutSP = getSharedPreferences("hand_out", MODE_PRIVATE);
				// The saved password is prefilled unless set_hand_out is true, in which case the
				// field starts empty.
				if(!handOutSP.getBoolean("set_hand_out", false)){
					password.setText(password1);
				}else{
					password.setText("");
				}
				appConfig = ResponseParser.getInstance();
				requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
			}else{
				// Saved credentials and no login_out flag lead straight to MainActivity, without
				// binding the service or setting a layout.
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			
		}else{
				// No saved credentials: the empty number form shows with the plain forgot-password
				// link.
				Intent intent = new Intent(this, MessageService.class);
				startService(intent);
				bindMessageService();
				setContentView(R.layout.login);

				appConfig = ResponseParser.getInstance();
				requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
				bindViews();
				numerFram.setVisibility(View.VISIBLE);
				haveCountLinear.setVisibility(View.GONE);
				changeCountView.setVisibility(View.GONE);
				forgetPassword1View.setVisibility(View.GONE);
				forgetPasswordView.setVisibility(View.VISIBLE);
		}
	}
	TextView forgetPassword1View;
	

	SharedPreferences outSP;
	@Override
	public void  onChatEvent( int result,String message) {
		if(invitaiton != null){
			invitaiton.edit().putBoolean("is_vatition", false).commit();
		}
		// The watcher is stopped on any result so it cannot fire after the answer has arrived.
		if (timeoutWatcher != null) {
			if (timeoutWatcher.running) {
				timeoutWatcher.stop();
				timeoutWatcher = null;
			}
		}
		if(result == 0){
			
			// Only the first success proceeds, so repeated success callbacks cannot open
			// MainActivity twice or wipe data again.
			successCount++;
			/**
			 * 说明：只处理第一次登录成功的回调，避免重复执行
			 */
			if (successCount == 1) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
				if(handled){
					return;
				}
				// A missing roster row starts RegisterCloseRunnable on a background thread;
				// navigation continues either way.
				UserInfo userInfo = queryUserInfo(userName.getText().toString());
				if(userInfo == null){
					new Thread(new RegisterCloseRunnable(this)).start();
				}
				mHandler.sendEmptyMessage(2);
				
				String userNameText = userName.getText().toString();
				String savedAccount = PreferenceUtil.getString(this, "account", "");
				// Compares against the account saved by the previous login, so this check must run
				// before the putString below overwrites it. A different account wipes the roster
				// and chat providers, three database tables and four preference files.
				if(userNameText != null && !"".equals(userNameText)){
					if(!userNameText.equals(savedAccount)){
						//清空数据库
						this.getContentResolver().delete(
								RosterProvider.CONTENT_URI, null, null);
						this.getContentResolver().delete(
								ChatProvider.CONTENT_URI, null, null);
						DateCarDatabase notificationDBHelper = DateCarDatabaseHolder.getInstance(this);
						notificationDBHelper.clearDateCar();
						notificationDBHelper.clearNearUser();
						notificationDBHelper.clearDateUser();
						//大V推荐
						bigVRecevier.edit().clear().commit();
						newMapMessage.edit().clear().commit();
						mapSexSelect.edit().clear().commit();
						mapMessageRecevier.edit().clear().commit();
					}
				}
				// The jid extra is the raw typed account, without the chat domain.
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("jid", userName.getText().toString());
				startActivity(intent);
				// The next restoreLoginState reads these saved values to skip or prefill the
				// login.
				PreferenceUtil.putString(this, "account", userName.getText().toString());
				PreferenceUtil.putString(this, "password", password.getText().toString());
				finish();
			}
		}else if(result == -1){
			ToastUtil.showLongToast(this, message);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Must follow setContentView(R.layout.login), since it looks up every view used later and
	 * wires the clicks to onClick. Each call also replaces timeoutWatcher with a fresh one.
	 */
	public void bindViews() {
		
		numerFram = (FrameLayout) findViewById(R.id.number_fram);
		haveCountLinear = (LinearLayout) findViewById(R.id.have_count_linear);
		pensonImage = (RoundImageView) findViewById(R.id.penson_image);
		nickNameView = (TextView) findViewById(R.id.nick_name);
		changeCountView = (TextView) findViewById(R.id.change_count);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		changeCountView.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		closeBackLinear = (LinearLayout) findViewById(R.id.close_back_linear);
		closeBackLinear.setOnClickListener(this);
		forgetPassword1View = (TextView) findViewById(R.id.forget_password1);
		forgetPassword1View.setOnClickListener(this);
		userName = (EditText) findViewById(R.id.input_number);

		password = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.login);
		clearUserName = (ImageView) findViewById(R.id.number_name);
		clearPassword = (ImageView) findViewById(R.id.close_password);
		registerLinear = (LinearLayout) findViewById(R.id.register_linear);
		clearUserName.setOnClickListener(this);
		clearPassword.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		mobileLine = findViewById(R.id.mobile_line);
		passwordLine = findViewById(R.id.password_line);
		registerLinear.setOnClickListener(this);
		timeoutWatcher = new TimeoutWatcher(this);
		userName.setOnFocusChangeListener(new LoginPhoneFocusListener(this));
		password.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
	}

	/**
	 * Shows a blocking progress dialog that onChatEvent dismisses. The login request goes out only
	 * once messageService has been set, and its result comes back through onChatEvent.
	 */
	public void doLogin() {
		
		if (timeoutWatcher != null && !timeoutWatcher.running) {
			timeoutWatcher.start();
		}
		progressDialog = LoadingDialogHelper.showBlockingProgress(this);
		if (messageService != null) {
			messageService.login(userName.getText().toString(),
					password.getText().toString());
		}
		
	}
	

	/**
	 * Builds a GET (Volley method 0) with number, token and auth_id in the query string;
	 * FriendsRosterCallback handles the body and LoginErrorListener the error. It needs
	 * requestQueue, which only the form-showing branches create.
	 */
	public void loadFriendsList(){
		String url0 = "https://www.app.example/aboutcar/app/tuser/getFriendsList?mobile="+userName.getText().toString()+"&sid="+CommonUtil.getLoginToken(this)+"&auth_id="+userName.getText().toString();
		com.android.volley.toolbox.StringRequest request0 = new com.android.volley.toolbox.StringRequest(0, url0, new FriendsRosterCallback(this),new LoginErrorListener(this));
		requestQueue.add(request0);
	}
	public void onBack(){
		this.finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		if(changeCount){
			
			
			numerFram.setVisibility(View.GONE);
			haveCountLinear.setVisibility(View.VISIBLE);
			restoreLoginState();
			changeCount = false;
		}else{
			if(outSP.getBoolean("login_out", false)){
				finish();
			}
		}
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_back_linear:
			finish();
			break;
		// changeCount is set on both taps, so a later back press reruns restoreLoginState.
		case R.id.change_count:{
			changeCount = true;
			if(loginType == 1){
				
				numerFram.setVisibility(View.VISIBLE);
				haveCountLinear.setVisibility(View.GONE);
				mobileLine.setVisibility(View.VISIBLE);
				
				userName.setText("");
				password.setText("");
				userName.requestFocus();
				loginType = 2;
				
			}else if(loginType == 2){
				
				numerFram.setVisibility(View.GONE);
				mobileLine.setVisibility(View.GONE);
				haveCountLinear.setVisibility(View.VISIBLE);
				userName.setText(name);
				SharedPreferences handOutSP = getSharedPreferences("hand_out", MODE_PRIVATE);
				if(!handOutSP.getBoolean("set_hand_out", false)){
					password.setText(password1);
				}else{
					password.setText("");
				}
				loginType = 1;
			}
			break;
		}
		case R.id.forget_password:
		case R.id.forget_password1:{
			Intent intent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.number_name:{
			userName.setText("");
			break;
		}
		case R.id.close_password:{
			password.setText("");
			break;
		}
		case R.id.register_linear:{
			Intent intent = new Intent(this, RegisterActivity1.class);
			startActivity(intent);
			break;
		}
		case R.id.login:{
			// A blank number or password shows a toast and returns before doLogin.
			if ("".equals(userName.getText().toString())) {
				Toast.makeText(this, "请输入电话号码",
						Toast.LENGTH_SHORT).show();
				return;
			} 
			
			 if (password.getText().toString() == null || "".equals(password.getText().toString())) {
				Toast.makeText(this, "请输入密码",
						Toast.LENGTH_SHORT).show();
				return;
			}  
			doLogin();
			break;
		}
		
	
		default:
			break;
		}
	}

	File photoFile;

	View mobileLine,passwordLine;
	
	/**
	 * Used by onChatEvent and never reset, so only the first success in this instance is handled.
	 */
	int successCount = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindMessageService();
		unregisterReceiver(closeReceiver);
		if (timeoutWatcher != null) {
			timeoutWatcher.stop();
			timeoutWatcher = null;
		}
	}
	boolean handled = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		com.g.a.a_2.a(this);
	}

}
