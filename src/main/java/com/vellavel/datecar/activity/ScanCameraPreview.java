/*
 * A SurfaceView that shows the camera preview for plate scanning. surfaceCreated binds the camera
 * to the surface and starts the preview. surfaceChanged stops the preview, picks preview and
 * picture sizes close to the surface's shape, and restarts it. surfaceDestroyed releases
 * activity.camera and sets it to null, rather than touching the camera passed to the constructor.
 */
package com.vellavel.datecar.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class ScanCameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	final ScanPlateNumberActivity activity;

	private SurfaceHolder holder;
	private Camera camera;

	@SuppressWarnings("deprecation")
	public ScanCameraPreview(ScanPlateNumberActivity activity,
			Context context, Camera camera) {
		super(context);
		this.activity = activity;
		this.camera = camera;

		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.setFormat(PixelFormat.TRANSLUCENT);
	}

	/**
	 * Picks the size whose aspect ratio is within 0.05 of width/height and whose height is closest
	 * to height. If no size matches the ratio, closest height alone decides. A null list returns
	 * null. Example: a 1080x1920 target has ratio 0.5625, so a 1280x720 size (ratio 1.78) is
	 * skipped in the first pass.
	 */
	private Size findBestPreviewSize(List<Size> sizes, int width, int height) {
		double targetRatio = (double) width / height;
		if (sizes == null)
			return null;
		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		for (Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > 0.05)
				continue;
			// Strict less-than keeps the first size seen when two heights tie.
			if (Math.abs(size.height - height) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - height);
			}
		}
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.height - height) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - height);
				}
			}
		}
		return optimalSize;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d("ScanPlateNumberActivity", "surfaceChanged format:" + format
				+ ", w:" + width + ", h:" + height);
		if (this.holder.getSurface() == null) {
			return;
		}

		// An exception from stopping the preview is ignored so that the resize continues.
		try {
			camera.stopPreview();
		} catch (Exception e) {
		}

		try {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = findBestPreviewSize(
					parameters.getSupportedPreviewSizes(), width, height);
			// If no size was found, size is null and this line throws; the catch logs it and the
			// preview restarts with the old parameters.
			parameters.setPreviewSize(size.width, size.height);
			double ratio = (double) width / (double) height;
			// The picture size is matched to the chosen preview size, not to the surface, so
			// captures keep the preview's shape.
			Camera.Size pictureSize = findBestPreviewSize(
					parameters.getSupportedPictureSizes(), size.width, size.height);
			if (pictureSize != null)
				parameters.setPictureSize(pictureSize.width, pictureSize.height);
			parameters.setRotation(0);
			camera.setParameters(parameters);
		} catch (Exception e) {
			Log.d("ScanPlateNumberActivity", e.toString());
		}

		try {
			camera.setPreviewDisplay(this.holder);
			camera.startPreview();
		} catch (Exception e) {
			Log.d("ScanPlateNumberActivity",
					"Error starting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Log.d("ScanPlateNumberActivity",
					"Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (activity.camera != null) {
			activity.camera.setPreviewCallback(null);
			activity.camera.stopPreview();
			activity.camera.release();
			activity.camera = null;
		}
	}
}
