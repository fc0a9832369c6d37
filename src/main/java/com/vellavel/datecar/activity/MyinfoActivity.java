/*
 * Shows the signed-in user's own profile screen: header images, text fields, a car brand section
 * and two photo grids, all filled from a single UserInfo loaded from UserInfoDao. onCreate sets up
 * the image loader and the "big_v" preferences, then calls initViews, which binds widgets, sizes
 * the header and calls showUserInfo; that in turn rebuilds both photo lists from "index:name"
 * strings. Grid clicks lead to showPersonPhotoDetail or showCarPhotoDetail, which open a
 * full-screen pager dialog and share one pager field and one adapter field. Two broadcast
 * receivers are registered in onCreate and unregistered in onDestroy, and leaving the screen sends
 * the "com.vellavel.datecar.info" broadcast.
 */
package com.vellavel.datecar.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.ImagePagerAdapter;
import com.vellavel.datecar.adapter.ProfilePhotoAdapter;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.MyGridView;
import com.vellavel.datecar.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyinfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rebuilt by loadPersonPhotos on every showUserInfo call and read by showPersonPhotoDetail;
     * carPhotos plays the same role for the car grid and dialog.
     */
    List<ImageInfo> personPhotos = new ArrayList<ImageInfo>();
    List<ImageInfo> carPhotos = new ArrayList<ImageInfo>();

    TextView constellationText, ageText, personExplanationText;
    ImageLoader imageLoader;
    ImageView closeImage, sexImage;
    ImageView bigVImage;
    ImageView carImage, brandImage;
    FrameLayout carImageFrame;
    RoundImageView personImage;
    /**
     * A new dialog is created on each showPersonPhotoDetail call, so this field holds only the
     * most recently opened one.
     */
    Dialog personPhotoDialog;
    public Dialog carPhotoDialog;
    TextView editText, nickNameText, tradeNameText, brandText, homeText,
            signatureText, companyText, schoolText, hobbyText, oftenPlaceText;
    UserInfo userInfo;
    ProfilePhotoAdapter personPhotoAdapter, carPhotoAdapter;

    MyGridView personPhotoGrid, carPhotoGrid;
    LinearLayout brandLayout;
    RelativeLayout releaseLayout;

    UserInfoChangeReceiver infoReceiver;
    DialogDismissReceiver closeDialogReceiver;
    /**
     * Read in showUserInfo, so it must be assigned before initViews runs; onCreate keeps that
     * order.
     */
    SharedPreferences bigVPrefs;

    /**
     * Shared by both detail dialogs; whichever dialog was opened last owns these values.
     */
    private ViewPager photoPager;
    private ImagePagerAdapter photoPagerAdapter;

    private List<String> personPhotoUrls;
    private List<String> carPhotoUrls;

    /**
     * Zero-based page index at the moment a dialog opens, e.g. a 1-based currentPhotoIndex of 3
     * stores 2.
     */
    int personPhotoIndex, carPhotoIndex;

    /**
     * Built with this activity at field initialisation; initViews sends it messages 1 and 2 once
     * the profile has been shown.
     */
    Handler handler = new UserInfoHandler(MyinfoActivity.this);

    // 从Server端获取普通用户照片的路径
    void loadUserIcons(String userName) {
        // Posts mobile, auth_id and sid asynchronously, so the method returns at once and the
        // reply is handled by SaveNameResponseHandler, which receives this activity and userName.
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", userName);
        params.put("auth_id", UserInfoDao.getAccount(this));
        params.put("sid", CommonUtil.getLoginToken(this));
        client.post("https://www.carapp.example/aboutcar/app/tuser/getUserIconsList?", params,
                new SaveNameResponseHandler(this, userName));
    }

    /**
     * 显示个人照片详情
     */
    void showPersonPhotoDetail(int currentPhotoIndex) {
        // currentPhotoIndex is 1-based; the dialog is shown before the list is checked, so with no
        // photos it appears and is dismissed straight away.
        LayoutInflater inflater = LayoutInflater.from(this);
        personPhotoDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View selectView = inflater.inflate(R.layout.photo_detail, null);
        TextView title = (TextView) selectView.findViewById(R.id.close_text);
        personPhotoDialog.setContentView(selectView);
        personPhotoDialog.show();

        personPhotoUrls = new ArrayList<String>();
        personPhotoUrls.clear();

        // Each ImageInfo contributes only its name; the pager adapter combines those names with
        // the user's photo path.
        int photoSize = personPhotos.size();
        if (photoSize != 0) {
            for (int i = 0; i < photoSize; i++) {
                personPhotoUrls.add(personPhotos.get(i).getName());
            }

            photoPagerAdapter = new ImagePagerAdapter(personPhotoUrls, this, userInfo.getPhotoPath());
            // Title counts from 1, e.g. opening the third of five photos reads "3/5".
            title.setText(currentPhotoIndex + "/" + personPhotos.size());

            photoPager = (ViewPager) selectView.findViewById(R.id.viewpager);
            photoPager.setAdapter(photoPagerAdapter);
            // Converts the 1-based index to the pager's 0-based position.
            photoPager.setCurrentItem(currentPhotoIndex - 1);
            personPhotoIndex = currentPhotoIndex - 1;

            // The listener receives this activity and the title view.
            photoPager.setOnPageChangeListener(new MyinfoPageIndicatorListener(this, title));
        } else {
            if (personPhotoDialog != null) {
                personPhotoDialog.dismiss();
            }
        }
    }

    // 从Server端获取私家车照片的路径
    void loadCarIcons(String userName) {
        // Same request shape as loadUserIcons, sent to the car icon list endpoint with
        // SaveAliasResponseHandler.
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", userName);
        params.put("auth_id", UserInfoDao.getAccount(this));
        params.put("sid", CommonUtil.getLoginToken(this));
        client.post("https://www.carapp.example/aboutcar/app/tuser/getCarIconsList?", params,
                new SaveAliasResponseHandler(this, userName));
    }

    /**
     * 初始化控件.
     */
    public void initViews() {
        // Needs setContentView, imageLoader and bigVPrefs to be set first, because showUserInfo at
        // the end uses all three.
        bigVImage = (ImageView) findViewById(R.id.big_v);
        closeImage = (ImageView) findViewById(R.id.close);
        editText = (TextView) findViewById(R.id.edit_text);
        carImageFrame = (FrameLayout) findViewById(R.id.car_image_frame);
        carImage = (ImageView) findViewById(R.id.car_image);
        personImage = (RoundImageView) findViewById(R.id.car_person_image);
        sexImage = (ImageView) findViewById(R.id.sex);

        nickNameText = (TextView) findViewById(R.id.nick_name);
        tradeNameText = (TextView) findViewById(R.id.trade_name);
        releaseLayout = (RelativeLayout) findViewById(R.id.release_activity_linear);
        homeText = (TextView) findViewById(R.id.home_text);

        personPhotoGrid = (MyGridView) findViewById(R.id.person_photo_gridview);
        carPhotoGrid = (MyGridView) findViewById(R.id.car_photo_gridview);

        signatureText = (TextView) findViewById(R.id.signature_text);
        companyText = (TextView) findViewById(R.id.company_text);
        schoolText = (TextView) findViewById(R.id.school_text);
        hobbyText = (TextView) findViewById(R.id.hubby_text);
        oftenPlaceText = (TextView) findViewById(R.id.often_place_text);
        personExplanationText = (TextView) findViewById(R.id.personal_explanation_text);

        brandLayout = (LinearLayout) findViewById(R.id.brand_linear);
        brandImage = (ImageView) findViewById(R.id.brand_photo);
        brandText = (TextView) findViewById(R.id.brand_text);

        constellationText = (TextView) findViewById(R.id.constellation_text);
        ageText = (TextView) findViewById(R.id.age);

        // Only these three views use this activity's onClick; the photo grids get their own item
        // listeners in loadPersonPhotos and loadCarPhotos.
        closeImage.setOnClickListener(this);
        editText.setOnClickListener(this);
        releaseLayout.setOnClickListener(this);

        // This one instance is what showUserInfo, both photo loaders and both detail dialogs read,
        // so a changed profile shows only after it is reloaded.
        userInfo = UserInfoDao.getUserInfo(this);
        // Two header heights converted from dp to pixels: 90dp for users without a car, 225dp
        // otherwise.
        FrameLayout.LayoutParams bs90 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(MyinfoActivity.this,
                90.0F));
        FrameLayout.LayoutParams bs225 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(MyinfoActivity.this,
                225.0F));
        // is_car 0 gets the short header with a colour background and no car image; every other
        // value gets the tall header with the car image visible.
        if (userInfo.getIs_car() == 0) {
            carImageFrame.setLayoutParams(bs90);
            setUserBackground(carImageFrame, userInfo.getUser_bg());
            carImage.setVisibility(View.GONE);
        } else {
            carImageFrame.setLayoutParams(bs225);
            carImage.setVisibility(View.VISIBLE);
        }

        showUserInfo();
        // Sent only after showUserInfo has filled the views.
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
    }

    // 显示车辆照片详情
    public void showCarPhotoDetail(int currentPhotoIndex) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Mirrors showPersonPhotoDetail for car photos; this dialog field is public, unlike the
        // person one.
        carPhotoDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        View selectView = inflater.inflate(R.layout.photo_detail, null);
        TextView title = (TextView) selectView.findViewById(R.id.close_text);
        carPhotoDialog.setContentView(selectView);
        carPhotoDialog.show();

        carPhotoUrls = new ArrayList<String>();
        carPhotoUrls.clear();

        if (carPhotos.size() != 0) {
            for (int i = 0; i < carPhotos.size(); i++) {
                carPhotoUrls.add(carPhotos.get(i).getName());
            }

            // Car photo names are combined with the car path rather than the personal photo path.
            photoPagerAdapter = new ImagePagerAdapter(carPhotoUrls, this,
                    userInfo.getCarPath());
            title.setText(currentPhotoIndex + "/" + carPhotos.size());

            photoPager = (ViewPager) selectView.findViewById(R.id.viewpager);
            photoPager.setAdapter(photoPagerAdapter);

            carPhotoIndex = currentPhotoIndex - 1;
            photoPager.setCurrentItem(currentPhotoIndex - 1);

            photoPager.setOnPageChangeListener(new SecondPageIndicatorListener(this,
                    title));
        } else {
            if (carPhotoDialog != null) {
                carPhotoDialog.dismiss();
            }
        }
    }

    /**
     * Maps codes 0 to 5 onto user_bg_1 to user_bg_6, e.g. 2 gives user_bg_3; any other code leaves
     * the view's background unchanged.
     */
    public void setUserBackground(View view, int color) {
        switch (color) {
            case 0:
                view.setBackgroundColor(getResources().getColor(R.color.user_bg_1));
                break;
            case 1:
                view.setBackgroundColor(getResources().getColor(R.color.user_bg_2));
                break;
            case 2:
                view.setBackgroundColor(getResources().getColor(R.color.user_bg_3));
                break;
            case 3:
                view.setBackgroundColor(getResources().getColor(R.color.user_bg_4));
                break;
            case 4:
                view.setBackgroundColor(getResources().getColor(R.color.user_bg_5));
                break;
            case 5:
                view.setBackgroundColor(getResources().getColor(R.color.user_bg_6));
                break;
        }
    }

    /**
     * 显示用户资料
     */
    public void showUserInfo() {
        // //车主背景
        if (null != userInfo.getCarBg()
                && !"".equals(userInfo.getCarBg())) {
            if (userInfo.getCarBg().contains("/")) {
                imageLoader.displayImage("file://" + userInfo.getCarBg(),
                        carImage);
            } else {
                imageLoader.displayImage(
                        userInfo.getCarPath() + userInfo.getCarBg(),
                        carImage);
            }

        }
        // Avatar follows the same local-file versus server-name rule, using the photo path.
        if (null != userInfo.getImage() && !"".equals(userInfo.getImage())) {
            if (userInfo.getImage().contains("/")) {
                imageLoader.displayImage(
                        "file://" + userInfo.getImage(),
                        personImage);
            } else {
                imageLoader.displayImage(
                        userInfo.getPhotoPath() + userInfo.getImage(),
                        personImage);
            }
        }

        // Sex
        if (userInfo.getSex() == 0) {
            // Sex 0 shows the female icon; every other value shows the male icon.
            sexImage.setImageResource(R.drawable.me_female);
        } else {
            sexImage.setImageResource(R.drawable.me_male);
        }

        // Brand section appears only when is_car is 2; the values 0 and 1 both hide it.
        if (userInfo.getIs_car() == 2) {
            brandLayout.setVisibility(View.VISIBLE);

            // //车的品牌和车型
            int brand_code = userInfo.getBrandCode();
            int model_code = 0;

            List<Models> modelsLists = CommonUtil
                    .loadCarModels(MyinfoActivity.this);
            try {
                // Any exception from getModelCode is swallowed and model_code stays 0.
                model_code = userInfo.getModelCode();
            } catch (Exception e) {
            }

            // Linear scan that stops at the first model whose id matches; if none matches,
            // brandText keeps whatever text it already had.
            for (int i = 0; i < modelsLists.size(); i++) {
                Models models = modelsLists.get(i);
                if (model_code == models.getModel_id()) {
                    brandText.setText(models.getModelName());
                    break;
                }
            }

            // 品牌logo
            int brandPhotoId = this.getResources().getIdentifier(
                    "brand_" + brand_code, "drawable",
                    "com.vellavel.datecar");
            brandImage
                    .setImageResource(brandPhotoId);

        } else {
            brandLayout.setVisibility(View.GONE);
        }

        nickNameText.setText(userInfo.getAlias());
        // Trade code -1 hides the trade label; any other value is used directly as an index into
        // CommonUtil.industryNames.
        if (userInfo.getTradeCode() == -1) {
            tradeNameText.setVisibility(View.GONE);
        } else {
            tradeNameText.setVisibility(View.VISIBLE);
            tradeNameText
                    .setText(CommonUtil.industryNames[userInfo.getTradeCode()]);
        }
        constellationText.setText(userInfo.getConstellation());

        signatureText.setText(userInfo.getSignature());
        companyText.setText(userInfo.getCompany());
        schoolText.setText(userInfo.getSchool());
        homeText.setText(userInfo.getHome());
        hobbyText.setText(userInfo.getHubby());
        oftenPlaceText.setText(userInfo.getOften_palce());
        personExplanationText.setText(userInfo.getPersonal_explanation());

        // An age of 0 is shown as blank rather than "0".
        if (userInfo.getAge() == 0) {
            ageText.setText("");
        } else {
            ageText.setText(userInfo.getAge() + "");
        }

        // The badge depends only on the stored "is_big_v" flag, which defaults to false.
        if (bigVPrefs.getBoolean("is_big_v", false)) {
            bigVImage.setVisibility(View.VISIBLE);
        } else {
            bigVImage.setVisibility(View.GONE);
        }

        // 设置用户背景
        setUserBackground(carImageFrame, userInfo.getUser_bg());

        // Both grids are rebuilt last, from the same userInfo.
        loadPersonPhotos();
        loadCarPhotos();
    }

    // //加载照片
    public void loadPersonPhotos() {
        // The photo string holds comma-separated "index:name" entries, e.g. "1:a.jpg,2:b.jpg"
        // yields ImageInfo(index 1, "a.jpg") and ImageInfo(index 2, "b.jpg"). Entries without ":"
        // are skipped, only the first two colon parts are used, and a non-numeric index makes
        // Integer.valueOf throw NumberFormatException.
        personPhotos.clear();
        if (null != userInfo.getPhoto()
                && !"".equals(userInfo.getPhoto())) {
            if (userInfo.getPhoto().contains(",")) {
                String[] photos = userInfo.getPhoto().split(",");
                for (int i = 0; i < photos.length; i++) {
                    if (photos[i].contains(":")) {
                        String[] photoInfo = photos[i].split(":");
                        ImageInfo imageInfo = new ImageInfo(
                                1L, photoInfo[1],
                                Integer.valueOf(photoInfo[0]), userInfo.getPhotoPath());
                        personPhotos.add(imageInfo);
                    }
                }
            } else {
                // A single entry without a comma is parsed the same way.
                if (userInfo.getPhoto().contains(":")) {
                    String[] photoInfo = userInfo.getPhoto().split(":");
                    ImageInfo imageInfo = new ImageInfo(
                            1L, photoInfo[1],
                            Integer.valueOf(photoInfo[0]), userInfo.getPhotoPath());
                    personPhotos.add(imageInfo);
                }
            }
        }

        // // 个人照片
        personPhotoAdapter = new ProfilePhotoAdapter(this, personPhotos);
        // A new adapter is attached on each call, wrapping the same list that was just refilled.
        personPhotoGrid.setAdapter(personPhotoAdapter);
        personPhotoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        personPhotoGrid.setOnItemClickListener(new InfoItemClickListener(this));

        // 若没有发布照片
        if (personPhotos.size() == 0) {
            personPhotoGrid.setVisibility(View.GONE);
        } else {
            personPhotoGrid.setVisibility(View.VISIBLE);
        }

    }

    // //加载照片
    public void loadCarPhotos() {
        // Same parsing as loadPersonPhotos, applied to the car photo string and using the car
        // path.
        carPhotos.clear();
        if (null != userInfo.getCarPhotos()
                && !"".equals(userInfo.getCarPhotos())) {
            if (userInfo.getCarPhotos().contains(",")) {
                String[] photos = userInfo.getCarPhotos().split(",");
                for (int i = 0; i < photos.length; i++) {
                    if (photos[i].contains(":")) {
                        String[] photoInfo = photos[i].split(":");
                        ImageInfo imageInfo = new ImageInfo(
                                1L, photoInfo[1],
                                Integer.valueOf(photoInfo[0]), userInfo.getCarPath());
                        carPhotos.add(imageInfo);
                    }
                }
            } else {
                if (userInfo.getCarPhotos().contains(":")) {
                    String[] photoInfo = userInfo.getCarPhotos().split(":");
                    ImageInfo imageInfo = new ImageInfo(
                            1L, photoInfo[1],
                            Integer.valueOf(photoInfo[0]), userInfo.getCarPath());
                    carPhotos.add(imageInfo);
                }
            }
        }

        // 车主照片
        carPhotoAdapter = new ProfilePhotoAdapter(this, carPhotos);
        carPhotoGrid.setAdapter(carPhotoAdapter);
        carPhotoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The car grid uses its own click listener, separate from the person grid's
        // InfoItemClickListener.
        carPhotoGrid.setOnItemClickListener(new InfoSwitchClickListener(this));

        // 若没有发布照片
        if (carPhotos.size() == 0) {
            carPhotoGrid.setVisibility(View.GONE);
        } else {
            carPhotoGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent uoIntent = new Intent();
        // This activity's own infoReceiver also listens for this action and stays registered until
        // onDestroy, so it may receive this broadcast as well.
        uoIntent.setAction("com.vellavel.datecar.info");
        sendBroadcast(uoIntent);

        finish();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first for every click, including the ones not handled here.
        super.onClick(v);
        Intent intent;

        switch (v.getId()) {
            // Closing sends the same broadcast as the back button before finishing.
            case R.id.close:
                Intent uoIntent = new Intent();
                uoIntent.setAction("com.vellavel.datecar.info");
                sendBroadcast(uoIntent);

                finish();
                break;

            case R.id.edit_text:
                // Editing opens UpdateMyinfoActivity on top of this screen without finishing it.
                intent = new Intent(MyinfoActivity.this,
                        UpdateMyinfoActivity.class);
                startActivity(intent);
                break;
            case R.id.release_activity_linear:
                intent = new Intent(MyinfoActivity.this,
                        MyReleasectivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_show);
        // Both the image loader and the preferences must exist before initViews, which reaches
        // showUserInfo.
        imageLoader = ImageLoader.getInstance();
        bigVPrefs = getSharedPreferences("big_v",
                Context.MODE_PRIVATE);

        initViews();

        // Receivers are registered only after the views are filled, and each one receives this
        // activity.
        infoReceiver = new UserInfoChangeReceiver(this);
        IntentFilter uoFilter = new IntentFilter();
        uoFilter.addAction("com.vellavel.datecar.info");
        registerReceiver(infoReceiver, uoFilter);

        closeDialogReceiver = new DialogDismissReceiver(this);
        IntentFilter cdFilter = new IntentFilter();
        cdFilter.addAction("com.vellavel.datecar.close.dialog");
        registerReceiver(closeDialogReceiver, cdFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the two registerReceiver calls in onCreate; leaving either one registered would
        // leak it past this activity.
        unregisterReceiver(infoReceiver);
        unregisterReceiver(closeDialogReceiver);
    }

}
