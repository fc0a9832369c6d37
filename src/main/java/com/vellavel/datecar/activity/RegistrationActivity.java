/*
 * Shows who has applied to a posted ride. The ReleaseCar passed in the intent supplies the id sent
 * with the list request, and RegistrationListResponseHandler receives this activity.
 * showRegistrations then hides the loading layout and binds the releases list, together with the
 * ride's requirement, to a RegistrationAdapter.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.RegistrationAdapter;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

public class RegistrationActivity extends BaseActivity {


    TextView titleText;
    LinearLayout loadingLayout;
    ListView listView;
    RegistrationAdapter adapter;
    ReleaseCar releaseCar;
    List<ReleaseCar> releases;


    private void initViews() {


        titleText = (TextView) findViewById(R.id.close_text);
        titleText.setText("约车报名者");
        loadingLayout = (LinearLayout) findViewById(R.id.loadinglayout);

    }
    
    /**
     * Sends the ride id as "bid", the account as "auth_id" and the login token as "sid", plus
     * fixed version and platform values. It checks the network again, so it can be called on its
     * own.
     */
    private void loadRegistrations() {
        if (NetworkUtil.getNetworkType(this)!=0){

        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams localParams = new com.loopj.android.http.RequestParams();
        localParams.put("bid", releaseCar.getId());
        localParams.put("ver", 2);
        localParams.put("platVer", CommonUtil.getVersionCode(this));
        localParams.put("plat", 1);
        localParams.put("auth_id", UserInfoDao.getAccount(this));
        localParams.put("sid", CommonUtil.getLoginToken(this));
        client.post("https://www.ridesite.example/aboutcar/app/tbroadcast/apply/list/V2?", localParams,
                new RegistrationListResponseHandler(this));


        }else {
            UserInfoDao.showToast(this,"网络连接失败,请重新连接网络");
        }
    }

    /**
     * If nothing has filled releases yet, an empty list is used so the adapter never gets null.
     * Item taps go to RegistrationItemClickListener.
     */
    public void showRegistrations() {

        loadingLayout.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.registration_lists);
        if (releases == null) {
            releases = new ArrayList<ReleaseCar>();
        }
        adapter = new RegistrationAdapter(this, releases,releaseCar.getRequire());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RegistrationItemClickListener(
                this));
    }


    /**
     * releaseCar must be read before loadRegistrations runs, because the request uses its id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.g.a.a_2.c(this);
        apiClient = ResponseParser.getInstance();
        setContentView(R.layout.registration_list);
        releaseCar = (ReleaseCar) getIntent().getSerializableExtra("releaseCar");
        initViews();
        if (NetworkUtil.getNetworkType(this)!=0){

            loadRegistrations();
        }else {
            UserInfoDao.showToast(this,"网络连接失败,请检查网络");
        }
    }
}
