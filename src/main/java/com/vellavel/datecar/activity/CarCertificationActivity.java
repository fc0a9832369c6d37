/*
 * Lets the user attach three photos for car-owner verification (a vehicle licence, a driver's
 * licence and a car picture) and submit them with the plate number. Tapping a slot records which
 * slot is being filled in pickType and shows an example overlay. The photos or camera button then
 * starts another activity, and onActivityResult compresses the returned file and stores it in the
 * matching slot field. The certification state is queried at start, and the confirm button is
 * visible only when the launching intent passes status 1. Both requests go through an asynchronous
 * HTTP client whose replies are handled by separate handler classes.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.ImageUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

public class CarCertificationActivity extends BaseActivity implements View.OnClickListener{

	SharedPreferences sharedPreferences;
	private RelativeLayout exampleLayout;
	private LinearLayout mainLayout;
	private ImageView exampleImage;
	private TextView exampleText;
	private ImageView brandImage;
	private TextView brandText,plateNumberText;
	private String plateNumber;
	LinearLayout drivingLicenseLayout;
	LinearLayout driverLicenseLayout;
	LinearLayout carPhotoLayout;
	TextView tipText;
	TextView statusText;
	/**
	 * Status passed in by the launcher: only the value 1 shows the confirm button and allows a
	 * full first-time submission.
	 */
	int status;
	/**
	 * 从哪个位置拍照的类型，1行驶证，2驾驶证,3车辆照片
	 */
	private int pickType;
	/**
	 * 拍照照片存放的文件
	 */
	private File currentPhotoFile;
	/**
	 * 行驶证照片
	 */
	private File drivingLicenseFile;
	/**
	 * 驾驶证照片
	 */
	private File driverLicenseFile;
	/**
	 * 车辆照片
	 */
	private File carImageFile;
	ImageView drivingLicenseThumb;
	ImageView driverLicenseThumb;
	ImageView carPhotoThumb;
	private ImageButton closeButton;
	private Button photosButton;
	private Button cameraButton;
	Button confirmButton;
	ImageView statusImage;
	/**
	 * Read by the confirm handler, where the value 2 selects resubmission, which needs at least
	 * one replaced photo instead of all three.
	 */
	int verifyMode;
	int pendingRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_certification);
		
		exampleLayout = (RelativeLayout)findViewById(R.id.example);
		mainLayout = (LinearLayout)findViewById(R.id.main_layout);
		exampleImage = (ImageView)findViewById(R.id.example_img);
		exampleText = (TextView)findViewById(R.id.example_text);
		tipText = (TextView)findViewById(R.id.tip);
		statusText = (TextView)findViewById(R.id.status);
		statusImage = (ImageView)findViewById(R.id.status_img);
		brandImage = (ImageView)findViewById(R.id.brand_img);
		brandText = (TextView)findViewById(R.id.brand);
		plateNumberText = (TextView)findViewById(R.id.plate_number);
		confirmButton = (Button)findViewById(R.id.confirm);
		// Brand icon, name and plate come from the launching intent; a missing brandImgId defaults
		// to 0, and the plate is kept because submitCertification sends it as plateNo.
		int brandImgId = getIntent().getIntExtra("brandImgId", 0);
		String brandName = getIntent().getStringExtra("brandName");
		plateNumber = getIntent().getStringExtra("plateNumber");
		brandImage.setImageResource(brandImgId);
		brandText.setText(brandName);
		plateNumberText.setText(plateNumber);
		
		drivingLicenseLayout = (LinearLayout)findViewById(R.id.image1);
		driverLicenseLayout = (LinearLayout)findViewById(R.id.image2);
		carPhotoLayout = (LinearLayout)findViewById(R.id.image3);
		drivingLicenseThumb = (ImageView)findViewById(R.id.imageView01);
		driverLicenseThumb = (ImageView)findViewById(R.id.imageView02);
		carPhotoThumb = (ImageView)findViewById(R.id.imageView03);
		photosButton = (Button)findViewById(R.id.photos);
		cameraButton = (Button)findViewById(R.id.camera);
		closeButton = (ImageButton)findViewById(R.id.close);

		drivingLicenseLayout.setOnClickListener(this);
		driverLicenseLayout.setOnClickListener(this);
		carPhotoLayout.setOnClickListener(this);
		photosButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		status = getIntent().getIntExtra("status", 0);
		
		// Any value other than 1, including the default 0 when the extra is missing, hides the
		// confirm button.
		if(status == 1)
		{
			confirmButton.setVisibility(View.VISIBLE);
		}else {
			confirmButton.setVisibility(View.GONE);
		}
		
		// The dialog stays up while the asynchronous certification query is in flight; onCreate
		// does not wait for the reply.
		showProgress();
		queryCertification();
		
		sharedPreferences = getSharedPreferences("big_v", MODE_PRIVATE);
	}
	
	/**
	 * Turns off the three slot layouts while the example overlay is visible, so pickType cannot
	 * change between choosing a slot and receiving the photo.
	 */
	final void disableImageClicks(){
		drivingLicenseLayout.setClickable(false);
		driverLicenseLayout.setClickable(false);
		carPhotoLayout.setClickable(false);
	}
	
	/**
	 * Restores slot taps; called when the overlay is closed or any activity result arrives.
	 */
	final void enableImageClicks(){
		drivingLicenseLayout.setClickable(true);
		driverLicenseLayout.setClickable(true);
		carPhotoLayout.setClickable(true);
	}
	
	private void showProgress()
	{
		// progressDialog is inherited from BaseActivity; keeping the reference there lets
		// dismissProgress cancel this same dialog.
		progressDialog = LoadingDialogHelper.showCancelableProgress(this);
	}
	
	/**
	 * Cancels only a dialog that exists and is showing, so calling it twice or before any dialog
	 * was created does nothing.
	 */
	final void dismissProgress(){
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result, including a cancelled one, since resultCode is never checked, first undoes
		// the overlay state set by the slot tap: example hidden, slots re-enabled, both button
		// styles reset, full opacity restored.
		exampleLayout.setVisibility(View.GONE);
		enableImageClicks();

		cameraButton.setBackgroundColor(Color.parseColor("#ffffff"));
		cameraButton.setTextColor(Color.parseColor("#546979"));
		photosButton.setBackgroundColor(Color.parseColor("#ffffff"));
		photosButton.setTextColor(Color.parseColor("#546979"));
		
		mainLayout.setAlpha(1);
		// Request 13 is the in-app picker, which returns the chosen image path in the photoPath
		// extra; that file is compressed in place and becomes the current photo.
		if(13 == requestCode && data != null)
		{
			String path = data.getStringExtra("photoPath");
			currentPhotoFile = new File(path);
			
			ImageUtil.compressImageFile(currentPhotoFile.getAbsolutePath(), currentPhotoFile);
		}
		
		// Request 51 is the camera: openCamera already set currentPhotoFile, and the file exists
		// only if the camera wrote to it, so a cancelled capture skips both compression and the
		// slot assignment below.
		if(51 == requestCode && currentPhotoFile != null && currentPhotoFile.exists())
		{
			ImageUtil.compressImageFile(currentPhotoFile.getAbsolutePath(), currentPhotoFile);
		}
		
		if(currentPhotoFile != null && currentPhotoFile.exists())
		{
			Drawable drawable = Drawable.createFromPath(currentPhotoFile.getAbsolutePath());
			
			// pickType, set by the slot tap before the picker opened, chooses the slot; for
			// example tapping image2 sets 2, so the photo becomes the driver's licence background
			// and driverLicenseFile. Any other value stores nothing.
			switch (pickType) {
			case 1:{
				drivingLicenseLayout.setBackgroundDrawable(drawable);
				drivingLicenseThumb.setVisibility(View.GONE);
				drivingLicenseFile = currentPhotoFile;
				break;
			}
			case 2:{
				driverLicenseLayout.setBackgroundDrawable(drawable);
				driverLicenseThumb.setVisibility(View.GONE);
				driverLicenseFile = currentPhotoFile;
				break;
			}
			case 3:{
				carPhotoLayout.setBackgroundDrawable(drawable);
				carPhotoThumb.setVisibility(View.GONE);
				carImageFile = currentPhotoFile;
				break;
			}
			default:
				break;
			}
		}
		
		// Cleared so a later result, such as a picker returning no data, cannot reuse this file
		// for another slot.
		currentPhotoFile = null;
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBack(View v) {
		finish();
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId()) {
		case R.id.confirm:{
			// Resubmission accepts as few as one new photo; for example a new driving licence file
			// alone is enough to post.
			if(verifyMode == 2)//修改后重新认证
			{
				if(drivingLicenseFile == null && driverLicenseFile == null && carImageFile == null)
				{
					Toast.makeText(this, "请修改不符合规定的图片，再认证", Toast.LENGTH_SHORT).show();
					return;
				}
				
				showProgress();
				submitCertification();
				
				return;
			}
			
			// A first submission runs only for status 1 and needs all three photos, checked in
			// order so the toast names the first one missing.
			if(status != 1)
			{
				return;
			}
			
			if(drivingLicenseFile == null)
			{
				Toast.makeText(this, "请上传行驶证图片", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(driverLicenseFile == null)
			{
				Toast.makeText(this, "请上传驾驶证图片", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(carImageFile == null)
			{
				Toast.makeText(this, "请上传车牌照片", Toast.LENGTH_SHORT).show();
				return;
			}
			
			showProgress();
			submitCertification();
			return;
		}
		case R.id.photos:
		{
			photosButton.setBackgroundColor(Color.parseColor("#6ec057"));
			photosButton.setTextColor(Color.parseColor("#ffffffff"));
			
			cameraButton.setBackgroundColor(Color.parseColor("#ffffff"));
			cameraButton.setTextColor(Color.parseColor("#546979"));
			
			// Started with type 2 and request code 13, the code onActivityResult uses to read the
			// photoPath extra.
			Intent intent = new Intent(CarCertificationActivity.this, SelectPhotoActivty.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 13);
			break;
		}
		case R.id.camera:
		{
			cameraButton.setBackgroundColor(Color.parseColor("#6ec057"));
			cameraButton.setTextColor(Color.parseColor("#ffffffff"));
			
			photosButton.setBackgroundColor(Color.parseColor("#ffffff"));
			photosButton.setTextColor(Color.parseColor("#546979"));
			
			openCamera();
			break;
		}
		case R.id.close:
		{
			exampleLayout.setVisibility(View.GONE);
			mainLayout.setAlpha(1);
			enableImageClicks();
			break;
		}
		// Each slot tap fixes pickType for the next result, dims the main layout to 0.45 opacity
		// and shows a matching example; the pick itself starts from the photos or camera button.
		case R.id.image1:{
			disableImageClicks();
			pickType = 1;
			mainLayout.setAlpha((float) 0.45);
			exampleLayout.setVisibility(View.VISIBLE);
			exampleImage.setImageResource(R.drawable.model_vehicle_license);
			exampleText.setText("行驶证示例");
			break;
		}
		case R.id.image2:{
			disableImageClicks();
			pickType = 2;
			mainLayout.setAlpha((float) 0.45);
			exampleLayout.setVisibility(View.VISIBLE);
			exampleImage.setImageResource(R.drawable.model_driving_license);
			exampleText.setText("驾驶证示例");
			break;
		}
		case R.id.image3:{
			disableImageClicks();
			pickType = 3;
			mainLayout.setAlpha((float) 0.45);
			exampleLayout.setVisibility(View.VISIBLE);
			exampleImage.setImageResource(R.drawable.model_car_picture);
			exampleText.setText("此照片将用于你的个人资料背景图。\n请按示例上传，要求车牌无遮挡，\n45度角白天全车实景图。");
			break;
		}
		// Tapping the dimmed main layout dismisses the overlay the same way the close button does.
		case R.id.main_layout:{
			exampleLayout.setVisibility(View.GONE);
			mainLayout.setAlpha(1);
			enableImageClicks();
			break;
		}
		default:
			break;
		}
	}
    /* 请求识别码 */
    private static final int CODE_CAMERA_REQUEST = 51;
    /**
     * 打开本地手机摄像头拍摄照片
     */
    public void openCamera() {
        // Capture is refused with a toast unless external storage is mounted, and currentPhotoFile
        // is then left unchanged.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照",
                    Toast.LENGTH_SHORT).show();
        } else {
            File photoDirectory = FileDeskAllocator.allocateFile(this, false,
                    "yueche8Photo");
            // A random UUID name gives each capture a new file, and its parent directories are
            // created before the camera writes. The file goes in EXTRA_OUTPUT, so onActivityResult
            // reads the image from currentPhotoFile rather than from the result intent.
            currentPhotoFile = new File(photoDirectory.getAbsolutePath() + "/"
                    + UUID.randomUUID() + ".jpg");
            currentPhotoFile.getParentFile().mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(currentPhotoFile));
            startActivityForResult(intent, CODE_CAMERA_REQUEST);
        }
    }
	
    private void queryCertification()
	{
		// The account is sent both as mobile and auth_id, with the stored login token as sid;
		// CertificationQueryHandler receives the reply asynchronously.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		String account = UserInfoDao.getAccount(this);
		RequestParams params = new RequestParams();
		params.put("mobile", account);
		params.put("auth_id", account);
		params.put("sid", CommonUtil.getLoginToken(CarCertificationActivity.this));
		httpClient.post("https://www.carclub.example/aboutcar/app/tuser/verifInfo/V1", params, new CertificationQueryHandler(CarCertificationActivity.this));
	}
	
    private void submitCertification()
	{
		AsyncHttpClient httpClient = new AsyncHttpClient();
		String account = UserInfoDao.getAccount(this);
		RequestParams params = new RequestParams();
		params.put("mobile", account);
		params.put("plateNo", plateNumber);
		// Adding File values makes the loopj client send multipart form data. A
		// FileNotFoundException is only printed, and the request is still posted with the parts
		// added before it.
		try {
			params.put("drivingLicense", drivingLicenseFile);
			params.put("driverLicense", driverLicenseFile);
			params.put("carImg", carImageFile);
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		}
		params.put("auth_id", account);
		params.put("sid", CommonUtil.getLoginToken(CarCertificationActivity.this));
		httpClient.post("https://www.carclub.example/aboutcar/app/tuser/uploadCarOwnerVerif/V1", params, new CertificationSubmitHandler(this));
	}
	
}
