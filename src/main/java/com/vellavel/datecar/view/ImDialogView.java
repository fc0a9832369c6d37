/*
 * Clips a chat image to a rounded rectangle by building a round-rect path for the current size on
 * each draw and letting ImageView draw inside that clip.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 聊天里的图片消息：把图片裁成圆角气泡
 */
public class ImDialogView extends ImageView {

	private final Path bubble = new Path();
	private final RectF bounds = new RectF();

	public ImDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// An 8dp corner; at density 2.0 that is 16 px.
		float radius = 8 * getResources().getDisplayMetrics().density;
		bounds.set(0, 0, getWidth(), getHeight());
		// The Path is reused between draws, so the old outline is cleared first.
		bubble.reset();
		bubble.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// save and restore keep the clip to this image's drawing.
		canvas.save();
		canvas.clipPath(bubble);
		super.onDraw(canvas);
		canvas.restore();
	}
}
