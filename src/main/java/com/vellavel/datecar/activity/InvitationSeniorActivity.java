/*
 * Shows the signed-in account number on screen and opens a share popup from the share button.
 * BaseActivity's click handling runs before the share check.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.SharePopupWindow;

/**
 * 邀请好友开启高级功能：好友填写我的手机号码即可开启
 */
public class InvitationSeniorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_senior);
		((TextView) findViewById(R.id.mobile)).setText(UserInfoDao.getAccount(this));
		// The activity itself is the listener, so the tap reaches onClick below.
		findViewById(R.id.share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.share) {
			SharePopupWindow.show(this, v, "邀请好友", "http://www.lexing.example");
		}
	}
}
