package com.vellavel.datecar.activity;

/**
 * Handles Volley request errors for the main screen by printing the error to standard output, with
 * no retry and no message to the user.
 */
class ConsoleErrorListener implements com.android.volley.Response.ErrorListener {
	final MainActivity	activity;

	ConsoleErrorListener( MainActivity mainactivity ) {
		this.activity = mainactivity;
	}

	public void onErrorResponse( com.android.volley.VolleyError error ) {
		System.out.println( error );
	}
}
