/*
 * Lets the user choose whose nearby ride requests trigger map notifications (everyone, women or
 * men) and turn push and its sound on or off. onCreate restores the saved choice from the
 * "map_message_set" preferences and calls applySex, which highlights one button and sets both
 * switches. applySex also copies the switch states into the "map_ticker" and "map_ticker_voice"
 * preferences, which the OK button reads. OK converts those two flags to 0/1 codes and posts them
 * with the sex through sendQuery. If no sex was ever stored, loadPushSettings asks the server for
 * the saved settings instead.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;
import com.vellavel.datecar.view.SlipButtons;

/*地图页面 设置按钮 （选择接收女生、男生消息推送）*/
public class SetMapNotificationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The title text changes with the selected sex, so it always names the group that will trigger
	 * notifications.
	 */
	TextView titleText, allButton, maleButton, femaleButton, okButton;
	SlipButtons pushSwitch, voiceSwitch;
	LinearLayout voiceLayout;
	/**
	 * Holds 0 for everyone, 1 for women and 2 for men, the same codes applySex accepts and
	 * sendQuery sends as sexQuery.
	 */
	int sexSelection = 0;
	/**
	 * The "map_message_set" file, read for "sex", "push_switch" and "voice_switch".
	 */
	SharedPreferences preferences;

	/**
	 * Both flags are refreshed in applySex and default to true when nothing is stored.
	 */
	boolean pushEnabled;
	boolean voiceEnabled;
	/**
	 * Set just before each network request made on this screen.
	 */
	ProgressDialog progressDialog;

	/*提交地图推送设置*/
	private void sendQuery(int sex, int pushButton, int ringButton) {
		// The account is sent both as mobile and as auth_id, with the login token as sid; the
		// handler also receives the three values it was sent so it can use them when the response
		// arrives.
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", UserInfoDao.getAccount(this));
		params.put("sexQuery", sex);
		params.put("pushButton", pushButton);
		params.put("ringButton", ringButton);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		client.post("https://www.rideshare.example/aboutcar/app/tpassengersquery/new?", params, new SaveSettingsResponseHandler(this, sex, pushButton, ringButton));
	}

	/*获取已保存的推送设置*/
	private void loadPushSettings() {
		// Sends only the identity fields; SexSettingsResponseHandler gets this activity so it can
		// apply what comes back. onCreate calls it only when no sex key is stored.
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", UserInfoDao.getAccount(this));
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		client.post("https://www.rideshare.example/aboutcar/app/tpassengersquery/index?", params, new SexSettingsResponseHandler(this));
	}

	/*加载界面*/
	private void initViews() {
		// Must run after setContentView and before applySex, which uses these views and switches.
		okButton = (TextView) findViewById(R.id.ok);
		allButton = (TextView) findViewById(R.id.all);
		maleButton = (TextView) findViewById(R.id.male);
		femaleButton = (TextView) findViewById(R.id.female);
		voiceLayout = (LinearLayout) findViewById(R.id.voice_linear);
		titleText = (TextView) findViewById(R.id.title);
		allButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// is_back2 is the sound switch and is_back1 is the push switch.
		voiceSwitch = (SlipButtons) findViewById(R.id.is_back2);
		voiceSwitch.setOnToggleListener(new MapTickerVoiceSwitchListener(this));
		pushSwitch = (SlipButtons) findViewById(R.id.is_back1);
		pushSwitch.setOnToggleListener(new MapTickerSwitchListener(this));
	}


	/**
	 * 全部用户
	 * void
	 */
	public void selectUnlimitedSex() {
		// Shows the everyone button in its selected drawable and resets the other two buttons to a
		// white background with the unselected text colour.
		allButton.setBackgroundResource(R.drawable.choose_bg_all);
		allButton.setTextColor(getResources().getColor(R.color.white));
		maleButton.setBackgroundColor(getResources().getColor(R.color.white));
		maleButton.setTextColor(getResources().getColor(R.color.date_car_item_place_values));
		femaleButton.setBackgroundColor(getResources().getColor(R.color.white));
		femaleButton.setTextColor(getResources().getColor(R.color.date_car_item_place_values));
		titleText.setText("附近有用户想约车时");
	}

	/**
	 * 接收用户信息
	 * @param sex
	 * 0.全部，1.接收女生，2.接收男生
	 * void
	 */
	public void applySex(int sex) {
		// Any value other than 0, 1 or 2 leaves the buttons as they are, but the switches below
		// are still synced.
		switch (sex) {
		case 0:
			selectUnlimitedSex();
			break;
		case 1:
			selectFemaleSex();
			break;
		case 2:
			selectMaleSex();
			break;
		}

		// Defaulting to true means both switches start on the first time the screen opens.
		pushEnabled = preferences.getBoolean("push_switch", true);
		voiceEnabled = preferences.getBoolean("voice_switch", true);
		if (pushEnabled) {
			// Sets both the checked field and the drawn status, then mirrors the value into
			// "map_ticker", which onClick reads when OK is pressed.
			pushSwitch.checked = true;
			pushSwitch.setStatus(true);
			PreferenceUtil.putBoolean(this, "map_ticker", true);

		} else {
			pushSwitch.checked = false;
			pushSwitch.setStatus(false);
			PreferenceUtil.putBoolean(this, "map_ticker", false);
		}
		if (voiceEnabled) {
			voiceSwitch.checked = true;
			voiceSwitch.setStatus(true);
			PreferenceUtil.putBoolean(this, "map_ticker_voice", true);
		} else {
			voiceSwitch.checked = false;
			voiceSwitch.setStatus(false);
			PreferenceUtil.putBoolean(this, "map_ticker_voice", false);
		}

	}

	/**
	 *男生
	 * void
	 */
	public void selectMaleSex() {
		// Same pattern as selectUnlimitedSex with the male button highlighted.
		maleButton.setBackgroundResource(R.drawable.choose_bg_male);
		maleButton.setTextColor(getResources().getColor(R.color.white));
		allButton.setBackgroundColor(getResources().getColor(R.color.white));
		allButton.setTextColor(getResources().getColor(R.color.date_car_item_place_values));
		femaleButton.setBackgroundColor(getResources().getColor(R.color.white));
		femaleButton.setTextColor(getResources().getColor(R.color.date_car_item_place_values));
		titleText.setText("附近有汉子想约车时");
	}

	/**
	 *女生
	 * void
	 */
	public void selectFemaleSex() {
		// Same pattern as selectUnlimitedSex with the female button highlighted.
		femaleButton.setBackgroundResource(R.drawable.choose_bg_female);
		femaleButton.setTextColor(getResources().getColor(R.color.white));
		allButton.setBackgroundColor(getResources().getColor(R.color.white));
		allButton.setTextColor(getResources().getColor(R.color.date_car_item_place_values));
		maleButton.setBackgroundColor(getResources().getColor(R.color.white));
		maleButton.setTextColor(getResources().getColor(R.color.date_car_item_place_values));
		titleText.setText("附近有妹子想约车时");
	}

	/* 点击监听*/
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int sex = 0;
		switch(v.getId()) {
		case R.id.all:
			selectUnlimitedSex();
			// The choice stays in memory only; it reaches the server only when OK is pressed.
			sexSelection = 0;
			break;
		case R.id.female:
			selectFemaleSex();
			sexSelection = 1;
			break;
		case R.id.male:
			selectMaleSex();
			sexSelection = 2;
			break;
		case R.id.ok:
			// A network type of 0 is treated as no connection, and only a toast is shown.
			int networkType = NetworkUtil.getNetworkType(this);
			if (networkType != 0) {
				boolean mapTickerOpen = PreferenceUtil.getBoolean(this, "map_ticker", true);
				boolean mapTickerVoiceOpen = PreferenceUtil.getBoolean(this, "map_ticker_voice", true);
				progressDialog = LoadingDialogHelper.showCancelableProgress(this);
				sex = sexSelection;
				int pushButton;
				// The server codes are inverted: 0 means on and 1 means off.
				if (mapTickerOpen) {
					pushButton = 0;
				} else {
					pushButton = 1;
				}
				int ringButton;
				// Sound counts as on (0) only when push is also on; for example, push off with
				// sound on still sends ringButton 1.
				if (mapTickerOpen) {
					if (mapTickerVoiceOpen) {
						ringButton = 0;
					} else {
						ringButton = 1;
					}
				} else {
					ringButton = 1;
				}
				sendQuery(sex, pushButton, ringButton);

			} else {
				UserInfoDao.showToast(this, "网络连接失败,请检查网络");
			}
			break;
		}
	}


	/*界面创捷，初始化*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_map_notification);
		preferences = getSharedPreferences("map_message_set", MODE_PRIVATE);
		// Defaults to 0, so the screen shows everyone when nothing is stored.
		sexSelection = preferences.getInt("sex", 0);
		initViews();
		applySex(sexSelection);

		// Reads the key again with a default of -1, because the earlier read cannot tell a stored
		// 0 from a missing key; only a missing key triggers the server fetch.
		if (preferences.getInt("sex", -1) == -1) {
			int networkType = NetworkUtil.getNetworkType(this);
			if (networkType != 0) {
				progressDialog = LoadingDialogHelper.showCancelableProgress(this);
				loadPushSettings();
			} else {
				UserInfoDao.showToast(this, getResources().getString(R.string.no_network));
			}

		}

	}


}
