/*
 * Publishes a ride offer: the user picks a departure and a destination in a search screen, picks a
 * start time in a bottom popup, then sends the trip with a POST. Search results come back through
 * onActivityResult, with result code 20 for the departure and 21 for the destination. Picking a
 * place fills shared fields: coordinates, a padded straight-line distance, fuel litres to share,
 * and a price from the stored oil price. publishRelease reads those fields when OK is pressed. The
 * time popup depends on call order: initTimeSlots sets baseHour and minuteGroup, initDateOptions
 * builds hour labels from baseHour, and onShowTime fills the pickers from both.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.g.a.a_2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.CustomNumberPicker;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.Calendar;

public class ReleaseDateCarActivity extends BaseActivity implements View.OnClickListener {

	private LocationManagerProxy locationProxy = null;
	private Handler handler = new Handler();
	String cityCode = "";
	CustomNumberPicker hourPicker;
	private View dialogView;
	PopupWindow popupWindow;
	String[] thirtyOneDayMonths = new String[] { "1", "3", "5", "7", "8", "10", "12" };
	String[] thirtyDayMonths = new String[] { "4", "6", "9", "11" };
	CustomNumberPicker minutePicker;
	int lastHour = -1;
	int lastMinute = -1;
	private Handler carHandler = new ReleaseDateCarHandler(this);
	String startTimeText = "";
	double departLat, departLon, destLat, destLon;
	String departName = "", destName = "";
	String departDetail = "", destDetail = "";
	// 分钟档位：0、1、2、3 分别对应起始分钟 00、15、30、45
	int minuteGroup = 0;
	int defaultSlot = 1;
	/**
	 * The pickers show these minute lists, chosen by minuteGroup. numberPicker4 (held in
	 * hourPicker) shows the minutes left in the first hour, from baseMinute up to 45.
	 * numberPicker5 shows the minutes allowed in the next hour, so the whole range spans one hour.
	 * For example, with a base of 10:15 the first hour offers 15, 30 and 45, and the next hour
	 * offers 00 and 15, giving 10:15 to 11:15.
	 */
	String[] minuteOptions0 = new String[] { "00" };
	String[] minuteOptions1 = new String[] { "00", "15" };
	String[] minuteOptions2 = new String[] { "00", "15", "30" };
	String[] minuteOptions3 = new String[] { "00", "15", "30", "45" };
	String[] minuteOptionsB = new String[] { "15", "30", "45" };
	String[] minuteOptionsC = new String[] { "30", "45" };
	String[] minuteOptionsD = new String[] { "45" };
	String[] minuteOptionsE = new String[] { "15" };
	String[] minuteOptionsF = new String[] { "30" };
	/**
	 * The chosen departure time, read by updateEndTime, minutesUntilDeparture and formatStartTime.
	 * selectedHour can reach 24 when baseHour is rounded past 23, so readers wrap it or treat it
	 * as the next day.
	 */
	int selectedMinute, selectedHour;
	int baseMinute;
	int baseHour;
	int distance;
	/**
	 * Set in onActivityResult once a destination is known; oilAmount is capped at 99 litres, and
	 * price is oilAmount times the stored oil price.
	 */
	float price, oilAmount = 0f;
	RelativeLayout startTimeLayout, startPlaceLayout, endPlaceLayout;
	LinearLayout amountLayout;
	TextView endTimeView, startPlaceView, endPlaceView, distanceView, amountView, okButton, payText;
	ResponseParser appData;
	ProgressDialog progressDialog16;
	String[] dateOptions;
	/**
	 * The minute picked on numberPicker5; updateEndTime copies it into selectedMinute when
	 * hourPicker is not visible.
	 */
	int minuteValue;
	SharedPreferences prefs;

	/**
	 * Departure coordinates and departName/departDetail come from fields, not from the lat and lon
	 * arguments. The destination name and detail come from formatted_address and address. The
	 * start time is built at send time, so it reflects the current date and the current
	 * selectedHour and selectedMinute. The lat, address and lon arguments are passed on to the
	 * response handler.
	 */
	private void publishRelease(double lat, double lon, String formatted_address, String address, double destLat, double destLon) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("mobile", UserInfoDao.getMobile(this));
		params.put("lon", departLon);
		params.put("lat", departLat);

		params.put("destLon", destLon);
		params.put("destLat", destLat);

		params.put("departure", departName);
		params.put("departDetail", departDetail);

		params.put("destination", formatted_address);
		params.put("destDetail", address);

		params.put("oilNum", oilAmount);
		params.put("price", price);
		params.put("distance", distance);
		params.put("startTime", formatStartTime());
		params.put("ver", 2);
		params.put("platVer", CommonUtil.getVersionCode(this));
		params.put("plat", 1);
		params.put("userStatus", 0);
		params.put("auth_id", UserInfoDao.getMobile(this));
		params.put("sid", CommonUtil.getLoginToken(ReleaseDateCarActivity.this));

		// ReleaseDateCarSubmitHandler handles the reply; the progress dialog was opened by onClick
		// before this call.
		client.post(
				"https://www.carpool.example/aboutcar/app/tbroadcast/add/V2?", params, new ReleaseDateCarSubmitHandler(ReleaseDateCarActivity.this, lat, address, lon));

	}

	/**
	 * Must run after setContentView, since every view is looked up by id. The start row is
	 * pre-filled with the departure detail from the launching intent.
	 */
	private void initViews() {

		startPlaceView = (TextView) findViewById(R.id.start_place);
		endPlaceView = (TextView) findViewById(R.id.end_place);

		endTimeView = (TextView) findViewById(R.id.end_time);

		distanceView = (TextView) findViewById(R.id.distance);
		amountView = (TextView) findViewById(R.id.amount);
		amountLayout = (LinearLayout) findViewById(R.id.amount_linear);

		payText = (TextView) findViewById(R.id.pay_text);

		startTimeLayout = (RelativeLayout) findViewById(R.id.start_time_relative);
		startPlaceLayout = (RelativeLayout) findViewById(R.id.start_place_relative);
		endPlaceLayout = (RelativeLayout) findViewById(R.id.end_place_relative);
		startPlaceLayout.setOnClickListener(this);
		endPlaceLayout.setOnClickListener(this);

		okButton = (TextView) findViewById(R.id.ok);
		okButton.setOnClickListener(this);

		startTimeLayout.setOnClickListener(this);

		startPlaceView.setText(departDetail);
	}

	

	/**
	 * Uses integer division, so partial kilometres are dropped: 2500 m gives 2. Any distance up to
	 * 1000 m counts as 1 km.
	 */
	public float metersToKm(int meters) {
		return meters <= 1000 ? 1 : meters / 1000;
	}

	/**
	 * Dims the activity to half opacity while the popup is open. The popup is created focusable,
	 * so taps outside it and the back key go to the popup. The three init calls must keep their
	 * order, because each one reads fields the previous one sets.
	 */
	public void showReleaseDialog() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		dialogView = mLayoutInflater.inflate(R.layout.select_release_message_dialog, null);
		popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(colorDrawable);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		setWindowAlpha(0.5f);
		initTimeSlots();
		initDateOptions();
		onShowTime(dialogView);
		popupWindow.showAtLocation(startPlaceView, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new ReleaseDateCarDismissListener(this));
		TextView cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new ReleaseDateCarDismissClickListener(this));
		TextView confirmButton = (TextView) dialogView.findViewById(R.id.ok);
		confirmButton.setOnClickListener(new ReleaseDateCarConfirmClickListener(this));

	}

	/**
	 * Changes the alpha of the whole activity window; 1.0 is fully opaque.
	 */
	public void setWindowAlpha(float alpha) {

		WindowManager.LayoutParams lp = getWindow().getAttributes();

		lp.alpha = alpha;

		getWindow().setAttributes(lp);

	}

	/**
	 * Up to 10 km costs 1 litre; beyond that, each whole 5 km adds half a litre. For 27 km: 27 -
	 * 10 = 17, cast to int, then 17 / 5 = 3 in integer division, and 3 * 0.5 + 1 = 2.5 litres.
	 */
	public float calcOilLitres(float distanceKm) {
		return distanceKm <= 10 ? 1 : (float) ((int) (distanceKm - 10) / 5 * 0.5 + 1);
	}

	/**
	 * Reads the minute from whichever picker applies: selectedMinute while hourPicker is visible,
	 * otherwise minuteValue, which it then stores in selectedMinute so the later request uses it.
	 * A minute of 0 prints as "00", and others print as they are, so 9 and 15 give "9:15". The
	 * hour is wrapped with % 24.
	 */
	public String updateEndTime() {
		if (hourPicker.getVisibility() == View.VISIBLE) {
			startTimeText = (selectedHour % 24) + ":" + (selectedMinute == 0 ? "00" : selectedMinute);
			endTimeView.setText(startTimeText);
		} else {
			startTimeText = (selectedHour % 24) + ":" + (minuteValue == 0 ? "00" : minuteValue);
			endTimeView.setText(startTimeText);
			selectedMinute = minuteValue;
		}

		return startTimeText;
	}

	/**
	 * Finds the earliest bookable quarter hour, at least 20 minutes from now. Examples: 9:20
	 * becomes 9:40, then 9:45 in group 3. 9:37 becomes 9:57, then 10:00 in group 0. 9:50 carries
	 * to 10:10, then 10:15 in group 1.
	 */
	public void initTimeSlots() {
		final Calendar c = Calendar.getInstance();
		int currentHour = c.get(Calendar.HOUR_OF_DAY);
		int currentMinute = c.get(Calendar.MINUTE);
		// Adds the 20-minute lead time.
		currentMinute += 20;

		int addHour = 0;
		baseHour = currentHour;
		// Carries past the hour. At 23:50 this sets baseHour to 24, which initDateOptions and
		// updateEndTime wrap with % 24.
		if (currentMinute > 60) {
			currentMinute = currentMinute - 60;
			addHour = currentHour + 1;
			baseHour = addHour;

		}

		// 当前时间加20分钟后向上取到整刻钟
		if (currentMinute - 30 > 0) {
			currentMinute = currentMinute - 30;
			if (currentMinute > 15) {
				baseHour = currentHour + 1;
				baseMinute = 0;
				minuteGroup = 0;
			} else {
				baseMinute = 45;
				minuteGroup = 3;
			}
		} else {
			currentMinute = currentMinute - 15;
			if (currentMinute > 0) {
				baseMinute = 30;
				minuteGroup = 2;
			} else {
				baseMinute = 15;
				minuteGroup = 1;
			}
		}

	}

	/**
	 * Offers two hour labels, baseHour and the next hour, both wrapped to 0-23. For example,
	 * baseHour 23 gives "23" and "0", and baseHour 24 gives "0" and "1".
	 */
	public void initDateOptions() {
		dateOptions = new String[2];
		dateOptions[0] = String.valueOf(baseHour % 24);
		dateOptions[1] = String.valueOf((baseHour + 1) % 24);
	}

	/**
	 * numberPicker5 holds the minutes for the second hour. Group 0 allows only 00, and group 3
	 * allows 00 to 45, so the range never exceeds one hour past the base time. Every list starts
	 * with "00", so minuteValue always starts at 0.
	 */
	public void initMinutePicker() {
		minutePicker = (CustomNumberPicker) dialogView.findViewById(R.id.numberPicker5);
		if (minuteGroup == 0) {
			minutePicker.setDisplayedValues(minuteOptions0);
			minutePicker.setMaxValue(minuteOptions0.length - 1);
		} else if (minuteGroup == 1) {
			minutePicker.setDisplayedValues(minuteOptions1);
			minutePicker.setMaxValue(minuteOptions1.length - 1);
		} else if (minuteGroup == 2) {
			minutePicker.setDisplayedValues(minuteOptions2);

			minutePicker.setMaxValue(minuteOptions2.length - 1);
		} else if (minuteGroup == 3) {
			minutePicker.setDisplayedValues(minuteOptions3);
			minutePicker.setMaxValue(minuteOptions3.length - 1);
		}
		minutePicker.setMinValue(0);
		if (minuteGroup == 0) {
			minuteValue = Integer.valueOf(minuteOptions0[0]);
		} else if (minuteGroup == 1) {
			minuteValue = Integer.valueOf(minuteOptions1[0]);
		} else if (minuteGroup == 2) {
			minuteValue = Integer.valueOf(minuteOptions2[0]);
		}

		else if (minuteGroup == 3)
			minuteValue = Integer.valueOf(minuteOptions3[0]);

		minutePicker.setFocusable(true);

		minutePicker.setFocusableInTouchMode(true);

		minutePicker.setOnValueChangedListener(new ReleaseDateCarMinutePickerListener(this));

	}

	/**
	 * Formats the padded distance from calcDistance through CommonUtil.formatDistance.
	 */
	public String getDistanceText() {
		String totalDistance = CommonUtil.formatDistance(Integer.valueOf(calcDistance()).intValue());
		return totalDistance;
	}

	/**
	 * Takes the straight-line distance in metres between the two points from AMapUtils and adds a
	 * fixed 700 m. For example, a 3000 m straight line gives 3700.
	 */
	public int calcDistance() {
		LatLng departLatLng = new LatLng(departLat, departLon);
		LatLng destLatLng = new LatLng(destLat, destLon);
		int totalDistance = (int) AMapUtils.calculateLineDistance(departLatLng, destLatLng) + 700;
		return totalDistance;
	}

	/**
	 * Reads the oil price saved under "oilprice". A missing value becomes 6.0, and a value that
	 * cannot be parsed also falls back to 6.0.
	 */
	public float getOilPrice() {
		String oilPrice = PreferenceUtil.getString(this, "oilprice", "6.0");
		float fOilPrice;
		try {
			fOilPrice = Float.valueOf(oilPrice);
		} catch (Exception e) {
			fOilPrice = 6.0f;
		}
		return fOilPrice;
	}

	/**
	 * For example, 2.5 litres at 6.0 per litre gives 15.0.
	 */
	public float calcAmount() {
		return oilAmount * getOilPrice();
	}

	/**
	 * An hour earlier than the current hour is treated as tomorrow by adding 24. For example, now
	 * 23:50 and selected 0:15 gives hour 24, so the offset is 60 - 50 + 15 = 25, plus (24 - 23 -
	 * 1) * 60 = 0, for 25 minutes.
	 */
	public int minutesUntilDeparture() {
		Calendar mCalendar = Calendar.getInstance();
		int currenHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = mCalendar.get(Calendar.MINUTE);
		int offset = 0;
		int hour = selectedHour < currenHour ? selectedHour + 24 : selectedHour;
		if (currenHour == hour)
			offset = selectedMinute - currentMinute;
		else {
			offset = 60 - currentMinute + selectedMinute;

			offset += (hour - currenHour - 1) * 60;
		}
		return offset;
	}

	/**
	 * Resets the hour of today's calendar to 0 and then adds the selected hour. An hour earlier
	 * than now, or a selectedHour of 24, adds 24 or more, and Calendar carries the day, month and
	 * year forward. Numbers are not zero-padded, so minute 0 prints as ":0:00".
	 */
	public String formatStartTime() {
		Calendar mCalendar = Calendar.getInstance();
		int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		mCalendar.set(Calendar.HOUR_OF_DAY, 0);
		mCalendar.add(Calendar.HOUR_OF_DAY, selectedHour < currentHour ? selectedHour + 24 : selectedHour);

		int currentYear = mCalendar.get(Calendar.YEAR);
		int currentMonth = mCalendar.get(Calendar.MONTH);
		int currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		String sTime = currentYear + "-" + (currentMonth + 1) + "-" + currentDay + " " + mCalendar.get(Calendar.HOUR_OF_DAY) + ":" + selectedMinute + ":00";
		return sTime;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (20 == resultCode) {
			departLat = intent.getDoubleExtra("lat", 0);
			departLon = intent.getDoubleExtra("lon", 0);
			departName = intent.getStringExtra("name_place");
			departDetail = intent.getStringExtra("name_detail");
			startPlaceView.setText(departDetail);
			// Recomputes the trip only if a destination was already chosen; destLat stays 0 until
			// result code 21 arrives.
			if (destLat != 0) {
				distance = calcDistance();
				oilAmount = calcOilLitres(metersToKm(calcDistance()));
				if (oilAmount > 99)
					oilAmount = 99;
				price = calcAmount();

				// Shows the total distance and the litres of fuel the rider is asked to share with
				// the driver after the trip.
				String distanceString = "全程" + getDistanceText() + "，行程结束后请为车主分担点" + oilAmount + "升油";
				distanceView.setText(distanceString);
				amountView.setText(price + "");
			}

		}

		// The first destination result also reveals the price, the pay label and the distance
		// views.
		if (21 == resultCode) {
			if (intent != null) {
				amountLayout.setVisibility(View.VISIBLE);
				payText.setVisibility(View.VISIBLE);
				distanceView.setVisibility(View.VISIBLE);
				destName = intent.getStringExtra("name_place");
				destDetail = intent.getStringExtra("name_detail");
				endPlaceView.setText(destDetail);
				destLat = intent.getDoubleExtra("lat", 0);
				destLon = intent.getDoubleExtra("lon", 0);
				oilAmount = calcOilLitres(metersToKm(calcDistance()));
				if (oilAmount > 99)
					oilAmount = 99;
				distance = calcDistance();
				price = calcAmount();

				String distanceString = "全程" + getDistanceText() + "，行程结束后请为车主分担点" + oilAmount + "升油";
				distanceView.setText(distanceString);
				amountView.setText(price + "");
			}

		}

	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
			case R.id.start_place_relative:
				Intent intent = new Intent(ReleaseDateCarActivity.this, MapAutoCompleteSearchActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("citycode", cityCode);
				startActivityForResult(intent, 12);
				break;
			case R.id.end_place_relative:
				Intent targetIntent = new Intent(ReleaseDateCarActivity.this, MapAutoCompleteSearchActivity.class);
				targetIntent.putExtra("type", 2);
				targetIntent.putExtra("citycode", cityCode);
				startActivityForResult(targetIntent, 12);
				break;
			case R.id.start_time_relative:
				showReleaseDialog();
				break;
			case R.id.ok:

				if ("".equals(startPlaceView.getText().toString().trim())) {
					UserInfoDao.showToast(ReleaseDateCarActivity.this, "请输入出发地");
					return;
				} else if ("".equals(endPlaceView.getText().toString().trim())) {
					UserInfoDao.showToast(ReleaseDateCarActivity.this, "请输入目的地");
					return;
				} else if ("".equals(endTimeView.getText().toString().trim())) {
					UserInfoDao.showToast(ReleaseDateCarActivity.this, "请选择出发时间");
					return;
				}

				if (NetworkUtil.getNetworkType(this) != 0) {
					progressDialog16 = LoadingDialogHelper.showCancelableProgress(this);
					publishRelease(departLat, departLon, destName, destDetail, destLat, destLon);
				} else {
					UserInfoDao.showToast(ReleaseDateCarActivity.this, getResources().getString(R.string.no_network));
					return;
				}

				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		a_2.c(this);
		prefs = getSharedPreferences("new_map_message", Context.MODE_PRIVATE);
		appData = ResponseParser.getInstance();

		departLat = getIntent().getDoubleExtra("lat", 22.542922);
		departLon = getIntent().getDoubleExtra("lon", 113.935191);
		departName = getIntent().getStringExtra("startPlace");
		departDetail = getIntent().getStringExtra("startDetail");
		cityCode = getIntent().getStringExtra("citycode");
		setContentView(R.layout.add_release_car);
		initViews();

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

	/**
	 * numberPicker4 gets the first-hour minutes from baseMinute onward, and selectedMinute starts
	 * at that list's first entry, which equals baseMinute (group 2 gives 30). numberPicker3 picks
	 * between the two hour labels; it starts at index 0 with selectedHour set to baseHour.
	 * initDateOptions must already have filled dateOptions.
	 */
	public void onShowTime(View view) {
		hourPicker = (CustomNumberPicker) view.findViewById(R.id.numberPicker4);
		if (minuteGroup == 0) {
			hourPicker.setDisplayedValues(minuteOptions3);
			hourPicker.setMaxValue(minuteOptions3.length - 1);
		} else if (minuteGroup == 1) {
			hourPicker.setDisplayedValues(minuteOptionsB);
			hourPicker.setMaxValue(minuteOptionsB.length - 1);
		} else if (minuteGroup == 2) {
			hourPicker.setDisplayedValues(minuteOptionsC);
			hourPicker.setMaxValue(minuteOptionsC.length - 1);
		}
		else if (minuteGroup == 3) {
			hourPicker.setDisplayedValues(minuteOptionsD);
			hourPicker.setMaxValue(minuteOptionsD.length - 1);
		}
		hourPicker.setMinValue(0);

		if (minuteGroup == 0)
			selectedMinute = Integer.valueOf(minuteOptions3[0]);
		else if (minuteGroup == 1)
			selectedMinute = Integer.valueOf(minuteOptionsB[0]);

		else if (minuteGroup == 2)
			selectedMinute = Integer.valueOf(minuteOptionsC[0]);

		else if (minuteGroup == 3)
			selectedMinute = Integer.valueOf(minuteOptionsD[0]);

		hourPicker.setFocusable(true);

		hourPicker.setFocusableInTouchMode(true);

		hourPicker.setOnValueChangedListener(new ReleaseDateCarHourPickerListener(this));
		initMinutePicker();

		CustomNumberPicker hrPicker = (CustomNumberPicker) view.findViewById(R.id.numberPicker3);
		hrPicker.setDisplayedValues(dateOptions);

		hrPicker.setMaxValue(dateOptions.length - 1);
		hrPicker.setMinValue(0);
		if (baseHour != -1) {
			hrPicker.setValue(0);
			selectedHour = baseHour;
		}

		else {
			hrPicker.setValue(1);
			selectedHour = 1;
		}

		hrPicker.setFocusable(true);

		hrPicker.setFocusableInTouchMode(true);

		hrPicker.setOnValueChangedListener(new ReleaseDateCarToggleVisibilityListener(this));

	}

}
