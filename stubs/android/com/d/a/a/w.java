// Adapter: the obfuscated name of loopj's RequestParams; a(...) = put.
package com.d.a.a;

import java.io.File;
import java.io.FileNotFoundException;

public class w extends com.loopj.android.http.RequestParams {
	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, int value) {
		put(key, value);
	}

	public void a(String key, Object value) {
		put(key, value);
	}

	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}
}
