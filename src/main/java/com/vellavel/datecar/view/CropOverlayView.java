/*
 * Draws a square crop frame centred in the view and darkens everything around it. The frame's side
 * is the view width minus twice the horizontal padding set from outside, and the leftover height
 * is split evenly above and below. Four filled rectangles cover the outside area, then one stroked
 * rectangle outlines the frame.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 自定义View，在其上绘制裁剪框，并将其之外的区域涂黑
 *
 */
public class CropOverlayView extends View {

	/**
	 * 裁剪框水平方向与本View的间距，以像素为单位
	 */
	private int horizontalPadding;

	/**
	 * 裁剪框垂直方向与本View的间距
	 */
	private int verticalPadding;

	private int holeWidth;
	private int borderColor = Color.parseColor("#FFFFFF");
	private int borderWidth = 1;
	
	private Paint paint;

	public CropOverlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// convert dp to real pixels
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());

		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public CropOverlayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropOverlayView(Context context) {
		this(context, null);
	}

	/**
	 * 绘制裁剪框以外的半透明暗色区域，并绘制边框
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Both gaps are recomputed on every draw, so a size or padding change applies on the next
		// draw. Example: width 1080, padding 40 and height 1600 give a 1000 px frame with 300 px
		// above and below, spanning x 40..1040 and y 300..1300.
		super.onDraw(canvas);

		// 裁剪框的宽度=View宽度-水平方向的空隙
		holeWidth = getWidth() - horizontalPadding * 2;
		// 垂直方向的空隙=(View高度-裁剪框宽度)/2
		verticalPadding = (getHeight() - holeWidth) / 2;

		// 填充裁剪框以外的区域
		paint.setColor(Color.parseColor("#aa000000")); 
		paint.setStyle(Paint.Style.FILL);
		// The left and right strips span the full height, while the top and bottom strips only
		// fill between them, so no area is darkened twice.
		canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
		canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(), getHeight(), paint);
		canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding, verticalPadding, paint);
		canvas.drawRect(horizontalPadding, getHeight() - verticalPadding, getWidth() - horizontalPadding, getHeight(), paint);

		// 绘制裁剪框边框
		paint.setColor(borderColor); 
		paint.setStrokeWidth(borderWidth); 
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(horizontalPadding, verticalPadding, getWidth() - horizontalPadding, getHeight() - verticalPadding, paint);
	}
	
	/**
	 * With the default of 0, the frame takes the full view width.
	 */
	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}
}
