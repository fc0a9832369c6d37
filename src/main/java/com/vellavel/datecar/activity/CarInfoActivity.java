/*
 * Collects the user's car brand and model. It then either registers a new account with the sign-up
 * data passed in the intent or, when the update extra is 1, edits the brand of an existing
 * account. Brand selection happens in another activity whose result fills brandId, brandModelId
 * and brandName, and an empty brandName blocks the continue button. The message service is bound
 * at creation and unbound on destroy; connectMessageService starts an idle timer and a blocking
 * dialog that onChatEvent clears when a login result arrives, and the first success opens the main
 * screen and closes this one.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.g.a.a_2;
import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.packet.ChatEventListener;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

public class CarInfoActivity extends BaseActivity implements ChatEventListener{
	String header;
	String mobile;
	TextView closeText;
	ImageView carBrandImage;
	/**注册时的加载对话框*/
	ProgressDialog loadingDialog;
	ProgressDialog progressDialog4;
	/** 登录成功次数，首次成功时进入主页 */
	int loginCount = 0;
	TextView brandNameText;
	RelativeLayout brandLayout;
	LinearLayout brandCarLayout;
	Button goOnButton;
	
	String nickname;
	String password;
	String smsCode;
	int sex;
	String birthday;
	String constellation;

	int brandModelId;
	int brandId;
	/**品牌名称*/
	String brandName = "";
	/**图片加载器*/
	private ImageLoader imageLoader;
	
	/**页面超时线程*/
	IdleTimer connectionHolder;
	
	int age;
	/**超时处理*/
	Handler handler = new TimeoutHandler(this);
	
	
	/**消息服务连接*/
	ServiceConnection serviceConnection2Holder = new CarInfoServiceConnection(this);

    /**1更新：更新品牌和车系 ，0：注册，品牌和车系*/  
	int updateFlag;
	
	SharedPreferences outPrefs;
	SharedPreferences invitationPrefs;
	
	
    ResponseParser dataManager;
    
    private void initViews(int update) {
    	// The stored upload_account value replaces the mobile read from the intent, because
    	// initViews runs after onCreate reads the extras; it becomes an empty string when nothing
    	// is stored.
    	mobile = PreferenceUtil.getString(this, "upload_account", "");
			
		closeText = (TextView)findViewById(R.id.close_text);
		closeText.setText("爱车资料");
		carBrandImage = (ImageView)findViewById(R.id.car_brand);
		brandNameText = (TextView)findViewById(R.id.brand_name);
		brandLayout = (RelativeLayout)findViewById(R.id.brand_relative);
		goOnButton = (Button)findViewById(R.id.go_on);
		
		goOnButton.setOnClickListener(this);
		brandLayout.setOnClickListener(this);
		brandCarLayout = (LinearLayout)findViewById(R.id.car_brand_linear);
		// The timer keeps a back reference to this activity; connectMessageService starts it and
		// onChatEvent or onDestroy stops it.
		connectionHolder = new IdleTimer();
		connectionHolder.carInfoActivity = this;

	}
    
	 /**
     * 保存用户的账号，密码，昵称入sharepreference
     *
     */
    final void saveLoginInfo(String account, String password, String nickname) {
        PreferenceUtil.putString(this, "account", account);
        PreferenceUtil.putString(this, "password", password);
        PreferenceUtil.putString(this, "nickname", nickname);
        PreferenceUtil.putString(this, "status_mode", "available");
    }
    
    
	/*** 修改资料(品牌，车系) */
	private void updateProfile() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		
		// An empty mobile, which initViews leaves when no upload_account is stored, falls back to
		// the saved account before the request is built.
		if(mobile == null || "".equals(mobile))
			mobile = UserInfoDao.getAccount(this);
		
		params.put("mobile",mobile);
		params.put("brandId", brandId);
		params.put("brandModelId", brandModelId);
		params.put("usertype", 2);
		params.put("auth_id",mobile);
		params.put("sid",CommonUtil.getLoginToken(CarInfoActivity.this));
		
		// No dialog is shown for the update; the outcome is left to ProfileUpdateHandler.
		httpClient.post("https://www.carclub.example/aboutcar/app/tuser/edit?", params, new ProfileUpdateHandler(this));
	}

	/** 注册 */
	private void register() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		
		// Registration uses mobile as initViews left it, without the fallback in updateProfile,
		// together with the sign-up fields from the intent and the chosen brand and model.
		params.put("mobile",mobile);
		params.put("nickname",nickname);
		params.put("password",password);
		params.put("smscode",smsCode);
		params.put("sex",sex);
		params.put("usertype", 2);
		params.put("birthday",birthday);
		params.put("brandId", brandId);
		params.put("brandModelId", brandModelId);
		httpClient.post("https://www.carclub.example/aboutcar/app/login/register?", params, new RegisterResponseHandler(CarInfoActivity.this));
	}
	
	/**绑定消息服务并登录*/
	private void bindMessageService() {
		Intent intent2 = new Intent(CarInfoActivity.this, MessageService.class);
		intent2.setAction("com.datecar.datecarim.action.LOGIN");
		// Binding is asynchronous: BIND_AUTO_CREATE creates the service if needed, and the
		// connection object is called back later, so this method returns before the service is
		// connected.
		this.bindService(intent2, serviceConnection2Holder, Service.BIND_AUTO_CREATE|Service.BIND_DEBUG_UNBIND);
	}
	
	/**解绑消息服务*/
	private void unbindMessageService() {
		try {
			this.unbindService(serviceConnection2Holder);
		} catch (IllegalArgumentException e) {
			//未绑定时解绑会抛出此异常，忽略
		}
	}

	/**消息服务登录完成后的回调*/
	@Override
	public void onChatEvent(int result, String message) {
		//取消领取邀请券提示
		if(invitationPrefs!=null){
			// Every result, success or failure, clears the invitation flag and stops the timer.
			// The timer is also dropped, so a later connect cannot restart it.
			invitationPrefs.edit().putBoolean("is_vatition", false).commit();
		}
		
		//停止登录超时计时
		if(connectionHolder!=null&&connectionHolder.running){
			connectionHolder.stop();
			connectionHolder = null;
		}
		if(result == 0){
			//关闭加载对话框
			if(progressDialog4!=null&&progressDialog4.isShowing())
				progressDialog4.dismiss();
			// A repeated success callback only increments loginCount again, so MainActivity is
			// never started twice from here.
			loginCount++;
			/** 首次登录成功时进入主页 */
			if(loginCount==1){
				Intent intent = new Intent(CarInfoActivity.this, MainActivity.class);
				startActivity(intent);
				this.finish();
			}
			
		}else if(result==-1){
			if(progressDialog4 != null&&progressDialog4.isShowing()){
				progressDialog4.dismiss();
			}
		}

	}
	
	public void connectMessageService(String username, String password) {
		//开始登录超时计时并显示加载对话框
		if(connectionHolder!=null&&!connectionHolder.running){
			// The timer starts only if it still exists and is idle; once onChatEvent has nulled
			// it, a second connect runs without one.
			connectionHolder.start();
		}
		progressDialog4 = LoadingDialogHelper.showBlockingProgress(this);
    	// messageService is inherited; while it is still null, as before the binding connects, no
    	// login is attempted even though the dialog is already showing.
    	if(messageService != null) {
    		messageService.login(username, password);
    	}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//选择车型后返回
		if(23==resultCode&&data!=null){
			Models modle = (Models) data.getSerializableExtra("model");
			brandId = modle.getBrand_id();
			brandName = modle.getBrandName();
			brandNameText.setText(brandName+" | "+modle.getModelName());
			brandModelId = modle.getModel_id();
			String carResourceName = "brand_"+brandId;
			int brand_id = getResources().getIdentifier(carResourceName, "drawable", "com.vellavel.datecar");
			carBrandImage.setImageResource(brand_id);
			carBrandImage.setVisibility(View.VISIBLE);
		}

	}
	
	/***
	 * 返回
	 * @param v
	 */
	public void onBacks(View v){
				brandCarLayout.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v){
		
		super.onClick(v);
		switch(v.getId()){
			case R.id.brand_relative:
				Intent intent = new Intent(CarInfoActivity.this, BrandActivity.class);//品牌选择页
				intent.putExtra("register", true);
				startActivityForResult(intent, 12);	
			break;
			case R.id.go_on:
				// brandName stays the empty string set at declaration until a model is chosen, so
				// this check blocks continuing without a brand.
				if("".equals(brandName)){
					UserInfoDao.showToast(this, "请选择品牌");
					return;
				}
				
				// Updates post at once without a dialog; only registration shows the cancelable
				// loading dialog first.
				if(updateFlag == 1){
					updateProfile();
					return;
				}
				loadingDialog = LoadingDialogHelper.showCancelableProgress(CarInfoActivity.this);
				register();
				break;
		}

	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a_2.c(this);
		invitationPrefs = getSharedPreferences("is_invatitaion", MODE_PRIVATE);
		
		nickname = getIntent().getStringExtra("nickname");
		password = getIntent().getStringExtra("password");
		mobile = getIntent().getStringExtra("mobile");
		smsCode = getIntent().getStringExtra("smscode");
		birthday = getIntent().getStringExtra("brithday");
		constellation = getIntent().getStringExtra("constellation");
		sex = getIntent().getIntExtra("sex", 0);
		age = getIntent().getIntExtra("age",0);
		header = getIntent().getStringExtra("header");
		
		// updateFlag 1 selects the profile update path in onClick; any other value, including the
		// default 0, registers.
		updateFlag = getIntent().getIntExtra("update", 0);

		setContentView(R.layout.car_info);
		
		outPrefs = getSharedPreferences("out", MODE_PRIVATE);
		
		imageLoader = ImageLoader.getInstance();
		
		// Must follow setContentView, since initViews looks up views in that layout.
		initViews(updateFlag);
		
		dataManager = ResponseParser.getInstance();
		
		bindMessageService();
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the binding made in onCreate and stops the timer if connectMessageService
		// started it.
		unbindMessageService();
		//停止登录超时计时
		if(connectionHolder!=null){
			connectionHolder.stop();
			connectionHolder = null;
		}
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
}
