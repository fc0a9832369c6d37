/*
 * Runs the plate-scanning screen. onCreate builds the views, opens the camera at cameraIndex into
 * a preview, starts an orientation listener and requests location updates, and onDestroy releases
 * all three. Taps on the crop area trigger autofocus, taps on the shutter take one picture at a
 * time, and the two plate text fields feed their watchers. The callbacks and listeners are each
 * handed this activity.
 */
package com.vellavel.datecar.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.vellavel.datecar.R;

/**
 * 扫车牌找人：拍下车牌交给识别，或者手动填写车牌号
 */
public class ScanPlateNumberActivity extends BaseActivity {

	Camera camera;
	int cameraIndex = 0;
	View topLayout, bottomLayout, cropView, maskBottom, focusView;
	EditText platePrefixEdit, plateSuffixEdit;
	LocationManagerProxy locationManager;
	AMapLocationListener locationListener;
	Double latitude, longitude;
	String cityCode, plateNumber;
	int previewWidth, previewHeight;
	boolean captureRequested, capturing;
	int unusedOrientation;
	private ScanOrientationListener orientationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_plate_number);
		topLayout = findViewById(R.id.top_layout);
		bottomLayout = findViewById(R.id.bottom_layout);
		cropView = findViewById(R.id.crop_view);
		maskBottom = findViewById(R.id.mask_bottom);
		focusView = findViewById(R.id.focus_view);
		platePrefixEdit = (EditText) findViewById(R.id.plate_prefix);
		plateSuffixEdit = (EditText) findViewById(R.id.plate_suffix);
		platePrefixEdit.addTextChangedListener(new PlateFirstPartWatcher(this));
		plateSuffixEdit.addTextChangedListener(new PlateSecondPartWatcher(this));
		findViewById(R.id.confirm).setOnClickListener(new ScanPlateConfirmClickListener(this));
		findViewById(R.id.take_picture).setOnClickListener(this);
		cropView.setOnClickListener(this);
		try {
			// If opening fails, camera stays null, no preview is added, and onClick ignores both
			// taps.
			camera = Camera.open(cameraIndex);
			((FrameLayout) findViewById(R.id.camera_preview)).addView(new ScanCameraPreview(this, this, camera));
		} catch (Exception e) {
			Log.d("ScanPlateNumberActivity", "打开相机失败: " + e.getMessage());
		}
		orientationListener = new ScanOrientationListener(this, this);
		orientationListener.enable();
		locationManager = LocationManagerProxy.getInstance(this);
		locationListener = new ScanPlateLocationListener(this);
		// Requests updates through the "lbs" provider, with 2000 ms and 10 m as the time and
		// distance limits.
		locationManager.requestLocationUpdates("lbs", 2000, 10, locationListener);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (camera == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.crop_view:// 对焦
			focusView.setVisibility(View.VISIBLE);
			camera.autoFocus(new ScanAutoFocusCallback(this));
			break;
		case R.id.take_picture:// 拍照
			// Until capturing is cleared again, further shutter taps do nothing.
			if (!capturing) {
				captureRequested = capturing = true;
				camera.takePicture(null, null, new ScanPictureCallback(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// orientationListener is always created in onCreate, so it is disabled without a null
		// check.
		orientationListener.disable();
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.destory();
			locationManager = null;
		}
		// Nulling the camera after release makes any later onClick return early.
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}
}
