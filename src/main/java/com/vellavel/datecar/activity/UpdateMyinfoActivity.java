/*
 * Lets the signed-in user edit their profile: it reads the stored UserInfo, fills the text rows,
 * loads the portrait and car background images, and builds two photo grids (person and car) from
 * comma-separated "type:name" strings, each holding up to 8 photos plus an add slot. Tapping a row
 * either opens an editor activity for a result or sets selectType and opens a picker dialog.
 * Images picked or taken come back through onActivityResult, get compressed into a cache folder,
 * and go to handleSelectedImage, which uses selectType to choose one of several multipart uploads.
 * selectType is also saved under "select_type" so a camera result can still be routed if the field
 * is back at -1.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.MyInfoPhotoAdapter;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.ImageFileUtil;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.ImageUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;
import com.vellavel.datecar.view.MyGridView;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Handles its own clicks. onClick covers the views that initViews registers with this listener;
 * the grids and the background-change image use separate listener objects that take this activity.
 */
public class UpdateMyinfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Public and static, so the progress dialog is reachable through the class. onActivityResult
	 * sets it before each upload and dismisses it in its catch block.
	 */
	public static ProgressDialog progressDialog26;
	UserInfo userInfo;
	/**
	 * Used by handleSelectedImage when carReplaceMode is 1: the type of carPhotos at this index is
	 * sent as the carIconId of the photo being replaced.
	 */
	int carPhotoIndex;
	ImageLoader imageLoader;
	LinearLayout brandLinear;
	ImageView brandPhoto;
	TextView brandText;
	TextView ageShow;
	String mobile;
	RelativeLayout signatureLinear;
	RelativeLayout companyLinear;
	RelativeLayout schoolLinear;
	RelativeLayout homeLinear;
	RelativeLayout hubbyLinear;
	RelativeLayout oftenPlaceLinear;
	RelativeLayout personalExplanationLinear;
	ImageView userBgChange;
	RelativeLayout nickNameLinear;
	FrameLayout carImageFrame;
	TextView nickNameText;
	RelativeLayout ageLinear;
	TextView ageText;
	RelativeLayout tradeLinear;
	TextView tradeText;
	RelativeLayout myCarLinear;
	LinearLayout carLinear;
	ImageView brandImage;
	TextView brandShowText;
	ImageView closeImage;
	LinearLayout carPhotoLinear;
	DisplayImageOptions portraitOptions;
	SharedPreferences bigVPrefs;
	DisplayImageOptions carBgOptions;
	SharedPreferences headerTypePrefs;
	ImageView bigVIcon;
	ImageView carImage;
	RoundImageView personImage;
	ImageView sexImage;
	TextView nickName;
	TextView tradeName;
	MyInfoPhotoAdapter carPhotoAdapter;
	MyGridView carPhotoGrid;
	TextView signatureText;
	TextView companyText;
	TextView schoolText;
	TextView homeText;
	TextView hubbyText;
	TextView oftenPlaceText;
	TextView personalExplanationText;
	List<ImageInfo> carPhotos = new ArrayList<ImageInfo>();
	/**
	 * -1 means no pending selection. handleSelectedImage acts on 0 (person photo), 1 (car photo),
	 * 3 (car background) and 4 (portrait), and onActivityResult uses the same values to choose the
	 * cache file prefix.
	 */
	int selectType = -1;
	/**
	 * 1 makes a car pick replace the slot at carPhotoIndex; any other value uploads it as a new
	 * car photo.
	 */
	int carReplaceMode = 0;
	/**
	 * Path of the most recently compressed image. Each branch of handleSelectedImage overwrites it
	 * before it starts an upload.
	 */
	String currentPhotoPath = "";
	/**
	 * The value nextDifferentRandom refuses to return. It starts at 0.
	 */
	int lastRandom = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_update);

		// The shared ImageLoader singleton is used for both the portrait and the car background.
		imageLoader = ImageLoader.getInstance();
		bigVPrefs = getSharedPreferences("big_v", Context.MODE_PRIVATE);

		// The portrait uses user_bg as its loading, empty and failure image. The bitmaps are
		// cached in memory and on disk, rotated by EXIF orientation, and decoded as RGB_565 at 2
		// bytes per pixel.
		portraitOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_bg).showImageForEmptyUri(R.drawable.user_bg)
				.showImageOnFail(R.drawable.user_bg).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Same settings as the portrait, with bg_car as the placeholder.
		carBgOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_car).showImageForEmptyUri(R.drawable.bg_car)
				.showImageOnFail(R.drawable.bg_car).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Holds the last selectType under "select_type". The camera branch of onActivityResult
		// reads it back when the field is -1.
		headerTypePrefs = getSharedPreferences("select_header_type",
				Context.MODE_PRIVATE);
		// Called last because initViews reads the preferences and image options set up above.
		initViews();
	}

	/**
	 * Builds a new Random on every call and returns a value from 0 to 4.
	 */
	public int nextRandom() {
		Random random = new Random();
		return random.nextInt(5);
	}

	// Picks a random index that differs from lastRandom
	public int nextDifferentRandom() {
		int value;
		for (value = nextRandom(); value == lastRandom; value = nextRandom()) {
		}
		return value;
	}

	/**
	 * Binds the views, registers click listeners, and shows the current user's data.
	 * onActivityResult calls it again after reloading userInfo, so each call sets the listeners
	 * again, creates new grid adapters, and sends both handler messages again.
	 */
	public void initViews() {

		closeImage = (ImageView) findViewById(R.id.close_image);
		carImageFrame = (FrameLayout) findViewById(R.id.car_image_frame);
		carPhotoLinear = (LinearLayout) findViewById(R.id.car_photo_liear);
		carImage = (ImageView) findViewById(R.id.car_image);
		carImage.setOnClickListener(this);
		personImage = (RoundImageView) findViewById(R.id.car_person_image);
		personImage.setOnClickListener(this);
		sexImage = (ImageView) findViewById(R.id.sex);
		nickName = (TextView) findViewById(R.id.nick_name);
		tradeName = (TextView) findViewById(R.id.trade_name);
		// personPhotoGrid and the other person-photo fields are declared near the end of the
		// class.
		personPhotoGrid = (MyGridView) findViewById(R.id.person_photo_gridview);
		carPhotoGrid = (MyGridView) findViewById(R.id.car_photo_gridview);
		signatureText = (TextView) findViewById(R.id.signature_text);
		companyText = (TextView) findViewById(R.id.company_text);
		schoolText = (TextView) findViewById(R.id.school_text);
		hubbyText = (TextView) findViewById(R.id.hubby_text);
		oftenPlaceText = (TextView) findViewById(R.id.often_place_text);
		homeText = (TextView) findViewById(R.id.home_text);
		personalExplanationText = (TextView) findViewById(R.id.personal_explanation_text);
		bigVIcon = (ImageView) findViewById(R.id.big_v);
		brandLinear = (LinearLayout) findViewById(R.id.brand_linear);
		brandPhoto = (ImageView) findViewById(R.id.brand_photo);
		brandText = (TextView) findViewById(R.id.brand_text);
		ageShow = (TextView) findViewById(R.id.age_show);
		closeImage.setOnClickListener(this);
		signatureLinear = (RelativeLayout) findViewById(R.id.signature_linear);
		companyLinear = (RelativeLayout) findViewById(R.id.company_linear);
		schoolLinear = (RelativeLayout) findViewById(R.id.school_linear);
		homeLinear = (RelativeLayout) findViewById(R.id.home_linear);
		hubbyLinear = (RelativeLayout) findViewById(R.id.hubby_linear);
		oftenPlaceLinear = (RelativeLayout) findViewById(R.id.often_place_linear);
		personalExplanationLinear = (RelativeLayout) findViewById(R.id.personal_explanation_linear);
		myCarLinear = (RelativeLayout) findViewById(R.id.my_car_linear);
		myCarLinear.setOnClickListener(this);
		carLinear = (LinearLayout) findViewById(R.id.car_linear);
		nickNameLinear = (RelativeLayout) findViewById(R.id.nick_name_linear);
		nickNameText = (TextView) findViewById(R.id.nick_name_text);
		ageLinear = (RelativeLayout) findViewById(R.id.age_linear);
		ageText = (TextView) findViewById(R.id.age_text);
		tradeLinear = (RelativeLayout) findViewById(R.id.trade_linear);
		tradeText = (TextView) findViewById(R.id.trade_text);
		brandImage = (ImageView) findViewById(R.id.brand_image);
		brandShowText = (TextView) findViewById(R.id.brand_show_text);
		nickNameLinear.setOnClickListener(this);
		ageLinear.setOnClickListener(this);
		tradeLinear.setOnClickListener(this);
		userBgChange = (ImageView) findViewById(R.id.user_bg_change);
		userBgChange.setOnClickListener(new AddPhotoClickListener(this));
		signatureLinear.setOnClickListener(this);
		companyLinear.setOnClickListener(this);
		schoolLinear.setOnClickListener(this);
		homeLinear.setOnClickListener(this);
		hubbyLinear.setOnClickListener(this);
		oftenPlaceLinear.setOnClickListener(this);
		personalExplanationLinear.setOnClickListener(this);
		// The account read here is sent as "mobile" by uploadCarPhoto, uploadCarBackground,
		// uploadPortrait and updateBannerColor. The other upload methods read it from preferences
		// again.
		mobile = UserInfoDao.getAccount(this);

		userInfo = UserInfoDao.getCurrentUser(this);

		// Banner height for users without a car: 90dp, converted to pixels for this screen.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				CommonUtil.dpToPx(this, 90.0F));

		// Banner height for users with a car: 225dp, tall enough for the car image.
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				CommonUtil.dpToPx(this, 225.0F));

		// Any nonzero is_car counts as having a car. In that case the car image, brand and car
		// photo rows are shown and the banner color button is hidden.
		if (userInfo.getIs_car() != 0) {
			carImageFrame.setLayoutParams(params1);
			userBgChange.setVisibility(View.GONE);
			carImage.setVisibility(View.VISIBLE);
			carLinear.setVisibility(View.VISIBLE);
			carPhotoLinear.setVisibility(View.VISIBLE);
			brandLinear.setVisibility(View.VISIBLE);

			int carBrand = userInfo.getBrandCode();
			List<Models> models = CommonUtil.loadCarModels(this);

			int carModel = 0;

			// If getModelCode throws, carModel stays 0, and the loop below matches only a model
			// whose id is 0.
			try {
				carModel = userInfo.getModelCode();
			} catch (Exception e) {

			}
			// Linear search over all models for the user's model id. If no model matches, both
			// brand text views keep their current text.
			for (int i = 0; i < models.size(); i++) {
				Models model = models.get(i);
				if (carModel == model.getModel_id()) {
					brandText.setText(model.getModelName());
					brandShowText.setText(model.getModelName());
					break;
				}
			}

			// Looks up the drawable named "brand_" plus the brand code; brand code 12, for
			// example, gives "brand_12". getIdentifier returns 0 when no such drawable exists.
			int imageIndex = this.getResources().getIdentifier(
					"brand_" + carBrand, "drawable", "com.vellavel.datecar");
			brandPhoto.setImageResource(imageIndex);
			brandImage.setImageResource(imageIndex);

		} else {
			carImageFrame.setLayoutParams(params);
			userBgChange.setVisibility(View.VISIBLE);
			// The stored user_bg index picks one of six banner colors through
			// setBackgroundByIndex.
			setBackgroundByIndex(carImageFrame, userInfo.getUser_bg());
			carImage.setVisibility(View.GONE);
			carLinear.setVisibility(View.GONE);
			carPhotoLinear.setVisibility(View.GONE);
			brandLinear.setVisibility(View.GONE);

		}

		if (userInfo.getCarBg() != null && !"".equals(userInfo.getCarBg())) {
			if (userInfo.getCarBg().contains("/")) {
				imageLoader.displayImage("file://" + userInfo.getCarBg(), carImage,
						carBgOptions);
			} else {
				imageLoader.displayImage(userInfo.getCarPath() + userInfo.getCarBg(),
						carImage, carBgOptions);
			}
		}

		// Same rule for the portrait, with getPhotoPath as the prefix for bare names.
		if (userInfo.getImage() != null && !"".equals(userInfo.getImage())) {
			if (userInfo.getImage().contains("/")) {
				imageLoader.displayImage("file://" + userInfo.getImage(), personImage,
						portraitOptions);
			} else {
				imageLoader.displayImage(userInfo.getPhotoPath() + userInfo.getImage(),
						personImage, portraitOptions);
			}
		}

		// Sex 0 shows the female icon; every other value shows the male icon.
		if (userInfo.getSex() == 0) {
			sexImage.setImageResource(R.drawable.me_female);
		} else {
			sexImage.setImageResource(R.drawable.me_male);
		}

		if (bigVPrefs.getBoolean("is_big_v", false)) {
			bigVIcon.setVisibility(View.VISIBLE);
		} else {
			bigVIcon.setVisibility(View.GONE);
		}
		nickName.setText(userInfo.getAlias());
		// Trade code -1 hides both trade views. Any other code is used as an index into
		// CommonUtil.industryNames, so it must fall inside that array.
		if (userInfo.getTradeCode() == -1) {
			tradeName.setVisibility(View.GONE);
			tradeText.setVisibility(View.GONE);
		} else {
			tradeName.setVisibility(View.VISIBLE);
			tradeText.setVisibility(View.VISIBLE);
			tradeName.setText(CommonUtil.industryNames[userInfo.getTradeCode()]);
			tradeText.setText(CommonUtil.industryNames[userInfo.getTradeCode()]);
		}
	
		nickNameText.setText(userInfo.getAlias());
		ageText.setText(userInfo.getBrithday());

		signatureText.setText(userInfo.getSignature());
		companyText.setText(userInfo.getCompany());
		schoolText.setText(userInfo.getSchool());
		homeText.setText(userInfo.getHome());
		hubbyText.setText(userInfo.getHubby());
		oftenPlaceText.setText(userInfo.getOften_palce());
		personalExplanationText.setText(userInfo.getPersonal_explanation());
		// An age of 0 is shown as blank instead of "0".
		if (userInfo.getAge() == 0) {
			ageShow.setText("");
		} else {
			ageShow.setText(userInfo.getAge() + "");

		}

		loadPersonPhotos();

		loadCarPhotos();
		// The two messages are only queued here. UpdateMyinfoHandler handles them after initViews
		// returns.
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(2);
	}

	/**
	 * Maps indices 0 to 5 onto colors user_bg_1 to user_bg_6; index 2, for example, gives
	 * user_bg_3. Any other index leaves the background unchanged.
	 */
	public void setBackgroundByIndex(View view, int index) {
		switch (index) {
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
	 * Created when the activity object is constructed, before onCreate, so it already exists when
	 * initViews sends its messages.
	 */
	Handler handler = new UpdateMyinfoHandler(this);

	/**
	 * Rebuilds personPhotos from the user's photo string. For "3:a.jpg,7:b.jpg" it adds
	 * ImageInfo(1L, "a.jpg", 3, photoPath) and then ImageInfo(1L, "b.jpg", 7, photoPath). Entries
	 * without ":" are skipped, and a type that is not a number throws NumberFormatException out of
	 * this method. Id 1L marks a filled slot; 0L marks the add slot.
	 */
	public void loadPersonPhotos() {
		personPhotos.clear();
		if (userInfo.getPhoto() != null && !"".equals(userInfo.getPhoto())) {
			// A string with no comma is a single entry and is parsed the same way in the else
			// branch.
			if (userInfo.getPhoto().contains(",")) {
				String[] photoStr = userInfo.getPhoto().split(",");
				for (int i = 0; i < photoStr.length; i++) {
					if (photoStr[i].contains(":")) {
						String[] photoInfo = photoStr[i].split(":");

						ImageInfo info = new ImageInfo(
								1L,
								photoInfo[1],
								Integer.valueOf(photoInfo[0]),
								userInfo.getPhotoPath()

						);

						personPhotos.add(info);
					}
				}
			} else {
				if (userInfo.getPhoto().contains(":")) {
					String[] photoInfo = userInfo.getPhoto().split(":");

					ImageInfo info = new ImageInfo(1L, photoInfo[1],
							Integer.valueOf(photoInfo[0]),
							userInfo.getPhotoPath());

					personPhotos.add(info);
				}

			}
		}

		// Adds the add slot unless the list already holds exactly 8 photos. buildPersonPhotoString
		// expects this slot to be last.
		if (personPhotos.size() != 8) {
			ImageInfo info = new ImageInfo(0L);
			personPhotos.add(info);

		}
		// A new adapter is created on every call, replacing the one from any earlier initViews.
		personPhotoAdapter = new MyInfoPhotoAdapter(this, personPhotos);
		personPhotoGrid.setAdapter(personPhotoAdapter);
		personPhotoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		personPhotoGrid.setOnItemClickListener(new MainPhotoItemClickListener(
				this));
	}

	/**
	 * Mirrors loadPersonPhotos for the car album: it parses getCarPhotos with getCarPath as the
	 * prefix and binds AlbumPhotoItemClickListener.
	 */
	public void loadCarPhotos() {
		carPhotos.clear();
		if (userInfo.getCarPhotos() != null
				&& !"".equals(userInfo.getCarPhotos())) {
			if (userInfo.getCarPhotos().contains(",")) {
				String[] photoStr = userInfo.getCarPhotos().split(",");
				for (int i = 0; i < photoStr.length; i++) {
					if (photoStr[i].contains(":")) {
						String[] photoInfo = photoStr[i].split(":");

						ImageInfo info = new ImageInfo(
								1L,
								photoInfo[1],
								Integer.valueOf(photoInfo[0]),
								userInfo.getCarPath());

						carPhotos.add(info);
					}
				}
			} else {
				if (userInfo.getCarPhotos().contains(":")) {
					String[] photoInfo = userInfo.getCarPhotos().split(":");
					ImageInfo info = new ImageInfo(1L, photoInfo[1],
							Integer.valueOf(photoInfo[0]),
							userInfo.getCarPath());

					carPhotos.add(info);
				}

			}
		}

		if (carPhotos.size() != 8) {
			ImageInfo info = new ImageInfo(0L);
			carPhotos.add(info);

		}
		carPhotoAdapter = new MyInfoPhotoAdapter(this, carPhotos);
		carPhotoGrid.setAdapter(carPhotoAdapter);
		carPhotoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		carPhotoGrid.setOnItemClickListener(new AlbumPhotoItemClickListener(
				this));
	}

	/**
	 * Opens a two-option dialog for the car photo at index. Here the "replace" view gets
	 * UpdateMyinfoPhotoListener and the "delete" view gets UpdateMyinfoDeletePhotoListener,
	 * whatever the local variable names say.
	 */
	public void showCarOptionsDialog(final int index) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// show() has to come before window.setContentView. AlertDialog installs its own layout
		// when it is first shown, which would replace a custom view set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.select_car_alert_dialog);

		TextView takePhotoText = (TextView) window.findViewById(R.id.replace);

		takePhotoText
				.setOnClickListener(new UpdateMyinfoPhotoListener(this, index,
						dialog));

		TextView selectPhoto = (TextView) window.findViewById(R.id.delete);

		selectPhoto.setOnClickListener(new UpdateMyinfoDeletePhotoListener(this,
				dialog, index));

	}

	/**
	 * Posts the carIconId together with auth_id and the login token (sid). The grid position is
	 * passed to RemoveAlbumPhotoResponseHandler, which receives the server's reply.
	 */
	void deleteCarIcon(int carIconId, final int position) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("carIconId", carIconId);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));

		String url = "https://www.carmeet.example/aboutcar/app/tuser/deleteCarIcon?";
		httpClient.post(url, params, new RemoveAlbumPhotoResponseHandler(this,
				position));

	}

	/**
	 * Replaces the car photo whose id is carIconId. Only the last path segment is sent as the
	 * name; "/a/b/car_album_x.jpg", for example, is sent as "car_album_x.jpg". An empty path sends
	 * nothing. If the file cannot be attached, the trace is printed and the request is still
	 * posted without the file.
	 */
	private void uploadCarIcon(String photoPath, int carIconId) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		mobile = PreferenceUtil.getString(this, "account", "");
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String photo = "";
		if ((photoPath != null) && (photoPath.contains("/"))) {
			String photoArr[] = photoPath.split("/");
			photo = photoArr[photoArr.length - 1];
		} else {
			photo = photoPath;
		}
		params.put("currentCar", photo);
		params.put("carIconId", carIconId);
		File photofile;
		if (!"".equals(photoPath)) {
			photofile = new File(photoPath);
			try {
				params.put("currentIconfile", photofile);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}

			String url = "https://www.carmeet.example/aboutcar/app/tuser/updateCarIcon?";
			httpClient.post(url, params, new AddAlbumPhotoResponseHandler(this,
					photoPath, carIconId));
		}
	}

	/**
	 * Same dialog layout as showCarOptionsDialog, used for person photos: "replace" gets
	 * PickPhotoClickListener and "delete" gets UploadPhotoClickListener.
	 */
	public void showPhotoOptionsDialog(final int index) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.select_car_alert_dialog);

		TextView takePhotoText = (TextView) window.findViewById(R.id.replace);

		takePhotoText
				.setOnClickListener(new PickPhotoClickListener(this, index,
						dialog));

		TextView selectPhoto = (TextView) window.findViewById(R.id.delete);

		selectPhoto.setOnClickListener(new UploadPhotoClickListener(this, index,
				dialog));

	}

	public void selectPortrait() {
		showPortraitSourceDialog();
	}

	/**
	 * Offers camera or album for the portrait; onClick has already set selectType to 4 and saved
	 * it.
	 */
	public void showPortraitSourceDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.select_alert_dialog);

		TextView takePhotoText = (TextView) window
				.findViewById(R.id.photograph);

		takePhotoText.setOnClickListener(new UpdateMyinfoDismissListener(this,
				dialog));

		TextView selectPhoto = (TextView) window.findViewById(R.id.select_photo);

		selectPhoto.setOnClickListener(new UpdateMyinfoPhotoTypeListener(this,
				dialog));

	}

	public void selectCarBackground() {
		showImageSourceDialog();
	}

	/**
	 * Same camera-or-album dialog for the car background, using the cancel and album listeners.
	 */
	public void showImageSourceDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.select_alert_dialog);

		TextView takePhotoText = (TextView) window
				.findViewById(R.id.photograph);
		takePhotoText.setOnClickListener(new UpdateMyinfoCancelListener(this,
				dialog));

		TextView selectPhoto = (TextView) window.findViewById(R.id.select_photo);
		selectPhoto.setOnClickListener(new UpdateMyinfoAlbumListener(this,
				dialog));
	}

	/**
	 * Launches the camera with request code 2. The camera writes its image to a new UUID-named
	 * .jpg in the external storage root, and onActivityResult finds that file again through the
	 * "tempName" preference.
	 */
	public void takePhoto() {
		Intent takePictureIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

		SharedPreferences prefs = getSharedPreferences("temp",
				Context.MODE_PRIVATE);

		// Deletes the temp file left by the previous capture so they do not pile up.
		ImageFileUtil.deleteFilesNamed(Environment
				.getExternalStorageDirectory().getAbsolutePath(), prefs
				.getString("tempName", ""));

		final String tempName = UUID.randomUUID() + ".jpg";

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("tempName", tempName);
		// commit() writes the name synchronously, so it is already stored when the camera returns,
		// even if this activity has been recreated in the meantime.
		editor.commit();

		File file = new File(Environment.getExternalStorageDirectory(),
				tempName);

		Uri imageUri = Uri.fromFile(file);

		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		startActivityForResult(takePictureIntent, 2);
	}

	/**
	 * True when any car slot has id 0L, meaning the add slot is present. A null list gives false.
	 */
	public boolean hasEmptyCarSlot() {

		if (carPhotos != null) {

			boolean hasEmpty = false;

			for (ImageInfo info : carPhotos) {

				if (info.getId() == 0L)
					hasEmpty = true;

			}
			return hasEmpty;

		} else
			return false;
	}

	/**
	 * Serializes carPhotos back to "type:name,type:name", leaving out the add slot, which is
	 * assumed to be the last item. Example: [(3,"a.jpg"), (7,"b.jpg"), add slot] gives count 2 and
	 * the result "3:a.jpg,7:b.jpg". A list of size 1 returns "" at once.
	 */
	public String buildCarPhotoString() {

		String photoStrings = "";

		boolean flag = hasEmptyCarSlot();

		if (carPhotos.size() == 1)
			return photoStrings;

		int i = 0;

		int count = flag ? carPhotos.size() - 1 : carPhotos.size();

		while (i < count) {

			String canonicalPath = carPhotos.get(i).getName();
			int carIconId = carPhotos.get(i).getType();

			String str = carIconId + ":" + canonicalPath;

			// The last entry gets no trailing comma.
			if (i == count - 1)
				photoStrings = photoStrings + str;
			else
				photoStrings = photoStrings + str + ",";

			i += 1;
		}

		return photoStrings;
	}

	/**
	 * After items are removed, puts the add slot back if it is missing and fewer than 8 photos
	 * remain, then redraws. loadCarPhotos must have run first so that carPhotoAdapter is set.
	 */
	public void refreshCarPhotos() {
		if (carPhotos != null) {
			boolean flag = false;
			for (ImageInfo info : carPhotos) {
				if (info.getId() == 0L)
					flag = true;
			}

			if (!flag && carPhotos.size() != 8) {
				ImageInfo info = new ImageInfo(0L);
				carPhotos.add(info);
			}
		}
		carPhotoAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends a compressed image to the upload that matches selectType. For types 0 and 1 the upload
	 * counter goes up before the empty-path check, so empty paths are counted too. In replace mode
	 * the existing slot's type is sent as its id and no progress dialog is passed. Types 3 and 4
	 * always upload as new images, and any other selectType does nothing.
	 */
	public void handleSelectedImage(String imagePaht,
			ProgressDialog progressDialog) {

		if (selectType == 0) {
			personUploadCount++;
			if (imagePaht == null || "".equals(imagePaht)) {
				return;
			}
			if (personReplaceMode == 1) {
				currentPhotoPath = imagePaht;

				uploadUserIcon(currentPhotoPath, personPhotos.get(personPhotoIndex)
						.getType());
			} else {
				currentPhotoPath = imagePaht;
				uploadPersonPhoto(currentPhotoPath, progressDialog);
			}

		}

		else if (selectType == 1) {
			carUploadCount++;
			if (imagePaht == null || "".equals(imagePaht)) {
				return;
			}
			if (carReplaceMode == 1) {
				currentPhotoPath = imagePaht;

				uploadCarIcon(currentPhotoPath, carPhotos.get(carPhotoIndex)
						.getType());
			} else {
				currentPhotoPath = imagePaht;
				uploadCarPhoto(currentPhotoPath, progressDialog);
			}

		}

		else if (selectType == 3) {
			if (imagePaht == null || "".equals(imagePaht)) {
				return;
			}
			currentPhotoPath = imagePaht;

			uploadCarBackground(currentPhotoPath, progressDialog);
		}

		else if (selectType == 4) {
			if (imagePaht == null || "".equals(imagePaht)) {
				return;
			}
			currentPhotoPath = imagePaht;

			uploadPortrait(currentPhotoPath, progressDialog);
		}
	}

	/**
	 * The argument is sent as the "mobile" field. The reply goes to UpdateNameResponseHandler
	 * together with the same value.
	 */
	void loadUserIcons(String requestUrl) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", requestUrl);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String url = "https://www.carmeet.example/aboutcar/app/tuser/getUserIconsList?";
		httpClient.post(url, params, new UpdateNameResponseHandler(this,
				requestUrl));

	}

	/**
	 * Same request for the car photo list; the reply goes to UpdateAliasResponseHandler.
	 */
	void loadCarIcons(String requestUrl) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", requestUrl);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String url = "https://www.carmeet.example/aboutcar/app/tuser/getCarIconsList?";
		httpClient.post(url, params, new UpdateAliasResponseHandler(this,
				requestUrl));

	}

	/**
	 * Person-photo counterpart of deleteCarIcon; position is passed to RemovePhotoResponseHandler.
	 */
	private void deleteUserIcon(int iconId, final int position) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userIconId", iconId);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));

		String url = "https://www.carmeet.example/aboutcar/app/tuser/deleteUserIcon?";
		httpClient.post(url, params, new RemovePhotoResponseHandler(this,
				position));

	}

	/**
	 * Uploads a new car photo. Unlike uploadCarIcon, it uses the mobile field as it stands instead
	 * of reading the account again, and it passes the progress dialog to the response handler.
	 */
	private void uploadCarPhoto(String photoPath, ProgressDialog progressDialog) {

		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String photo = "";
		if ((photoPath != null) && (photoPath.contains("/"))) {
			String photoArr[] = photoPath.split("/");
			photo = photoArr[photoArr.length - 1];
		} else {
			photo = photoPath;
		}
		params.put("currentCar", photo);
		File photofile;
		if (!"".equals(photoPath)) {
			photofile = new File(photoPath);
			try {
				params.put("currentIconfile", photofile);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}

			String url = "https://www.carmeet.example/aboutcar/app/tuser/uploadCarIcons?";
			httpClient.post(url, params, new AddAlbumUploadResponseHandler(this,
					progressDialog, photoPath));
		}
	}

	/**
	 * Uploads the car background. The empty check is made on the extracted name rather than the
	 * full path. When that name is empty, no request is sent and the progress dialog is cancelled
	 * here, because no response handler will close it.
	 */
	private void uploadCarBackground(String photoPath,
			ProgressDialog progressDialog) {

		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String photo = "";
		if ((photoPath != null) && (photoPath.contains("/"))) {
			String photoArr[] = photoPath.split("/");
			photo = photoArr[photoArr.length - 1];
		} else {
			photo = photoPath;
		}
		params.put("currentCar", photo);
		File photofile;
		if (!"".equals(photo)) {
			photofile = new File(photoPath);
			try {
				params.put("currentIconfile", photofile);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}

			String url = "https://www.carmeet.example/aboutcar/app/tuser/carIconUpload?";
			httpClient.post(url, params, new LoadPhotoResponseHandler(this,
					progressDialog, photoPath));
		} else if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}

		}
	}

	/**
	 * Uploads the portrait. It sends the name under "currentIcon" and the file under
	 * "currentIconfile", and UploadPhotoResponseHandler receives the dialog and the path.
	 */
	private void uploadPortrait(String photoPath, ProgressDialog progressDialog) {

		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String photo = "";
		if ((photoPath != null) && (photoPath.contains("/"))) {
			String photoArr[] = photoPath.split("/");
			photo = photoArr[photoArr.length - 1];
		} else {
			photo = photoPath;
		}
		params.put("currentIcon", photo);
		File photofile;
		if (!"".equals(photoPath)) {
			photofile = new File(photoPath);
			try {
				params.put("currentIconfile", photofile);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}

			String url = "https://www.carmeet.example/aboutcar/app/tuser/personIconUpload?";
			httpClient.post(url, params, new UploadPhotoResponseHandler(this,
					progressDialog, photoPath));
		}
	}

	/**
	 * Each check below is a separate if, so one result can run several branches. For example, the
	 * personal explanation editor is started with request code 18, so if it returns result code
	 * 45, the text is set and then the whole screen is rebuilt by the requestCode 18 branch. Any
	 * exception, such as null result data, ends in the catch block, which closes the progress
	 * dialog and shows the upload-failed toast.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request code 2 is the camera launched by takePhoto.
			if (2 == requestCode) {

				SharedPreferences prefs = getSharedPreferences("temp",
						Context.MODE_PRIVATE);

				String photoName = prefs.getString("tempName", "");

				if (photoName != null) {
					File cacheFolder = FileDeskAllocator.allocateFile(this,
							false, "yueche8Photo");

					File newFile = null;

					// If the field is -1 (for example, after the activity was recreated while the
					// camera was open), the type saved by onClick is used.
					if (selectType == -1) {

						selectType = headerTypePrefs.getInt("select_type", -1);

					}
					if (selectType == -1) {
						UserInfoDao.showToast(this, "上传失败，请稍后再试");
						return;
					}
					// The cache file name starts with the kind of upload (album_, car_album_,
					// car_bg_ or portrait_) followed by a random UUID.
					if (selectType == 0) {

						newFile = new File(cacheFolder.getAbsolutePath() + "/"
								+ "album_" + UUID.randomUUID() + ".jpg");

					} else if (selectType == 1) {

						newFile = new File(cacheFolder.getAbsolutePath() + "/"
								+ "car_album_" + UUID.randomUUID() + ".jpg");

					} else if (selectType == 3) {
						newFile = new File(cacheFolder.getAbsolutePath() + "/"
								+ "car_bg_" + UUID.randomUUID() + ".jpg");

					} else if (selectType == 4) {

						newFile = new File(cacheFolder.getAbsolutePath() + "/"
								+ "portrait_" + UUID.randomUUID() + ".jpg");

					}

					String path = Environment.getExternalStorageDirectory()
							+ "/" + photoName;

					// The temp file exists only if the camera actually saved an image, so a
					// cancelled capture does nothing here.
					if (new File(path).exists()) {
						// Network type 0 is treated as no connection and only shows a toast.
						if (NetworkUtil.getNetworkType(this) != 0) {
							progressDialog26 = LoadingDialogHelper
									.showCancelableProgress(this);
							// The camera image is compressed into the cache file, and the
							// compressed file is what gets uploaded.
							ImageUtil.compressImageFile(path, newFile);

							currentPhotoPath = newFile.getAbsolutePath();
							handleSelectedImage(currentPhotoPath,
									progressDialog26);
						} else {
							UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
						}

					}

				}

			}

			// Result code 10 only decodes the returned file and shows it as the portrait; nothing
			// is uploaded.
			if (resultCode == 10) {

				String photoPath = data.getExtras().getString("photoPath");
				if (photoPath != null) {

					Bitmap bitmap = BitmapFactory.decodeFile(photoPath);

					personImage.setImageBitmap(bitmap);
				} else {
					UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
				}

			}

			// Result code 12 brings back one album image. The dialog left open by
			// ShowImageActivity is closed first. Unlike the camera branch, this one does not
			// restore selectType from preferences.
			if (resultCode == 12) {
				if (ShowImageActivity.progressDialog != null)
					ShowImageActivity.progressDialog.dismiss();
				String photoPath = data.getExtras().getString("photoPath");
				if (photoPath != null) {

					if (NetworkUtil.getNetworkType(this) != 0) {
						progressDialog26 = LoadingDialogHelper
								.showCancelableProgress(this);

						File cacheFolder = FileDeskAllocator.allocateFile(this,
								false, "yueche8Photo");

						File newFile = null;

						if (selectType == 0) {

							newFile = new File(cacheFolder.getAbsolutePath()
									+ "/" + "album_" + UUID.randomUUID()
									+ ".jpg");

						} else if (selectType == 1) {
							newFile = new File(cacheFolder.getAbsolutePath()
									+ "/" + "car_album_" + UUID.randomUUID()
									+ ".jpg");
						} else if (selectType == 3) {
							newFile = new File(cacheFolder.getAbsolutePath()
									+ "/" + "car_bg_" + UUID.randomUUID()
									+ ".jpg");

						} else if (selectType == 4) {

							newFile = new File(cacheFolder.getAbsolutePath()
									+ "/" + "portrait_" + UUID.randomUUID()
									+ ".jpg");

						}

						ImageUtil.compressImageFile(photoPath, newFile);

						currentPhotoPath = newFile.getAbsolutePath();
						handleSelectedImage(currentPhotoPath, progressDialog26);
					} else {
						UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
					}

				}

			}
			// Result code 13 brings back several images. Each one gets its own compressed file,
			// progress dialog and upload, and progressDialog26 keeps only the dialog created last.
			if (resultCode == 13) {

				if (ShowImageActivity.progressDialog != null)
					ShowImageActivity.progressDialog.dismiss();
				ArrayList<String> imagePaths = data
						.getStringArrayListExtra("select_image");

				if (imagePaths != null && imagePaths.size() > 0) {

					if (NetworkUtil.getNetworkType(this) != 0) {
						String photoPath = null;

						for (int i = 0; i < imagePaths.size(); i++) {
							photoPath = imagePaths.get(i);
							progressDialog26 = LoadingDialogHelper
									.showCancelableProgress(this);

							File cacheFolder = FileDeskAllocator.allocateFile(
									this, false, "yueche8Photo");

							File newFile = null;

							if (selectType == 0) {

								newFile = new File(cacheFolder
										.getAbsolutePath()
										+ "/"
										+ "album_"
										+ UUID.randomUUID() + ".jpg");

							} else if (selectType == 1) {
								newFile = new File(cacheFolder
										.getAbsolutePath()
										+ "/"
										+ "car_album_"
										+ UUID.randomUUID() + ".jpg");
							} else if (selectType == 3) {
								newFile = new File(cacheFolder
										.getAbsolutePath()
										+ "/"
										+ "car_bg_"
										+ UUID.randomUUID()
										+ ".jpg");

							} else if (selectType == 4) {

								newFile = new File(cacheFolder
										.getAbsolutePath()
										+ "/"
										+ "portrait_"
										+ UUID.randomUUID() + ".jpg");

							}

							ImageUtil.compressImageFile(photoPath, newFile);

							currentPhotoPath = newFile.getAbsolutePath();
							handleSelectedImage(currentPhotoPath,
									progressDialog26);
						}
					} else {
						UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
					}

				}

			}
			// Result code 15 and request code 18 both reload the stored user and run initViews
			// again.
			if (resultCode == 15) {
				userInfo = UserInfoDao.getCurrentUser(this);
				initViews();
			}
			if (requestCode == 18) {
				userInfo = UserInfoDao.getCurrentUser(this);
				initViews();
			}
			// Result codes 40 to 48 each update one text row from the matching extra, and only
			// when data is present.
			if (resultCode == 40) {
				if (data != null) {
					nickNameText.setText(data.getStringExtra("nickname"));
					nickName.setText(data.getStringExtra("nickname"));
				}

			}

			if (resultCode == 41) {
				if (data != null) {
					schoolText.setText(data.getStringExtra("school"));
				}
			}
			if (resultCode == 42) {
				if (data != null) {
					homeText.setText(data.getStringExtra("home"));
				}
			}
			if (resultCode == 43) {
				if (data != null) {
					signatureText.setText(data.getStringExtra("signature"));
				}
			}
			if (resultCode == 44) {
				if (data != null) {
					oftenPlaceText.setText(data.getStringExtra("often_place"));
				}
			}
			if (resultCode == 45) {
				if (data != null) {
					personalExplanationText.setText(data
							.getStringExtra("personal_explanation"));
				}
			}
			if (resultCode == 46) {
				if (data != null) {
					companyText.setText(data.getStringExtra("company"));
				}
			}
			// For a birthday change, the stored user is read again so the age comes from the saved
			// record instead of being computed here.
			if (resultCode == 47) {
				if (data != null) {
					ageText.setText(data.getStringExtra("brithday"));
					userInfo = UserInfoDao.getCurrentUser(this);
					ageShow.setText(userInfo.getAge() + "");
				}
			}
			if (resultCode == 48) {
				if (data != null) {
					hubbyText.setText(data.getStringExtra("hubby"));
				}
			}
			// Result code 23 brings back the chosen car model. Its brand id selects the "brand_"
			// drawable, in the same way initViews does.
			if (resultCode == 23) {

				Models model = (Models) data.getSerializableExtra("model");
				brandShowText.setText(model.getModelName());
				brandText.setText(model.getModelName());

				int redId = getResources().getIdentifier(
						"brand_" + model.getBrand_id(), "drawable",
						"com.vellavel.datecar");
				brandImage.setImageResource(redId);
				brandPhoto.setImageResource(redId);

			}
			// The trade index defaults to 0 if the extra is missing and must be a valid index into
			// industryNames.
			if (resultCode == 11) {
				tradeText.setText(CommonUtil.industryNames[data.getIntExtra(
						"trade", 0)]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog26 != null && progressDialog26.isShowing()) {
				progressDialog26.dismiss();
			}
			UserInfoDao.showToast(this, "上传失败，请稍后再试");
		}
	}

	/**
	 * Sends the same "com.vellavel.datecar.info" broadcast as the close button, so receivers are
	 * told when this screen closes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();

		intent.setAction("com.vellavel.datecar.info");

		sendBroadcast(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The user is read from storage again on every click, so editors receive values saved
		// since the screen was built.
		userInfo = UserInfoDao.getCurrentUser(this);

		switch (v.getId()) {
		case R.id.close_image:
			Intent intent = new Intent();

			intent.setAction("com.vellavel.datecar.info");

			sendBroadcast(intent);

			finish();

			break;

		case R.id.car_image:
			// selectType is saved before the dialog opens so that the camera result can still be
			// routed after a restart.
			selectType = 3;
			headerTypePrefs.edit().putInt("select_type", 3).commit();
			selectCarBackground();
			break;

		case R.id.car_person_image:
			selectType = 4;
			headerTypePrefs.edit().putInt("select_type", 4).commit();
			selectPortrait();
			break;
		case R.id.signature_linear:

			// All text rows open UpdateNickNameActivity, and the extra key tells it which field to
			// edit. Null values are sent as "", except for hubby, which is passed as it is.
			Intent intent3 = new Intent(UpdateMyinfoActivity.this,
					UpdateNickNameActivity.class);

			intent3.putExtra("signature",
					userInfo.getSignature() == null ? "" : userInfo
							.getSignature());

			startActivityForResult(intent3, 13);

			break;
		case R.id.company_linear:

			Intent intent4 = new Intent(UpdateMyinfoActivity.this,
					UpdateNickNameActivity.class);
			intent4.putExtra("company", userInfo.getCompany() == null ? ""
					: userInfo.getCompany());

			startActivityForResult(intent4, 14);
			break;
		case R.id.school_linear:

			Intent intent5 = new Intent(UpdateMyinfoActivity.this,
					UpdateNickNameActivity.class);
			intent5.putExtra("school", userInfo.getSchool() == null ? ""
					: userInfo.getSchool());

			startActivityForResult(intent5, 15);
			break;
		case R.id.home_linear:

			Intent intent6 = new Intent(UpdateMyinfoActivity.this,
					UpdateNickNameActivity.class);

			intent6.putExtra("home", userInfo.getHome() == null ? ""
					: userInfo.getHome());

			startActivityForResult(intent6, 16);
			break;
		case R.id.hubby_linear:

			Intent intent7 = new Intent(UpdateMyinfoActivity.this,
					UpdateNickNameActivity.class);
			intent7.putExtra("hubby", userInfo.getHubby());

			startActivityForResult(intent7, 12);
			break;
		case R.id.often_place_linear:

			Intent intent8 = new Intent(UpdateMyinfoActivity.this,
					UpdateNickNameActivity.class);
			intent8.putExtra("often_place", userInfo.getOften_palce() == null ? ""
					: userInfo.getOften_palce());

			startActivityForResult(intent8, 17);
			break;
		case R.id.personal_explanation_linear:

			Intent intent9 = new Intent(UpdateMyinfoActivity.this,
					UpdateNickNameActivity.class);
			intent9.putExtra("personal_explanation",
					userInfo.getPersonal_explanation() == null ? ""
							: userInfo.getPersonal_explanation());

			// Request code 18 causes a full reload in onActivityResult whatever result code comes
			// back.
			startActivityForResult(intent9, 18);

			break;
		case R.id.nick_name_linear:

			Intent intent01 = new Intent(UpdateMyinfoActivity.this,
					UpdateNickNameActivity.class);
			intent01.putExtra("nickname", userInfo.getAlias() == null ? ""
					: userInfo.getAlias());

			startActivityForResult(intent01, 12);

			break;
		case R.id.age_linear:
			Intent intent1 = new Intent(UpdateMyinfoActivity.this,
					UpdateAgeActivity.class);
			intent1.putExtra("brithday", userInfo.getBrithday());
			startActivityForResult(intent1, 12);
			break;
		case R.id.trade_linear:
			Intent intent2 = new Intent(UpdateMyinfoActivity.this,
					TradeActivity.class);
			intent2.putExtra("trade", 1);

			startActivityForResult(intent2, 12);

			break;
		case R.id.my_car_linear:
			Intent intent23 = new Intent(UpdateMyinfoActivity.this,
					BrandActivity.class);
			intent23.putExtra("trade", 1);

			startActivityForResult(intent23, 12);

			break;
		default:
			break;
		}

	}

	/**
	 * Person-photo version of hasEmptyCarSlot: true when the add slot (id 0L) is present.
	 */
	public boolean hasEmptyPersonSlot() {

		if (personPhotos != null) {

			boolean hasEmpty = false;

			for (ImageInfo info : personPhotos) {

				if (info.getId() == 0L)
					hasEmpty = true;

			}
			return hasEmpty;

		} else
			return false;
	}

	/**
	 * Mirrors buildCarPhotoString for personPhotos, producing "type:name" pairs joined by commas
	 * without the add slot.
	 */
	public String buildPersonPhotoString() {

		String photoStrings = "";

		boolean flag = hasEmptyPersonSlot();

		if (personPhotos.size() == 1)
			return photoStrings;

		int i = 0;

		int count = flag ? personPhotos.size() - 1 : personPhotos.size();

		while (i < count) {

			String canonicalPath = personPhotos.get(i).getName();
			int carIconId = personPhotos.get(i).getType();

			String str = carIconId + ":" + canonicalPath;

			if (i == count - 1)
				photoStrings = photoStrings + str;
			else
				photoStrings = photoStrings + str + ",";

			i += 1;
		}

		return photoStrings;
	}

	/**
	 * Index of the person photo being replaced, read when personReplaceMode is 1.
	 */
	int personPhotoIndex;
	/**
	 * 1 routes person picks to uploadUserIcon; any other value routes them to uploadPersonPhoto.
	 */
	int personReplaceMode = 0;
	/**
	 * Incremented by handleSelectedImage for each person (or car, on the next line) image it
	 * receives.
	 */
	int personUploadCount = 0;
	int carUploadCount = 0;
	List<ImageInfo> personPhotos = new ArrayList<ImageInfo>();
	MyInfoPhotoAdapter personPhotoAdapter;
	MyGridView personPhotoGrid;
	
	/**
	 * Mirrors refreshCarPhotos: it puts the add slot back if needed and redraws the person grid.
	 */
	public void refreshPersonPhotos() {
		if (personPhotos != null) {
			boolean flag = false;
			for (ImageInfo info : personPhotos) {
				if (info.getId() == 0L)
					flag = true;
			}

			if (!flag && personPhotos.size() != 8) {
				ImageInfo info = new ImageInfo(0L);
				personPhotos.add(info);
			}
		}
		personPhotoAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Uploads a new person photo. It reads the account again first and passes the dialog and path
	 * to AddPhotoUploadResponseHandler.
	 */
	private void uploadPersonPhoto(String photoPath,
			ProgressDialog progressDialog) {

		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		mobile = PreferenceUtil.getString(this, "account", "");
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String photo = "";
		if ((photoPath != null) && (photoPath.contains("/"))) {
			String photoArr[] = photoPath.split("/");
			photo = photoArr[photoArr.length - 1];
		} else {
			photo = photoPath;
		}
		params.put("currentIcon", photo);
		File photofile;
		if (!"".equals(photoPath)) {
			photofile = new File(photoPath);
			try {
				params.put("currentIconfile", photofile);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}

			String url = "https://www.carmeet.example/aboutcar/app/tuser/uploadIcons?";
			httpClient.post(url, params, new AddPhotoUploadResponseHandler(this,
					progressDialog, photoPath));
		}
	}
	
	/**
	 * Replaces the person photo whose id is userIconId. As in uploadCarIcon, no progress dialog is
	 * involved, and the handler receives the path and the id.
	 */
	void uploadUserIcon(String photoPath, int userIconId) {

		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		mobile = PreferenceUtil.getString(this, "account", "");
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String photo = "";
		if ((photoPath != null) && (photoPath.contains("/"))) {
			String photoArr[] = photoPath.split("/");
			photo = photoArr[photoArr.length - 1];
		} else {
			photo = photoPath;
		}
		params.put("currentIcon", photo);
		params.put("userIconId", userIconId);
		File photofile;
		if (!"".equals(photoPath)) {
			photofile = new File(photoPath);
			try {
				params.put("currentIconfile", photofile);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}

			String url = "https://www.carmeet.example/aboutcar/app/tuser/updateUserIcon?";
			httpClient.post(url, params, new ReplacePhotoResponseHandler(this,
					photoPath, userIconId));
		}
	}
	
	/**
	 * Posts the chosen banner color index with the account and auth fields;
	 * ChangeBackgroundResponseHandler receives the same index.
	 */
	final void updateBannerColor(final int bannerColorIndex) {

		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("bannerColorIndex", bannerColorIndex);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));

		String url = "https://www.carmeet.example/aboutcar/app/tuser/edit?";
		httpClient.post(url, params, new ChangeBackgroundResponseHandler(this,
				bannerColorIndex));

	}
}
