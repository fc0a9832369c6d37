/*
 * Lets the user enter or correct a car plate as a prefix field and a suffix field. The fields are
 * filled from an incoming plate or, if none arrives, from the prefix mapped to the saved city
 * code. onCreate sets the layout and runs init, which reads the intent extra and the lat_lon
 * preferences, loads the code-to-prefix map from the city_code XML resource and attaches the
 * watchers and the confirm listener. submitCarCard posts the chosen plate with the account and
 * login token, and its response handler receives the same plate.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public class PlateNumberActivity extends BaseActivity implements View.OnClickListener {

	ProgressDialog progressDialog;
	EditText platePrefixEdit;
	EditText plateSuffixEdit;
	String plateNumber;
	private Button confirmButton;
	String mobile;
	private String cityCode;
	/**
	 * Maps each code element of the city_code resource to its pn_prefix text; filled once in init.
	 */
	private HashMap<String, String> cityCodes;

	/**
	 * 提交车牌
	 * 
	 * @param card
	 *            牌照号码
	 */
	final void submitCarCard(String card) {
		String url = "https://www.ridebooking.example/aboutcar/app/tuser/edit?";
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The account doubles as auth_id, and usertype is always sent as the fixed value 2.
		mobile = UserInfoDao.getAccount(this);
		params.put("mobile", mobile);
		params.put("carCard", card);
		params.put("usertype", 2);
		params.put("auth_id", mobile);
		params.put("sid", CommonUtil.getLoginToken(this));
		client.post(url, params, new PlateNumberResponseHandler(this, card));
	}

	/**
	 * Walks the parser events, remembering the text after a code or pn_prefix start tag and
	 * storing the pair when a city_code end tag closes. Both values carry over between entries, so
	 * an entry missing one child reuses the previous entry's value. A parse error is only printed,
	 * and the pairs read so far are returned.
	 */
	public HashMap<String, String> loadCityCodes() {
		HashMap<String, String> cityCodes = new HashMap<String, String>();
		XmlResourceParser xrp = getResources().getXml(R.xml.city_code);
		String pn_prefix = null;
		try {
			int eventType = xrp.getEventType();
			String code = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (!xrp.getName().equals("city_code")) {
						if (xrp.getName().equals("code")) {
							// Steps onto the text event inside the tag so getText returns the
							// element's content.
							xrp.next();
							code = xrp.getText();
						} else if (xrp.getName().equals("pn_prefix")) {
							xrp.next();
							pn_prefix = xrp.getText();
						}
					}
					break;
				case XmlPullParser.END_TAG:

					if ("city_code".equals(xrp.getName())) {

						cityCodes.put(code, pn_prefix);
					}
					break;
				}
				eventType = xrp.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			xrp.close();
		}

		return cityCodes;

	}

	private void init() {

		SharedPreferences lat_lon = getSharedPreferences("lat_lon",
				MODE_PRIVATE);
		Intent intent = getIntent();
		plateNumber = intent.getStringExtra("plateNumber");

		platePrefixEdit = (EditText) findViewById(R.id.plate_prefix);
		plateSuffixEdit = (EditText) findViewById(R.id.plate_suffix);
		confirmButton = (Button) findViewById(R.id.confirm);
		if (!TextUtils.isEmpty(plateNumber)) {
			// Assumes the plate has at least two characters; for example AB12345 splits into AB
			// and 12345.
			String prefix = plateNumber.substring(0, 2);
			String suffix = plateNumber.substring(2);
			platePrefixEdit.setText(prefix);
			plateSuffixEdit.setText(suffix);
		}

		// Falls back to 0755 when no citycode was saved; the mapped prefix is written only when no
		// plate arrived, so an incoming plate is never overwritten.
		cityCode = lat_lon.getString("citycode", "0755");
		cityCodes = loadCityCodes();

		String name = cityCodes.get(cityCode);
		if (TextUtils.isEmpty(plateNumber)) {
			platePrefixEdit.setText(name);
		}
		platePrefixEdit.addTextChangedListener(new PlatePrefixWatcher(this));
		plateSuffixEdit.addTextChangedListener(new PlateSuffixWatcher(this));

		confirmButton.setOnClickListener(new PlateNumberSubmitListener(this));

	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_plate_number);
		init();
	}
}
