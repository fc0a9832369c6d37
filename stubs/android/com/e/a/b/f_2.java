// Adapter: the obfuscated name of Universal Image Loader's DisplayImageOptions.Builder.
package com.e.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class f_2 {
	private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

	public f_2 a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	public f_2 b(int imageRes) {
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	public f_2 c(int imageRes) {
		builder.showImageOnFail(imageRes);
		return this;
	}

	public f_2 a(boolean reset) {
		builder.resetViewBeforeLoading(reset);
		return this;
	}

	public f_2 b(boolean cacheInMemory) {
		builder.cacheInMemory(cacheInMemory);
		return this;
	}

	public f_2 c(boolean cacheOnDisk) {
		builder.cacheOnDisk(cacheOnDisk);
		return this;
	}

	public f_2 d(boolean considerExifParams) {
		builder.considerExifParams(considerExifParams);
		return this;
	}

	public f_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	public f_2 a(ImageScaleType scaleType) {
		builder.imageScaleType(scaleType);
		return this;
	}

	public d_2 a() {
		return new d_2(builder.build());
	}
}
