/*
 * Callback a letter index bar calls with the letter under the finger.
 */
package com.vellavel.datecar.view;

/*
 * 字母索引条的回调：手指移到某个字母上时调用
 */
public abstract interface LetterChangeListener {

	public abstract void onTouchingLetterChanged(String s);
}
