/*
 * Plays a GIF raw resource in a loop by redrawing itself continuously. Each instance decodes the
 * movie once, from its field initializer. Each draw picks the frame from the time elapsed since
 * the first draw.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.vellavel.datecar.R;

public class FindCarGifView extends View {

	public FindCarGifView(Context context) {
		super(context);
	}

	public FindCarGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Movie movie = decodeGif();

	private Movie decodeGif() {
		InputStream is = getResources().openRawResource(R.drawable.search_car);
		try {
			return Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		long nowTime = SystemClock.uptimeMillis();
		// A startTime of 0 means not started yet; setting it back to 0 restarts playback from the
		// first frame.
		if (startTime == 0) { // 第一次播放
			startTime = nowTime;
		}
		if (movie != null) {
			int duration = movie.duration();// gif动画时长
			// A zero duration is treated as 1000 ms, so the modulo below never divides by zero.
			if (duration == 0) {
				duration = 1000;  
			}

			// Wraps elapsed time into one loop; for example, 2500 ms elapsed on a 1000 ms movie
			// shows the frame at 500 ms.
			int relTime = (int) ((nowTime - startTime) % duration);  
			movie.setTime(relTime);  
			//居中画--居中
			movie.draw(canvas, (getMeasuredWidth()/2)-232, 0);   
		    
			// Requesting another draw from onDraw keeps the animation running; with a null movie
			// nothing is drawn and the loop stops.
			this.invalidate(); // 通知重画
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public long startTime;
}
