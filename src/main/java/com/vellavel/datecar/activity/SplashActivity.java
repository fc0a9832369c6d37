/*
 * Splash screen that shows its layout, reads stored credentials and a sign-out flag, and picks one
 * of three delayed handler messages. It then installs a home-screen shortcut once. The message
 * goes to a SplashHandler bound to this activity. Each of the three start methods launches its
 * target screen and finishes the splash, so Back does not return to it. Two preference files hold
 * shared state: "out" for the sign-out flag and "short_cuts" for the one-time shortcut marker.
 */
package com.vellavel.datecar.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import com.g.a.a_2;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.PreferenceUtil;

public class SplashActivity extends Activity{

	private Handler handler = new SplashHandler(this);
	boolean isChecked = false;
	SharedPreferences outPrefs;
	SharedPreferences shortCutPrefs;
	String account = "", password = "";
	private void checkLoginState() {
		outPrefs = getSharedPreferences("out", MODE_PRIVATE);
		account = PreferenceUtil.getString(this, "account", "");
		password = PreferenceUtil.getString(this,
				"password", "");
		String tempAccount = PreferenceUtil.getString(this,
				"temp_account", "");
		String tempPassword = PreferenceUtil.getString(this,
				"temp_password", "");
		// Saved credentials are checked before temporary ones. A pair counts only when both
		// account and password are non-empty, so account "x" with an empty password falls through
		// to the next branch.
		if(!"".equals(account) && !"".equals(password)){
			// Even with credentials present, a stored login_out of true selects message 1002
			// instead of 1000. A missing flag reads as false.
			if(outPrefs.getBoolean("login_out", false)){
				handler.sendEmptyMessageDelayed(1002, 1000);
			}else{
				handler.sendEmptyMessageDelayed(1000, 1000);
			}
		}else if(!"".equals(tempAccount) && !"".equals(tempPassword)){
			if(outPrefs.getBoolean("login_out", false)){
				handler.sendEmptyMessageDelayed(1002, 1000);
			}else{
				handler.sendEmptyMessageDelayed(1000, 1000);
			}
		}else {
			// With neither credential pair, message 1001 is posted. Every path waits 1000 ms
			// before the handler runs.
			handler.sendEmptyMessageDelayed(1001, 1000);
		}
		// Runs right after the message is queued, so the shortcut broadcast goes out during the
		// one-second delay.
		createShortcut();
		
	}
	
	final void startMainActivity(){
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	final void startRegisterActivity(){
		Intent intent = new Intent(this, RegisterActivity1.class);
		startActivity(intent);
		finish();
	}
	final void startLoginActivity(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		a_2.c(this);
		checkLoginState();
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
	private void createShortcut(){
    	shortCutPrefs = getSharedPreferences("short_cuts",Context.MODE_PRIVATE);
    	// The short_cut flag makes this a one-time step. It is committed only after the broadcast
    	// is sent, so a failure before the commit repeats the broadcast on the next launch.
    	if(!shortCutPrefs.getBoolean("short_cut", false)){
    		Intent shortcutintent = new Intent(
        			"com.android.launcher.action.INSTALL_SHORTCUT");
        	// 不允许重复创建
        	shortcutintent.putExtra("duplicate", false);
        	// 需要现实的名称
        	ComponentName cn = new ComponentName(getPackageName(), SplashActivity.class.getName());
        	shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(cn));

        	shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
        	getString(R.string.app_name));
        	// 快捷图片
        	Parcelable ico = Intent.ShortcutIconResource.fromContext(
        	SplashActivity.this, R.drawable.vellavel_icon);
        	shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ico);
        	SplashActivity.this.sendBroadcast(shortcutintent);
        	shortCutPrefs.edit().putBoolean("short_cut", true).commit();
    	}
    	
	}
}
