/*
 * Callback reporting progress as a current count out of a total.
 */
package com.vellavel.datecar.view;

public abstract interface OnProgressListener {

	public abstract void onProgress(int current, int total);
}
