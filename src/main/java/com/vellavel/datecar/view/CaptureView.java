/*
 * Draws a white frame with short tick marks at the midpoint of each edge. It reports its own
 * bounds as the crop area in its parent's coordinates. Every constructor sets up the shared paint
 * before any drawing happens.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CaptureView extends View {

	public CaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	public CaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CaptureView(Context context) {
		super(context);
		initPaint();
	}
	
	private void initPaint(){
		this.paint = new Paint();  
		paint.setColor(Color.WHITE);  
		paint.setStrokeWidth(4f);  

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		final int width = this.getWidth();
		final int height = this.getHeight();
		final int halfWidth = width / 2;
		final int halfHeight = height / 2;
		
		// 绘制四个边框
		canvas.drawLine(0, 0, width, 0, this.paint);  
		canvas.drawLine(width, 0, width, height, this.paint);  
		canvas.drawLine(width, height, 0, height, this.paint);  
		canvas.drawLine(0, height, 0, 0, this.paint);  
		
		// 左右上下的四个提示
		canvas.drawLine(halfWidth, 0, halfWidth, 10, this.paint);  
		canvas.drawLine(halfWidth, height, halfWidth, height - 10, this.paint);  
		canvas.drawLine(0, halfHeight, 10, halfHeight, this.paint);  
		canvas.drawLine(width, halfHeight, width - 10, halfHeight, this.paint);  

	}
	
	private Paint paint;  

	/**
	 * 截取框在父布局里的位置(与父布局里铺满的预览图同一坐标)
	 */
	public Rect getCaptureRect() {
		// Built from layout positions, so the result is meaningful only after layout, and it is
		// expressed in parent coordinates rather than the view's own.
		return new Rect(getLeft(), getTop(), getRight(), getBottom());
	}
}
