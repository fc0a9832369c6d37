/*
 * Avatar crop view: onLayout centers the image at the scale that just covers the square frame, and
 * pinch, double tap and drag then change one shared Matrix. After each change checkBorder shifts
 * the image so no blank shows inside the frame, and getBitmap crops that frame from a render of
 * the view. The frame is the view width minus horizontalPadding on each side, centered vertically.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 截取头像用的图片：双指缩放、双击放大或还原、拖动，图片始终盖住中间的正方形截取框
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

	/**
	 * Static, so every instance shares the same zoom limit.
	 */
	static float maxScale = 4.0f;
	/**
	 * 图片正好盖满截取框时的比例，也是最小比例
	 */
	float initScale = 1.0f;
	boolean isZooming;
	final Matrix scaleMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private int horizontalPadding;
	/**
	 * Limits the initial fit to the first layout with a drawable and a width; a later image change
	 * is not fitted again.
	 */
	private boolean once = true;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;
	private float lastX, lastY;
	private int lastPointerCount;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
		scaleGestureDetector = new ScaleGestureDetector(context, this);
		setOnTouchListener(this);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	float getScale() {
		scaleMatrix.getValues(matrixValues);
		// Scaling is always uniform here, so the X scale stands for both axes.
		return matrixValues[Matrix.MSCALE_X];
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable d = getDrawable();
		if (once && d != null && getWidth() > 0) {
			// 图片居中，缩放到正好盖满截取框
			int frame = getWidth() - 2 * horizontalPadding;
			// Width 720 and padding 60 give a 600 px frame; an 800 x 400 image gets max(0.75, 1.5)
			// = 1.5, or 1200 x 600, which covers the frame.
			initScale = Math.max((float) frame / d.getIntrinsicWidth(), (float) frame / d.getIntrinsicHeight());
			scaleMatrix.postTranslate((getWidth() - d.getIntrinsicWidth()) / 2f, (getHeight() - d.getIntrinsicHeight()) / 2f);
			// Scaling about the view center keeps the image centered after the translate.
			scaleMatrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
			setImageMatrix(scaleMatrix);
			once = false;
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// Acts only when there is room to grow below maxScale or shrink above initScale.
		if (getDrawable() != null && (scale < maxScale && factor > 1.0f || scale > initScale && factor < 1.0f)) {
			// Clamps so the result stays within [initScale, maxScale]: scale 3.5 with factor 1.3
			// becomes factor 4 / 3.5 ≈ 1.143, landing at 4.0.
			factor = Math.max(initScale / scale, Math.min(maxScale / scale, factor));
			scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			checkBorder();
			setImageMatrix(scaleMatrix);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A double tap handled by DoubleTapListener ends the event here, so it also moves nothing.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		scaleGestureDetector.onTouchEvent(event);
		// 拖动跟随各手指的中点，手指数变化时重新取起点
		float x = 0, y = 0;
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		// The drag follows the average of all pointers, so a pinch also pans smoothly.
		x /= count;
		y /= count;
		// A pointer count change moves the average, so the start is reset to avoid a jump.
		if (count != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = count;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && getDrawable() != null) {
			scaleMatrix.postTranslate(x - lastX, y - lastY);
			checkBorder();
			setImageMatrix(scaleMatrix);
			lastX = x;
			lastY = y;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// The next gesture always resets its start point.
			lastPointerCount = 0;
		}
		return true;
	}

	/**
	 * 移回图片，不让截取框里露出空白
	 */
	void checkBorder() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		scaleMatrix.mapRect(rect);
		int frame = getWidth() - 2 * horizontalPadding;
		float frameTop = (getHeight() - frame) / 2f;
		float dx = 0, dy = 0;
		// The image always covers the frame, so at most one side per axis can show a gap: left at
		// 80 with padding 60 gives dx = -20.
		if (rect.left > horizontalPadding) {
			dx = horizontalPadding - rect.left;
		} else if (rect.right < horizontalPadding + frame) {
			dx = horizontalPadding + frame - rect.right;
		}
		if (rect.top > frameTop) {
			dy = frameTop - rect.top;
		} else if (rect.bottom < frameTop + frame) {
			dy = frameTop + frame - rect.bottom;
		}
		scaleMatrix.postTranslate(dx, dy);
	}

	/**
	 * 截取框里的图像
	 */
	public Bitmap getBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// Renders the whole view, matrix included, then crops the frame square.
		draw(new Canvas(bitmap));
		int frame = getWidth() - 2 * horizontalPadding;
		// Integer division here, while checkBorder uses the float half, so an odd leftover can
		// shift the crop by half a pixel.
		return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - frame) / 2, frame, frame);
	}
}
