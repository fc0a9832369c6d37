/*
 * ImageView that reports its measured width and height to a listener after each measure pass.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 测量完成后把自己的宽高报给监听器的ImageView
 */
public class MyImageView extends ImageView {

	/**
	 * OnProgressListener's two-argument callback carries the width and height here.
	 */
	private OnProgressListener onMeasureListener;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeasureListener(OnProgressListener onMeasureListener) {
		this.onMeasureListener = onMeasureListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (onMeasureListener != null) {
			// Fires on every measure pass, so a listener may get the same size more than once.
			onMeasureListener.onProgress(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
