/*
 * One screen edits one of eight profile text fields. onCreate picks the field from whichever
 * intent extra is non-null and sets the title, prefilled text, length limit and fieldType for it.
 * The checks run in order and each overwrites the last, so when several extras are present the
 * last one wins. On OK, submitField posts the value under that field's server key and sendUserInfo
 * posts a notify request, and each reply goes to its own handler.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.a_2;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

public class UpdateNickNameActivity extends BaseActivity implements android.view.View.OnClickListener {
	String nickname = "";
	String school = "";
	String hometown = "";
	String signature = "";
	String oftenPlace = "";
	String company = "";
	String personalExplanation = "";
	String hobby = "";
	/**
	 * Holds 1 to 8 according to the extra found. It stays 0 when no extra matched, and then
	 * submitField sends only mobile, auth_id and sid.
	 */
	int fieldType = 0;
	EditText editText;
	ImageView okButton;
	TextView titleText;
	ImageView clearButton;
	ProgressDialog progressDialog;
	String mobile = "";
	
	/**
	 * The server keys differ from the intent keys: "home" becomes hometown, "often_place" becomes
	 * oftenCome, "personal_explanation" becomes perExplanation, "company" becomes org, and "hubby"
	 * becomes hobby. At most one branch matches, since fieldType holds a single value.
	 */
	private void submitField() {
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		if(fieldType == 1){
			params.put("nickname", this.editText.getText().toString());
		}
		if(fieldType == 2){
			params.put("school", this.editText.getText().toString());
		}
		if(fieldType == 3){
			params.put("hometown", this.editText.getText().toString());
		}
		if(fieldType == 4){
			params.put("signature", this.editText.getText().toString());
		}
		if(fieldType == 5){
			params.put("oftenCome", this.editText.getText().toString());
		}
		if(fieldType == 6){
			params.put("perExplanation", this.editText.getText().toString());
		}
		if(fieldType == 7){
			params.put("org", this.editText.getText().toString());
		}
		if(fieldType == 8){
			params.put("hobby", this.editText.getText().toString());
		}
		httpClient.post(
				"https://api.service.example/aboutcar/app/tuser/edit?", 
				params,
				new NicknameSaveHandler(this));
	}
	
	/**
	 * Builds the URL the same way as the birthday screen: the trailing slash is dropped so
	 * ":9090/" attaches to the host, and only userName is posted.
	 */
	private void sendUserInfo() {
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		String chatUrl = "http://api.service.example/";
		String url = chatUrl.substring(0, chatUrl.length() - 1) + ":9090/"
				+ "plugins/push/notify/uinfo?";
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("userName", mobile);
		httpClient.post(
				url, 
				params,
				new NicknameEmptyResponseHandler(this));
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
				// A trimmed value is checked, so a value of only spaces counts as empty. An empty
				// nickname is refused with a toast, but any other field can still be submitted
				// empty.
				if("".equals(this.editText.getText().toString().trim())){
					if(fieldType == 1){
						UserInfoDao.showToast(this, "没名字，怎么称呼您呢?");
					}else{
						// Same path as the non-empty case below: a network type of 0 gives a
						// toast; otherwise the dialog is shown and both asynchronous posts start
						// without waiting for each other.
						int networkStatus = NetworkUtil.getNetworkType(this);
						if(networkStatus != 0)
						{
							progressDialog = LoadingDialogHelper.showCancelableProgress(this);
							submitField();
							 sendUserInfo();
						}
						else
						{
							UserInfoDao.showToast(this, "网络连接失败，请检查网络！");
						}
					}
					
				}else{
					int networkStatus = NetworkUtil.getNetworkType(this);
					if(networkStatus != 0)
					{
						progressDialog = LoadingDialogHelper.showCancelableProgress(this);
						submitField();
						sendUserInfo();
					}
					else
					{
						UserInfoDao.showToast(this, "网络连接失败，请检查网络！");
					}
				}
				
				
				break;
			case R.id.close_nick_name:
				this.editText.setText("");
				break;
			default:
				break;
				
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		a_2.c(this);
		mobile = UserInfoDao.getAccount(this);
		 
		
		nickname = getIntent().getStringExtra("nickname");
		school = getIntent().getStringExtra("school");
		hometown = getIntent().getStringExtra("home");
		signature = getIntent().getStringExtra("signature");
		oftenPlace = getIntent().getStringExtra("often_place");
		personalExplanation = getIntent().getStringExtra("personal_explanation");
		company = getIntent().getStringExtra("company");
		// The hobby value arrives under the key "hubby", not "hobby".
		hobby = getIntent().getStringExtra("hubby");
		setContentView(R.layout.update_nickname);
		titleText = ((TextView)findViewById(R.id.close_text));
		editText = (EditText)findViewById(R.id.nick_name);
		// Limits by field: nickname 12, school 20, hometown 20, signature 70, often place 30,
		// explanation 70, company 20, hobby 30. setFilters replaces the earlier filter, so the
		// last matching block's limit applies. setSelection puts the cursor after the prefilled
		// text.
		if(nickname != null){
			titleText.setText("昵称");
			editText.setText(nickname);
			editText.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(12)});
			editText.setSelection(editText.getText().toString().length());
			fieldType = 1;
		}
		if(school != null){
			titleText.setText("学校");
			editText.setText(school);
			editText.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(20)});
			editText.setSelection(editText.getText().toString().length());
			fieldType = 2;
		}
		if(hometown != null){
			titleText.setText("家乡");
			editText.setText(hometown);
			editText.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(20)});
			editText.setSelection(editText.getText().toString().length());
			fieldType = 3;
		}
		if(signature != null){
			titleText.setText("个性签名");
			editText.setText(signature);
			editText.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(70)});
			editText.setSelection(editText.getText().toString().length());
			fieldType = 4;
		}
		if(oftenPlace != null){
			titleText.setText("常出没地");
			editText.setText(oftenPlace);
			editText.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(30)});
			editText.setSelection(editText.getText().toString().length());
			fieldType = 5;
		}
		if(personalExplanation != null){
			titleText.setText("个人说明");
			editText.setText(personalExplanation);
			editText.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(70)});
			editText.setSelection(editText.getText().toString().length());
			fieldType = 6;
		}
		if(company != null){
			titleText.setText("公司");
			editText.setText(company);
			editText.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(20)});
			editText.setSelection(editText.getText().toString().length());
			fieldType = 7;
		}
		if(hobby != null){
			titleText.setText("兴趣爱好");
			editText.setText(hobby);
			editText.setFilters(new InputFilter[] {new android.text.InputFilter.LengthFilter(30)});
			editText.setSelection(editText.getText().toString().length());
			fieldType = 8;
		}
		okButton = (ImageView)findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		clearButton = (ImageView)findViewById(R.id.close_nick_name);
		clearButton.setOnClickListener(this);
		// The text watcher is given this activity.
		editText.addTextChangedListener(new InputLengthWatcher(this));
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
