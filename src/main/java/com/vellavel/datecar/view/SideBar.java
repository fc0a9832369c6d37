/*
 * A-Z and "#" index bar: onDraw splits the height evenly among the letters and colors the chosen
 * one, and onTouchEvent maps the finger's Y to a letter, reports changes to the listener, and
 * shows the letter in the optional TextView until the finger lifts.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧A-Z字母索引条：手指所在的字母报给监听器，并在中间的TextView里放大显示
 */
public class SideBar extends View {

	/**
	 * 27 slots; the position in this array is the index that chosen and the touch math use.
	 */
	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "#" };

	private LetterChangeListener listener;
	private TextView textView;
	/**
	 * -1 means no letter is chosen, so none is highlighted.
	 */
	private int chosen = -1;
	private Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		// At 540 px tall the slot is 20 px, so a bar at least 20 px wide gets 14 px text.
		paint.setTextSize(Math.min(itemHeight, getWidth()) * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits at 0.8 of each slot, which keeps the glyph inside it.
			canvas.drawText(LETTERS[i], x, itemHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else {
			// 按手指的纵坐标算出所在的字母，只在字母变化时回调
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			// Rejects points dragged past the ends and repeats of the same letter.
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (textView != null) {
					textView.setText(LETTERS[index]);
					textView.setVisibility(View.VISIBLE);
				}
				chosen = index;
			}
		}
		invalidate();
		// Always consumes, so the view gets the moves and the final up of the gesture.
		return true;
	}
}
