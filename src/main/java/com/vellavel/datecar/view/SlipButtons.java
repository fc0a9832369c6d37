/*
 * Slide toggle drawn as a rounded track with a white knob; any touch that ends with a lift flips
 * the state and reports it, while setStatus changes the state silently.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点一下切换开关状态，并把新状态报给监听器
 */
public class SlipButtons extends View {

	/**
	 * Public, so code can read or set it directly; setting it directly skips the redraw.
	 */
	public boolean checked;
	private OnToggleListener onToggleListener;
	private Paint paint = new Paint();
	private RectF track = new RectF();

	public SlipButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
	}

	public void setOnToggleListener(OnToggleListener onToggleListener) {
		this.onToggleListener = onToggleListener;
	}

	/**
	 * 只改显示的状态，不回调监听器
	 */
	public void setStatus(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the height, which makes the track's ends full semicircles.
		float radius = getHeight() / 2f;
		track.set(0, 0, getWidth(), getHeight());
		paint.setColor(checked ? Color.parseColor("#4cd964") : Color.parseColor("#dddddd"));
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// At 100 x 40 the knob center is x = 80 when on and 20 when off, radius 18, leaving a 2 px
		// rim.
		canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Flips on any lift inside the gesture, with no check of slide distance or position.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setStatus(!checked);
			if (onToggleListener != null) {
				onToggleListener.onToggle(checked);
			}
		}
		// Returning true on the down event is what makes the view receive the later up.
		return true;
	}
}
