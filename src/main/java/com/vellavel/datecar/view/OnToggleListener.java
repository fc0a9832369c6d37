/*
 * Callback for the slide toggle, given the state after the switch.
 */
package com.vellavel.datecar.view;

/*
 * 滑动开关的回调：checked为切换后的状态
 */
public abstract interface OnToggleListener {

	public abstract void onToggle(boolean checked);
}
