/*
 * Shows the user's blacklist. onCreate binds to MessageService, sets the layout and calls
 * initViews. initViews shows a cancelable progress dialog and, when a network is available, posts
 * the account to the block list service; BlackCarsResponseHandler receives the reply.
 * showBlacklist builds a BlacklistAdapter over releaseCars and messageService and switches the
 * empty-state layout. The service is unbound in onDestroy.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.BlacklistAdapter;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class MyBlackActivity extends BaseActivity {

    ListView blackList;
    BlacklistAdapter adapter;
    MessageService messageService;
    ProgressDialog progressDialog;
    LinearLayout noDataLayout;

    /**
     * Starts as an empty list, so showBlacklist has a list even before any data arrives.
     */
    List<ReleaseCar> releaseCars = new ArrayList<ReleaseCar>();
    Handler handler = new BlackListHandler(this);

    /**
     * The caller passes the stored account as mobile. The account is sent again as auth_id, with
     * the login token as sid.
     */
    private void requestBlockList(String mobile) {
        com.loopj.android.http.AsyncHttpClient http = new com.loopj.android.http.AsyncHttpClient();
        String serviceUrl = "https://www.carshare.example/aboutcar/app/tuser/blocklist?";

        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", mobile);
        params.put("auth_id", UserInfoDao.getAccount(this));
        params.put("sid", CommonUtil.getLoginToken(this));
        http.post(serviceUrl, params, new BlackCarsResponseHandler(this));
    }

    /**
     * Used by both bind and unbind. unbindService must receive the same instance that bindService
     * used.
     */
    ServiceConnection serviceConnection = new BlackServiceConnection(this);

    /**
     * unbindService throws IllegalArgumentException when this connection is not bound. The catch
     * logs a warning so onDestroy does not crash.
     */
    private void unbindMessageService() {
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            com.nostra13.universalimageloader.utils.L.w("Service wasn't bound!");
        }
    }

    ResponseParser dataManager;

    private void bindMessageService() {
        Intent intent = new Intent(this, MessageService.class);
        // BIND_AUTO_CREATE starts the service if needed. The connection is reported
        // asynchronously, so the service is not connected yet when this returns.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @SuppressWarnings("deprecation")
    public void initViews() {

        TextView closeText = (TextView) findViewById(R.id.close_text);
        closeText.setText("黑名单");

        blackList = (ListView) findViewById(R.id.my_black_list);
        progressDialog = LoadingDialogHelper.showCancelableProgress(MyBlackActivity.this);
        noDataLayout = (LinearLayout) findViewById(R.id.public_no_data_liear);

        TextView contextText = (TextView) findViewById(R.id.context_text);
        contextText.setText("坏人不在这里...");

        // A network type of 0 takes the branch that shows a toast instead of sending the request.
        int networkType = NetworkUtil.getNetworkType(this);
        if (networkType != 0) {
            String userId = UserInfoDao.getAccount(this);
            requestBlockList(userId);
        } else {
            UserInfoDao.showToast(this, "网络连接失败,请检查网络");
        }
    }

    public void showBlacklist() {

        // The adapter is rebuilt on every call with the current list and whatever messageService
        // holds at that moment. That may still be null if the service has not connected.
        adapter = new BlacklistAdapter(this, releaseCars, messageService);
        blackList.setAdapter(adapter);
        // The empty layout is shown only for a non-null, empty list. A null list hides it.
        if (releaseCars != null && releaseCars.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        com.g.a.a_2.c(this);

        dataManager = ResponseParser.getInstance();

        // Bound here and unbound in onDestroy, pairing the two calls over the activity's lifetime.
        bindMessageService();

        setContentView(R.layout.my_black);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindMessageService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.a_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.a_2.b(this);
    }

}
