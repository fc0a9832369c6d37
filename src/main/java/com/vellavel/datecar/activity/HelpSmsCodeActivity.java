/*
 * Shows the static SMS-code help layout; everything else comes from BaseActivity.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;

import com.vellavel.datecar.R;

public class HelpSmsCodeActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sms_code_help);
	}
}
