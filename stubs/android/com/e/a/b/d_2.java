// Adapter: the obfuscated name of Universal Image Loader's DisplayImageOptions.
package com.e.a.b;

public class d_2 extends DisplayImageOptions {
	d_2(com.nostra13.universalimageloader.core.DisplayImageOptions real) {
		super(real);
	}
}
