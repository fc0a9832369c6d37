/*
 * Shows another user's profile, taken from the serializable "roster" extra, and lets the viewer
 * open a chat, view photos large, or add the user to a blacklist. onCreate reads the intent,
 * builds image options and registers a broadcast receiver. It then calls initViews, which binds
 * the views, fills them through bindUserData, parses the photo strings into the photos and
 * carPhotos lists, and queries the roster content provider to decide whether the blacklist button
 * shows. Those lists are shared state that showPhotoDetail later reads by 1-based position. The
 * network methods post the viewed mobile with the local account and login token, and their replies
 * go to response handlers built around this activity. onDestroy unbinds the message service and
 * unregisters the receiver, so it pairs with the registration in onCreate.
 */
package com.vellavel.datecar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.ImagePagerAdapter;
import com.vellavel.datecar.adapter.ProfilePhotoAdapter;
import com.vellavel.datecar.db.RosterProvider;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.ImageUtil;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.MyGridView;
import com.vellavel.datecar.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for every clickable view here; each click is passed to
 * BaseActivity.onClick before the id switch runs.
 */
@SuppressLint("NewApi") public class FriendInfosActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout travelEvaluateLayout;
	ImageView closeButton;
	ImageView addBlackButton;
	/**
	 * Checked in the add_black click: a jid present here gets a toast instead of the confirmation
	 * dialog.
	 */
	List<String> blockedJids = new ArrayList<String>();

	ImageView carImage;
	RoundImageView carPersonImage;
	ImageView sexImage;
	ImageView chatButton;
	TextView nickNameText;
	TextView tradeNameText;
	TextView constellationText;
	TextView ageText;

	ProfilePhotoAdapter photoAdapter;
	ProfilePhotoAdapter carPhotoAdapter;

	TextView signatureText;
	TextView companyText;
	TextView schoolText;
	TextView homeText;
	TextView hubbyText;
	TextView oftenPlaceText;
	TextView personalExplanationText;

	ImageView bigVIcon;
	DismissDialogsReceiver closeDialogReceiver;

	ImageView star1;
	ImageView star2;
	ImageView star3;
	ImageView star4;
	ImageView star5;
	TextView tripCommentRateText;

	LinearLayout brandLinear;
	ImageView brandPhoto;
	TextView brandText;
	MyGridView personPhotoGrid;
	private ImagePagerAdapter photoPagerAdapter;
	/**
	 * Rebuilt on each showPhotoDetail call from the names in photos, in the same order, so pager
	 * index i matches photos index i.
	 */
	private List<String> photoUrls;
	private ViewPager photoPager;
	Dialog photoDetailDialog;
	public Dialog headPhotoDialog;
	/**
	 * Filled by loadPersonPhotos from the user's photo string and read by showPhotoDetail;
	 * carPhotos is filled the same way by loadCarPhotos.
	 */
	List<ImageInfo> photos = new ArrayList<ImageInfo>();
	List<ImageInfo> carPhotos = new ArrayList<ImageInfo>();
	// 图片管理器
	ImageLoader imageLoader;
	ProgressDialog loadingDialog;
	DisplayImageOptions displayOptions;
	UserInfo userInfo;
	/**
	 * Zero-based pager index, derived from the 1-based position passed to showPhotoDetail.
	 */
	int currentPhotoIndex;
	
	private String fromActivity;
	/**
	 * Starts as the raw mobile from userInfo; setMobile then cuts it to the part before any '@'.
	 */
	String mobile = "";
	 public static ProgressDialog progressDialog8;
	/** 图片查看大图 */
	void showPhotoDetail(int position) {

		LayoutInflater inflaterDl = LayoutInflater.from(this);
		// The fullscreen dialog is shown before the photo count is checked, so with no photos it
		// appears and is dismissed right away in the else branch.
		photoDetailDialog = new Dialog(this,R.style.Dialog_Fullscreen);

		View layout = inflaterDl.inflate(R.layout.photo_detail, null);

		TextView closeText = (TextView) layout.findViewById(R.id.close_text);

		photoDetailDialog.setContentView(layout);
		photoDetailDialog.show();

		photoUrls = new ArrayList<String>();
		photoUrls.clear();
		int photoSize = photos.size();
		if (photoSize != 0) {
			for (int i = 0; i < photoSize; i++) {
				photoUrls.add(photos.get(i).getName());
			}
			// The adapter gets the names plus the user's photo path, so it can build full URLs
			// from bare file names.
			photoPagerAdapter = new ImagePagerAdapter(photoUrls, this,userInfo.getPhotoPath());
			// Caption is position over total, e.g. position 3 with 5 photos reads "3/5"; position
			// is 1-based.
			closeText.setText(position + "" + "/" + photos.size());
			photoPager = ((ViewPager) layout.findViewById(R.id.viewpager));
			photoPager.setAdapter(photoPagerAdapter);
			// Converts the 1-based position to a pager index: position 3 opens page 2.
			photoPager.setCurrentItem(position - 1);
			currentPhotoIndex = position - 1;

			// Page changes go to a PageIndicatorListener that holds the caption view.
			photoPager.setOnPageChangeListener(new PageIndicatorListener(this, closeText));
		} else {
			if (photoDetailDialog != null) {
				photoDetailDialog.dismiss();
			}
		}
	}

	/**
	 * Column list for both roster queries; every name read with getColumnIndexOrThrow must be in
	 * it, or that call throws IllegalArgumentException.
	 */
	private static final String[] projection = { "jid", "alias", "signature",
			"place", "brithday", "hubby", "photos",
			"image", "photo_type", "message_version", "success",
			"photo_path", "sex", "car_photo_name",
			"car_photo_bg_name", "trade", "brand", "brand_type",
			"status_message", "status_mode", "is_block" };

	/**
	 * 获取个人头像照片
	 * 
	 * @param mobile
	 */
	final void fetchUserIcons(String mobile) {
		// Async post of the viewed user's mobile with the local account and login token;
		// PhotoResponseHandler handles the reply later, so nothing on screen changes here.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		httpClient.post("https://www.ridebooking.example/aboutcar/app/tuser/getUserIconsList?", params, new PhotoResponseHandler(this));

	}

	/**
	 * 获取车辆照片
	 * 
	 * @param mobile
	 */
	final void fetchCarIcons(String mobile) {
		// Same request shape as fetchUserIcons, but to the car-icons endpoint, with
		// CarPhotoResponseHandler taking the reply.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		httpClient.post("https://www.ridebooking.example/aboutcar/app/tuser/getCarIconsList?", params, new CarPhotoResponseHandler(this));

	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_infos_show);
		imageLoader = ImageLoader.getInstance();
		// The "roster" extra must be present: initViews dereferences userInfo at once and would
		// throw NullPointerException without it.
		userInfo = (UserInfo) getIntent().getSerializableExtra("roster");
		// The key is spelled "fromActivty"; setMobile hides the chat button when this value is
		// "chat".
		fromActivity = getIntent().getStringExtra("fromActivty");
		// The same default drawable covers loading, empty URI and failure; RGB_565 uses 2 bytes
		// per pixel against 4 for ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_car_default1).showImageForEmptyUri(R.drawable.bg_car_default1).showImageOnFail(R.drawable.bg_car_default1)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		closeDialogReceiver = new DismissDialogsReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.vellavel.datecar.close.dialog");
		registerReceiver(closeDialogReceiver, intentFilter);
		// Views and userInfo-derived fields are set up before messages 1 and 2 are queued to
		// handler.
		initViews();

		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(2);
	}

	/**
	 * The same connection object must be passed to bindService and unbindService, so both use this
	 * field.
	 */
	ServiceConnection serviceConnection4 = new ServiceConnectionListener(this);

	final void bindMessageService3() {
		Intent mConnIntent = new Intent(this, MessageService.class);
		// BIND_AUTO_CREATE creates MessageService if it is not already running, for as long as the
		// binding lasts.
		bindService(mConnIntent, serviceConnection4, Context.BIND_AUTO_CREATE);

	}

	private void unbindMessageService2() {
		try {
			// unbindService throws IllegalArgumentException for a connection that was never bound;
			// the catch logs it so onDestroy can still go on to unregister the receiver.
			unbindService(serviceConnection4);
		} catch (IllegalArgumentException e) {
			com.nostra13.universalimageloader.utils.L.w("Service wasn't bound!");
		}
	}

	public void initViews() {
		// Read before the views, because setMobile and the roster lookups below depend on it.
		mobile = userInfo.getMobile();

		closeButton = (ImageView) this.findViewById(R.id.close);
		addBlackButton = (ImageView) this.findViewById(R.id.add_black);
		addBlackButton.setOnClickListener(this);
		carImage = (ImageView) this.findViewById(R.id.car_image);
		carPersonImage = (RoundImageView) this.findViewById(R.id.car_person_image);
		carPersonImage.setOnClickListener(this);
		sexImage = (ImageView) this.findViewById(R.id.sex);
		nickNameText = (TextView) this.findViewById(R.id.nick_name);
		tradeNameText = (TextView) this.findViewById(R.id.trade_name);

		homeText = (TextView) this.findViewById(R.id.home_text);
		// 图片区域
		personPhotoGrid = (MyGridView) this.findViewById(R.id.person_photo_gridview);

		signatureText = (TextView) this.findViewById(R.id.signature_text);
		companyText = (TextView) this.findViewById(R.id.company_text);
		schoolText = (TextView) this.findViewById(R.id.school_text);
		hubbyText = (TextView) this.findViewById(R.id.hubby_text);
		oftenPlaceText = (TextView) this.findViewById(R.id.often_place_text);
		personalExplanationText = (TextView) this.findViewById(R.id.personal_explanation_text);

		brandLinear = (LinearLayout) this.findViewById(R.id.brand_linear);
		brandPhoto = (ImageView) this.findViewById(R.id.brand_photo);
		brandText = (TextView) this.findViewById(R.id.brand_text);
		constellationText = (TextView) this.findViewById(R.id.constellation_text);
		ageText = (TextView) this.findViewById(R.id.age);

		star1 = (ImageView) this.findViewById(R.id.star_1);
		star2 = (ImageView) this.findViewById(R.id.star_2);
		star3 = (ImageView) this.findViewById(R.id.star_3);
		star4 = (ImageView) this.findViewById(R.id.star_4);
		star5 = (ImageView) this.findViewById(R.id.star_5);
		closeButton.setOnClickListener(this);
		bigVIcon = (ImageView) this.findViewById(R.id.big_v);
		chatButton = (ImageView) this.findViewById(R.id.to_chat);
		chatButton.setOnClickListener(this);
		tripCommentRateText = (TextView) this.findViewById(R.id.trip_comment_rate);
		travelEvaluateLayout = (LinearLayout) this.findViewById(R.id.travel_evalute);
		travelEvaluateLayout.setOnClickListener(this);
		// Type 0 skips the blurred-avatar fallback that bindUserData uses when there is no car
		// background.
		bindUserData(0);
		loadPersonPhotos();
		loadCarPhotos();
		// Both lookups key the local roster on the mobile plus a fixed domain suffix; the first
		// matches only rows with is_block = 1.
		UserInfo myBlackFriend = getBlockedUserInfo(mobile + "@chat.example");
		UserInfo myFriend = getUserInfo(mobile + "@chat.example");
		// Must follow the findViewById calls, since setMobile changes chatButton and
		// addBlackButton visibility.
		setMobile(mobile);
		// Whatever the block state, the button ends visible when the user has a roster row and
		// gone when there is none.
		if (myFriend != null) {
			if (myBlackFriend == null) {
				addBlackButton.setVisibility(View.VISIBLE);
			} else {
				addBlackButton.setVisibility(View.GONE);
			}
			addBlackButton.setVisibility(View.VISIBLE);
		} else {
			addBlackButton.setVisibility(View.GONE);
		}
		// Queues message 1 on initHandler once every view is bound.
		initHandler.sendEmptyMessage(1);

	}

	public void showRating(float rate) {
		// Open ranges (n, n+1) give n star_1 images, star_3 at position n+1 and star_2 for the
		// rest. For example, 3.5 gives stars 1 to 3 as star_1, star 4 as star_3 and star 5 as
		// star_2. Exact integers 1 to 5 are handled by the later branches. Rates of 0 or less, or
		// over 5, match no branch and leave the images as they were.
		if (rate > 0f && rate < 1f) {
			star1.setImageResource(R.drawable.star_3);
			star2.setImageResource(R.drawable.star_2);
			star3.setImageResource(R.drawable.star_2);
			star4.setImageResource(R.drawable.star_2);
			star5.setImageResource(R.drawable.star_2);
		} else if (rate > 1f && rate < 2f) {
			star1.setImageResource(R.drawable.star_1);
			star2.setImageResource(R.drawable.star_3);
			star3.setImageResource(R.drawable.star_2);
			star4.setImageResource(R.drawable.star_2);
			star5.setImageResource(R.drawable.star_2);
		} else if (rate > 2f && rate < 3f) {
			star1.setImageResource(R.drawable.star_1);
			star2.setImageResource(R.drawable.star_1);
			star3.setImageResource(R.drawable.star_3);
			star4.setImageResource(R.drawable.star_2);
			star5.setImageResource(R.drawable.star_2);
		} else if (rate > 3f && rate < 4f) {
			star1.setImageResource(R.drawable.star_1);
			star2.setImageResource(R.drawable.star_1);
			star3.setImageResource(R.drawable.star_1);
			star4.setImageResource(R.drawable.star_3);
			star5.setImageResource(R.drawable.star_2);
		} else if (rate > 4f && rate < 5f) {
			star1.setImageResource(R.drawable.star_1);
			star2.setImageResource(R.drawable.star_1);
			star3.setImageResource(R.drawable.star_1);
			star4.setImageResource(R.drawable.star_1);
			star5.setImageResource(R.drawable.star_3);
		} else if (rate == 1f) {
			star1.setImageResource(R.drawable.star_1);
			star2.setImageResource(R.drawable.star_2);
			star3.setImageResource(R.drawable.star_2);
			star4.setImageResource(R.drawable.star_2);
			star5.setImageResource(R.drawable.star_2);
		} else if (rate == 2f) {
			star1.setImageResource(R.drawable.star_1);
			star2.setImageResource(R.drawable.star_1);
			star3.setImageResource(R.drawable.star_2);
			star4.setImageResource(R.drawable.star_2);
			star5.setImageResource(R.drawable.star_2);
		} else if (rate == 3f) {
			star1.setImageResource(R.drawable.star_1);
			star2.setImageResource(R.drawable.star_1);
			star3.setImageResource(R.drawable.star_1);
			star4.setImageResource(R.drawable.star_2);
			star5.setImageResource(R.drawable.star_2);
		} else if (rate == 4f) {
			star1.setImageResource(R.drawable.star_1);
			star2.setImageResource(R.drawable.star_1);
			star3.setImageResource(R.drawable.star_1);
			star4.setImageResource(R.drawable.star_1);
			star5.setImageResource(R.drawable.star_2);
		} else if (rate == 5f) {
			star1.setImageResource(R.drawable.star_1);
			star2.setImageResource(R.drawable.star_1);
			star3.setImageResource(R.drawable.star_1);
			star4.setImageResource(R.drawable.star_1);
			star5.setImageResource(R.drawable.star_1);
		}
	}

	public void bindUserData(int type) {
		// 绑定车
		if (userInfo.getIs_car() != 0) {
			// Car section shows only when getIs_car is non-zero.
			brandLinear.setVisibility(View.VISIBLE);
			int brand = userInfo.getBrandCode();
			int model = 0;
			// The model is found by a linear scan on model id; if no model matches, brandText
			// keeps its earlier text.
			List<Models> list = CommonUtil.loadCarModels(this);
			try {
				// Any exception from getModelCode leaves model at 0.
				model = userInfo.getModelCode();
			} catch (Exception e) {
			}
			for (int i = 0; i < list.size(); i++) {
				Models mo = list.get(i);
				if (model == mo.getModel_id()) {
					brandText.setText(mo.getModelName());
					break;
				}
			}
			// 品牌图标
			int resId = getResources().getIdentifier("brand_" + brand, "drawable", "com.vellavel.datecar");
			// getIdentifier looks up a drawable named "brand_" plus the code, e.g. brand 12 gives
			// brand_12, and returns 0 when none exists.
			brandPhoto.setImageResource(resId);
		} else {
			brandLinear.setVisibility(View.GONE);
		}

		if (userInfo.getImage() != null && !"".equals(userInfo.getImage())) {
			if (userInfo.getImage().contains("/")) {
				imageLoader.displayImage("file://" + userInfo.getImage(), carPersonImage);
			} else {
				// 绑定头像
				imageLoader.displayImage(userInfo.getPhotoPath() + userInfo.getImage() + "?imageView2/1/w/200/h/200", carPersonImage);
			}
		}
		// The car background follows the same local-or-server rule, using the car path and
		// displayOptions.
		if (userInfo.getCarBg() != null && !"".equals(userInfo.getCarBg())) {
			if (userInfo.getCarBg().contains("/")) {
				imageLoader.displayImage("file://" + userInfo.getCarBg(), carImage, displayOptions);
			} else {
				// 背景照片
				imageLoader.displayImage(userInfo.getCarPath() + userInfo.getCarBg(), carImage, displayOptions);
			}
		} else {
			// With no car background, type 1 loads the avatar instead and draws a blurred copy of
			// it into carImage.
			if (type == 1) {
				if (userInfo.getImage() != null && !"".equals(userInfo.getImage())) {
					String headImageUrl = "";
					if (userInfo.getImage().contains("/")) {
						headImageUrl = "file://" + userInfo.getImage();
					} else {
						// 绑定头像
						headImageUrl = userInfo.getPhotoPath() + userInfo.getImage() + "?imageView2/1/w/200/h/200";
					}
					imageLoader.loadImage(headImageUrl, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String uri, View view, Bitmap bmp) {
							if (bmp != null)
								blurImage(bmp, carImage, 20f);
						}
					});
				}
			}
		}

		// 性别
		if (userInfo.getSex() == 0) {
			// Sex 0 shows the female icon; any other value shows the male icon.
			sexImage.setImageResource(R.drawable.me_female);
		} else {
			sexImage.setImageResource(R.drawable.me_male);
		}
		nickNameText.setText(userInfo.getAlias());// 昵称

		// Code -1 is mapped to index 0 so the array lookup does not throw; the block below then
		// hides the view. A code at or past the array length would throw
		// ArrayIndexOutOfBoundsException.
		tradeNameText.setText(CommonUtil.industryNames[userInfo.getTradeCode() == -1 ? 0 : userInfo.getTradeCode()]);// 行业

		if (userInfo.getTradeCode() == -1) {
			tradeNameText.setVisibility(View.GONE);
		} else {
			tradeNameText.setVisibility(View.VISIBLE);
			tradeNameText.setText(CommonUtil.industryNames[userInfo.getTradeCode()]);
		}

		if (userInfo.isAuthenticate()) {
			bigVIcon.setVisibility(View.VISIBLE);
		} else {
			bigVIcon.setVisibility(View.GONE);
		}
		constellationText.setText(userInfo.getConstellation());// 星座
		if (userInfo.getSignature() != null && !"".equals(userInfo.getSignature())) {
			signatureText.setVisibility(View.VISIBLE);
			signatureText.setText(userInfo.getSignature());// 签名
		} else {
			signatureText.setVisibility(View.GONE);
		}
		companyText.setText(userInfo.getCompany());
		schoolText.setText(userInfo.getSchool());
		homeText.setText(userInfo.getHome());
		hubbyText.setText(userInfo.getHubby());
		oftenPlaceText.setText(userInfo.getOften_palce());
		personalExplanationText.setText(userInfo.getPersonal_explanation());
		// An age of 0 is shown as blank rather than "0".
		if (userInfo.getAge() == 0) {
			ageText.setText("");// 年龄
		} else {
			ageText.setText(userInfo.getAge() + "");// 年龄
		}
		// 评分
		if (userInfo.getRate() != null && !"".equals(userInfo.getRate())) {
			travelEvaluateLayout.setVisibility(View.VISIBLE);
			// Float.valueOf throws NumberFormatException on a non-numeric rate; "4" displays as
			// "4.0分".
			tripCommentRateText.setText(Float.valueOf(userInfo.getRate()) + "分");
			showRating(Float.valueOf(userInfo.getRate()));
		} else {
			travelEvaluateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 模糊效果
	 * 
	 * @param bmp
	 * @param bgView
	 * @param backgroundVisiable
	 */
	public void blurImage(Bitmap bmp, ImageView bgView, float backgroundVisiable) {
		// The target rect is the full view size. The canvas is scaled by 1/16, so drawing into
		// this rect fills a bitmap one sixteenth the size: a 720x320 view gives 45x20.
		RectF rect = new RectF(0, 0, bgView.getWidth(), bgView.getHeight());
		// A measured width or height under 16 pixels truncates to 0, and createBitmap then throws
		// IllegalArgumentException.
		Bitmap outBmp = Bitmap.createBitmap((int) (bgView.getMeasuredWidth() / 16f), (int) (bgView.getMeasuredHeight() / 16f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outBmp);
		// The translate happens before the scale, so the view's left and top offsets are applied
		// in downscaled units.
		canvas.translate(-bgView.getLeft() / 16f, -bgView.getTop() / 16f);
		canvas.scale(1/16f, 1/16f);
		Paint paint = new Paint();
		// Bitmap filtering smooths the downscale, so the blur works on averaged pixels.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bmp, null, rect, paint);
		// The blur radius is the float cast to int, so 20f gives 20; the blurred result replaces
		// bmp.
		bmp = ImageUtil.blur(outBmp, (int) (backgroundVisiable), true);
		
		
		
		BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
		bgView.setImageDrawable(bd);
	}

	public void setMobile(String mobile2) {
		// Keeps only the part before '@', e.g. "123@host" becomes "123".
		if (mobile2.contains("@")) {
			this.mobile = mobile2.split("@")[0];
		} else {
			this.mobile = mobile2;
		}
		// Viewing your own account hides both the chat and blacklist buttons.
		if (!this.mobile.equals(UserInfoDao.getAccount(this))) {
			chatButton.setVisibility(View.VISIBLE);
			addBlackButton.setVisibility(View.VISIBLE);
		} else {
			chatButton.setVisibility(View.GONE);
			addBlackButton.setVisibility(View.GONE);
		}
		// Opened from chat, only the chat button is hidden; the blacklist button keeps the
		// visibility set above.
		if ("chat".equals(fromActivity)) {
			chatButton.setVisibility(View.GONE);
		}

	}

	public void showLargeAvatar() {
		LayoutInflater inflater = LayoutInflater.from(FriendInfosActivity.this);
		final Dialog headBigDialog = new Dialog(this, R.style.Dialog_Fullscreen);
		View viewFullScreen = inflater.inflate(R.layout.header_photo_big, null);
		LinearLayout headBigLinear = (LinearLayout) viewFullScreen.findViewById(R.id.head_big_linear);
		// Tapping either the surrounding layout or the image closes the dialog, through two
		// different listener classes.
		headBigLinear.setOnClickListener(new DismissDialogClickListener(this, headBigDialog));
		ImageView headBig = (ImageView) viewFullScreen.findViewById(R.id.head_big);

		// Loads the avatar from the photo path without the resize query used in bindUserData.
		imageLoader.displayImage(userInfo.getPhotoPath() + userInfo.getImage(), headBig);
		headBig.setOnClickListener(new CancelDialogClickListener(this, headBigDialog));
		headBigDialog.setContentView(viewFullScreen);
		headBigDialog.show();
	}

	/**
	 * 加载个人基本资料
	 * 
	 * @param mobile
	 */
	public void loadUserBasicInfo(String mobile) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		// Sends version and platform fields as fixed 1s along with the app version code;
		// RostersResponseHandler handles the reply.
		params.put("ver", 1);
		params.put("platVer", CommonUtil.getVersionCode(this));
		params.put("plat", 1);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		httpClient.post("https://www.ridebooking.example/aboutcar/app/tuser/userBasicInfo/V1?", params, new RostersResponseHandler(this));

	}

	/**
	 * 获取roster
	 * 
	 * @param jid
	 * @return
	 */
	public UserInfo getBlockedUserInfo(String jid) {
		UserInfo roster = null;
		// Only rows with is_block equal to "1" match, so a null result means the user is not
		// blocked, or not in the roster at all.
		Cursor cursor = getContentResolver().query(RosterProvider.CONTENT_URI, projection, "jid = ? and is_block = ?",
				new String[] { jid, "1" }, null);
		// On an empty cursor, moveToFirst leaves it after the last row, so no UserInfo is built
		// and null is returned.
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			roster = new UserInfo();
			roster.setJid(cursor.getString(cursor.getColumnIndexOrThrow("jid")));
			roster.setAlias(cursor.getString(cursor.getColumnIndexOrThrow("alias")));
			roster.setStatus_message(cursor.getString(cursor.getColumnIndexOrThrow("status_message")));
			roster.setStatusMode(cursor.getString(cursor.getColumnIndexOrThrow("status_mode")));
			roster.setBrithday(cursor.getString(cursor.getColumnIndexOrThrow("brithday")));
			roster.setCity(cursor.getString(cursor.getColumnIndexOrThrow("place")));
			roster.setHubby(cursor.getString(cursor.getColumnIndexOrThrow("hubby")));
			roster.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
			roster.setPhoto_version(cursor.getInt(cursor.getColumnIndexOrThrow("photo_type")));
			roster.setMessage_version(cursor.getInt(cursor.getColumnIndexOrThrow("message_version")));
			roster.setSuccess(cursor.getInt(cursor.getColumnIndexOrThrow("success")));
			roster.setCarBrandNumber(cursor.getString(cursor.getColumnIndexOrThrow("signature")));
		}
		// Closed before returning in both the found and not-found cases.
		cursor.close();
		return roster;
	}

	/**
	 * 获取roster
	 * 
	 * @param jid
	 * @return
	 */
	public UserInfo getUserInfo(String jid) {
		UserInfo roster = null;
		// Matches any roster row for the jid, blocked or not; initViews uses a non-null result to
		// mean the user is in the roster.
		Cursor cursor = this.getContentResolver().query(RosterProvider.CONTENT_URI, projection, "jid = ? ", new String[] { jid }, null);
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			roster = new UserInfo();
			roster.setJid(cursor.getString(cursor.getColumnIndexOrThrow("jid")));
			roster.setAlias(cursor.getString(cursor.getColumnIndexOrThrow("alias")));
			roster.setStatus_message(cursor.getString(cursor.getColumnIndexOrThrow("status_message")));
			roster.setStatusMode(cursor.getString(cursor.getColumnIndexOrThrow("status_mode")));
			roster.setBrithday(cursor.getString(cursor.getColumnIndexOrThrow("brithday")));
			roster.setCity(cursor.getString(cursor.getColumnIndexOrThrow("place")));
			roster.setHubby(cursor.getString(cursor.getColumnIndexOrThrow("hubby")));
			roster.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
			roster.setPhoto_version(cursor.getInt(cursor.getColumnIndexOrThrow("photo_type")));
			roster.setMessage_version(cursor.getInt(cursor.getColumnIndexOrThrow("message_version")));
			roster.setSuccess(cursor.getInt(cursor.getColumnIndexOrThrow("success")));
			roster.setCarBrandNumber(cursor.getString(cursor.getColumnIndexOrThrow("signature")));
		}
		cursor.close();
		return roster;
	}

	public void loadPersonPhotos() {
		// Cleared first so repeated calls do not append duplicates.
		photos.clear();
		if (userInfo.getPhoto() != null && !"".equals(userInfo.getPhoto())) {
			// The format is comma-separated "number:name" entries, e.g. "1:a.jpg,2:b.jpg" gives
			// two ImageInfo with 1 and 2 as their integer argument. Entries without ':' are
			// skipped, and a non-numeric number throws NumberFormatException.
			if (userInfo.getPhoto().contains(",")) {
				String[] photoString = userInfo.getPhoto().split(",");
				for (int i = 0; i < photoString.length; i++) {
					if (photoString[i].contains(":")) {
						String[] photoInfo = photoString[i].split(":");
						ImageInfo info = new ImageInfo(1l, photoInfo[1], Integer.valueOf(photoInfo[0]), userInfo.getPhotoPath());
						photos.add(info);
					}
				}
			} else {
				if (userInfo.getPhoto().contains(":")) {
					String[] photoInfo = userInfo.getPhoto().split(":");
					ImageInfo info = new ImageInfo(1l, photoInfo[1], Integer.valueOf(photoInfo[0]), userInfo.getPhotoPath());
					photos.add(info);
				}

			}

		}
		// The adapter is rebuilt on each call around the refilled list.
		photoAdapter = new ProfilePhotoAdapter(this, photos);
		personPhotoGrid.setAdapter(photoAdapter);
		// A transparent selector removes the grid's pressed highlight.
		personPhotoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		personPhotoGrid.setOnItemClickListener(new GalleryItemClickListener(this));
		// The grid is hidden when no entry parsed.
		if (photos.size() == 0) {
			personPhotoGrid.setVisibility(View.GONE);
		} else {
			personPhotoGrid.setVisibility(View.VISIBLE);
		}
	}

	public void loadCarPhotos() {
		// Same parsing as loadPersonPhotos, but from getCarPhotos, with the car path as the base.
		carPhotos.clear();

		if (userInfo.getCarPhotos() != null && !"".equals(userInfo.getCarPhotos())) {
			if (userInfo.getCarPhotos().contains(",")) {
				String[] photoString = userInfo.getCarPhotos().split(",");
				for (int i = 0; i < photoString.length; i++) {
					if (photoString[i].contains(":")) {
						String[] photoInfo = photoString[i].split(":");
						ImageInfo info = new ImageInfo(1l, photoInfo[1], Integer.valueOf(photoInfo[0]), userInfo.getCarPath());
						carPhotos.add(info);
					}
				}
			} else {
				if (userInfo.getCarPhotos().contains(":")) {
					String[] photoInfo = userInfo.getCarPhotos().split(":");
					ImageInfo info = new ImageInfo(1l, photoInfo[1], Integer.valueOf(photoInfo[0]), userInfo.getCarPath());
					carPhotos.add(info);
				}

			}

		}
		carPhotoAdapter = new ProfilePhotoAdapter(this, carPhotos);

	}

	public void showAddBlackDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// AlertDialog installs its own layout when first shown, so the custom content must be set
		// after show() or it would be replaced.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.my_alert_dialog);
		// 设置窗口里面的文字
		TextView title_view = (TextView) window.findViewById(R.id.title_view);

		title_view.setText("你确定要加黑名单吗?");

		TextView text_ok = (TextView) window.findViewById(R.id.btn_ok);
		// The confirm listener gets the dialog so it can close it; cancel only closes.
		text_ok.setOnClickListener(new AddToBlacklistClickListener(this, alertDialog));
		TextView text_cancel = (TextView) window.findViewById(R.id.btn_cancel);
		text_cancel.setOnClickListener(new CloseDialogClickListener(this, alertDialog));
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Unbinding is guarded, but unregisterReceiver would throw IllegalArgumentException if the
		// receiver were not registered.
		unbindMessageService2();
		unregisterReceiver(closeDialogReceiver);
	}

	@Override public void onClick(View v) {
		// BaseActivity handles the click first, and then this switch runs for the same view.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.close:
				FriendInfosActivity.this.finish();
				break;
			case R.id.to_chat:
				Intent intent1 = new Intent(FriendInfosActivity.this, ChatActivity.class);
				intent1.putExtra("roster", userInfo);
				startActivity(intent1);
				break;
			case R.id.car_person_image:
				showLargeAvatar();
				break;
			case R.id.add_black:
				// Network type 0 is treated as offline: a toast shows and nothing else happens.
				if (NetworkUtil.getNetworkType(FriendInfosActivity.this) == 0) {
					UserInfoDao.showToast(FriendInfosActivity.this, getResources().getString(R.string.no_network));
					return;
				}
				String jid = "";
				// Builds the jid the same way as initViews, adding the domain suffix when mobile
				// has no '@'.
				if (mobile.contains("@")) {
					jid = mobile;
				} else {
					jid = mobile + "@chat.example";
				}
				if (blockedJids.contains(jid)) {
					UserInfoDao.showToast(FriendInfosActivity.this, "你已经把对方加入黑名单!");

				} else {
					showAddBlackDialog();

				}

				break;
			case R.id.release_activity_linear:
				Intent intent = new Intent(this, MyReleasectivity.class);
				// When mobile is empty, it falls back to the part of the jid before '@' and stores
				// that back into mobile.
				if (mobile != null && !"".equals(mobile)) {
					intent.putExtra("mobile", mobile);
				} else {
					String jid2 = userInfo.getJid();
					if (jid2.contains("@")) {
						mobile = jid2.split("@")[0];
					} else {
						mobile = jid2;
					}
					intent.putExtra("mobile", mobile);
				}
				startActivity(intent);
				break;

			case R.id.travel_evalute:
				Intent intent3 = new Intent(this, TravelEvaluateActivity.class);
				// Passes the raw mobile from userInfo, not the normalized field.
				intent3.putExtra("mobile", userInfo.getMobile());
				startActivity(intent3);
				break;

			default:
				break;
		}

	}

	/**
	 * Both handlers are created when the activity is constructed, before onCreate, and each holds
	 * a reference to this activity.
	 */
	Handler handler = new FriendInfosMessageHandler(this);
	Handler initHandler = new MobileMessageHandler(this);

}
