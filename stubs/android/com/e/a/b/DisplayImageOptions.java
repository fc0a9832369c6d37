// Adapter: Universal Image Loader's DisplayImageOptions under this package; holds the real options.
package com.e.a.b;

public class DisplayImageOptions {
	final com.nostra13.universalimageloader.core.DisplayImageOptions real;

	DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions real) {
		this.real = real;
	}
}
