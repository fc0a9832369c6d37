/*
 * Publishes a date post with a theme and a requirements text, and shows the user's alias, avatar,
 * trade label and car or user background. onCreate starts location updates. The first update
 * carrying a city description sets lat, lon and cityCode. Updates stop once that description
 * contains a space, when the screen pauses, or after 12 seconds if no update has arrived. On OK,
 * both texts are checked and then POSTed, using stored coordinates if no fix was recorded.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.g.a.a_2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;
import com.vellavel.datecar.view.RoundImageView;

public class ReleaseDateUserActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, Runnable {
    EditText themeEdit, requireEdit;
    ProgressDialog progressDialog17;
    /**
     * A value of 0 means no fix was recorded; submitRelease then falls back to the coordinates
     * held by CommonUtil.
     */
    double lat = 0, lon = 0;
    /**
     * Checked by run after the 12-second delay to decide whether to stop location updates.
     */
    private AMapLocation lastLocation;
    ImageView okButton;
    UserInfo userInfo;
    /**
     * 异步图片加载和缓存工具
     */
    public ImageLoader imageLoader;
    String cityCode;
    ScrollView scrollView;
    private LocationManagerProxy locationManager = null;
    Handler handler = new Handler();
    Runnable setLocation = new ReleaseDateUserScrollTo500Runnable(
            this);

    Runnable cancelLocation = new ReleaseDateUserScrollTo650Runnable(this);
    ResponseParser appData;
    
    private Runnable runable = new ReleaseDateUserScrollTo550Runnable(this);

    private Runnable runnable = new ReleaseDateUserScrollTo800Runnable(this);
    private void initViews() {
        TextView nickName = (TextView) findViewById(R.id.nick_name);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        themeEdit = (EditText) findViewById(R.id.theme);
        requireEdit = (EditText) findViewById(R.id.require);
        okButton = (ImageView) findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        nickName.setText(userInfo.getAlias());
        RoundImageView genderIcon = (RoundImageView) findViewById(R.id.person_image);

        if (userInfo.getImage() != null && !"".equals(userInfo.getImage())) {
            if (userInfo.getImage().contains("/"))
                imageLoader.displayImage("file://" + userInfo.getImage(), genderIcon);

            else
                imageLoader.displayImage(userInfo.getPhotoPath() + userInfo.getImage(), genderIcon);

        }

        TextView tradeText = (TextView) findViewById(R.id.trade_name);
        if (userInfo.getTradeCode() == -1) {
            tradeText.setVisibility(View.GONE);
        } else {
            tradeText.setVisibility(View.VISIBLE);
            tradeText.setText(CommonUtil.industryNames[userInfo.getTradeCode()]);
        }

        ImageView carBackground = (ImageView) findViewById(R.id.car_image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                CommonUtil.dpToPx(this, 75));
        LinearLayout.LayoutParams itemFrameParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT, CommonUtil.dpToPx(this, 95));
        FrameLayout carImageFrame = (FrameLayout) findViewById(R.id.car_image_frame);
        FrameLayout itemFrameWidth = (FrameLayout) findViewById(R.id.item_frame_width);
        if (userInfo.getIs_car() == 0) {
            carBackground.setVisibility(View.GONE);
            carImageFrame.setLayoutParams(params);
            itemFrameWidth.setLayoutParams(itemFrameParams);
            CommonUtil.setUserBackground(this, carImageFrame, userInfo.getUser_bg());
        } else if (userInfo.getIs_car() == 2) {
            carBackground.setVisibility(View.VISIBLE);
            if (userInfo.getCarBg() != null && !"".equals(userInfo.getCarBg())) {
                if (userInfo.getCarBg().contains("/"))
                    imageLoader.displayImage("file://" + userInfo.getCarBg(), carBackground);

                else
                    imageLoader.displayImage(userInfo.getCarPath() + userInfo.getCarBg(), carBackground);

            }
        }

        themeEdit.setOnFocusChangeListener(new ReleaseDateUserFocusDelayListener(this));
        requireEdit.setOnFocusChangeListener(new ReleaseDateUserFocusDelayAltListener(this));
    }

    /**
     * cityCode is whatever the first usable location set, and it may still be null if no location
     * arrived.
     */
    private void submitRelease() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("mobile", UserInfoDao.getMobile(this));
        params.put("dateObjective", themeEdit.getText().toString());
        params.put("remark", requireEdit.getText().toString());

        params.put("lat", lat == 0 ? CommonUtil.getLatitude(this) : lat);
        params.put("lon", lon == 0 ? CommonUtil.getLongitude(this) : lon);
        params.put("areaCode", cityCode);

        params.put("auth_id", UserInfoDao.getMobile(this));
        params.put("sid", CommonUtil.getLoginToken(ReleaseDateUserActivity.this));
        client.post("https://www.carpool.example/aboutcar/app/tactivity/new?", params,
                new ReleaseDateUserSubmitHandler(ReleaseDateUserActivity.this));

    }

    /**
     * Clears locationManager, so the later calls from onLocationChanged, onPause and run do
     * nothing once updates have stopped.
     */
    private void stopLocationUpdates() {

        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {

            case R.id.ok:

                if ("".equals(themeEdit.getText().toString().trim())) {
                    UserInfoDao.showToast(ReleaseDateUserActivity.this, "请输入主题！");
                    return;
                } else if ("".equals(requireEdit.getText().toString().trim())) {
                    UserInfoDao.showToast(ReleaseDateUserActivity.this, "请输入要求！");
                    return;
                } else {
                    progressDialog17 = LoadingDialogHelper.showCancelableProgress(this);
                    submitRelease();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        a_2.c(this);
        appData = ResponseParser.getInstance();
        try {
            locationManager = LocationManagerProxy.getInstance(this);
            locationManager.requestLocationUpdates("lbs", 2000, 10, this);
        } catch (Exception e) {
        }
        setContentView(R.layout.add_release_user);
        imageLoader = ImageLoader.getInstance();
        userInfo = UserInfoDao.getUserInfo(this);
        initViews();
        handler.postDelayed(this, 12000);

    }
    String nickCity = "";
    
    /**
     * Stays null until the first update that has a description; after that it blocks any later
     * update from overwriting lat, lon and cityCode.
     */
    String cityName = null;
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            lastLocation = aMapLocation;
            Bundle bundle = aMapLocation.getExtras();
            if (bundle != null) {
                nickCity = bundle.getString("desc");
            }
            if (cityName == null && !"".equals(nickCity) && nickCity != null) {
                String[] splitCity = nickCity.split(" ");
                cityName = splitCity[splitCity.length - 1];
                lat = aMapLocation.getLatitude();
                lon = aMapLocation.getLongitude();
                cityCode = bundle.getString("citycode");
                if (nickCity.contains(" ")) {
                    stopLocationUpdates();

                }

            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
        a_2.a(this);

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        a_2.b(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void run() {
        if(lastLocation==null)
        
        stopLocationUpdates();
        
    }
}
