package com.vellavel.datecar.activity;

/**
 * Error callback that only prints the error to standard output and retries nothing.
 */
class ConsoleErrorListener implements com.a.a.t {
	final MainActivity	activity;

	ConsoleErrorListener( MainActivity mainactivity ) {
		this.activity = mainactivity;
	}

	public void a( com.a.a.z error ) {
		System.out.println( error );
	}
}
