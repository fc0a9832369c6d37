// Stand-in for AMap's MapView (own code written from its callers): a plain View holding one AMap;
// the map counts as loaded after the first layout, and pauses location with the view.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private AMap map;
	private boolean laidOut;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AMap getMap() {
		if (map == null) map = new AMap(this);
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		getMap().setLocating(true);
	}

	public void onPause() {
		getMap().setLocating(false);
	}

	public void onDestroy() {
		getMap().setLocating(false);
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!laidOut) {
			laidOut = true;
			post(() -> getMap().loaded());
		}
	}

	Bitmap screenShot() {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}
}
