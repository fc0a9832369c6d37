/*
 * Settings screen for the ticker toggle, the version display, update checks, about, sharing, the
 * black list and logout. The ticker switch is read from and written back to preferences under
 * "ticker", defaulting to on. checkUpdate sends the package name and version code in a Volley GET,
 * and the version listeners receive the answer. showUpdateDialog offers an optional upgrade, while
 * showForceUpdateDialog cannot be cancelled and has only a confirm button; startUpdateService
 * hands the download URL to UpdateVersionService. The message service is bound in onCreate and
 * unbound in onDestroy, and logout runs on a background thread only when settingsMessageService is
 * set.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.service.UpdateVersionService;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.view.DialogUtils;
import com.vellavel.datecar.view.SharePopupWindow;
import com.vellavel.datecar.view.SlipButtons;

public class SetAppActivity extends BaseActivity implements View.OnClickListener{

	RelativeLayout checkUpdateLayout;
	RelativeLayout aboutLayout;
	RelativeLayout shareLayout;
	RelativeLayout blackListLayout;
	Button logoutButton;
	Dialog logoutDialog;
	Dialog checkingDialog;
	TextView versionText;
	
	private com.android.volley.RequestQueue requestQueue;
	
	MessageService settingsMessageService;
	
	ResponseParser appManager;
	
	/**
	 * Bound in onCreate and unbound in onDestroy, so the binding lasts for the whole life of the
	 * activity.
	 */
	private void bindMessageService() {
		bindService(new Intent(this, MessageService.class), serviceConnection, 1);
	}
	
	/**
	 * An unbound connection makes unbindService throw IllegalArgumentException, which is logged as
	 * a warning here instead of crashing onDestroy.
	 */
	private void unbindMessageService() {
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
			com.nostra13.universalimageloader.utils.L.w("Service wasn't bound!");
		}
	}
	
	ServiceConnection serviceConnection = new SetAppServiceConnection(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(SetAppActivity.this);
		bindMessageService();
		setContentView(R.layout.set);
		initViews();
		logoutDialog = DialogUtils.createProgressDialog(SetAppActivity.this, "正在注销中");
		checkingDialog = DialogUtils.createProgressDialog(SetAppActivity.this, "正在检查中");
		appManager = ResponseParser.getInstance();
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
	}
	
	private void initViews() {
		SlipButtons slipButtons = (SlipButtons)findViewById(R.id.is_back);
		slipButtons.setOnToggleListener(new TickerSwitchListener(this));
		// Defaults to on when never stored; writing the value back ensures the key exists after
		// the first visit.
		if(PreferenceUtil.getBoolean(this, "ticker", true)){
			slipButtons.checked = true;
			slipButtons.setStatus(true);
			PreferenceUtil.putBoolean(this, "ticker", true);
		}else{
			slipButtons.checked = false;
			slipButtons.setStatus(false);
			PreferenceUtil.putBoolean(this, "ticker", false);
		}
		
		TextView closeText = (TextView) findViewById(R.id.close_text);
		closeText.setText("设置");
		checkUpdateLayout = (RelativeLayout)findViewById(R.id.check_update);
		checkUpdateLayout.setOnClickListener(SetAppActivity.this);
		aboutLayout = (RelativeLayout)findViewById(R.id.about);
		aboutLayout.setOnClickListener(this);
		shareLayout = (RelativeLayout)findViewById(R.id.share_vellavel);
		shareLayout.setOnClickListener(this);
		blackListLayout = (RelativeLayout)findViewById(R.id.my_black);
		blackListLayout.setOnClickListener(this);
		versionText = (TextView)findViewById(R.id.version_name);
		logoutButton = (Button)findViewById(R.id.login_out);
		logoutButton.setOnClickListener(this);
		
		String pkName = getPackageName();
		PackageManager pManager = getPackageManager();
		PackageInfo packageInfo;
		try {
			// If the package lookup fails, the version label keeps its layout text.
			packageInfo = pManager.getPackageInfo(pkName, 1);
			versionText.setText(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when offline; otherwise it sends the installed version code, and the listeners
	 * receive the server's answer.
	 */
	public void checkUpdate() {
		// 0 means there is no network connection
		if(NetworkUtil.getNetworkType(this) != 0){
			try {
				String pkName = getPackageName();
				PackageManager packageManager = getPackageManager();
				int versionNo = packageManager.getPackageInfo(pkName, 1).versionCode;
				// method 0 is a GET request
				com.android.volley.toolbox.StringRequest versionCheckRequest = new com.android.volley.toolbox.StringRequest(
						0, "https://www.carapp.example/aboutcar/app/tuser/checkuserversion?"
								+ "packageName=" + pkName + "&" + "versionNo=" + versionNo,
								new VersionCheckListener(this), new VersionErrorListener(this));
				requestQueue.add(versionCheckRequest);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void startUpdateService(String downUrl){
		// The download is only started when external storage is mounted; the URL is passed as
		// "update_url".
		if(FileDeskAllocator.isExternalStorageMounted()){
			Intent intent = new Intent(SetAppActivity.this, UpdateVersionService.class);
			intent.putExtra("update_url", downUrl);
			startService(intent);
		}else{
			Toast.makeText(SetAppActivity.this, "sd card faild", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindMessageService();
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

	/**
	 * Optional upgrade prompt with confirm and cancel buttons; the custom layout is set on the
	 * dialog's window after show().
	 */
	public void showUpdateDialog(String version, final String downLoadUrl){
		AlertDialog checkDialog = new AlertDialog.Builder(SetAppActivity.this).create();
		checkDialog.show();
		Window dialogWindow = checkDialog.getWindow();
		dialogWindow.setContentView(R.layout.app_update_alert_dialog);
		TextView description = (TextView) dialogWindow.findViewById(R.id.description);
		description.setText(version);
		final AlertDialog tempDialog = checkDialog;
		TextView ok = (TextView)dialogWindow.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new UpgradeConfirmClickListener(SetAppActivity.this, tempDialog, downLoadUrl));
		TextView cancel = (TextView)dialogWindow.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new DialogDismissClickListener(this, tempDialog));
	 }
	 
	 /**
	  * Mandatory upgrade prompt: it cannot be cancelled by back or an outside touch, and it has
	  * only a confirm button.
	  */
	 public void showForceUpdateDialog(String version, final String downLoadUrl){
		AlertDialog checkDialog = new AlertDialog.Builder(SetAppActivity.this).create();
		checkDialog.setCancelable(false);
		checkDialog.show();
		Window dialogWindow = checkDialog.getWindow();
		dialogWindow.setContentView(R.layout.app_only_update_alert_dialog);
		TextView description = (TextView) dialogWindow.findViewById(R.id.description);
		description.setText(version);
		final AlertDialog tempDialog = checkDialog;
		TextView ok = (TextView)dialogWindow.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new DialogConfirmClickListener(SetAppActivity.this, tempDialog, downLoadUrl));
	 }
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Shows the checking dialog unless it is already showing, then starts the check; offline,
		// it only shows a toast.
		case R.id.check_update:
			if(NetworkUtil.getNetworkType(this) != 0){
				if(checkingDialog != null && !checkingDialog.isShowing()){
					checkingDialog.show();
				}
				checkUpdate();
			}else{
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.about:
			intent = new Intent(this, AboutUsActivity.class);
			startActivity(intent);
			break;

		case R.id.share_vellavel:
			SharePopupWindow.show(this, v, "分享给朋友", "http://www.lexing.example");
			break;

		case R.id.my_black:
			intent = new Intent(this, MyBlackActivity.class);
			startActivity(intent);
			break;

		case R.id.login_out:
			// Logout starts only once the service reference is set; before that, the tap does
			// nothing.
			if(settingsMessageService != null){
				new Thread(new LogoutRunnable(this)).start();
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		default:
			break;
		}
	}
}
