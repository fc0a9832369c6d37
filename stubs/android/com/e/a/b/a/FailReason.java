// Adapter: Universal Image Loader's FailReason under this package.
package com.e.a.b.a;

public class FailReason extends b {
	public FailReason(com.nostra13.universalimageloader.core.assist.FailReason real) {
		super(real);
	}
}
