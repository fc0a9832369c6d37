// Adapter: the obfuscated name of Universal Image Loader's FailReason; holds the real one.
package com.e.a.b.a;

public class b {
	final com.nostra13.universalimageloader.core.assist.FailReason real;

	public b(com.nostra13.universalimageloader.core.assist.FailReason real) {
		this.real = real;
	}
}
