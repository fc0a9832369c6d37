/*
 * Shows toasts through one shared Toast, so a new message replaces the current text instead of
 * queuing another toast; the application context keeps the static field from holding an activity.
 */
package com.vellavel.datecar.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static Toast toast;

	public static void showToast(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}

		toast.show();
	}

	public static void showToast(Context context, CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}

		toast.show();
	}

	public static void showLongToast(Context context, CharSequence text) {
		// The duration is fixed when the shared toast is first built, so if a short toast already
		// exists this call only swaps the text and the toast stays short.
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
		}

		toast.show();
	}
}
