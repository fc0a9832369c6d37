/*
 * Lets the user pick a birth date on three number pickers, shows the age and star sign derived
 * from it, and then either hands the date back to the caller or posts it to the server. onCreate
 * reads the "register" flag and an optional "brithday" extra, and parses that extra into initYear,
 * initMonth and initDay. It then calls initYearRange before initViews, because initViews bounds
 * the year picker with minYear and maxYear. birthYear, birthMonth and birthDay hold the current
 * selection; the picker listeners are given this activity, and onClick reads those fields when OK
 * is tapped.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.CustomNumberPicker;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class UpdateAgeActivity extends BaseActivity {

	/**
	 * The year bounds are static, so they are shared by every instance; initYearRange overwrites
	 * both before the year picker reads them.
	 */
	private static int minYear = 1900;
	private static int maxYear = 2100;

	private static int minMonth = 1;
	private static int maxMonth = 12;

	private static int minDay = 1;
	static int maxDay = 31;

	/**
	 * Months are held as strings because initViews looks them up with String.valueOf(birthMonth).
	 * February is in neither list, so it falls through to the leap-year branch.
	 */
	String[] longMonth = new String[] { "1", "3", "5", "7", "8", "10", "12" };
	String[] shortMonth = new String[] { "4", "6", "9", "11" };
	final List<String> longMonthList = Arrays.asList(longMonth);
	final List<String> shortMonthList = Arrays.asList(shortMonth);

	int birthYear;
	int birthMonth;
	int birthDay;

	TextView timeText;
	ImageView closeImage;
	ImageView okImage;
	TextView ageText;
	TextView constellationText;

	String emptyText = "";
	String mobile = "";
	int age = 0;
	String constellation = "";
	ProgressDialog progressDialog24;

	/**
	 * arr holds, for each month, the day on which the next sign starts. astro has 13 entries with
	 * 摩羯座 at both ends, so a date before the cutoff steps back one slot. Traced: March 10 gives
	 * arr[2]=21, 10<21, index 2, 双鱼座; March 25 keeps index 3, 白羊座; January 5 gives index 0;
	 * December 25 gives index 12. month must be 1..12 or the array access throws.
	 */
	private String getConstellation(int month, int day) {
		String[] astro = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
				"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",
				"摩羯座" };
		int[] arr = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
		int month1 = month;
		int date = day;// 输入月⽇，例如在1⽉⼀⽇，则month为1，day为1；12⽉12⽇，则month为12，day为12
		int index = month1;
		// 所查询⽇期在分界⽇之前，索引-1，否则不变
		if (date < arr[month1 - 1]) {
			index = index - 1;
		}
		// 返回索引指向的星座string
		return astro[index];
	}

	/**
	 * -1 means no value was parsed. onCreate sets each one independently, so a parse failure part
	 * way through leaves the later ones at -1.
	 */
	int initYear = -1;
	int initMonth = -1;
	int initDay = -1;
	boolean isRegister = false;
	String birthdayText = "";

	/**
	 * Drops the trailing slash of the base URL so that the ":9090/" port suffix attaches directly
	 * to the host. It then posts only userName=mobile, and the reply goes to
	 * UpdateAgeResponseHandler.
	 */
	private void loadUserInfo2() {
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		String chatUrl = "http://api.service.example/";
		String url = chatUrl.substring(0, chatUrl.length() - 1) + ":9090/"
				+ "plugins/push/notify/uinfo?";
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userName", mobile);

		httpClient.post(url, params,
				new UpdateAgeResponseHandler(this));
	}

	/**
	 * Formats the date as year-month-day with a zero-padded month and day; for example 1990, 3, 7
	 * becomes "1990-03-07". It sends this with mobile, auth_id and sid.
	 */
	private void submitBirthday() {
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));

		String toHttpBirthday = "";
		toHttpBirthday = birthYear
				+ "-"
				+ (birthMonth < 10 ? "0" + birthMonth : birthMonth)
				+ "-"
				+ (birthDay < 10 ? "0" + birthDay : birthDay);
		params.put("birthday", toHttpBirthday);
		httpClient.post(
				"https://api.service.example/aboutcar/app/tuser/edit?",
				params,
				new UpdateAgeSaveResponseHandler(this));
	}

	/**
	 * With current year Y, the year picker spans Y-100 to Y-12.
	 */
	public void initYearRange() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		maxYear = year - 12;
		minYear = year - 100;
	}

	/**
	 * Age is the plain difference of years and ignores month and day, so someone born in 1990
	 * shows as Y-1990 all through year Y.
	 */
	public void showAge() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		age = year - birthYear;
		ageText.setText(age + "");
	}

	public void showConstellation() {// 星座
		constellation = getConstellation(birthMonth, birthDay);
		constellationText.setText(constellation);
	}

	public void initViews() {
		timeText = (TextView) findViewById(R.id.show_time);
		closeImage = (ImageView) findViewById(R.id.close_image);
		okImage = (ImageView) findViewById(R.id.ok);
		okImage.setOnClickListener(this);
		ageText = (TextView) findViewById(R.id.age_text);
		constellationText = (TextView) findViewById(R.id.constellation_text);

		// 年
		CustomNumberPicker numberPicker = (CustomNumberPicker) findViewById(R.id.numberPicker);
		numberPicker.setMaxValue(maxYear);
		numberPicker.setMinValue(minYear);

		// -1 means no usable year was passed, so 1990 is used. birthYear mirrors the picker value
		// so that age and star sign can be computed before any picker change.
		if (initYear != -1) {
			numberPicker.setValue(initYear);
			birthYear = initYear;
		} else {
			numberPicker.setValue(1990);
			birthYear = 1990;
		}

		numberPicker.setFocusable(true);
		numberPicker.setFocusableInTouchMode(true);
		numberPicker.setOnValueChangedListener(new UpdateAgeYearChangeListener(this));

		// 月
		CustomNumberPicker numberPicker1 = (CustomNumberPicker) findViewById(R.id.numberPicker1);
		numberPicker1.setMaxValue(maxMonth);
		numberPicker1.setMinValue(minMonth);

		if (initMonth != -1) {
			numberPicker1.setValue(initMonth);
			birthMonth = initMonth;
		} else {
			numberPicker1.setValue(1);
			birthMonth = 1;
		}

		numberPicker1.setFocusable(true);
		numberPicker1.setFocusableInTouchMode(true);

		// 日
		final CustomNumberPicker numberPicker2 = (CustomNumberPicker) findViewById(R.id.numberPicker2);
		numberPicker2.setMaxValue(maxDay);
		numberPicker2.setMinValue(minDay);

		if (initDay != -1) {
			numberPicker2.setValue(initDay);
			birthDay = initDay;
		} else {
			numberPicker2.setValue(1);
			birthDay = 1;
		}

		numberPicker2.setFocusable(true);
		numberPicker2.setFocusableInTouchMode(true);

		// The month picker's listener is given a reference to the day picker, so it can reach that
		// picker when the month changes.
		numberPicker2.setOnValueChangedListener(new UpdateAgeMonthChangeListener(
				this));

		numberPicker1.setOnValueChangedListener(new UpdateAgeDayChangeListener(
				this, numberPicker2));

		// Sets the day limit for the initial month: long months get 31, short months 30, and
		// February follows the Gregorian leap rule. For example, 2000 (divisible by 400) gives 29,
		// and 1900 (divisible by 100, not 400) gives 28.
		if (longMonthList.contains(String.valueOf(birthMonth))) {
			numberPicker2.setMaxValue(maxDay);
		} else if (shortMonthList.contains(String.valueOf(birthMonth))) {
			numberPicker2.setMaxValue(30);
		} else {
			if ((birthYear % 4 == 0 && birthYear % 100 != 0)
					|| (birthYear % 400 == 0)) {
				numberPicker2.setMaxValue(29);
			} else {
				numberPicker2.setMaxValue(28);
			}
		}

		// Displays age and star sign for the initial selection, without waiting for a picker
		// change.
		showAge();
		showConstellation();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ok:
			// In register mode nothing is sent. The date goes back as a spaced "Y - M - D" string
			// under "brithday" and as a padded string under "birthday_server", together with age
			// and the star-sign text, under result code 47.
			if (isRegister) {
				Intent intent = new Intent();
				intent.putExtra("brithday", birthYear + " - " + birthMonth
						+ " - " + birthDay);

				String toHttpBirthday = "";
				toHttpBirthday = birthYear
						+ "-"
						+ (birthMonth < 10 ? "0" + birthMonth : birthMonth)
						+ "-"
						+ (birthDay < 10 ? "0" + birthDay : birthDay);

				intent.putExtra("birthday_server", toHttpBirthday);
				intent.putExtra("age", age);
				intent.putExtra("constellation", constellationText.getText());
				setResult(47, intent);
				finish();
			} else {

				// A network type of 0 is treated as no connection. Otherwise a cancelable dialog
				// is kept in progressDialog24, and both asynchronous posts start at once with no
				// order between their replies.
				int networkStatus = NetworkUtil.getNetworkType(this);
				if (networkStatus != 0) {
					progressDialog24 = LoadingDialogHelper
							.showCancelableProgress(this);
					submitBirthday();
					loadUserInfo2();
				} else {
					UserInfoDao.showToast(this, "网络连接失败，请检查网络！");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.brithday_dialog);

		// The "brithday" extra is split on "-" and each part is trimmed, so the spaced form
		// produced in onClick, such as "1990 - 3 - 7", parses back; any exception is swallowed.
		isRegister = getIntent().getBooleanExtra("register", false);
		birthdayText = getIntent().getStringExtra("brithday");
		mobile = UserInfoDao.getAccount(this);

		if (birthdayText != null && !"".equals(birthdayText)) {
			if (birthdayText.contains("-")) {
				String[] ar = birthdayText.split("-");
				if (ar.length == 3) {
					try {
						initYear = Integer.valueOf(ar[0].trim());
						initMonth = Integer.valueOf(ar[1].trim());
						initDay = Integer.valueOf(ar[2].trim());
					} catch (Exception ex) {

					}
				}
			}
		}

		// initYearRange must come first, because initViews reads the bounds it sets.
		initYearRange();
		initViews();
	}
}
