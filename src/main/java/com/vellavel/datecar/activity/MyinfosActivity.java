/*
 * Displays the profile held by UserInfoDao. The stored record is bound to header images, text
 * rows, a brand badge, a star rating and a photo grid, and tapping a grid photo opens a
 * full-screen pager. onCreate prepares the image loader and preferences, then initViews looks up
 * views and calls showUserInfo, which ends by building the grid through loadPersonPhotos. The
 * blurred car-area background is drawn later, from onWindowFocusChanged, once views have real
 * sizes. While alive the activity listens for the info and close-dialog broadcasts, and it sends
 * the info broadcast itself when closing.
 */
package com.vellavel.datecar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.ImagePagerAdapter;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.ImageUtil;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.MyGridView;
import com.vellavel.datecar.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyinfosActivity extends BaseActivity implements
        OnClickListener {
    ImageView closeButton;
    ImageLoader imageLoader;
    TextView editImageText;
    ImageView carImage;
    RoundImageView personImage;
    ImageView sexImage;
    TextView nickNameText;
    TextView tradeNameText;
    MyGridView photoGrid;
    TextView signatureText;
    TextView companyText;
    TextView schoolText;
    TextView homeText;
    com.vellavel.datecar.adapter.ProfilePhotoAdapter photoGridAdapter;
    /**
     * Parsed grid entries, shared by the grid adapter and the full-screen pager; loadPersonPhotos
     * clears and refills this same list.
     */
    List<ImageInfo> photos = new ArrayList<ImageInfo>();
    UserInfo userInfo;
    InfosUserChangeReceiver infoReceiver;
    InfosDialogDismissReceiver closeDialogReceiver;
    public Dialog dialog;
    TextView brandText;
    ImageView brandPhoto;
    TextView constellationText;
    TextView ageText;

    /**
     * @Title: showPhotoDetail
     * @Description: 个人图片的操作
     */
    void showPhotoDetail(int position) {
        // position is 1-based: the grid passes its index plus one, so the pager item is position -
        // 1 and the label reads, for example, 3/5 for the third of five photos.
        LayoutInflater inflater = LayoutInflater.from(MyinfosActivity.this);
        // A new dialog is created on each call and kept in photoDialog so onDestroy can dismiss
        // it.
        photoDialog = new Dialog(MyinfosActivity.this,
                R.style.Dialog_Fullscreen);
        View view = inflater.inflate(R.layout.photo_detail, null);
        final TextView closeText = (TextView) view.findViewById(R.id.close_text);
        photoDialog.setContentView(view);
        photoDialog.show();
        photoUrls = new ArrayList<String>();
        photoUrls.clear();
        int length = photos.size();
        // With no photos the dialog that was just shown is dismissed at once, so nothing stays on
        // screen.
        if (length != 0) {
            for (int i = 0; i < length; i++) {
                photoUrls.add(photos.get(i).getName());
            }
            // The pager receives only the photo names plus the user's photo path as the base.
            photoPagerAdapter = new ImagePagerAdapter(photoUrls, MyinfosActivity.this, userInfo.getPhotoPath());
            closeText.setText(position+"/"+photos.size());
            photoPager = (ViewPager) view.findViewById(R.id.viewpager);
            photoPager.setAdapter(photoPagerAdapter);
            photoPager.setCurrentItem(position - 1);
            // photoIndex follows the pager's 0-based current item, both here and on every page
            // change.
            photoIndex = position - 1;
            photoPager.setOnPageChangeListener(new OnPageChangeListener() {
                public void onPageSelected(int selected) {
                    int index = selected;
                    photoIndex = selected;
                    // Pager indices are 0-based, so one is added back for the label.
                    closeText.setText(index+1+"/"+photos.size());

                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            if (photoDialog != null)
                photoDialog.dismiss();
        }
    }

    /**
     * @Title: loadUserIcons
     * @Description: 获取用户的所有头像
     * @param mobile 用户手机号码
     */
    void loadUserIcons(String mobile) {
        // Queries the icon list for the given mobile. auth_id and sid come from the signed-in
        // account, and the reply is passed to InfosSaveNameHandler together with the same mobile.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("auth_id", UserInfoDao.getMobile(this));
        params.put("sid", CommonUtil.getSid(this));
        client.get("https://www.carshare.example/aboutcar/app/tuser/getUserIconsList?", params, new InfosSaveNameHandler(this, mobile));
    }

    /**
     * Message 1 is posted to it at the end of initViews, after the first bind.
     */
    Handler handler = new UserInfosHandler(this);
    TextView hubbyText;
    TextView oftenPlaceText;
    TextView personalExplanationText;
    List<ImageInfo> pendingPhotos = new ArrayList<ImageInfo>();
    private ViewPager photoPager;
    private ImagePagerAdapter photoPagerAdapter;
    private List<String> photoUrls;
    Dialog photoDialog;
    /**
     * 0-based index of the page currently shown in the photo dialog.
     */
    int photoIndex;
    public void initViews() {
        bigVImage = (ImageView) findViewById(R.id.big_v);
        closeButton = (ImageView) findViewById(R.id.close);
        editImageText = (TextView) findViewById(R.id.edit_image);
        carImage = (ImageView) findViewById(R.id.car_image);
        personImage = (RoundImageView) findViewById(R.id.car_person_image);
        sexImage = (ImageView) findViewById(R.id.sex);
        nickNameText = (TextView) findViewById(R.id.nick_name);
        tradeNameText = (TextView) findViewById(R.id.trade_name);
        homeText = (TextView) findViewById(R.id.home_text);
        photoGrid = (MyGridView) findViewById(R.id.person_photo_gridview);
        signatureText = (TextView) findViewById(R.id.signature_text);
        companyText = (TextView) findViewById(R.id.company_text);
        schoolText = (TextView) findViewById(R.id.school_text);
        hubbyText = (TextView) findViewById(R.id.hubby_text);
        oftenPlaceText = (TextView) findViewById(R.id.often_place_text);
        personalExplanationText = (TextView) findViewById(R.id.personal_explanation_text);
        brandPhoto = (ImageView) findViewById(R.id.brand_photo);
        brandText = (TextView) findViewById(R.id.brand_text);
        constellationText = (TextView) findViewById(R.id.constellation_text);
        ageText = (TextView) findViewById(R.id.age);
        tripCommentRateText = (TextView) findViewById(R.id.trip_comment_rate);
        travelEvaluateLayout= (LinearLayout) findViewById(R.id.travel_evalute);
        star1= (ImageView) findViewById(R.id.star_1);
        star2= (ImageView) findViewById(R.id.star_2);
        star3= (ImageView) findViewById(R.id.star_3);
        star4= (ImageView) findViewById(R.id.star_4);
        star5= (ImageView) findViewById(R.id.star_5);
        travelEvaluateLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        editImageText.setOnClickListener(this);
        // The user record is loaded only after every view lookup, because showUserInfo writes to
        // all of these fields, including the star and rating views.
        userInfo = UserInfoDao.getUserInfo(this);
        showUserInfo();
        // Posted only after the first bind has finished.
        handler.sendEmptyMessage(1);
    }
    public void showRating(float rating){

        // Whole values 1 to 5 fill that many stars with star_1 and leave the rest star_2. A
        // fraction fills the whole stars below it and puts star_3 on the next one, so 3.5 gives
        // three star_1, one star_3 and one star_2. Values that match no branch, such as 0 or above
        // 5, leave the images as they were.
        if (rating > 0 && rating < 1) {
            star1.setImageResource(R.drawable.star_3);
        star2.setImageResource(R.drawable.star_2);
        star3.setImageResource(R.drawable.star_2);
        star4.setImageResource(R.drawable.star_2);
        star5.setImageResource(R.drawable.star_2);
        } else if (rating > 1 && rating < 2) {
            star1.setImageResource(R.drawable.star_1);
            star2.setImageResource(R.drawable.star_3);
            star3.setImageResource(R.drawable.star_2);
            star4.setImageResource(R.drawable.star_2);
            star5.setImageResource(R.drawable.star_2);
        } else if (rating > 2 && rating < 3) {
            star1.setImageResource(R.drawable.star_1);
            star2.setImageResource(R.drawable.star_1);
            star3.setImageResource(R.drawable.star_3);
            star4.setImageResource(R.drawable.star_2);
            star5.setImageResource(R.drawable.star_2);
        } else if (rating > 3 && rating < 4) {
            star1.setImageResource(R.drawable.star_1);
            star2.setImageResource(R.drawable.star_1);
            star3.setImageResource(R.drawable.star_1);
            star4.setImageResource(R.drawable.star_3);
            star5.setImageResource(R.drawable.star_2);
        } else if (rating > 4 && rating < 5) {
            star1.setImageResource(R.drawable.star_1);
            star2.setImageResource(R.drawable.star_1);
            star3.setImageResource(R.drawable.star_1);
            star4.setImageResource(R.drawable.star_1);
            star5.setImageResource(R.drawable.star_3);
        } else if (rating == 1) {
            star1.setImageResource(R.drawable.star_1);
            star2.setImageResource(R.drawable.star_2);
            star3.setImageResource(R.drawable.star_2);
            star4.setImageResource(R.drawable.star_2);
            star5.setImageResource(R.drawable.star_2);
        } else if (rating == 2) {
            star1.setImageResource(R.drawable.star_1);
            star2.setImageResource(R.drawable.star_1);
            star3.setImageResource(R.drawable.star_2);
            star4.setImageResource(R.drawable.star_2);
            star5.setImageResource(R.drawable.star_2);
        } else if (rating == 3) {
            star1.setImageResource(R.drawable.star_1);
            star2.setImageResource(R.drawable.star_1);
            star3.setImageResource(R.drawable.star_1);
            star4.setImageResource(R.drawable.star_2);
            star5.setImageResource(R.drawable.star_2);
        } else if (rating == 4) {
            star1.setImageResource(R.drawable.star_1);
            star2.setImageResource(R.drawable.star_1);
            star3.setImageResource(R.drawable.star_1);
            star4.setImageResource(R.drawable.star_1);
            star5.setImageResource(R.drawable.star_2);
        } else if (rating == 5) {
            star1.setImageResource(R.drawable.star_1);
            star2.setImageResource(R.drawable.star_1);
            star3.setImageResource(R.drawable.star_1);
            star4.setImageResource(R.drawable.star_1);
            star5.setImageResource(R.drawable.star_1);
        }
    }
    /**
     * 将图片缩小为1/16后模糊, 作为控件的背景
     */
    public void setBlurredImage(Bitmap mSourceBitmap, ImageView imagev,
            float peace) {
        // The radius is truncated, so 24.9 becomes 24.
        int mBitmapBound = (int) peace;
        RectF rectf = new RectF(0, 0, imagev.getWidth(), imagev.getHeight());
        // With a scale of 1/16, a 720 x 400 view yields a 45 x 25 overlay. Each measured side must
        // be at least 16 px, since createBitmap rejects a zero size.
        float scale = 1f / 16;
        Bitmap overlay = Bitmap.createBitmap((int) (imagev.getMeasuredWidth()
                * scale), (int) (imagev.getMeasuredHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The canvas is shifted by the view's left and top times the scale and then scaled down.
        // The source, stretched over a rect the size of the view, therefore lands at 1/16 size,
        // offset by the view's position in its parent.
        canvas.translate(-imagev.getLeft() * scale, -imagev.getTop() * scale);
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale before the blur.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mSourceBitmap, null, rectf, paint);
        overlay = ImageUtil
                .blur(overlay, mBitmapBound, true);
        imagev.setImageDrawable(new BitmapDrawable(getResources(), overlay));
    }

    /**
     * @Title: showUserInfo
     * @Description: 绑定数据
     */
    public void showUserInfo() {
        if (userInfo.getImage() != null && !"".equals(userInfo.getImage())) {
            if (userInfo.getImage().contains("/")) {
                imageLoader.displayImage(
                        ("file://" + userInfo.getImage()), personImage);
            } else {
                imageLoader
                        .displayImage((userInfo.getPhotoPath()
                                + userInfo.getImage() + "?imageView2/1/w/200/h/200"),
                                personImage);
            }
        }
        // Same local-or-remote rule for the car background, using the car path and no suffix.
        if (userInfo.getCarBg() != null && !"".equals(userInfo.getCarBg())) {
            if (userInfo.getCarBg().contains("/")) {
                imageLoader.displayImage(
                        ("file://" + userInfo.getCarBg()), carImage);
            } else {
                imageLoader
                        .displayImage((userInfo.getCarPath()
                                + userInfo.getCarBg()), carImage);
            }
        }
        // Only 0 selects the female icon; any other value shows the male one.
        if (userInfo.getSex() == 0) {
            sexImage.setImageResource(R.drawable.me_female);
        } else {
            sexImage.setImageResource(R.drawable.me_male);
        }
        
        // The brand badge appears only for is_car 2. The model name comes from the first loaded
        // model whose id equals the user's model code; if none matches, the text keeps its
        // previous value.
        if(userInfo.getIs_car()==2){
            brandPhoto.setVisibility(View.VISIBLE);
            int brandCode = userInfo.getBrandCode();
            List<Models> models2 = CommonUtil.loadCarModels(this);
            int modelCode=0;
            // If getModelCode throws, modelCode stays 0.
            try {
                modelCode = userInfo.getModelCode();
            } catch (Exception e) {
            }
            for(int j=0;j<models2.size();j++){
                Models models3 = models2.get(j);
                if(modelCode==models3.getModel_id()){
                    brandText.setText(models3.getModelName());
                    break;
                }
            }
                // The drawable is resolved by name, so brand code 12 looks up brand_12.
                // getIdentifier returns 0 when no such drawable exists.
                int id = getResources().getIdentifier("brand_" + brandCode, "drawable", "com.vellavel.datecar");
                brandPhoto.setImageResource(id);
        }else{
            brandPhoto.setVisibility(View.GONE);
        }
        nickNameText.setText(userInfo.getAlias());
        // -1 hides the trade line. Any other code indexes industryNames directly, so it must be a
        // valid index.
        if(userInfo.getTradeCode()==-1){
            tradeNameText.setVisibility(View.GONE);
        }else{
            tradeNameText.setVisibility(View.VISIBLE);
            tradeNameText.setText(CommonUtil.industryNames[userInfo.getTradeCode()]);
        }
        constellationText.setText(userInfo.getConstellation());
        // A null or empty signature hides the row instead of showing blank text.
        if(userInfo.getSignature()==null||"".equals(userInfo.getSignature())){
            signatureText.setVisibility(View.GONE);
        }else{
            signatureText.setVisibility(View.VISIBLE);
            signatureText.setText(userInfo.getSignature());
        }
        companyText.setText(userInfo.getCompany());
        schoolText.setText(userInfo.getSchool());
        homeText.setText(userInfo.getHome());
        hubbyText.setText(userInfo.getHubby());
        oftenPlaceText.setText(userInfo.getOften_palce());
        personalExplanationText.setText(userInfo.getPersonal_explanation());
        // Age 0 shows as blank rather than "0".
        if(userInfo.getAge()==0){
            ageText.setText("");
        }else{
        ageText.setText(userInfo.getAge()+"");
        }
        // The badge and the rating come from the big_v preferences, not from the user record.
        if(bigVPreferences.getBoolean("is_big_v", false)){
            bigVImage.setVisibility(View.VISIBLE);
        }else{
            bigVImage.setVisibility(View.GONE);
        }
        float tripRate = bigVPreferences.getFloat("trip_rate", 0);
        // A stored rate of 0 hides the rating row. A rate of 4.5, for example, shows "4.5分" with
        // four full stars and one star_3.
        if(tripRate==0){
            travelEvaluateLayout.setVisibility(View.GONE);
        }else{
            travelEvaluateLayout.setVisibility(View.VISIBLE);
            tripCommentRateText.setText(tripRate+"分");
            showRating(Float.valueOf(tripRate));
        }
        // The grid is rebuilt on every bind.
        loadPersonPhotos();
    }
    public void showBlurredBackground() {
        // The avatar is blurred into carImage only when there is no car background and is_car is
        // 0. The bitmap is loaded asynchronously by URL, and since this runs on every focus
        // change, each change starts a new load.
        if ((userInfo.getCarBg() == null || "".equals(userInfo.getCarBg()))&&userInfo.getIs_car()==0) {
            if (userInfo.getImage() != null && !"".equals(userInfo.getImage())) {
                String imageUrl = null;
                if (userInfo.getImage().contains("/")) {
                    imageUrl = "file://" + userInfo.getImage();
                } else {
                    imageUrl = userInfo.getPhotoPath()
                            + userInfo.getImage() + "?imageView2/1/w/200/h/200";
                }
                imageLoader.loadImage(imageUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bmp) {
                        // A null bitmap leaves the car area unchanged.
                        if (bmp != null)
                            setBlurredImage(bmp, carImage, 24.9f);
                    }
                });
            }
        }
    }
    /**
     * @Description: 加载图片视图(九宫格的表现形式)
     */
    public void loadPersonPhotos() {
        // photo holds comma-separated number:name entries. For example, 7:a.jpg,9:b.jpg yields two
        // items, a.jpg with 7 and b.jpg with 9, each given the user's photo path.
        photos.clear();
        if (userInfo.getPhoto() != null && !"".equals(userInfo.getPhoto())) {
            if (userInfo.getPhoto().contains(",")) {
                String[] photosStrings = userInfo.getPhoto().split(",");
                for (int i = 0; i < photosStrings.length; i++) {
                    // Entries without a colon are skipped. The part before the colon must parse as
                    // an integer, or Integer.valueOf throws.
                    if (photosStrings[i].contains(":")) {
                        String[] imgs = photosStrings[i].split(":");
                        ImageInfo photo = new ImageInfo(
                                1, imgs[1],
                                Integer.valueOf(imgs[0]), userInfo.getPhotoPath());

                        photos.add(photo);
                    }
                }
            } else {
                // A value without commas is a single entry and follows the same colon rule.
                if (userInfo.getPhoto().contains(":")) {
                    String[] imgs = userInfo.getPhoto().split(":");
                    ImageInfo photo = new ImageInfo(1,
                            imgs[1], Integer.valueOf(imgs[0]), userInfo.getPhotoPath());
                    photos.add(photo);
                }
            }
        }
        // A new adapter is built on each call, so the grid always reflects the list just parsed.
        photoGridAdapter = new com.vellavel.datecar.adapter.ProfilePhotoAdapter(this,
                photos);
        photoGrid.setAdapter(photoGridAdapter);
        // A transparent selector removes the press highlight.
        photoGrid.setSelector(new ColorDrawable(0));

        photoGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Converted to the 1-based position that showPhotoDetail expects.
                showPhotoDetail(position + 1);
            }
        });
        // The grid is hidden when parsing produced no photos.
        if(photos.size()==0){
            photoGrid.setVisibility(View.GONE);
        }else{
            photoGrid.setVisibility(View.VISIBLE);
        }
    }
 TextView tripCommentRateText;
 ImageView star1;
 ImageView star2;
 ImageView star3;
 ImageView star4;
 ImageView star5;
 ImageView bigVImage;
 /**
  * Opened in onCreate before initViews, because showUserInfo reads is_big_v and trip_rate from it.
  */
 SharedPreferences bigVPreferences;
 LinearLayout travelEvaluateLayout;
    @Override
    public void onBackPressed() {
        // The info broadcast also reaches this activity's own receiver, which stays registered
        // until onDestroy.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setAction("com.vellavel.datecar.info");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            // Sends the same info broadcast as the back key, then closes.
            case R.id.close:
                intent = new Intent();
                intent.setAction("com.vellavel.datecar.info");
                sendBroadcast(intent);
                this.finish();
                break;


            case R.id.release_activity_linear:
                startActivity(new Intent(this, MyReleasectivity.class));
                break;
            case R.id.travel_evalute:
                intent = new Intent(this, TravelEvaluateActivity.class);
                // Evaluations are opened for the signed-in mobile from UserInfoDao.
                intent.putExtra("mobile", UserInfoDao.getMobile(this));
                startActivity(intent);
                break;
            case R.id.edit_image:
                startActivity(new Intent(this, UpdateMyinfosActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // imageLoader and bigVPreferences must be set before initViews, because its call to
        // showUserInfo uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_shows);
        imageLoader = ImageLoader.getInstance();
        bigVPreferences = getSharedPreferences("big_v", MODE_PRIVATE);
        initViews();
        // Both receivers registered here are unregistered in onDestroy.
        infoReceiver = new InfosUserChangeReceiver(this);
        IntentFilter infoFilter = new IntentFilter();
        infoFilter.addAction("com.vellavel.datecar.info");
        registerReceiver(infoReceiver, infoFilter);
        closeDialogReceiver = new InfosDialogDismissReceiver(this);
        IntentFilter dFilter = new IntentFilter();
        dFilter.addAction("com.vellavel.datecar.close.dialog");
        registerReceiver(closeDialogReceiver, dFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(infoReceiver);
        unregisterReceiver(closeDialogReceiver);
        // The photo dialog is dismissed so its window is not left behind after the activity ends.
        if (photoDialog != null)
            photoDialog.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // By this point layout is done, so carImage has the measured size setBlurredImage needs.
        // This callback fires on both gaining and losing focus.
        showBlurredBackground();
    }
}
