/*
 * Lets the user enter another user's mobile number, sent as fromMobile. The number is validated,
 * the keyboard is hidden, and the number goes to the invite endpoint, whose reply is passed to
 * OpenSeniorResponseHandler. Leaving the screen through back or the to_near button stores the
 * is_vatition flag in the is_invatitaion preferences and sends a broadcast. Back does this only
 * once the open layout has been hidden.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.util.PhoneUtils;

public class OpenSeniorActivity extends BaseActivity implements
        OnClickListener {

    EditText mobileEdit;
    TextView okText;
    LinearLayout openSeniorLayout;
    LinearLayout successSeniorLayout;
    Button toNearButton;
    ProgressDialog progressDialog12;
    InputMethodManager inputMethodManager;
    TextView closeText;
    SharedPreferences invitationPreferences;

    private void initViews() {
        mobileEdit = (EditText) findViewById(R.id.mobile);
        okText = (TextView) findViewById(R.id.ok);
        openSeniorLayout=(LinearLayout) findViewById(R.id.open_senior_linear);
        successSeniorLayout=(LinearLayout) findViewById(R.id.success_senior_linear);
        toNearButton=(Button) findViewById(R.id.to_near);
        closeText = (TextView) findViewById(R.id.close_text);
        okText.setOnClickListener(this);
        toNearButton.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Holds the is_vatition flag written on every exit path below.
        invitationPreferences = getSharedPreferences("is_invatitaion", MODE_PRIVATE);

    }

    /**
     * fromMobile is the typed number, mobile and auth_id are both the signed-in number, and
     * featureCode is fixed at 1.
     */
    private void submitInviterMobile() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("fromMobile", mobileEdit.getText().toString());
        params.put("mobile", UserInfoDao.getMobile(this));
        params.put("featureCode",1);
        params.put("auth_id",UserInfoDao.getMobile(this));
        params.put("sid", CommonUtil.getSid(this));
        client.get("https://www.carshare.example/aboutcar/app/tinvite/new?",
                params, new OpenSeniorResponseHandler(this));
    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
        // The flag is stored and update.open broadcast only when the open form is GONE. commit
        // writes synchronously, so the flag is saved before finish.
        if(openSeniorLayout!=null&&openSeniorLayout.getVisibility()==View.GONE){
            invitationPreferences.edit().putBoolean("is_vatition", true).commit();
            Intent intent = new Intent();
            intent.setAction("com.vellavel.update.open");
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as onBack.
        if(openSeniorLayout!=null&&openSeniorLayout.getVisibility()==View.GONE){
            invitationPreferences.edit().putBoolean("is_vatition", true).commit();
            Intent intent = new Intent();
            intent.setAction("com.vellavel.update.open");
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok:
                String mobile = mobileEdit.getText().toString();
                // An invalid number only shows a toast, and nothing is sent.
                if (!PhoneUtils.isValidMobile(mobile)) {
                    Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The keyboard is hidden before the request starts.
                    inputMethodManager.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
                    submitInviterMobile();
                }
                break;
            case R.id.to_near:
                Intent intent = new Intent();
                intent.setAction("com.vellavel.chat_list");
                // The chat_list broadcast carries open_senior=true, and the flag is stored before
                // the screen finishes.
                intent.putExtra("open_senior", true);
                sendBroadcast(intent);
                invitationPreferences.edit().putBoolean("is_vatition", true).commit();
                finish();
               break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_senior);
        initViews();
    }

}
