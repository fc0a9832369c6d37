/*
 * Lets the signed-in user view and edit their profile: it loads the stored UserInfo, fills the
 * text labels, shows the car background and portrait, and builds an album grid from a
 * comma-separated "type:name" photo string. Tapping the car image or the portrait stores a target
 * code in selectType and in shared preferences, then opens a bottom popup. Camera and gallery
 * results return through onActivityResult, which compresses the image into a new file named for
 * that target and passes it to onImageChosen. onImageChosen picks one of the upload methods, each
 * posting multipart params with the account and login token; text edits return extras that update
 * the matching label.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.MyInfoPhotoAdapter;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.ImageUtil;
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
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class UpdateMyinfosActivity extends BaseActivity implements OnClickListener {
	/**
	 * Album entries backing the grid; an entry with id 0 is the add-photo placeholder, which
	 * loadPersonPhotos and addPlaceholderAndRefresh append at the end.
	 */
	List<ImageInfo> photos = new ArrayList<ImageInfo>();
	List<ImageInfo> carPhotos = new ArrayList<ImageInfo>();
	/**
	 * Incremented once per album selection in onImageChosen, before the path is checked, so empty
	 * paths are counted too.
	 */
	int albumUploadCount = 0;
	int carUploadCount = 0;
	
	/**
	 * Target of the next chosen image: 0 album, 3 car background, 4 portrait, -1 none yet. onClick
	 * mirrors it into selectTypePrefs, and onActivityResult reads it back from there while the
	 * field is still -1.
	 */
	int selectType = -1;
	DisplayImageOptions portraitOptions,carOptions;
	ImageLoader imageLoader;
	RoundImageView personImage;
	ImageView carImage;
	MyGridView personPhotoGrid;
	MyGridView carPhotoGrid;
	ImageView closeImage;
	TextView nickNameText , ageText,signatureText,companyText,schoolText,tradeText,homeText,hubbyText,oftenPlaceText,personalExplanationText;
	RelativeLayout signatureLayout,companyLayout,schoolLayout,homeLayout,hubbyLayout,oftenPlaceLayout,personalExplanationLayout,nickNameLayout,ageLayout,tradeLayout;
	MyInfoPhotoAdapter photoAdapter;
	String mobile;
	PopupWindow popupWindow;
	private View dialogView;
	
	int selectedPosition;
	int photoCount = 0;
	/**
	 * Receives message 1 at the end of initViews.
	 */
	Handler handler = new UpdateMyinfosHandler(this);
	/**
	 * Static, so it outlives this instance; each upload started from onActivityResult overwrites
	 * the previous reference.
	 */
	public static ProgressDialog uploadDialog;
	SharedPreferences selectTypePrefs,bigVPrefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both option sets differ only in their placeholder drawable; RGB_565 stores 2 bytes per
		// pixel instead of 4, halving decoded bitmap memory.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_infos_update);
		imageLoader=ImageLoader.getInstance();
		bigVPrefs = getSharedPreferences("big_v", Context.MODE_PRIVATE);
		portraitOptions = new DisplayImageOptions.Builder()
		
		.showImageOnLoading(R.drawable.user_bg)
		.showImageForEmptyUri(R.drawable.user_bg)
		.showImageOnFail(R.drawable.user_bg)
		
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		carOptions = new DisplayImageOptions.Builder()
		
		.showImageOnLoading(R.drawable.bg_car)
		.showImageForEmptyUri(R.drawable.bg_car)
		.showImageOnFail(R.drawable.bg_car)
		
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Holds "select_type", the persisted copy of selectType.
		selectTypePrefs=getSharedPreferences("select_header_type", Context.MODE_PRIVATE);
		
		// Must run last, because it uses imageLoader, both option sets and the preferences created
		// above.
		initViews();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes happen after layout, so carImage has a measured size by now, which
		// blurAndSetImage needs; the blur is redone on every focus gain and loss.
		showBlurredBackground();
	}
	
	/**
	 * Called from onCreate and again after result 15 or request 18; it rereads the stored user,
	 * rebinds every listener and rebuilds the album grid.
	 */
	public void initViews(){
		
		closeImage=(ImageView) findViewById(R.id.close_image);
		carImage=(ImageView) findViewById(R.id.car_image);
		carImage.setOnClickListener(this);
		personImage=(RoundImageView) this.findViewById(R.id.car_person_image);
		personImage.setOnClickListener(this);
		personPhotoGrid=(MyGridView) findViewById(R.id.person_photo_gridview);
		carPhotoGrid=(MyGridView)findViewById(R.id.car_photo_gridview);
		signatureText=(TextView) findViewById(R.id.signature_text);
		companyText=(TextView) findViewById(R.id.company_text);
		schoolText=(TextView) findViewById(R.id.school_text);
		hubbyText=(TextView) findViewById(R.id.hubby_text);
		oftenPlaceText=(TextView) findViewById(R.id.often_place_text);
		homeText=(TextView) findViewById(R.id.home_text);
		personalExplanationText=(TextView) findViewById(R.id.personal_explanation_text);
		closeImage.setOnClickListener(this);
		
		signatureLayout=(RelativeLayout) findViewById(R.id.signature_linear);
	    companyLayout=(RelativeLayout) findViewById(R.id.company_linear);
	    schoolLayout=(RelativeLayout) findViewById(R.id.school_linear);
	    homeLayout=(RelativeLayout) findViewById(R.id.home_linear);
	    hubbyLayout=(RelativeLayout) findViewById(R.id.hubby_linear);
	    oftenPlaceLayout=(RelativeLayout) findViewById(R.id.often_place_linear);
	    personalExplanationLayout=(RelativeLayout) findViewById(R.id.personal_explanation_linear);
	    nickNameLayout=(RelativeLayout) findViewById(R.id.nick_name_linear);
	    nickNameText=(TextView) findViewById(R.id.nick_name_text);
	    ageLayout=(RelativeLayout) findViewById(R.id.age_linear);
	    ageText=(TextView) findViewById(R.id.age_text);
	    tradeLayout=(RelativeLayout) findViewById(R.id.trade_linear);
	    tradeText=(TextView) findViewById(R.id.trade_text);
	    
	    nickNameLayout.setOnClickListener(this);
	    ageLayout.setOnClickListener(this);
	    tradeLayout.setOnClickListener(this);
	    signatureLayout.setOnClickListener(this);
	    companyLayout.setOnClickListener(this);
	    schoolLayout.setOnClickListener(this);
	    homeLayout.setOnClickListener(this);
	    hubbyLayout.setOnClickListener(this);
	    oftenPlaceLayout.setOnClickListener(this);
	    personalExplanationLayout.setOnClickListener(this);
		
		// userInfo must be non-null here, since every line below dereferences it.
		mobile = UserInfoDao.getAccount(this);
		userInfo = UserInfoDao.getCurrentUser(this);
		if(userInfo.getCarBg() != null && !"".equals(userInfo.getCarBg())){
		if(userInfo.getCarBg().contains("/")){
			imageLoader.displayImage("file://" + userInfo.getCarBg(), carImage, carOptions);
		 }else{
			 imageLoader.displayImage(userInfo.getCarPath() + userInfo.getCarBg(), carImage, carOptions);
		 }
		}
		
		if(userInfo.getImage() != null && !"".equals(userInfo.getImage())){
			// Same local-or-remote rule as the car background, using getPhotoPath() as the remote
			// prefix.
			if(userInfo.getImage().contains("/")){
				imageLoader.displayImage("file://" + userInfo.getImage(), personImage, portraitOptions);
			 }else{
				 imageLoader.displayImage(userInfo.getPhotoPath() + userInfo.getImage(),personImage, portraitOptions);
			 }
		}
		
		// -1 means no trade is set; any other code is used directly as an index into
		// industryNames, so it must lie within that array.
		if(userInfo.getTradeCode() == -1){
			tradeText.setVisibility(View.GONE);
		}else{
			tradeText.setVisibility(View.VISIBLE);
			tradeText.setText(CommonUtil.industryNames[userInfo.getTradeCode()]);
		}
		
		nickNameText.setText(userInfo.getAlias() );
		
	    ageText.setText(userInfo.getBrithday() );
	    
	    signatureText.setText(userInfo.getSignature());
	    companyText.setText(userInfo.getCompany());
	    schoolText.setText(userInfo.getSchool());
	    homeText.setText(userInfo.getHome());
	    hubbyText.setText(userInfo.getHubby());
	    oftenPlaceText.setText(userInfo.getOften_palce());
	    personalExplanationText.setText(userInfo.getPersonal_explanation());
	    loadPersonPhotos();
	    handler.sendEmptyMessage(1);
	}
	
	/**
	 * 设置窗口透明度
	 */
	public void setWindowAlpha(float alpha) {
		// Changes the alpha of the whole activity window; each popup method calls it with 0.5
		// before showing.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
	
	/**
	 * The position is handed to both option listeners so they know which entry the popup refers
	 * to.
	 */
	public void showCarEditDialog(final int positon) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = layoutInflater.inflate(R.layout.select_car_alert_dialog,
				null);
		// The final true makes the popup focusable, so it takes touches and the back key while
		// shown.
		popupWindow = new PopupWindow(dialogView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		setWindowAlpha(0.5f);
		TextView text1=(TextView) dialogView.findViewById(R.id.replace);
		text1.setOnClickListener(new SelectPhotoListener(this,positon));
		TextView text2=(TextView) dialogView.findViewById(R.id.delete);
		text2.setOnClickListener(new UploadPhotoListener(this,positon));
		// carImage only supplies the window token; Gravity.BOTTOM with zero offsets places the
		// popup at the bottom of the screen.
		popupWindow.showAtLocation(carImage, Gravity.BOTTOM, 0, 0);

		// The dismiss listener is attached after showing, but before any user interaction can
		// dismiss the popup.
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		
		ImageView dismissView=(ImageView) dialogView.findViewById(R.id.close_dialog);
		dismissView.setOnClickListener(new DismissPopupListener(this));

	}
	/**
	 * 弹着图片的高斯模糊
	 * 
	 * @param bm
	 * @param iv
	 */
	public void blurAndSetImage(Bitmap bm, ImageView iv, float scaleRadius) {
		RectF rectF = new RectF(0, 0, iv.getWidth(), iv.getHeight());
		Bitmap screenShot = Bitmap.createBitmap(
				(int) (iv.getMeasuredWidth() / 16.0f),
				(int) (iv.getMeasuredHeight() / 16.0f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screenShot);
		// The translation is applied before the scale, so the view's left and top offsets are
		// divided by the same factor of 16 as the drawing.
		canvas.translate(-iv.getLeft() / 16.0f, -iv.getTop() / 16.0f);
		float scale = 1 / 16.0f;
		canvas.scale(scale, scale);
		Paint paint = new Paint();
		// Bilinear filtering while shrinking gives a smoother small image for the blur to work on.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bm, null, rectF, paint);

		screenShot = ImageUtil.blur(screenShot, (int) scaleRadius, true);

		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), screenShot);
		// The view shows the small bitmap, which the drawable stretches back up to the view's
		// size.
		iv.setImageDrawable(bmpDraw);
	}
	/**
	 * Called once per compressed file. The path is also stored in pendingPath before each upload,
	 * and the progress dialog is handed to whichever upload runs so its response handler receives
	 * it.
	 */
	public  void onImageChosen(String chosenImageFileFullPath,ProgressDialog v) {
		if(selectType==0){
			
			albumUploadCount ++;
			
			if(chosenImageFileFullPath != null && !"".equals(chosenImageFileFullPath)){
				
				// pickMode 1 replaces the album entry at selectedPosition and sends that entry's
				// type as the userIconId; otherwise a new album photo is added.
				if(pickMode == 1){
					
					this.pendingPath = chosenImageFileFullPath;
					uploadUserIcon(pendingPath,photos.get(selectedPosition).getType());
				}else{
					
					this.pendingPath = chosenImageFileFullPath;
					uploadIcons(pendingPath,v);
				}
			}
			
		}else if(selectType == 1){
			carUploadCount ++;
			if(chosenImageFileFullPath != null && !"".equals(chosenImageFileFullPath)){
			}
			
		}else if(selectType == 3){
			
			
			
			// Car background target, set when the car image was tapped.
			if(chosenImageFileFullPath != null && !"".equals(chosenImageFileFullPath)){

				this.pendingPath = chosenImageFileFullPath;
				uploadCarIcon(pendingPath,v);
			}
			
		}else if(selectType == 4){
			
			
			
			// Portrait target, set when the round portrait was tapped.
			if(chosenImageFileFullPath != null && !"".equals(chosenImageFileFullPath)){

				this.pendingPath = chosenImageFileFullPath;
				uploadPersonIcon(pendingPath,v);
			}
		}
    
    	
    }
	
	
	/**
	 * Uses the blurred portrait as the car area's background only when no car background exists,
	 * is_car is 0 and a portrait exists. If a car background exists, carImage keeps the image that
	 * initViews loaded.
	 */
	public void showBlurredBackground(){
		
		
		if(userInfo.getCarBg() != null && !"".equals(userInfo.getCarBg())){
			
			
		}else{
			  if (userInfo.getIs_car() == 0) {
					if(userInfo.getImage() != null && !"".equals(userInfo.getImage())){
						 
						 
				    	String mUrl = "";
				    	
						if(userInfo.getImage().contains("/")){
							mUrl = "file://" + userInfo.getImage();
						}else{
							// Remote portraits get a fixed query suffix appended to the URL; local
							// files are loaded unchanged.
							mUrl = userInfo.getPhotoPath() + userInfo.getImage() + "?imageView2/1/w/200/h/200";
						}
						
						// Loading is asynchronous; the callback runs later, and a null bitmap
						// leaves the view untouched.
						imageLoader.loadImage(mUrl, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String uri, View view, Bitmap bmp) {
								if (bmp != null)
									blurAndSetImage(bmp, carImage, 24.9f);
							}
						});
						
						
					}
			} 
		}
		
	}

	/**
	 * DeletePhotoHandler receives the grid position, so the response can be matched to the entry
	 * that was deleted.
	 */
	void deleteUserIcon(int userIconId,int position){
	    AsyncHttpClient client=new AsyncHttpClient(); 
		RequestParams params = new  RequestParams();
		params.put("userIconId",userIconId);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		client.post("https://api.example/aboutcar/app/tuser/deleteUserIcon?", params, new DeletePhotoHandler(this, position));
	}
	
	/**
	 * Reassigned in initViews, onClick and several result branches, so it reflects the latest
	 * stored user rather than the one from creation time.
	 */
	UserInfo userInfo;
	
	/**
	 * The phone number identifies whose icon list is requested; the auth id and token authenticate
	 * the caller.
	 */
	void loadUserIcons(String mobile){
		
		AsyncHttpClient client=new AsyncHttpClient(); 
		RequestParams params = new  RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		client.post("https://api.example/aboutcar/app/tuser/getUserIconsList?", params, new LoadInfoHandler(this, mobile));
		
    
    }
	/**
	 * Chooses replace (1) or add (any other value) for album uploads in onImageChosen.
	 */
	int pickMode = 0;
	int uploadCount = 0;
	/**
	 * Path of the most recent compressed image, overwritten by every selection.
	 */
	String pendingPath = "";
	
	/**
	 * Replaces an existing album photo. The mobile field is refreshed from the "account"
	 * preference first. The server receives only the file name: "/a/b/album_x.jpg" becomes
	 * "album_x.jpg", and a path with no "/" is sent as is. Nothing is posted for an empty path; if
	 * the file is missing, the exception is only printed and the request is still posted without
	 * the file part.
	 */
	private void uploadUserIcon(String chosenImageFilePath,int userIconId){
	    AsyncHttpClient client=new AsyncHttpClient(); 
		RequestParams params = new  RequestParams();
		mobile = PreferenceUtil.getString(this, "account", "");
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String iconName = chosenImageFilePath;
		if(iconName != null && iconName.contains("/")){
			String[] names = iconName.split("/");
			iconName = names[names.length-1];
		}
		
		params.put("currentIcon", iconName);
		params.put("userIconId", userIconId);
		if(!"".equals(chosenImageFilePath)){
				File file = new File(chosenImageFilePath);  
			    try {
					params.put("currentIconfile", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				client.post("https://api.example/aboutcar/app/tuser/updateUserIcon?", params, new SavePhotoHandler(this, chosenImageFilePath,userIconId));
		 }
		
    
    }
	/**
	 * Adds a new album photo, using the same name extraction and file part as uploadUserIcon but
	 * with no userIconId; UploadPhotoHandler gets the dialog and the local path.
	 */
	private void uploadIcons(String chosenImageFilePath,ProgressDialog v){
	    AsyncHttpClient client=new AsyncHttpClient(); 
		RequestParams params = new  RequestParams();
		mobile = PreferenceUtil.getString(this, "account", "");
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		
		String iconName = chosenImageFilePath;
		
		if(iconName != null && iconName.contains("/")){
			String[] names = iconName.split("/");
			iconName = names[names.length-1];
		}
		params.put("currentIcon", iconName);
		if(!"".equals(chosenImageFilePath)){
				File file = new File(chosenImageFilePath);  
			    try {
					params.put("currentIconfile", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				client.post("https://api.example/aboutcar/app/tuser/uploadIcons?", params, new UploadPhotoHandler(this, v, chosenImageFilePath));
		 }
	
    
    }
	
	/**
	 * Sends the car background under "currentCar" and uses the mobile field as it stands, without
	 * rereading preferences. Its post guard tests the extracted name rather than the full path.
	 */
	private void uploadCarIcon(String chosenImageFilePath,ProgressDialog v){
	    AsyncHttpClient client=new AsyncHttpClient(); 
		RequestParams params = new  RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		
		String iconName = chosenImageFilePath;
		
		if(iconName != null && iconName.contains("/")){
			String[] names = iconName.split("/");
			iconName = names[names.length-1];
		}
		params.put("currentCar", iconName);
		if(!"".equals(iconName)){
				File file = new File(chosenImageFilePath);  
			    try {
					params.put("currentIconfile", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				client.post("https://api.example/aboutcar/app/tuser/carIconUpload?", params, new SetPhotoHandler(this, v, chosenImageFilePath));
		 }
		
		// client.post returns at once, so the dialog is cancelled before the response arrives.
		if(v != null && v.isShowing()){
			v.cancel();
		}
    
    }
	/**
	 * Portrait upload; it mirrors uploadCarIcon's parameters except for the "currentIcon" key, and
	 * it leaves the dialog to UploadCarPhotoHandler.
	 */
	private void uploadPersonIcon(String chosenImageFilePath,ProgressDialog v){
	    AsyncHttpClient client=new AsyncHttpClient(); 
		RequestParams params = new  RequestParams();
		params.put("mobile", mobile);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		
		String iconName = chosenImageFilePath;
		
		if(iconName != null && iconName.contains("/")){
			String[] names = iconName.split("/");
			iconName = names[names.length-1];
		}
		params.put("currentIcon", iconName);
		if(!"".equals(chosenImageFilePath)){
			File file = new File(chosenImageFilePath);  
			try {
				params.put("currentIconfile", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			client.post("https://api.example/aboutcar/app/tuser/personIconUpload?", params, new UploadCarPhotoHandler(this, v, chosenImageFilePath));
		}
    
    }
	
	/**
	 * Rebuilds photos from the "type:name" list. For example, "3:a.jpg,5:b.jpg" yields two entries
	 * with id 1, types 3 and 5, and names a.jpg and b.jpg. Items without ":" are skipped, a
	 * non-numeric type throws NumberFormatException, and a name containing ":" keeps only its
	 * second segment.
	 */
	public void loadPersonPhotos(){
		
		
		photos.clear();
		
		if(userInfo.getPhoto() != null && !"".equals(userInfo.getPhoto())){
			
			if(userInfo.getPhoto().contains(",")){
				String[] photoStrings = userInfo.getPhoto().split(",");
				for (int i = 0; i < photoStrings.length; i++) {
					
					if(photoStrings[i].contains(":")){
						
						String[] singlePhoto = photoStrings[i].split(":");
						ImageInfo img = new ImageInfo(1L,singlePhoto[1],Integer.valueOf(singlePhoto[0]),userInfo.getPhotoPath());
						photos.add(img);
					}
				}
			}else{
				// A single entry has no comma, so it is parsed here with the same rule.
				if(userInfo.getPhoto().contains(":")){
					String[] singlePhoto = userInfo.getPhoto().split(":");
					ImageInfo img = new ImageInfo(1L,singlePhoto[1],Integer.valueOf(singlePhoto[0]),userInfo.getPhotoPath());
					photos.add(img);
				}
			}
		}
		
		// The placeholder is appended whenever the count is not exactly eight.
		if(photos.size()!=8 ){
            ImageInfo addImage = new ImageInfo(0L);
            photos.add(addImage);
          
         }
		// A new adapter is created on every call, so callers need not notify the old one.
		photoAdapter = new MyInfoPhotoAdapter(this, photos);
		personPhotoGrid.setAdapter(photoAdapter);
		// A transparent selector removes the default press highlight on grid items.
		personPhotoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		
		personPhotoGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));
	}
	
	public void pickImage(){
		showPickImageDialog();
    }
	
	public void takePhoto(){
		
		
		
Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// The temp name is kept in preferences because the camera app runs outside this activity,
		// and onActivityResult must find the file even if this instance was recreated.
		SharedPreferences prefs = getSharedPreferences("temp", Context.MODE_PRIVATE);
		
		
		// Removes the file left by the previous capture before a new name is chosen.
		ImageFileUtil.deleteFilesNamed(Environment.getExternalStorageDirectory() .getAbsolutePath(),prefs.getString("tempName", ""));
		
		
		String filename = new StringBuilder(String.valueOf(UUID.randomUUID())).append(".jpg").toString();
		Editor pe = prefs.edit();
		pe.putString("tempName",filename);
		// commit writes synchronously, so the name is saved before the camera starts.
		pe.commit();
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), filename)));
		// Request code 2 matches the capture branch in onActivityResult.
		startActivityForResult(cameraIntent, 2);
    
    }

	/**
	 * 弹出选择图片框
	 */
	public void showPickImageDialog() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = layoutInflater.inflate(R.layout.select_alert_dialog, null);
		popupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		setWindowAlpha(0.5f);
		TextView text1=(TextView) dialogView.findViewById(R.id.photograph);
		text1.setOnClickListener(new ActionClickListener(this));
		TextView text2=(TextView) dialogView.findViewById(R.id.select_photo);
		text2.setOnClickListener(new PhotoSelectClickListener(this));
		popupWindow.showAtLocation(carImage, Gravity.BOTTOM, 0, 0);

		popupWindow.setOnDismissListener(new PopupDismissRestoreListener(this));
		
		ImageView dismissView=(ImageView) dialogView.findViewById(R.id.close_dialog);
		dismissView.setOnClickListener(new CancelPopupClickListener(this));
	}
	
	/**
	 * Portrait popup with the same layout, dimming and placement as showPickImageDialog.
	 */
	public void showPickPersonImageDialog() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = layoutInflater.inflate(R.layout.select_alert_dialog, null);
		popupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		setWindowAlpha(0.5f);
		TextView text1=(TextView) dialogView.findViewById(R.id.photograph);
		text1.setOnClickListener(new ConfirmDismissClickListener(this));
		TextView text2=(TextView) dialogView.findViewById(R.id.select_photo);
		text2.setOnClickListener(new PickPhotoFromCameraClickListener(this));
		popupWindow.showAtLocation(carImage, Gravity.BOTTOM, 0, 0);

		popupWindow.setOnDismissListener(new DismissWindowAlphaListener(this));
		
		ImageView dismissView=(ImageView) dialogView.findViewById(R.id.close_dialog);
		dismissView.setOnClickListener(new ClosePersonImagePopupClickListener(this));
	}
	/**
	 * Scans the whole list rather than only the last item; returns false for a null list.
	 */
	public boolean hasAddPlaceholder(){
		boolean has = false;
		if(photos != null){
			
			Iterator<ImageInfo> iterator = photos.iterator();
			while(iterator.hasNext()){
				ImageInfo img = iterator.next();
				if(img.getId() == 0){
					has = true;
				}
			}
		}
		
		return has;
	}
	
	/**
	 * Joins a "type:name" pair for each real entry, the reverse of loadPersonPhotos. When a
	 * placeholder exists, the last entry is skipped, so the placeholder is assumed to be at the
	 * end. A list of exactly one entry yields an empty string.
	 */
	public String buildPhotoString(){
		String photoString = "";
		boolean has = hasAddPlaceholder();
		
		if(photos.size() != 1){
			
			int size = has ? photos.size() - 1 : photos.size();
			
			for (int i = 0; i < size; i++) {
				
				String img = photos.get(i).getName();
				int type = photos.get(i).getType();
				String img1 = type + ":" + img;
				if(i == photos.size() -1){
					photoString += img1;
				}else{
					photoString += (img1 + ",");
				}
			}
		}
		return photoString;
	}
	
	/**
	 * Appends the placeholder only if none exists and the list is not full at eight, then redraws;
	 * notifyDataSetChanged must be called on the main thread.
	 */
	public void addPlaceholderAndRefresh(){
		
		boolean has = false;
		
		if(photos != null){
			
			Iterator<ImageInfo> iterator = photos.iterator();
			while(iterator.hasNext()){
				ImageInfo img = iterator.next();
				if(img.getId() == 0){
					has = true;
				}
			}
			if(!has && photos.size() != 8){
				ImageInfo addImg = new ImageInfo(0L);
		    	photos.add(addImg);
			}
		}
		photoAdapter.notifyDataSetChanged();
	}
	
	public void pickPersonImage(){
		showPickPersonImageDialog();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try{
			
			
			// Camera capture started by takePhoto.
			if (2 == requestCode) {
				SharedPreferences prefs = getSharedPreferences("temp", Context.MODE_PRIVATE);
				String fileName = prefs.getString("tempName","");
				if (fileName != null) {
					
					File newDir = FileDeskAllocator.allocateFile(this,false,"yueche8Photo");
					File file = null;
					// Recovers the target from preferences when the field was reset; if it is
					// still -1, the method stops after a toast.
					if(selectType == -1){
						selectType = selectTypePrefs.getInt("select_type", -1);
					}	
					if(selectType == -1){
						UserInfoDao.showToast(this, "上传失败，请稍后再试");
						return;
					}
					
					
					// Each target gets its own prefix plus a random UUID, so repeated picks never
					// overwrite earlier files.
					if(selectType == 0){
						file = new File(newDir.getAbsolutePath() + "/" + "album_" + UUID.randomUUID()+".jpg");
					}else if (selectType == 1) {
						file = new File(newDir.getAbsolutePath() + "/" + "car_album_" + UUID.randomUUID()+".jpg");
					}else if (selectType == 3) {
						file = new File(newDir.getAbsolutePath() + "/" + "car_bg_" + UUID.randomUUID()+".jpg");
					}else if (selectType == 4) {
						file = new File(newDir.getAbsolutePath() + "/" + "portrait_" + UUID.randomUUID()+".jpg");
					}
				
					// The camera wrote to the external storage root under the saved name; the
					// branch proceeds only if that file exists and a network is available.
					String path = Environment.getExternalStorageDirectory() + "/" + fileName;
					File f = new File(path);
					if (f.exists()) {
						if(NetworkUtil.getNetworkType(this) != 0){
							uploadDialog = LoadingDialogHelper.showCancelableProgress(this);
							ImageUtil.compressImageFile(path,file);
							// The compressed copy, not the original capture, is what gets
							// uploaded.
							pendingPath = file.getAbsolutePath();
							onImageChosen(pendingPath,uploadDialog);
						}else{
							UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
						}
					}
					
					
					
				}

			}
		
			// Shows the returned photo on the portrait directly, with no upload.
			if (resultCode == 10) {
				Bundle bundle=data.getExtras();
				String picPath = bundle.getString("photoPath");
				if (picPath != null) {
					
					Bitmap bitmap = BitmapFactory.decodeFile(picPath);
					personImage.setImageBitmap(bitmap);
					
				}else{
					UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
				}
			}
			
			// Single gallery pick: it dismisses the picker's static dialog, then compresses and
			// uploads exactly like the camera branch.
			if (resultCode == 12) {
				if(ShowImageActivity.progressDialog != null){
					ShowImageActivity.progressDialog.dismiss();
				}
				Bundle bundle=data.getExtras();
				String picPath = bundle.getString("photoPath");
				if (picPath != null) {
					if(NetworkUtil.getNetworkType(this) != 0){
						
						uploadDialog = LoadingDialogHelper.showCancelableProgress(this);
						File newDir = FileDeskAllocator.allocateFile(this,false,"yueche8Photo");
						File file = null;
						if(selectType == 0){
							file = new File(newDir.getAbsolutePath() + "/" +"album_"+ UUID.randomUUID()+".jpg");
						}else if (selectType == 1) {
							file = new File(newDir.getAbsolutePath() + "/" +"car_album_"+ UUID.randomUUID()+".jpg");
						}else if (selectType == 3){
							file = new File(newDir.getAbsolutePath() + "/" +"car_bg_"+ UUID.randomUUID()+".jpg");
						}else if (selectType == 4){
							file = new File(newDir.getAbsolutePath() + "/" +"portrait_"+ UUID.randomUUID()+".jpg");
						}
						
						ImageUtil.compressImageFile(picPath,file);
						
						pendingPath = file.getAbsolutePath();
						onImageChosen(pendingPath,uploadDialog);
					}else{
						UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
					}
					
					
				}
			}
			if (resultCode == 13) {
				if(ShowImageActivity.progressDialog != null){
					ShowImageActivity.progressDialog.dismiss();
				}
				// Multi-select: each path gets its own compressed file, progress dialog and
				// upload. For three album paths, three album_<uuid>.jpg files are made,
				// uploadIcons runs three times and albumUploadCount rises by three; uploadDialog
				// references only the last dialog.
				ArrayList<String> picPaths = data.getStringArrayListExtra("select_image");
				if (picPaths != null && picPaths.size() > 0) {
					if(NetworkUtil.getNetworkType(this) != 0){
						for (int i = 0; i < picPaths.size(); i++) {
							
							uploadDialog = LoadingDialogHelper.showCancelableProgress(this);
							File newDir = FileDeskAllocator.allocateFile(this,false,"yueche8Photo");
							File file = null;
							if(selectType == 0){
								file = new File(newDir.getAbsolutePath() + "/" +"album_"+ UUID.randomUUID()+".jpg");
							}else if (selectType == 1) {
								file = new File(newDir.getAbsolutePath() + "/" +"car_album_"+ UUID.randomUUID()+".jpg");
							}else if (selectType == 3){
								file = new File(newDir.getAbsolutePath() + "/" +"car_bg_"+ UUID.randomUUID()+".jpg");
							}else if (selectType == 4){
								file = new File(newDir.getAbsolutePath() + "/" +"portrait_"+ UUID.randomUUID()+".jpg");
							}
							
							ImageUtil.compressImageFile(picPaths.get(i),file);
							
							pendingPath = file.getAbsolutePath();
							onImageChosen(pendingPath,uploadDialog);
						}
						
					}else{
						UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
					}
				}
			}
			
			// Reloads the stored user and rebuilds the whole screen.
			if (resultCode == 15) {
				userInfo = UserInfoDao.getCurrentUser(this);
				initViews();
			}
			
			if (requestCode == 18) {
				userInfo = UserInfoDao.getCurrentUser(this);
				initViews();
			}
			
			// Codes 40 to 48 each carry one edited value under a matching extra key and only
			// update its label.
			if (resultCode == 40) {
				if(data != null){
					String value = data.getStringExtra("nickname");
					nickNameText.setText(value);
				}
			}
			if (resultCode == 41) {
				if(data != null){
					String value = data.getStringExtra("school");
					schoolText.setText(value);
				}
			}
			if (resultCode == 42) {
				if(data != null){
					String value = data.getStringExtra("home");
					homeText.setText(value);
				}
			}
			if (resultCode == 43) {
				if(data != null){
					String value = data.getStringExtra("signature");
					signatureText.setText(value);
				}
			}
			if (resultCode == 44) {
				if(data != null){
					String value = data.getStringExtra("often_place");
					oftenPlaceText.setText(value);
				}
			}
			if (resultCode == 45) {
				if(data != null){
					String value = data.getStringExtra("personal_explanation");
					personalExplanationText.setText(value);
				}
			}
			if (resultCode == 46) {
				if(data != null){
					String value = data.getStringExtra("company");
					companyText.setText(value);
				}
			}
			if (resultCode == 47) {
				if(data != null){
					String value = data.getStringExtra("brithday");
					ageText.setText(value);
					
					// Birthday also reloads userInfo so the stored value is current.
					userInfo = UserInfoDao.getCurrentUser(this);
				}
			}
			if (resultCode == 48) {
				if(data != null){
					String value = data.getStringExtra("hubby");
					hubbyText.setText(value);
				}
			}
			if (resultCode == 11) {
				// The trade index defaults to 0; data is not null-checked here, so the catch below
				// absorbs a null.
				tradeText.setText(CommonUtil.industryNames[data.getIntExtra("trade", 0)]);
			}
		}catch(Exception e){
			
		}
		
    	
    	
    }
	
	@Override
    public void onBackPressed() {
		
		super.onBackPressed();
		// Sends the same action as the close button, so listeners receive it whichever way the
		// screen is left.
		Intent receiverIntent = new Intent();
		receiverIntent.setAction("com.vellavel.datecar.info");
		UpdateMyinfosActivity.this.sendBroadcast(receiverIntent);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Reloaded on every click so the editors receive the latest stored values.
		userInfo = UserInfoDao.getCurrentUser(this);
		Intent intent;
		switch (v.getId()) {
		case R.id.close_image:
			Intent receiverIntent = new Intent();
			receiverIntent.setAction("com.vellavel.datecar.info");
			UpdateMyinfosActivity.this.sendBroadcast(receiverIntent);
			finish();
			break;
		case R.id.car_image:
			// The field and the persisted copy are both set before the popup opens, so the result
			// can be routed even after recreation.
			selectType = 3;
			selectTypePrefs.edit().putInt("select_type", 3).commit();
			pickImage();
			break;
		case R.id.car_person_image:
			selectType = 4;
			selectTypePrefs.edit().putInt("select_type", 4).commit();
			pickPersonImage();
			break;
			
		case R.id.signature_linear:
			intent=new Intent(this,UpdateNickNameActivity.class);
			// Null values become "" before launch; the hubby and birthday cases pass the raw
			// value.
			intent.putExtra("signature",userInfo.getSignature()==null ? "":userInfo.getSignature());
			startActivityForResult(intent, 13);
			break;
		case R.id.company_linear:
			intent=new Intent(this,UpdateNickNameActivity.class);
			intent.putExtra("company",userInfo.getCompany()==null ? "":userInfo.getCompany());
			startActivityForResult(intent, 14);
			break;
		case R.id.school_linear:
			intent=new Intent(this,UpdateNickNameActivity.class);
			intent.putExtra("school",userInfo.getSchool()==null ? "":userInfo.getSchool());
			startActivityForResult(intent, 15);
			break;
		case R.id.home_linear:
			intent=new Intent(this,UpdateNickNameActivity.class);
			intent.putExtra("home",userInfo.getHome()==null ? "":userInfo.getHome());
			startActivityForResult(intent, 16);
			break;
		case R.id.hubby_linear:
			intent=new Intent(this,UpdateNickNameActivity.class);
			intent.putExtra("hubby",userInfo.getHubby());
			startActivityForResult(intent, 12);
			break;
		case R.id.often_place_linear:
			intent=new Intent(this,UpdateNickNameActivity.class);
			intent.putExtra("often_place",userInfo.getOften_palce()==null ? "":userInfo.getOften_palce());
			startActivityForResult(intent, 17);
			break;
		case R.id.personal_explanation_linear:
			intent=new Intent(this,UpdateNickNameActivity.class);
			intent.putExtra("personal_explanation",userInfo.getPersonal_explanation()==null ? "":userInfo.getPersonal_explanation());
			startActivityForResult(intent,  18);
			break;
		case R.id.nick_name_linear:
			intent=new Intent(this,UpdateNickNameActivity.class);
			intent.putExtra("nickname",userInfo.getAlias()==null ? "":userInfo.getAlias());
			startActivityForResult(intent, 12);
			break;
		case R.id.age_linear:
			intent=new Intent(this,UpdateAgeActivity.class);
			intent.putExtra("brithday",userInfo.getBrithday());
			startActivityForResult(intent, 12);
			break;
		case R.id.trade_linear:
			intent=new Intent(this,TradeActivity.class);
			intent.putExtra("trade",1);
			startActivityForResult(intent, 12);
			break;
		case R.id.my_car_linear:
			intent=new Intent(this,BrandActivity.class);
			intent.putExtra("trade",1);
			startActivityForResult(intent, 12);
			break;
		default:
			break;
		}
		
	}
	

}
