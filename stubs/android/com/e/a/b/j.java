// Adapter: the obfuscated name of Universal Image Loader's ImageLoaderConfiguration; holds the real one.
package com.e.a.b;

public class j {
	final com.nostra13.universalimageloader.core.ImageLoaderConfiguration real;

	j(com.nostra13.universalimageloader.core.ImageLoaderConfiguration real) {
		this.real = real;
	}
}
