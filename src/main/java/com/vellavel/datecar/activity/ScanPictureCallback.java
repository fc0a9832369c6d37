/*
 * Turns a captured JPEG into two cropped photos and passes them on. onPictureTaken clears the
 * capture flags, decodes the image scaled down to about 800x480 and rotates it 90 degrees when
 * unusedOrientation is nonzero. It saves two crops as JPEG at quality 50 and starts
 * FindCarOwnerActivity with both paths, the address text and the coordinates. The crop helpers
 * scale layout heights on screen to bitmap pixels using previewWidth and previewHeight, which are
 * set to the display size just before cropping.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.widget.Toast;

import com.vellavel.datecar.util.BitmapUtil;
import com.vellavel.datecar.util.PhotoFileUtil;

import java.io.File;

class ScanPictureCallback implements Camera.PictureCallback {

	final ScanPlateNumberActivity activity;

	ScanPictureCallback(ScanPlateNumberActivity activity) {
		this.activity = activity;
	}

	private Bitmap cropUpperPart(Bitmap bitmap) {
		// The ratios use integer math scaled by 100, so they keep two truncated decimals: a bitmap
		// 1600 wide over a preview 1080 wide gives 148/100 = 1.48.
		float widthRatio = (float) (bitmap.getWidth() * 100 / activity.previewWidth) / 100;
		float heightRatio = (float) (bitmap.getHeight() * 100 / activity.previewHeight) / 100;
		int x = 0;
		// y sits above the bottom layout, the bottom mask and 1.8 crop-view heights, all scaled to
		// bitmap pixels; h is twice the crop-view height scaled by the width ratio.
		int y = (int) (bitmap.getHeight() - (float) (activity.bottomLayout
				.getHeight() * heightRatio)
				- (float) (activity.maskBottom.getHeight() * heightRatio)
				- (heightRatio * activity.cropView.getHeight() * 1.8));
		int w = (int) (bitmap.getWidth());
		int h = (int) ((float) (widthRatio * activity.cropView.getHeight() * 2));

		Log.d("ScanPlateNumberActivity", "x:" + x);
		Log.d("ScanPlateNumberActivity", "y:" + y);
		return Bitmap.createBitmap(bitmap, x, y, w, h, null, false);
	}

	private Bitmap cropLowerPart(Bitmap bitmap) {
		float widthRatio = (float) (bitmap.getWidth() * 100 / activity.previewWidth) / 100;
		float heightRatio = (float) (bitmap.getHeight() * 100 / activity.previewHeight) / 100;
		int x = 0;
		// Keeps the band between the top and bottom layouts, scaled to bitmap pixels.
		int y = (int) ((float) (activity.topLayout.getHeight() * heightRatio));
		int w = (int) (bitmap.getWidth());
		int h = (int) (bitmap.getHeight()
				- (float) (activity.topLayout.getHeight() * heightRatio) - (float) (heightRatio * activity.bottomLayout
				.getHeight()));

		Log.d("ScanPlateNumberActivity", "x:" + x);
		Log.d("ScanPlateNumberActivity", "y:" + y);
		return Bitmap.createBitmap(bitmap, x, y, w, h, null, false);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.captureRequested = false;
		activity.capturing = false;
		Bitmap temp = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// This first pass reads only the size into outWidth and outHeight, without allocating
			// pixels.
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);

			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Example: 3264x2448 gives max(4, 5) = 5. An image smaller than 800x480 gives 0, which
			// the decoder treats as 1.
			opts.inSampleSize = Math.max(opts.outWidth / 800,
					opts.outHeight / 480);
			temp = BitmapUtil.decodeBytes(data, opts);
			if (temp == null) { // 内存不足，尝试多大1倍
				// A null result is retried once at double the sample size, and at least 2. Any
				// Throwable from either decode is swallowed and leaves temp null.
				opts.inSampleSize = Math.max(2, opts.inSampleSize * 2);
				temp = BitmapUtil.decodeBytes(data, opts);
			}
		} catch (Throwable e) {

		}

		if (temp != null) {
			if (activity.unusedOrientation != 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(90);
				Bitmap bitmap1 = Bitmap.createBitmap(temp, 0, 0,
						temp.getWidth(), temp.getHeight(), matrix, true);
				temp = bitmap1;
			}
			activity.previewWidth = activity.getWindowManager()
					.getDefaultDisplay().getWidth();
			activity.previewHeight = activity.getWindowManager()
					.getDefaultDisplay().getHeight();
			Bitmap bitmap = cropLowerPart(temp);
			File file = PhotoFileUtil.createPhotoFile();
			BitmapUtil.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 50);
			Bitmap bitmap2 = cropUpperPart(temp);
			File file2 = PhotoFileUtil.createPhotoFile();
			BitmapUtil.saveBitmap(bitmap2, file2, Bitmap.CompressFormat.JPEG,
					50);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (bitmap2 != null && !bitmap2.isRecycled()) {
				bitmap2.recycle();
			}
			Intent intent = new Intent(activity, FindCarOwnerActivity.class);
			intent.putExtra("smallImgPath", file2.getAbsolutePath());
			intent.putExtra("imgPath", file.getAbsolutePath());
			intent.putExtra("address", activity.plateNumber);
			// lon gets activity.latitude and lat gets activity.longitude;
			// ScanPlateLocationListener stores them swapped, so lon carries the longitude reading.
			intent.putExtra("lon", "" + String.valueOf(activity.latitude));
			intent.putExtra("lat", "" + String.valueOf(activity.longitude));
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "内存不足，保存照片失败！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
