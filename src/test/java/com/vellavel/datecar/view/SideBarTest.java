/*
 * Checks that SideBar, laid out 270 pixels tall, tells its listener each letter under a sliding
 * finger once per change, shows that letter in the attached TextView, and hides the TextView when
 * the finger lifts.
 */
package com.vellavel.datecar.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

	@Test
	public void reportsTheLetterUnderTheFingerOncePerLetter() {
		Context context = RuntimeEnvironment.getApplication();
		SideBar bar = new SideBar(context, null);
		TextView dialog = new TextView(context);
		final List<String> letters = new ArrayList<String>();
		bar.setTextView(dialog);
		bar.setOnTouchingLetterChangedListener(new LetterChangeListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				letters.add(s);
			}
		});
		// 27个字母，每个10像素高
		bar.layout(0, 0, 30, 270);

		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
		// At y 8 the finger is still in the first 10-pixel slot, so no second A is reported; 265
		// falls in the last slot, which must be #, and 15 in the second, B.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 8, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 265, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 15, 0));
		assertEquals(Arrays.asList("A", "#", "B"), letters);
		assertEquals("B", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());

		// Lifting the finger hides the dialog that the earlier moves left showing the last letter.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 15, 0));
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}
}
