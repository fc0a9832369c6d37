// Adapter: the obfuscated name of Universal Image Loader's ImageScaleType.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class e {
	public static final ImageScaleType EXACTLY = ImageScaleType.EXACTLY;
}
