/*
 * Edits one text value, prefilled from the "brand_modle" extra in a layout retitled 型号, and on OK
 * posts it as carCard to the user edit endpoint when a network is present. The clear button
 * empties the field. queryLeaveMessage posts a licence plate to a separate endpoint, and each
 * request's reply goes to its own handler class, which is given this activity.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.a_2;
import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

public class UpdateBrandModleActivity extends BaseActivity implements android.view.View.OnClickListener {
	String brandModel = "";
	EditText editText;
	ImageView okButton;
	ImageView clearButton;
	ProgressDialog progressDialog25;
	ResponseParser statusHelper;
	
	/**
	 * The text is read from the field at send time, so it is whatever is in the box when OK is
	 * tapped. The handler also receives mobile.
	 */
	private void submitCarCard(String mobile){
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", mobile);
		params.put("carCard", editText.getText().toString());
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		httpClient.post("https://api.service.example/aboutcar/app/tuser/edit?", params,	new UpdateBrandModelResponseHandler(this,mobile));
	}
	
	/**
	 * Posts the given plate under "licencePlate", with auth_id and sid from the stored account and
	 * login token.
	 */
	final void queryLeaveMessage(String car_plate)
	{
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("licencePlate", car_plate);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		httpClient.post("https://api.service.example/aboutcar/app/tlicenceplate/getLeaveMessage?", params,	new UpdateBrandModelPlatesResponseHandler(this));
	}
	
	@Override
	public void onBack(View view){
		finish();
	}	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.ok:
				// A network type of 0 means no connection, and a toast is shown instead of any
				// request.
				int networkStatus = NetworkUtil.getNetworkType(this);
				if(networkStatus != 0)
				{
					if(this.editText.getText().toString().length() != 7)
					{
						// mobile comes from the stored account, the same source used for auth_id.
						String mobile = UserInfoDao.getAccount(this);
						submitCarCard(mobile);
					}
					else
					{
						UserInfoDao.showToast(this, "请输入正确的车牌号！");
					}
				}
				else
				{
					UserInfoDao.showToast(this, "网络连接失败,请检查网络");
				}
				break;
			// The clear button only empties the field; nothing is sent.
			case R.id.close_nick_name:
				this.editText.setText("");
				break;
			default:
				break;
				
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		a_2.c(this);
		brandModel = getIntent().getStringExtra("brand_modle");
		setContentView(R.layout.update_nickname);
		((TextView)findViewById(R.id.close_text)).setText("型号");
		editText = (EditText)findViewById(R.id.nick_name);
		editText.setText(brandModel);
		okButton = (ImageView)findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		clearButton = (ImageView)findViewById(R.id.close_nick_name);
		clearButton.setOnClickListener(this);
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
