/*
 * Runs the map tab of a ride-sharing screen: an AMap map shows the device's position and markers
 * for published ride posts, and a stack of top and bottom panels is swapped as a trip moves
 * through publishing, waiting, starting, finishing, paying and rating. onCreate opens the
 * preference stores and registers four broadcast receivers, and onCreateView inflates the layout
 * and picks the passenger or driver panel set. Location fixes fill latitude and longitude, which
 * onMapLoaded uses to center the camera and request the current task. Server calls go out through
 * AsyncHttpClient to response handler classes that call back into this fragment, and much UI work
 * passes through three Handler instances.
 */
package com.vellavel.datecar.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.ChatActivity;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.activity.RegistrationActivity;
import com.vellavel.datecar.activity.ReleaseDateCarActivity;
import com.vellavel.datecar.activity.SetMapNotificationActivity;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.MessageStatus;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.entity.MyMarker;
import com.vellavel.datecar.entity.NewMapMessage;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;
import com.vellavel.datecar.view.RoundImageView;
import com.vellavel.map.CarMarkerManager;
import com.vellavel.map.MarkerItem;
import com.vellavel.map.MarkerListener;
import com.vellavel.map.OverlayListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own map location source: the map calls activate and deactivate, and AMap fixes
 * arrive in onLocationChanged. The Runnable side posts a LocationLoader to the UI thread. Clicks
 * on the registered panel buttons all go through onClick.
 */
public class MapFragment extends Fragment implements View.OnClickListener, AMapLocationListener,
        OnMapLoadedListener, LocationSource, MarkerListener, OverlayListener,
        Runnable {

    View rootView;

    Context context;

    public MapView mapView;

    View loadingLayoutView;

    // 对方的用户信息
    UserInfo currentUser;

    /**
     * Obtained from mapView in initMap and configured there; it is fetched and set up again
     * whenever reloadMap is true.
     */
    AMap aMap;

    UiSettings uiSettings;

    /**
     * Callback handed over by the map in activate. deactivate sets it to null, and
     * onLocationChanged drops any fix that still arrives while it is null.
     */
    private OnLocationChangedListener locationListener;

    /**
     * Created lazily in activate only when null, so a repeated activate does not register a second
     * update request. deactivate destroys it and sets it to null.
     */
    private LocationManagerProxy locationManager;

    /**
     * Added with a centered anchor (0.5, 0.5) each time initMap runs its full setup.
     */
    Marker myMarker;

    /**
     * run() posts a LocationLoader only while this is null.
     */
    private AMapLocation lastLocation;

    Activity activity;

    ProgressDialog progressDialog;

    FrameLayout mapFrame;

    LinearLayout allMapLayout;

    ImageView mapBgImage;

    LinearLayout nearNotWorkLayout;

    LinearLayout carDateLayout;

    ImageView carDateImage;

    ImageView carDateSetImage;

    ImageView carDateTitleImage;

    ImageView carDateChooseImage;

    ImageView passengerDateChooseImage;

    TextView passengerTitleText;

    LinearLayout passengerDateLayout;

    LinearLayout passengerDateTimeLayout;

    TextView passengerDateTimeText;

    TextView cancelDateCarText;

    LinearLayout dateCarStartLayout;

    TextView cancelStartTripText;

    LinearLayout dateCarWaitPassengerLayout;

    TextView waitNameText;

    TextView cancelWaitTripText;

    LinearLayout passengerWaitNumberLayout;

    LinearLayout passengerNumberLayout;

    TextView waitNumberText;

    TextView noPersonText;

    LinearLayout passengerReleaseMessageLayout;

    RoundImageView personImage;

    TextView releaseMessageText;

    LinearLayout passengerEachOtherLayout;

    TextView passengerCancelWaitText;

    LinearLayout carWaitLayout;

    TextView carCancelConfirmText;

    LinearLayout carStartBottomLayout;

    LinearLayout toStartLayout;

    LinearLayout dateCarEvaluationTopLayout;

    LinearLayout dateCarEvaluationBottomLayout;

    RoundImageView evaluationPersonImage;

    TextView evaluationNickNameText;

    ImageView evaluationBigVImage;

    LinearLayout evaluationCarLayout;

    ImageView evaluationCarBrandImage;

    TextView evaluationBrandNameText;

    TextView evaluationBrandNumberText;

    ImageView star1Image;

    ImageView star2Image;

    ImageView star3Image;

    ImageView star4Image;

    ImageView star5Image;

    RoundImageView evaluationMyImage;

    EditText evaluationReleaseMessageEdit;

    TextView evaluationSendText;

    LinearLayout passengerWaitStartLayout;

    LinearLayout waitCarInfoLayout;

    RoundImageView eachOtherPersonImage;

    TextView eachOtherNickNameText;

    ImageView eachOtherSexImage;

    TextView eachOtherAgeText;

    TextView eachOtherTradeText;

    ImageView eachOtherCarBrandImage;

    TextView eachOtherBrandNameText;

    TextView eachOtherBrandNumberText;

    ImageView eachOtherAuthImage;

    ImageView toChatImage;

    LinearLayout passengerShareOilTopLayout;

    TextView shareOilCancelText;

    LinearLayout passengerShareOilLayout;

    TextView shareAmountText;

    TextView shareAmountOilText;

    TextView shareCashText;

    LinearLayout passengerFinishPayBottomLayout;

    LinearLayout finishPayLayout;

    LinearLayout carFinishConfirmBottomLayout;

    LinearLayout finishConfirmLayout;

    RelativeLayout markShowLayout;

    RelativeLayout markDismissLayout;

    /**
     * Set in initViews to the same default coordinates that the preference fallbacks elsewhere in
     * this class use.
     */
    LatLonPoint startPoint;

    ResponseParser cacheManager;

    /**
     * CountdownTask created by startCountdown and run once per second on secondTimer, which
     * onDestroy cancels.
     */
    private TimerTask secondTask;

    Timer secondTimer;

    /**
     * Remaining countdown time, seeded by startCountdown. onDestroy writes both values to
     * preferences when either is non-zero.
     */
    int secondCount;

    int minuteCount;

    PopupWindow payPopup;

    private View payDialogView;

    /**
     * Checked for null before most uses. addCarMarkers, addReleaseMessage, addPassengerMarkers,
     * addReleaseCarMarker and onActivityResult call it before any null check, so it must be set
     * when they run.
     */
    CarMarkerManager markerManager;

    /**
     * Each receiver is registered in onCreate for one custom action, gets this fragment, and is
     * unregistered in onDestroy.
     */
    ReleaseCarReceiver messageReceiver;

    CarRemovedReceiver cancelMessageReceiver;

    MapReceiver mapUpdateReceiver;

    VoiceSwitchReceiver mapUiUpdateReceiver;

    /**
     * Trip state store ("new_map_message"): type, post and accepted ids, the accepted partner's
     * details, price, oil share and countdown values. onDestroy clears the whole store.
     */
    SharedPreferences newMapPrefs;

    SharedPreferences bigVPrefs;

    /**
     * Fallback source for coordinates and start place. onLocationChanged writes startPlace,
     * startDetail and citycode here.
     */
    SharedPreferences latLonPrefs;

    SharedPreferences sexMapPrefs;

    SharedPreferences mapMessageSetPrefs;

    InputMethodManager inputMethodManager;

    ProgressDialog loadingDialog;

    /**
     * Car flag from UserInfoDao. -1 is treated as 0 after a profile request is sent. 0 selects the
     * passenger panels and mapType 0, and any other value selects the driver panels and mapType 2.
     */
    int userType;

    List<Marker> markers = new ArrayList<Marker>();

    /**
     * Posts currently known. The user's own post is appended by addReleaseMessage and
     * onActivityResult and removed by removeMyCars, and getMaleCars and getFemaleCars return
     * filtered copies of it.
     */
    List<ReleaseCar> releaseCars = new ArrayList<ReleaseCar>();

    List<ReleaseCar> pendingCars = new ArrayList<ReleaseCar>();

    int defaultSeconds = 55;

    /**
     * Id of the user's own post. It is reloaded from prefs in buildMyRelease, taken from the
     * incoming message or result elsewhere, and passed to RegistrationActivity.
     */
    int messageId = 1;

    boolean locationEnabled = false;

    ImageLoader imageLoader;

    /**
     * Set to 0 or 2 in this class. It is sent to ReleaseDateCarActivity and to
     * markerManager.setRefreshMode, and the two choose buttons switch it.
     */
    int mapType = 0;

    boolean pendingFlag = false;

    /**
     * Last fix. Each reader that checks treats a coordinate of exactly 0 as missing and then loads
     * both values from latLonPrefs.
     */
    double latitude;

    double longitude;

    /**
     * Three handlers that receive numbered messages from this class and its helpers. This file
     * sends codes 2, 4, 6 and 11 to markerHandler and codes 2 and 3 to overlayHandler.
     */
    Handler markerHandler = new MapMessageHandler(this);

    Handler overlayHandler = new MapUpdateHandler(this);

    /**
     * Passed as the text argument of requestPayConfirm when the pay button is tapped.
     */
    String shareText = "";

    /**
     * Forces initMap to repeat its full map setup. retryLocation sets it, and the end of a
     * successful initMap clears it.
     */
    boolean reloadMap = false;

    /**
     * Set when the map's load callback runs. It lets onLocationChanged and retryLocation replay
     * onMapLoaded once the layout can use it.
     */
    boolean mapLoaded = false;

    /**
     * Default city code, overwritten with the citycode extra of each fix that carries extras and
     * sent to the publish screen.
     */
    String cityCode = "0755";

    /**
     * Taken from the description of the first fix with extras. startDetail holds the last
     * space-separated word of that description.
     */
    String startPlace = "";

    String startDetail = "";

    Handler updateHandler = new UiUpdateHandler(this);

    int tickCount = 0;

    /**
     * Round-tripped through the saved-instance Bundle under KEY_CONTENT by onSaveInstanceState and
     * onCreate.
     */
    private String savedText = "";

    private static final String KEY_CONTENT = "TestFragment:Content";

    /**
     * startPollTimer assigns a single Timer to both idleTimer and pollTimer, so cancelling either
     * one stops the 5-second poll. onDestroy cancels both.
     */
    private TimerTask idleDetectionTask;

    Timer idleTimer;

    Timer pollTimer;

    /**
     * The host cast in onAttach. The cast throws ClassCastException if the fragment is attached to
     * any other Activity.
     */
    MainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        markShowLayout = (RelativeLayout) activity.findViewById(R.id.mark_show_linear);
        markDismissLayout = (RelativeLayout) activity.findViewById(R.id.mark_diss_linear);
        this.activity = activity;
        this.mainActivity = (MainActivity) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores savedText only when the Bundle carries KEY_CONTENT; otherwise the empty default
        // stays.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            savedText = savedInstanceState.getString(KEY_CONTENT);
        }
        imageLoader = ImageLoader.getInstance();
        context = this.getActivity();
        cacheManager = ResponseParser.getInstance();
        inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        newMapPrefs = this.getActivity().getSharedPreferences("new_map_message",
                Context.MODE_PRIVATE);
        sexMapPrefs = this.getActivity().getSharedPreferences("sex_map_select",
                Context.MODE_PRIVATE);
        mapMessageSetPrefs = this.getActivity().getSharedPreferences("map_message_set",
                Context.MODE_PRIVATE);
        bigVPrefs = this.getActivity().getSharedPreferences("big_v",
                Context.MODE_PRIVATE);
        latLonPrefs = this.getActivity().getSharedPreferences("lat_lon", Context.MODE_PRIVATE);

        // Each receiver matches a single action string, so a sender must use exactly the same
        // string for the broadcast to arrive.
        messageReceiver = new ReleaseCarReceiver(MapFragment.this);
        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction("com.vellavel.map.message");
        this.getActivity().registerReceiver(messageReceiver, messageFilter);

        cancelMessageReceiver = new CarRemovedReceiver(MapFragment.this);
        IntentFilter cancelFilter = new IntentFilter();
        cancelFilter.addAction("com.vellavel.map.cancel.message");
        this.getActivity().registerReceiver(cancelMessageReceiver, cancelFilter);

        mapUpdateReceiver = new MapReceiver(MapFragment.this);
        IntentFilter mapUpdateFilter = new IntentFilter();
        mapUpdateFilter.addAction("com.vellavel.map.update");
        this.getActivity().registerReceiver(mapUpdateReceiver, mapUpdateFilter);

        mapUiUpdateReceiver = new VoiceSwitchReceiver(MapFragment.this);
        IntentFilter mapUiUpdateFilter = new IntentFilter();
        mapUiUpdateFilter.addAction("com.vellavel.map.update.ui");
        this.getActivity().registerReceiver(mapUiUpdateReceiver, mapUiUpdateFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        initViews(inflater, savedInstanceState);
        return rootView;
    }

    /**
     * Binds every panel view and registers the buttons handled by onClick. It then picks the
     * passenger or driver layout from the stored car flag and configures the map. The error layout
     * replaces the loading layout when there is no network.
     */
    private void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.goes_new_view, null);
        mapFrame = (FrameLayout) rootView.findViewById(R.id.map_frame);
        mapView = (MapView) mapFrame.findViewById(R.id.mapCar);
        // MapView needs its lifecycle forwarded. This onCreate call receives the saved Bundle and
        // pairs with the onResume, onPause, onSaveInstanceState and onDestroy forwards below.
        mapView.onCreate(savedInstanceState);
        loadingLayoutView = rootView.findViewById(R.id.loadinglayout);
        allMapLayout = (LinearLayout) rootView.findViewById(R.id.all_map);
        mapBgImage = (ImageView) rootView.findViewById(R.id.map_bg);
        nearNotWorkLayout = (LinearLayout) rootView.findViewById(R.id.near_not_work_linear);
        nearNotWorkLayout.setOnClickListener(this);

        carDateLayout = (LinearLayout) rootView.findViewById(R.id.car_date_linear);
        carDateSetImage = (ImageView) rootView.findViewById(R.id.car_date_set);
        carDateTitleImage = (ImageView) rootView.findViewById(R.id.car_date_title);
        carDateChooseImage = (ImageView) rootView.findViewById(R.id.car_date_choose);
        passengerDateLayout = (LinearLayout) rootView.findViewById(R.id.passenger_date_linear);
        carDateImage = (ImageView) rootView.findViewById(R.id.car_date_image);
        passengerDateChooseImage = (ImageView) rootView.findViewById(R.id.passenger_date_choose);
        passengerTitleText = (TextView) rootView.findViewById(R.id.passenger_title);
        passengerDateChooseImage.setOnClickListener(this);

        passengerDateTimeLayout = (LinearLayout) rootView.findViewById(R.id.passenger_date_time_linear);
        passengerDateTimeText = (TextView) rootView.findViewById(R.id.passenger_date_time);
        cancelDateCarText = (TextView) rootView.findViewById(R.id.cancel_date_car);
        cancelDateCarText.setOnClickListener(this);
        dateCarStartLayout = (LinearLayout) rootView.findViewById(R.id.date_car_start_linear);
        cancelStartTripText = (TextView) rootView.findViewById(R.id.cancel_start_trip);
        cancelStartTripText.setOnClickListener(this);
        dateCarWaitPassengerLayout = (LinearLayout) rootView.findViewById(R.id.date_car_wait_passenger_linear);
        waitNameText = (TextView) rootView.findViewById(R.id.wait_name);
        cancelWaitTripText = (TextView) rootView.findViewById(R.id.cancel_wait_trip);
        cancelWaitTripText.setOnClickListener(this);
        passengerWaitNumberLayout = (LinearLayout) rootView.findViewById(R.id.passenger_wait_number_linear);
        passengerNumberLayout = (LinearLayout) rootView.findViewById(R.id.passenger_number_linear);
        waitNumberText = (TextView) rootView.findViewById(R.id.wait_number);
        noPersonText = (TextView) rootView.findViewById(R.id.no_person);
        passengerReleaseMessageLayout = (LinearLayout) rootView.findViewById(R.id.passenger_release_message_linear);
        personImage = (RoundImageView) rootView.findViewById(R.id.penson_image);
        releaseMessageText = (TextView) rootView.findViewById(R.id.release_message);
        releaseMessageText.setOnClickListener(this);
        passengerWaitStartLayout = (LinearLayout) rootView.findViewById(R.id.passenger_wait_start_linear);
        waitCarInfoLayout = (LinearLayout) rootView.findViewById(R.id.passenger_wait_car_info_linear);

        eachOtherPersonImage = (RoundImageView) rootView.findViewById(R.id.each_other_person_image);
        eachOtherNickNameText = (TextView) rootView.findViewById(R.id.each_other_nick_name);
        eachOtherSexImage = (ImageView) rootView.findViewById(R.id.each_other_sex);
        eachOtherAgeText = (TextView) rootView.findViewById(R.id.each_other_age);
        eachOtherTradeText = (TextView) rootView.findViewById(R.id.each_other_trade_name);
        eachOtherCarBrandImage = (ImageView) rootView.findViewById(R.id.each_other_car_brand);
        eachOtherBrandNameText = (TextView) rootView.findViewById(R.id.each_other_brand_name);
        eachOtherBrandNumberText = (TextView) rootView.findViewById(R.id.each_other_brand_number);
        eachOtherAuthImage = (ImageView) rootView.findViewById(R.id.each_other_authenticate);
        toChatImage = (ImageView) rootView.findViewById(R.id.to_chat);

        passengerEachOtherLayout = (LinearLayout) rootView.findViewById(R.id.passenger_each_other_linear);
        passengerCancelWaitText = (TextView) rootView.findViewById(R.id.passenger_cancel_wait_trip);
        carWaitLayout = (LinearLayout) rootView.findViewById(R.id.car_confirm_trip_start_top_linear);
        carCancelConfirmText = (TextView) rootView.findViewById(R.id.car_cancel_confirm_trip);
        passengerCancelWaitText.setOnClickListener(this);
        carCancelConfirmText.setOnClickListener(this);
        carStartBottomLayout = (LinearLayout) rootView.findViewById(R.id.car_start_bottom);
        toStartLayout = (LinearLayout) rootView.findViewById(R.id.to_start_linear);
        toStartLayout.setOnClickListener(this);
        dateCarEvaluationBottomLayout = (LinearLayout) rootView.findViewById(R.id.date_car_evaluation_buttom_linear);

        evaluationPersonImage = (RoundImageView) rootView.findViewById(R.id.evaluation_car_person_image);
        evaluationNickNameText = (TextView) rootView.findViewById(R.id.evaluation_nick_name);
        evaluationBigVImage = (ImageView) rootView.findViewById(R.id.evaluation_big_v);
        evaluationCarLayout = (LinearLayout) rootView.findViewById(R.id.evaluation_car_linear);
        evaluationCarBrandImage = (ImageView) rootView.findViewById(R.id.evaluation_car_brand);
        evaluationBrandNameText = (TextView) rootView.findViewById(R.id.evaluation_brand_name);
        evaluationBrandNumberText = (TextView) rootView.findViewById(R.id.evaluation_brand_number);
        star1Image = (ImageView) rootView.findViewById(R.id.star_1);
        star2Image = (ImageView) rootView.findViewById(R.id.star_2);
        star3Image = (ImageView) rootView.findViewById(R.id.star_3);
        star4Image = (ImageView) rootView.findViewById(R.id.star_4);
        star5Image = (ImageView) rootView.findViewById(R.id.star_5);
        evaluationMyImage = (RoundImageView) rootView.findViewById(R.id.evaluation_penson_image);
        evaluationReleaseMessageEdit = (EditText) rootView.findViewById(R.id.evaluation_release_message);
        evaluationSendText = (TextView) rootView.findViewById(R.id.evaluation_send_message);

        dateCarEvaluationTopLayout = (LinearLayout) rootView.findViewById(R.id.date_car_evaluation_top_linear);

        passengerShareOilTopLayout = (LinearLayout) rootView.findViewById(R.id.passenger_share_oil_top_linear);
        shareOilCancelText = (TextView) rootView.findViewById(R.id.share_oil_cancel_trip);
        passengerShareOilLayout = (LinearLayout) rootView.findViewById(R.id.passenger_share_oil_linear);
        shareAmountText = (TextView) rootView.findViewById(R.id.share_amount);
        shareAmountOilText = (TextView) rootView.findViewById(R.id.share_amount_oil);
        shareCashText = (TextView) rootView.findViewById(R.id.share_cash);
        shareCashText.setOnClickListener(this);
        shareOilCancelText.setOnClickListener(this);
        passengerFinishPayBottomLayout = (LinearLayout) rootView.findViewById(R.id.passenger_finish_pay_bottom_linear);
        finishPayLayout = (LinearLayout) rootView.findViewById(R.id.passenger_finish_pay_linear);
        finishPayLayout.setOnClickListener(this);
        carFinishConfirmBottomLayout = (LinearLayout) rootView.findViewById(R.id.car_finish_confirm_bottom_linear);
        finishConfirmLayout = (LinearLayout) rootView.findViewById(R.id.car_finish_confirm_linear);
        finishConfirmLayout.setOnClickListener(this);

        // 默认经纬度
        startPoint = new LatLonPoint(22.542922, 113.935191);

        // getCarFlag gives -1 when no flag is stored. In that case the user is treated as a
        // passenger and the profile is requested from the server by mobile number.
        userType = UserInfoDao.getCarFlag(getActivity());
        if (userType == -1) {
            userType = 0;

            // 获取用户基本信息
            String phone = UserInfoDao.getMobile(getActivity());
            requestUserProfile(phone);

        } else {
            UserInfo info = UserInfoDao.getUserInfo(getActivity());
            if (info.getImage() != null && !"".equals(info.getImage())) {
                if (info.getImage().contains("/")) {
                    imageLoader.displayImage("file://" + info.getImage(), personImage);
                } else {
                    imageLoader.displayImage(info.getPhotoPath() + info.getImage()
                            + "?imageView2/1/w/200/h/200", personImage);
                }
            }
        }

        // Passenger (0) shows the publish-message panel and hides the choose button and title. Any
        // other type shows the driver header with the choose button and title, and uses mapType 2.
        if (userType == 0) {
            mapType = 0;
            carDateLayout.setVisibility(View.GONE);
            passengerReleaseMessageLayout.setVisibility(View.VISIBLE);
            passengerDateLayout.setVisibility(View.VISIBLE);
            passengerDateTimeLayout.setVisibility(View.GONE);
            dateCarStartLayout.setVisibility(View.GONE);
            dateCarWaitPassengerLayout.setVisibility(View.GONE);
            passengerWaitNumberLayout.setVisibility(View.GONE);
            passengerDateChooseImage.setVisibility(View.GONE);
            passengerTitleText.setVisibility(View.GONE);
        } else {
            mapType = 2;
            carDateLayout.setVisibility(View.VISIBLE);
            passengerDateLayout.setVisibility(View.GONE);
            passengerDateTimeLayout.setVisibility(View.GONE);
            dateCarStartLayout.setVisibility(View.GONE);
            dateCarWaitPassengerLayout.setVisibility(View.GONE);
            passengerWaitNumberLayout.setVisibility(View.GONE);
            passengerReleaseMessageLayout.setVisibility(View.GONE);
            passengerDateChooseImage.setVisibility(View.VISIBLE);
            passengerTitleText.setVisibility(View.VISIBLE);
        }

        // Read once at view creation from the trip store. The send_linear click reads the same key
        // again when it picks a chat partner.
        locationEnabled = newMapPrefs.getBoolean("location", false);
        initMap();
        // A network type of 0 means no connection in this code. The tappable error layout then
        // replaces the loading layout, and tapping it calls retryLocation.
        if (NetworkUtil.getNetworkType(getActivity()) == 0) {
            nearNotWorkLayout.setVisibility(View.VISIBLE);
            loadingLayoutView.setVisibility(View.GONE);
            UserInfoDao.showToast(getActivity(),
                    "网络连接失败，请检查网络！");
        }

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The full setup runs on the first call or after retryLocation sets reloadMap. The
        // my-location button, locate mode and load listener are applied again on every call. An
        // exception is swallowed and leaves reloadMap as it was.
        try {
            if (aMap == null || reloadMap) {
                aMap = mapView.getMap();
                // Registering this fragment as the location source before enabling my-location
                // lets the map call activate, which starts the update requests.
                aMap.setLocationSource(this);// 设置定位资源
                aMap.setMyLocationEnabled(true); // 显示定位层并可触发定位
                uiSettings = aMap.getUiSettings();
                uiSettings.setZoomControlsEnabled(true);
                uiSettings.setZoomPosition(0);
                uiSettings.setLogoPosition(2);
                uiSettings.setRotateGesturesEnabled(false);// 禁止旋转
                uiSettings.setTiltGesturesEnabled(false);// 禁止倾斜
                myMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f));

                MyLocationStyle myLocationStyle = new MyLocationStyle();
                // A fully transparent stroke and fill with zero width leave only the custom icon
                // marking the user's position.
                myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置外边缘颜色
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置填充颜色
                myLocationStyle.strokeWidth(0.0f);
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location1));
                aMap.setMyLocationStyle(myLocationStyle);
            }
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
            reloadMap = false;
        } catch (Exception e) {

        }

    }

    /**
     * 根据传进来的单位为dp的数字转换为像素
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5f);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this.getActivity());
            locationManager.requestLocationUpdates("lbs", 2000, 10,
                    this);
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        System.out.println(location);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        try {
            if (locationListener != null && amapLocation != null) {
                locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();

                Bundle extras = amapLocation.getExtras();
                if (extras != null) {
                    cityCode = extras.getString("citycode");
                }

                // Runs only while startPlace is empty, so the start place comes from the first fix
                // that carries extras. For a description "A B C", startDetail becomes "C". A
                // description with no space leaves startDetail as it was.
                if (extras != null && ("".equals(startPlace) || startPlace == null)) {
                    startPlace = extras.getString("desc", "");
                    String[] ar = startPlace.split(" ");
                    if (ar != null && ar.length > 1) {
                        startDetail = ar[ar.length - 1];
                    }
                    // Each value is written by its own synchronous commit, so three separate
                    // writes happen here.
                    latLonPrefs.edit().putString("startPlace", startPlace).commit();
                    latLonPrefs.edit().putString("startDetail", startDetail).commit();
                    latLonPrefs.edit().putString("citycode", cityCode).commit();
                }
                // The map layout stays hidden until the first fix. If the map finished loading
                // before that fix, onMapLoaded skipped its camera move because the layout was
                // hidden, so it is run once more here.
                boolean firstFix = allMapLayout.getVisibility() != View.VISIBLE;
                allMapLayout.setVisibility(View.VISIBLE);
                if (firstFix && mapLoaded) {
                    onMapLoaded();
                }
                MainActivity activity = (MainActivity) this.getActivity();
                activity.handleLocation(amapLocation);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Assembles the user's own post from the stored profile and the trip preferences, with fixed
     * defaults for missing keys. The stored lat and lon strings go through Double.valueOf, which
     * throws NumberFormatException on non-numeric text. As a side effect, messageId is reloaded
     * from prefs with a default of 1.
     */
    public ReleaseCar buildMyRelease(boolean location) {
        UserInfo myInfo = UserInfoDao.getUserInfo(getActivity());
        ReleaseCar releaseCar = new ReleaseCar();
        releaseCar.setNickName(myInfo.getAlias());
        releaseCar.setPhotoName(myInfo.getImage());
        releaseCar.setPhotoPath(myInfo.getPhotoPath());
        releaseCar.setTrade(myInfo.getTradeCode());
        releaseCar.setSex(myInfo.getSex());
        releaseCar.setPhone(UserInfoDao.getMobile(getActivity()));

        releaseCar.setBrandId(myInfo.getBrandCode());

        // The chat id is the mobile number plus a fixed domain suffix. addReleaseMessage,
        // onActivityResult and the send_linear click build it the same way.
        releaseCar.setJid(UserInfoDao.getMobile(getActivity()) + "@chat.example");
        releaseCar.setRequire(newMapPrefs.getString("details", "我要去龙泰利"));
        releaseCar.setIs_car(newMapPrefs.getInt("type", 0));
        String lat = newMapPrefs.getString("lat", "22.542922");
        String lon = newMapPrefs.getString("lon", "113.935191");
        releaseCar.setLat(Double.valueOf(lat));
        releaseCar.setLon(Double.valueOf(lon));

        messageId = newMapPrefs.getInt("messageId", 1);
        releaseCar.setId(messageId);

        releaseCar.setLocation(location);
        releaseCar.setMyself(true);

        return releaseCar;
    }

    /**
     * Removes every post whose phone equals the user's mobile number. Stepping i back after a
     * removal keeps the element that slides into slot i from being skipped. For example, [mine,
     * mine, other] has two removals at i = 0 and ends as [other].
     */
    public void removeMyCars() {
        if (releaseCars != null && releaseCars.size() > 0) {
            String myPhone = UserInfoDao.getMobile(getActivity());
            for (int i = 0; i < releaseCars.size(); i++) {
                ReleaseCar car = releaseCars.get(i);
                if (myPhone.equals(car.getPhone())) {
                    releaseCars.remove(car);
                    i--;
                }
            }
        }
    }

    /**
     * Uses the change-status endpoint shared with requestStatusChange, requestStartTrip and
     * requestFinishTrip; only opType differs (1 here, then 2, 3 and 4). A cancelable progress
     * dialog is stored in loadingDialog for the response handler, and the post id travels as bid.
     * Offline, nothing is sent and a toast is shown.
     */
    void requestBroadcastStatus(int interval, int type) {
        if (NetworkUtil.getNetworkType(getActivity()) != 0) {
            loadingDialog = LoadingDialogHelper.showCancelableProgress(getActivity());
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("bid", interval);
            params.put("ver", 1);
            params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
            params.put("plat", 1);
            params.put("opType", 1);
            params.put("mobile", UserInfoDao.getMobile(getActivity()));
            params.put("auth_id", UserInfoDao.getMobile(getActivity()));
            params.put("sid", CommonUtil.getSid(getActivity()));
            client.post("https://www.carshare.example/aboutcar/app/tbroadcast/changeStatus/V1?", params,
                    new CancelBroadcastResponseHandler(MapFragment.this, interval));
        } else {
            UserInfoDao.showToast(getActivity(),
                    "网络连接失败,请重新连接网络");
        }
    }

    /**
     * Runs after a refresh reply. With a marker manager present, result 0 first clears all
     * markers, and overlay message 2 follows in either case. Without a manager, message 3 is sent
     * instead. The loading overlay is hidden in every case.
     */
    final void handleRefreshResult(int result) {
        if (markerManager != null) {
            if (result == 0) {
                markerManager.clearAll();
            }
            overlayHandler.sendEmptyMessage(2);
        } else {
            overlayHandler.sendEmptyMessage(3);
        }
        hideLoading();
    }

    /**
     * Posts the cancel request for post bid with version 2, and CancelSignupResponseHandler
     * receives the reply. This method makes no network check before posting.
     */
    final void requestCancelApply(int bid) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("bid", bid);
        params.put("ver", 2);
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("plat", 1);
        params.put("mobile", UserInfoDao.getMobile(getActivity()));
        params.put("auth_id", UserInfoDao.getMobile(getActivity()));
        params.put("sid", CommonUtil.getSid(getActivity()));
        client.post("https://www.carshare.example/aboutcar/app/tbroadcast/apply/cancel/V2?", params,
                new CancelSignupResponseHandler(MapFragment.this));
    }

    /**
     * Sends opType 4 to the change-status endpoint. FinishTripResponseHandler also gets bid so it
     * can act on that trip.
     */
    private void requestFinishTrip(int bid) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("bid", bid);
        params.put("opType", 4);
        params.put("mobile", UserInfoDao.getMobile(getActivity()));
        params.put("plat", 1);
        params.put("ver", 1);
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("sid", CommonUtil.getSid(getActivity()));
        params.put("auth_id", UserInfoDao.getMobile(getActivity()));
        client.post("https://www.carshare.example/aboutcar/app/tbroadcast/changeStatus/V1?", params,
                new FinishTripResponseHandler(MapFragment.this, bid));
    }

    /**
     * Sends opType 3. The start button calls this with the accepted id read from prefs.
     */
    private void requestStartTrip(int bid) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("bid", bid);
        params.put("ver", 1);
        params.put("opType", 3);
        params.put("mobile", UserInfoDao.getMobile(getActivity()));
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("plat", 1);
        params.put("sid", CommonUtil.getSid(getActivity()));
        params.put("auth_id", UserInfoDao.getMobile(getActivity()));
        client.post("https://www.carshare.example/aboutcar/app/tbroadcast/changeStatus/V1?", params,
                new MapAcceptResponseHandler(MapFragment.this));
    }

    /** 潜在乘客列表 */
    final void requestFetchList() {
        if (NetworkUtil.getNetworkType(getActivity()) != 0) {
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("userStatus", 2);
            params.put("lat", Double.valueOf(latitude));
            params.put("lon", Double.valueOf(longitude));
            params.put("mobile", UserInfoDao.getMobile(getActivity()));
            params.put("ver", 2);
            params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
            params.put("plat", 1);
            params.put("auth_id", UserInfoDao.getMobile(getActivity()));
            params.put("sid", CommonUtil.getSid(getActivity()));
            client.post("https://www.carshare.example/aboutcar/app/tbroadcast/list/V2?", params,
                    new CarListResponseHandler(MapFragment.this));
        } else {
            hideLoading();
            UserInfoDao.showToast(getActivity(),
                    "网络连接失败,请重新连接网络");
        }
    }

    /**
     * With a marker manager present, clears all markers and posts message 6. Otherwise it posts
     * message 4 and then message 2, in that order. The loading overlay is hidden afterwards in
     * both cases.
     */
    private void finishRefresh(List<ReleaseCar> cars) {
        if (markerManager != null) {
            markerManager.clearAll();// 清除所有标志
            markerHandler.sendEmptyMessage(6);
        } else {
            markerHandler.sendEmptyMessage(4);
            markerHandler.sendEmptyMessage(2);
        }

        hideLoading();

    }

    /**
     * The null check covers calls that arrive before initViews has bound the loading view.
     */
    public void hideLoading() {
        if (loadingLayoutView != null) {
            loadingLayoutView.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point used when a refresh reply arrives; it delegates to finishRefresh.
     */
    void refreshReleaseCars(List<ReleaseCar> cars) {
        finishRefresh(cars);
    }

    /** 男司机或者自己 */
    public List<ReleaseCar> getMaleCars() {
        List<ReleaseCar> newCars = new ArrayList<ReleaseCar>();
        String phone = UserInfoDao.getMobile(getActivity());
        for (int i = 0; i < releaseCars.size(); i++) {
            ReleaseCar car = releaseCars.get(i);
            if (car.getSex() == 1 || phone.equals(car.getPhone())) {
                newCars.add(car);
            }
        }
        return newCars;
    }

    /** 女司机或者自己 */
    public List<ReleaseCar> getFemaleCars() {
        List<ReleaseCar> newCars = new ArrayList<ReleaseCar>();
        String phone = UserInfoDao.getMobile(getActivity());
        for (int i = 0; i < releaseCars.size(); i++) {
            ReleaseCar car = releaseCars.get(i);
            if (car.getSex() == 0 || phone.equals(car.getPhone())) {
                newCars.add(car);
            }
        }
        return newCars;
    }

    /**
     * Hides every trip panel and leaves only the no-person text, so it can be called from any
     * stage of the flow.
     */
    public void showNoPerson() {
        carDateLayout.setVisibility(View.GONE);
        passengerDateLayout.setVisibility(View.GONE);
        passengerDateTimeLayout.setVisibility(View.GONE);
        dateCarStartLayout.setVisibility(View.GONE);
        dateCarWaitPassengerLayout.setVisibility(View.GONE);
        passengerWaitNumberLayout.setVisibility(View.GONE);
        passengerDateChooseImage.setVisibility(View.GONE);
        passengerTitleText.setVisibility(View.GONE);
        passengerReleaseMessageLayout.setVisibility(View.GONE);
        passengerEachOtherLayout.setVisibility(View.GONE);
        passengerWaitStartLayout.setVisibility(View.GONE);
        passengerFinishPayBottomLayout.setVisibility(View.GONE);
        dateCarEvaluationTopLayout.setVisibility(View.GONE);
        dateCarEvaluationBottomLayout.setVisibility(View.GONE);
        passengerShareOilTopLayout.setVisibility(View.GONE);
        passengerShareOilLayout.setVisibility(View.GONE);
        carWaitLayout.setVisibility(View.GONE);
        carStartBottomLayout.setVisibility(View.GONE);
        dateCarStartLayout.setVisibility(View.GONE);
        carFinishConfirmBottomLayout.setVisibility(View.GONE);
        passengerNumberLayout.setVisibility(View.GONE);
        noPersonText.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches basic info for toMobile using the current coordinates. mapType and msgId are not
     * sent; they are handed to RosterTypeResponseHandler for use with the reply. auth_id here is
     * the target's number.
     */
    void requestUserInfo(String toMobile, int mapType, int msgId) {

        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", toMobile);
        params.put("lat", Double.valueOf(latitude));
        params.put("lon", Double.valueOf(longitude));
        params.put("ver", 1);
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("plat", 1);
        params.put("sid", CommonUtil.getSid(getActivity()));
        params.put("auth_id", toMobile);
        client.post("https://www.carshare.example/aboutcar/app/tuser/userBasicInfo/V1?", params,
                new RosterTypeResponseHandler(MapFragment.this, mapType, msgId));
    }

    /**
     * Sends bid with payWay fixed at 1. payType and text go only to PayResponseHandler. The
     * share_cash caller shows progressDialog before calling.
     */
    void requestPayConfirm(int bid, int payType, String text) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("bid", bid);
        params.put("sid", CommonUtil.getSid(getActivity()));
        params.put("mobile", UserInfoDao.getMobile(getActivity()));
        params.put("payWay", 1);
        params.put("ver", 1);
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("plat", 1);
        params.put("auth_id", UserInfoDao.getMobile(getActivity()));
        client.post("https://www.carshare.example/aboutcar/app/pay/confirm/V1?", params,
                new PayResponseHandler(MapFragment.this, payType, bid, text));
    }

    /**
     * Sends opType 2 to the change-status endpoint. The second argument goes into the mobile
     * field, while auth_id carries the user's own number.
     */
    void requestStatusChange(int interval, String actType) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("bid", interval);
        params.put("mobile", actType);
        params.put("ver", 1);
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("plat", 1);
        params.put("opType", 2);
        params.put("auth_id", UserInfoDao.getMobile(getActivity()));
        params.put("sid", CommonUtil.getSid(getActivity()));
        client.post("https://www.carshare.example/aboutcar/app/tbroadcast/changeStatus/V1?", params,
                new LeaveResponseHandler(MapFragment.this));
    }

    // 提交评价
    void requestComment(int interval, String comment, int star) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("bid", interval);
        params.put("rate", star);
        params.put("content", comment);
        params.put("ver", 1);
        params.put("mobile", UserInfoDao.getMobile(getActivity()));
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("plat", 1);
        params.put("sid", CommonUtil.getSid(getActivity()));
        params.put("auth_id", UserInfoDao.getMobile(getActivity()));
        client.post("https://www.carshare.example/aboutcar/app/tbroadcast/comment/add/V1?", params,
                new CommentResponseHandler(MapFragment.this));
    }

    /**
     * Shows the dialog only when the host's current tab is 2; on any other tab the call does
     * nothing. Sex code 0 selects the first prompt text, and any other code selects the second.
     */
    public void showCarConfirmDialog(String nickName, int sex) {
        if (mainActivity != null && mainActivity.getCurrentTab() == 2) {
            AlertDialog dialog = new AlertDialog.Builder(this.getActivity()).create();
            // show() comes before setContentView so that the custom layout replaces the content
            // the dialog installs when it is first shown.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.car_confirm_alert_dialog);
            TextView nickNameText = (TextView) window.findViewById(R.id.car_confirm_nick_name);
            TextView sexTitleText = (TextView) window.findViewById(R.id.sex);
            if (sex == 0) {
                sexTitleText.setText("快去接她吧！");
            } else {
                sexTitleText.setText("快去接他吧！");
            }

            ImageView otter2Image = (ImageView) window.findViewById(R.id.otter2);
            otter2Image.setOnClickListener(new SafeDismissListener(this, dialog));
            nickNameText.setText(nickName);
        }
    }

    /**
     * errorType 1 and 2 set their text and show the secondary title, and 3 hides that title. Any
     * other value shows the layout's own text. Like showCarConfirmDialog, it does nothing unless
     * tab 2 is current.
     */
    public void showContactStatusDialog(int errorType) {
        if (mainActivity != null && mainActivity.getCurrentTab() == 2) {
            AlertDialog dialog = new AlertDialog.Builder(this.getActivity()).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.lose_select_alert_dialog);
            TextView title = (TextView) dialog.findViewById(R.id.alert_text);
            TextView alert_title = (TextView) dialog.findViewById(R.id.alert_title);
            if (errorType == 1) {
                title.setText("Ta已经离开了");
                alert_title.setVisibility(View.VISIBLE);
            } else if (errorType == 2) {
                title.setText("Ta取消了约车");
                alert_title.setVisibility(View.VISIBLE);
            } else if (errorType == 3) {
                title.setText("对方取消了行程");
                alert_title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * DelayedRequestTask, carrying the phone and id, runs at once and then every 5000 ms until
     * onDestroy cancels the timer. Any exception while scheduling is swallowed.
     */
    public void startPollTimer(String id, String phone) {
        try {
            pollTimer = idleTimer = new Timer();
            idleDetectionTask = new DelayedRequestTask(this, phone, id);
            // 每5秒执行一次
            idleTimer.schedule(idleDetectionTask, 0, 5 * 1000);
        } catch (Exception e) {

        }
    }

    /**
     * Called from onMapLoaded with the user's own number, and StatusResponseHandler handles the
     * reply.
     */
    private void requestTaskInfo(String mobile) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", mobile);
        params.put("auth_id", UserInfoDao.getMobile(getActivity()));
        params.put("sid", CommonUtil.getSid(getActivity()));
        params.put("ver", 2);
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("plat", 1);
        client.post("https://www.carshare.example/aboutcar/app/tbroadcast/getTaskInfo/V2?", params,
                new StatusResponseHandler(MapFragment.this));
    }

    /**
     * Called from initViews when no car flag is stored. The response handler also receives the
     * mobile number.
     */
    public void requestUserProfile(String mobile) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", mobile);
        params.put("auth_id", UserInfoDao.getMobile(getActivity()));
        params.put("sid", CommonUtil.getSid(getActivity()));
        client.post("https://www.carshare.example/aboutcar/app/tuser/index?", params,
                new UserProfileResponseHandler(MapFragment.this, mobile));
    }

    // 发送经纬度信息
    void sendLocationMessage(String toJid, String beginTime) {
        try {
            if (toJid.length() < 1 || MainActivity.messageService == null) {
                return;
            }
            if (!MainActivity.messageService.isConnected()) {
                // 如果断开连接了，重新连接上
                MainActivity.messageService.reconnect();
            } else {
                MainActivity.messageService.sendLocation(beginTime,
                        latitude +
                        "," + longitude);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Makes the same request as requestUserInfo; only mapType is handed to RosterResponseHandler.
     */
    void requestUserBasicInfo(String mobile, int mapType) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", mobile);
        params.put("lat", Double.valueOf(latitude));
        params.put("lon", Double.valueOf(longitude));
        params.put("ver", 1);
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("plat", 1);
        params.put("sid", CommonUtil.getSid(getActivity()));
        params.put("auth_id", mobile);
        client.post("https://www.carshare.example/aboutcar/app/tuser/userBasicInfo/V1?", params,
                new RosterResponseHandler(MapFragment.this, mapType));
    }

    /**
     * Makes the same request again, with LocationRosterResponseHandler taking the reply and no
     * extra arguments.
     */
    void requestUserBasicInfoAndShow(String mobile, int mapType) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", mobile);
        params.put("lat", Double.valueOf(latitude));
        params.put("lon", Double.valueOf(longitude));
        params.put("ver", 1);
        params.put("platVer", CommonUtil.getPlatVersion(getActivity()));
        params.put("plat", 1);
        params.put("sid", CommonUtil.getSid(getActivity()));
        params.put("auth_id", mobile);
        client.post("https://www.carshare.example/aboutcar/app/tuser/userBasicInfo/V1?", params,
                new LocationRosterResponseHandler(MapFragment.this));
    }

    /**
     * When either coordinate is exactly 0, both are replaced from latLonPrefs or the fixed
     * defaults, and they stay in the fields for later requests. mapType goes to
     * ReleaseCarsResponseHandler. Offline, it hides the loading overlay and shows a toast.
     */
    void requestNearbySearch(int mapType) {
        if (NetworkUtil.getNetworkType(getActivity()) != 0) {
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

            if (!(latitude != 0 && longitude != 0)) {
                String lat = latLonPrefs.getString("lat", "22.542922");
                String lon = latLonPrefs.getString("lon", "113.935191");
                latitude = Double.valueOf(lat);
                longitude = Double.valueOf(lon);
            }

            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("lat", Double.valueOf(latitude));
            params.put("lon", Double.valueOf(longitude));
            params.put("mobile", UserInfoDao.getMobile(getActivity()));
            params.put("auth_id", UserInfoDao.getMobile(getActivity()));
            params.put("sid", CommonUtil.getSid(getActivity()));
            client.post("https://www.carshare.example/aboutcar/app/tbroadcast/search?", params,
                    new ReleaseCarsResponseHandler(MapFragment.this, mapType));
        } else {
            hideLoading();
            UserInfoDao.showToast(getActivity(),
                    "网络连接失败,请重新连接网络");
        }
    }

    /**
     * Posts without a photo name become markers at once. Posts with a photo first load the image,
     * and MarkerImageListener takes over when it arrives, so marker order can differ from list
     * order. Each item is keyed by the post id.
     */
    public void addCarMarkers(List<ReleaseCar> cars) {
        for (int i = 0; i < cars.size(); i++) {
            final ReleaseCar car = cars.get(i);
            if (car == null || car.getPhotoName() == null) {
                MyMarker myMarker = new MyMarker();
                myMarker.setCheck(false);
                myMarker.setReleaseCar(car);
                final LatLng latLng = new LatLng(car.getLat(), car.getLon());
                MarkerItem markerItem = new MarkerItem(car.getId(), latLng, "", myMarker);
                markerManager.addItem(markerItem);
                // Applies the current mapType to the manager again after each item is added.
                if (markerManager != null) {
                    markerManager.setRefreshMode(mapType);
                }
                continue;
            }
            String url1 = "";
            if (car.getPhotoName().contains("/")) {
                url1 = "file://" + car.getPhotoName();
            } else {
                url1 = car.getPhotoPath()
                        + car.getPhotoName() + "?imageView2/1/w/200/h/200";
            }
            imageLoader.loadImage(url1, new MarkerImageListener(MapFragment.this, car));
        }
    }

    /**
     * Fills the two share-cost fields of the fare panel with the given texts.
     */
    public void showFareText(String fare, String oil) {
        shareAmountText.setText(fare);
        shareAmountOilText.setText(oil);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.near_not_work_linear:
                // 重新初始化下地图
                retryLocation();
                break;
            case R.id.car_date_set:
                // 跳到一个新界面上面
                Intent intent = new Intent(this.getActivity(), SetMapNotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.car_date_choose:
                // 显示背景层并播放关闭动画
                if (markerManager != null) {
                    markerManager.setRefreshMode(mapType);
                    markerManager.clearAll();// 清除所有标志
                    markerManager.hideDetailPanels();// 窗口的隐藏
                }
                mapType = 0;
                mapBgImage.setVisibility(View.VISIBLE);
                final Animation animation2 = AnimationUtils.loadAnimation(this.getActivity(),
                        R.anim.scale_anim_close);
                animation2.setAnimationListener(new PanelSlideInListener(MapFragment.this));
                mapBgImage.startAnimation(animation2);
                break;
            case R.id.passenger_date_choose:
                // Switches to mapType 2 before applying the refresh mode, then runs the same close
                // animation with PanelSlideOutListener.
                mapType = 2;// 改变表示类型
                if (markerManager != null) {
                    markerManager.setRefreshMode(mapType);
                    markerManager.clearAll();// 清除所有标志
                    markerManager.hideDetailPanels();
                }
                mapBgImage.setVisibility(View.VISIBLE);
                final Animation animation3 = AnimationUtils.loadAnimation(this.getActivity(),
                        R.anim.scale_anim_close);
                animation3.setAnimationListener(new PanelSlideOutListener(MapFragment.this));
                mapBgImage.startAnimation(animation3);
                break;
            // Cancel type 0 is the post cancel, 1 the wait cancel, and 2 the three trip-stage
            // cancels and the share-oil cancel. DialogActionListener acts on this type after
            // confirmation.
            case R.id.cancel_date_car:
                showCancelDialog(0);
                break;
            case R.id.passenger_cancel_wait_trip:
            case R.id.car_cancel_confirm_trip:
            case R.id.cancel_start_trip:
                showCancelDialog(2);
                break;
            case R.id.cancel_wait_trip:
                showCancelDialog(1);
                break;
            case R.id.to_start_linear:
                if (NetworkUtil.getNetworkType(getActivity()) != 0) {
                    // -1 means no accepted post is stored, in which case no request is sent.
                    int interval1 = newMapPrefs.getInt("map_accept_id", -1);
                    if (interval1 != -1) {
                        requestStartTrip(interval1);// 开始行程
                    }
                } else {
                    UserInfoDao.showToast(getActivity(),
                            getResources().getString(R.string.no_network));
                }
                break;
            case R.id.send_linear:
                Intent i2 = new Intent(getActivity(), ChatActivity.class);
                UserInfo info2 = new UserInfo();
                // The location flag decides whose contact opens in chat: the person picked on the
                // map, or the accepted partner. Both paths fill the same UserInfo fields from
                // prefs, with empty-string defaults.
                if (newMapPrefs.getBoolean("location", false)) {
                    info2.setJid(newMapPrefs.getString("select_person_mobile", "") + "@chat.example");
                    info2.setMobile(newMapPrefs.getString("select_person_mobile", ""));
                    info2.setAlias(newMapPrefs.getString("select_person_name", ""));
                    info2.setImage(newMapPrefs.getString("select_person_photo", ""));
                    info2.setPhotoPath(newMapPrefs.getString("select_person_photo_path", ""));
                    i2.putExtra("roster", info2);
                    startActivity(i2);
                } else {
                    info2.setJid(newMapPrefs.getString("map_accept_mobile", "") + "@chat.example");
                    info2.setMobile(newMapPrefs.getString("map_accept_mobile", ""));
                    info2.setAlias(newMapPrefs.getString("map_accept_nickname", ""));
                    info2.setImage(newMapPrefs.getString("map_accept_photo_name", ""));
                    info2.setPhotoPath(newMapPrefs.getString("map_accept_photo_path", ""));
                    i2.putExtra("roster", info2);
                    startActivity(i2);
                }
                break;
            case R.id.release_message:// 跳到一个发布信息的界面上面
                Intent intent2 = new Intent(MapFragment.this.getActivity(),
                        ReleaseDateCarActivity.class);

                // Missing coordinates, start place and detail are filled from latLonPrefs before
                // being passed to the publish screen. Request code 12 starts it, and
                // onActivityResult reacts only to result code 20.
                if (!(latitude != 0 && longitude != 0)) {
                    String lat = latLonPrefs.getString("lat", "22.542922");
                    String lon = latLonPrefs.getString("lon", "113.935191");
                    latitude = Double.valueOf(lat);
                    longitude = Double.valueOf(lon);
                }

                if ("".equals(startPlace)) {
                    startPlace = latLonPrefs.getString("startPlace", "");
                }

                if ("".equals(startDetail)) {
                    startDetail = latLonPrefs.getString("startDetail", "");
                }

                intent2.putExtra("type", mapType);
                intent2.putExtra("lat", latitude);
                intent2.putExtra("lon", longitude);
                intent2.putExtra("startPlace", startPlace);
                intent2.putExtra("startDetail", startDetail);
                intent2.putExtra("citycode", cityCode);
                startActivityForResult(intent2, 12);
                break;

            case R.id.car_finish_confirm_linear:// 到达目的地
                if (NetworkUtil.getNetworkType(getActivity()) != 0) {
                    int interval2 = newMapPrefs.getInt("map_accept_id", -1);
                    if (interval2 != -1) {
                        requestFinishTrip(interval2);// 结束行程
                    }
                } else {
                    UserInfoDao.showToast(getActivity(),
                            getResources().getString(R.string.no_network));
                }
                break;
            case R.id.share_cash:// 确认支付
                if (NetworkUtil.getNetworkType(getActivity()) != 0) {
                    progressDialog = LoadingDialogHelper.showCancelableProgress(getActivity());
                    // The pay id comes from the messageId preference. It is -1 when that key is
                    // missing, and the request is still sent.
                    int acceptId = newMapPrefs.getInt("messageId", -1);
                    requestPayConfirm(acceptId, 1, shareText);
                } else {
                    UserInfoDao.showToast(getActivity(),
                            getResources().getString(R.string.no_network));
                }
                break;
            case R.id.share_oil_cancel_trip:
                showCancelDialog(2);
                break;
            case R.id.passenger_finish_pay_linear:// 乘客去结算
                showPayPopup();
                break;
            // Both of these entries open the registration screen with a post that carries only
            // messageId and the current coordinates.
            case R.id.registration_linear:
                Intent intent1 = new Intent(MapFragment.this.getActivity(),
                        RegistrationActivity.class);
                ReleaseCar carTo = new ReleaseCar();
                carTo.setId(messageId);
                carTo.setLat(latitude);
                carTo.setLon(longitude);
                intent1.putExtra("releaseCar", carTo);
                startActivity(intent1);
                break;
            case R.id.to_select_place:
                Intent intent11 = new Intent(MapFragment.this.getActivity(),
                        RegistrationActivity.class);
                ReleaseCar carTo11 = new ReleaseCar();
                carTo11.setId(messageId);
                carTo11.setLat(latitude);
                carTo11.setLon(longitude);
                intent11.putExtra("releaseCar", carTo11);
                startActivity(intent11);
                break;
            default:
                break;
        }
    }

    /**
     * The confirm button runs DialogActionListener with cancelType, and the other button only
     * dismisses the dialog.
     */
    public void showCancelDialog(final int cancelType) {
        final AlertDialog dialog = new AlertDialog.Builder(this.getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.my_alert_dialog);
        TextView title = (TextView) window.findViewById(R.id.title_view);
        title.setText("确认要取消吗？");
        TextView cancelAction = (TextView) window.findViewById(R.id.btn_ok);
        cancelAction.setOnClickListener(new DialogActionListener(this, cancelType, dialog));

        TextView cancelAction3 = (TextView) window.findViewById(R.id.btn_cancel);
        cancelAction3.setOnClickListener(new DismissListener(this, dialog));
    }

    /**
     * Builds the user's own post from the profile and a MessageStatus and sets messageId to the
     * status id. It appends the post to releaseCars, creating the list if it is null, and adds a
     * marker keyed by that id. is_car is fixed to 0 here.
     */
    public void addReleaseMessage(MessageStatus status) {
        // 获取自己的基本信息
        UserInfo myInfo = UserInfoDao.getUserInfo(getActivity());
        ReleaseCar releaseCar = new ReleaseCar();
        releaseCar.setNickName(myInfo.getAlias());
        releaseCar.setPhotoName(myInfo.getImage());
        releaseCar.setPhotoPath(myInfo.getPhotoPath());
        releaseCar.setTrade(myInfo.getTradeCode());
        releaseCar.setSex(myInfo.getSex());
        releaseCar.setPhone(UserInfoDao.getMobile(getActivity()));
        releaseCar.setJid(UserInfoDao.getMobile(getActivity()) + "@chat.example");
        releaseCar.setBrandId(myInfo.getBrandCode());
        releaseCar.setRequire(status.getGoPlace());
        releaseCar.setId(status.getMessageId());
        messageId = status.getMessageId();
        releaseCar.setIs_car(0);
        releaseCar.setMyself(true);
        MyMarker myMarker = new MyMarker();
        myMarker.setCheck(false);
        myMarker.setReleaseCar(releaseCar);
        releaseCar.setLat(status.getReleaseLat());
        releaseCar.setLon(status.getReleaseLon());
        if (releaseCars != null) {
            releaseCars.add(releaseCar);
        } else {
            releaseCars = new ArrayList<ReleaseCar>();
            releaseCars.add(releaseCar);
        }
        final LatLng latLng = new LatLng(status.getReleaseLat(), status.getReleaseLon());
        MarkerItem markerItem = new MarkerItem(status.getMessageId(), latLng, "", myMarker);
        markerManager.addItem(markerItem);

        if (markerManager != null) {
            markerManager.setRefreshMode(mapType);
        }
    }

    /**
     * Adds each post directly as a marker flagged as a passenger, without loading any photo first.
     */
    public void addPassengerMarkers(List<ReleaseCar> cars) {
        for (int i = 0; i < cars.size(); i++) {
            final ReleaseCar car = cars.get(i);
            MyMarker myMarker = new MyMarker();
            myMarker.setCheck(false);
            myMarker.setPassenger(true);// 设置为乘客
            myMarker.setReleaseCar(car);
            final LatLng latLng = new LatLng(car.getLat(), car.getLon());

            MarkerItem markerItem = new MarkerItem(car.getId(), latLng, "", myMarker);

            markerManager.addItem(markerItem);

            if (markerManager != null) {
                markerManager.setRefreshMode(mapType);
            }
        }
    }

    /**
     * Opens the detail view for one post through the marker manager.
     */
    public void addReleaseCarMarker(ReleaseCar releaseCar) {
        markerManager.showDetail(releaseCar);// 显示内容信息
    }

    // 显示评价面板
    public void showMatchedUser(int type, UserInfo info, int switchType) {
        imageLoader.displayImage(info.getPhotoPath() + info.getImage()
                + "?imageView2/1/w/200/h/200",
                evaluationPersonImage);
        evaluationNickNameText.setText(info.getAlias());
        // 显示车辆和信息
        if (type == 2) {
            evaluationCarLayout.setVisibility(View.VISIBLE);
            // The brand code comes from currentUser, so that field must be set first.
            // getIdentifier returns 0 when no drawable named brand_<code> exists; for example,
            // code 12 looks up brand_12.
            int imageId1 = context.getResources().getIdentifier(
                    "brand_" + currentUser.getBrandCode(),
                    "drawable", "com.vellavel.datecar");
            evaluationCarBrandImage.setImageResource(imageId1);

            List<Models> mlist1 = CommonUtil.loadCarModels(getActivity());
            int modelId1 = 0;

            try {
                modelId1 = info.getModelCode();
            } catch (Exception e) {
            }
            // Linear search for the first model whose id matches. With no match, the name text
            // keeps its previous value.
            for (int i = 0; i < mlist1.size(); i++) {
                Models models = mlist1.get(i);
                if (modelId1 == models.getModel_id()) {
                    evaluationBrandNameText.setText(models.getModelName());
                    break;
                }
            }
            evaluationBrandNumberText.setText(CommonUtil.maskMiddle(info.getCarBrandNumber()));
            if (currentUser.isAuthenticate()) {
                evaluationBigVImage.setVisibility(View.VISIBLE);
            } else {
                evaluationBigVImage.setVisibility(View.GONE);
            }
        } else {
            evaluationCarLayout.setVisibility(View.GONE);
            evaluationBigVImage.setVisibility(View.GONE);
        }
        UserInfo myInfo = UserInfoDao.getUserInfo(getActivity());
        if (myInfo.getImage() != null && !"".equals(myInfo.getImage())) {
            if (myInfo.getImage().contains("/")) {
                imageLoader.displayImage("file://" + myInfo.getImage(), evaluationMyImage);
            } else {
                imageLoader.displayImage(myInfo.getPhotoPath() + myInfo.getImage()
                        + "?imageView2/1/w/200/h/200", evaluationMyImage);
            }
        }
        star1Image.setOnClickListener(new Star1ClickListener(this));

        star2Image.setOnClickListener(new Star2ClickListener(this));

        star3Image.setOnClickListener(new Star3ClickListener(this));
        star4Image.setOnClickListener(new Star4ClickListener(this));

        star5Image.setOnClickListener(new Star5ClickListener(this));
        evaluationSendText.setOnClickListener(new RatingSubmitListener(this, switchType));

    }

    /**
     * Full-width popup shown at the bottom of finishPayLayout's window. The last constructor
     * argument makes it focusable so it takes input. The background 0xb0000000 is black at alpha
     * 0xb0, about 69% opaque. The price text comes from the price preference and is empty when
     * missing.
     */
    public void showPayPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        payDialogView = layoutInflater.inflate(R.layout.passenger_pay_alert_dialog, null);
        payPopup = new PopupWindow(
                payDialogView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        payPopup.setBackgroundDrawable(dw);
        payPopup.setAnimationStyle(R.style.PopupAnimation);

        String price = newMapPrefs.getString("price", "");

        TextView priceText = (TextView) payDialogView.findViewById(R.id.pay_text);
        priceText.setText(price);
        TextView cashPay = (TextView) payDialogView.findViewById(R.id.cash_pay);
        cashPay.setOnClickListener(new ConfirmClickListener(this));
        payPopup.showAtLocation(finishPayLayout, Gravity.BOTTOM, 0, 0);
        ImageView iView = (ImageView) payDialogView.findViewById(R.id.close_dialog);

        iView.setOnClickListener(new DismissClickListener(this));

    }

    /**
     * 每秒倒计时
     */
    public void startCountdown(int seconds, int minutes) {
        try {
            secondCount = seconds;
            minuteCount = minutes;
            secondTimer = new Timer();
            secondTask = new CountdownTask(this);
            secondTimer.schedule(secondTask, 0, 1 * 1000);
        } catch (Exception e) {

        }
    }

    /**
     * Fills the partner card from currentUser, which must be set. Age 0 shows blank, and trade
     * code -1 hides the trade text. Any other trade code indexes CommonUtil.industryNames, so it
     * must be in range. Car details and the authentication badge show only for mapType 2.
     */
    public void fillPassengerInfo(int mapType) {
        imageLoader.displayImage(currentUser.getPhotoPath() + currentUser.getImage()
                + "?imageView2/1/w/200/h/200",
                eachOtherPersonImage);
        eachOtherNickNameText.setText(currentUser.getAlias());

        if (currentUser.getSex() == 0) {
            eachOtherSexImage.setImageResource(R.drawable.me_female);
        } else {
            eachOtherSexImage.setImageResource(R.drawable.me_male);
        }

        if (currentUser.getAge() == 0) {
            eachOtherAgeText.setText("");
        } else {
            eachOtherAgeText.setText(currentUser.getAge() + "");
        }

        if (currentUser.getTradeCode() == -1) {
            eachOtherTradeText.setVisibility(View.GONE);
        } else {
            eachOtherTradeText.setVisibility(View.VISIBLE);
            eachOtherTradeText.setText(CommonUtil.industryNames[currentUser.getTradeCode()]);
        }

        if (mapType == 2) {
            waitCarInfoLayout.setVisibility(View.VISIBLE);
            int imageId1 = context.getResources().getIdentifier(
                    "brand_" + currentUser.getBrandCode(),
                    "drawable", "com.vellavel.datecar");
            eachOtherCarBrandImage.setImageResource(imageId1);

            List<Models> list = CommonUtil.loadCarModels(getActivity());
            int modelId1 = 0;

            try {
                modelId1 = currentUser.getModelCode();
            } catch (Exception e) {
            }
            for (int i = 0; i < list.size(); i++) {
                Models models = list.get(i);
                if (modelId1 == models.getModel_id()) {
                    eachOtherBrandNameText.setText(models.getModelName());
                    break;
                }
            }

            eachOtherBrandNumberText.setText(CommonUtil.maskMiddle(currentUser.getCarBrandNumber()));

            if (currentUser.isAuthenticate()) {
                eachOtherAuthImage.setVisibility(View.VISIBLE);
            } else {
                eachOtherAuthImage.setVisibility(View.GONE);
            }
        } else {
            waitCarInfoLayout.setVisibility(View.GONE);
            eachOtherAuthImage.setVisibility(View.GONE);
        }

        toChatImage.setOnClickListener(new ChatClickListener(this));
    }

    /**
     * Starts the scale animation on the background image, and ShowPanelAnimationListener reacts to
     * its events.
     */
    public void animateShow() {
        Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.scale_anim);
        animation.setAnimationListener(new ShowPanelAnimationListener(this));
        mapBgImage.startAnimation(animation);
    }

    /**
     * Attaches the same scale animation to the background image, with HidePanelAnimationListener.
     */
    public void animateHide() {
        Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.scale_anim);
        animation.setAnimationListener(new HidePanelAnimationListener(this));
        mapBgImage.setAnimation(animation);
    }

    /**
     * Shows a wrap-content (-2) drop-down menu anchored at v. The x offset is v's width minus 112
     * dp; at density 2, a 600 px width gives 600 - 224 = 376 px. The y offset adds one anchor
     * height. The background drawable and outside-touchable setting let a tap outside close it.
     */
    public void onShow(View v) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.cancel_map_message, null);
        final PopupWindow popupWindow = new PopupWindow(layout, -2, -2, false);
        LinearLayout datecarLayout = (LinearLayout) layout.findViewById(R.id.datecar_linear);
        LinearLayout nodatecarLayout = (LinearLayout) layout.findViewById(R.id.nodatecar_linear);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(v, v.getWidth()
                - CommonUtil.dpToPx(getActivity(), 112), v.getHeight());

        datecarLayout.setOnClickListener(new PrimaryMenuClickListener(MapFragment.this,
                popupWindow));
        nodatecarLayout.setOnClickListener(new SecondaryMenuClickListener(MapFragment.this,
                popupWindow));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 20 && data != null) {
            carDateLayout.setVisibility(View.GONE);
            passengerReleaseMessageLayout.setVisibility(View.GONE);
            passengerDateLayout.setVisibility(View.GONE);
            passengerNumberLayout.setVisibility(View.GONE);
            dateCarStartLayout.setVisibility(View.GONE);
            dateCarWaitPassengerLayout.setVisibility(View.GONE);
            passengerWaitNumberLayout.setVisibility(View.VISIBLE);
            passengerDateChooseImage.setVisibility(View.GONE);
            passengerDateTimeLayout.setVisibility(View.VISIBLE);
            noPersonText.setVisibility(View.VISIBLE);
            mapType = newMapPrefs.getInt("type", 0);
            startCountdown(59, newMapPrefs.getInt("release_rest_time", 1) - 1);
            NewMapMessage newMessage = (NewMapMessage) data.getSerializableExtra("new_message");
            UserInfo myInfo = UserInfoDao.getUserInfo(getActivity());
            ReleaseCar releaseCar = new ReleaseCar();
            releaseCar.setNickName(myInfo.getAlias());
            releaseCar.setPhotoName(myInfo.getImage());
            releaseCar.setPhotoPath(myInfo.getPhotoPath());
            releaseCar.setTrade(myInfo.getTradeCode());
            releaseCar.setSex(myInfo.getSex());
            releaseCar.setPhone(UserInfoDao.getMobile(getActivity()));
            releaseCar.setJid(UserInfoDao.getMobile(getActivity()) + "@chat.example");
            releaseCar.setBrandId(myInfo.getBrandCode());
            releaseCar.setRequire(newMessage.getDesc());
            releaseCar.setStartTime(newMapPrefs.getString("release_show_rest_time", ""));
            releaseCar.setId(newMessage.getMsgId());
            releaseCar.setOil(newMapPrefs.getString("oil", ""));
            releaseCar.setStartPlace(newMapPrefs.getString("startDetail", ""));
            releaseCar.setEndPlace(newMapPrefs.getString("details", ""));
            messageId = newMessage.getMsgId();
            releaseCar.setIs_car(mapType);
            releaseCar.setMyself(true);
            MyMarker myMarker = new MyMarker();
            myMarker.setCheck(false);
            myMarker.setReleaseCar(releaseCar);
            releaseCar.setLat(newMessage.getLat());
            releaseCar.setLon(newMessage.getLon());
            if (releaseCars != null) {
                releaseCars.add(releaseCar);
            } else {
                releaseCars = new ArrayList<ReleaseCar>();
                releaseCars.add(releaseCar);
            }
            final LatLng latLng = new LatLng(newMessage.getLat(), newMessage.getLon());
            MarkerItem markerItem = new MarkerItem(newMessage.getMsgId(), latLng, "", myMarker);
            markerManager.addItem(markerItem);
            if (markerManager != null) {
                markerManager.setRefreshMode(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            mapView.onDestroy();

            getActivity().unregisterReceiver(messageReceiver);
            getActivity().unregisterReceiver(cancelMessageReceiver);
            getActivity().unregisterReceiver(mapUpdateReceiver);
            getActivity().unregisterReceiver(mapUiUpdateReceiver);
            if (secondTimer != null) {
                secondTimer.cancel();
            }

            if (idleTimer != null) {
                idleTimer.cancel();
            }

            if (pollTimer != null) {
                pollTimer.cancel();
            }

            if (minuteCount != 0 || secondCount != 0) {
                newMapPrefs.edit().putInt("minute", minuteCount).commit();
                newMapPrefs.edit().putInt("second", secondCount).commit();
            }

            newMapPrefs.getBoolean("location", false);

            newMapPrefs.edit().clear().commit();

        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when the manager reports that detail panels were hidden, and then resets
     * them. Returns false when there is no manager.
     */
    public boolean dismissSelectedMarker() {
        boolean selected = false;
        if (markerManager != null) {
            selected = markerManager.hideDetailPanels();
            if (selected) {
                markerManager.resetPanels();
            }
        }
        return selected;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, savedText);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onMapLoaded() {
        mapLoaded = true;
        markerHandler.sendEmptyMessage(11);
        if (allMapLayout.getVisibility() == View.VISIBLE) {
            if (!(latitude != 0 && longitude != 0)) {
                String lat = latLonPrefs.getString("lat", "22.542922");
                String lon = latLonPrefs.getString("lon", "113.935191");
                latitude = Double.valueOf(lat);
                longitude = Double.valueOf(lon);
            }
            LatLng point = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(point));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
            requestTaskInfo(UserInfoDao.getMobile(getActivity()));
        }
    }

    @Override
    public void run() {
        if (lastLocation == null) {
            try
            {
                MapFragment.this.getActivity().runOnUiThread(new LocationLoader(MapFragment.this));

            }
            catch (Exception e)
            {
            }
        }
    }

    // 重新获取位置
    public void retryLocation() {
        nearNotWorkLayout.setVisibility(View.GONE);
        loadingLayoutView.setVisibility(View.VISIBLE);
        if (NetworkUtil.getNetworkType(getActivity()) != 0) {
            reloadMap = true;
            initMap();
            if (mapLoaded) {
                onMapLoaded();
            }
            nearNotWorkLayout.setVisibility(View.GONE);
        } else {
            nearNotWorkLayout.setVisibility(View.VISIBLE);
            loadingLayoutView.setVisibility(View.GONE);
            UserInfoDao.showToast(getActivity(),
                    "网络连接失败，请检查网络！");
        }
    }

}
