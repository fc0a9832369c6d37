// Adapter: the obfuscated name of Universal Image Loader's ImageLoaderConfiguration.Builder.
package com.e.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class l {
	private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;

	public l(Context context) {
		builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
	}

	public l a(int threadPoolSize) {
		builder.threadPoolSize(threadPoolSize);
		return this;
	}

	public l a(DisplayImageOptions options) {
		builder.defaultDisplayImageOptions(options.real);
		return this;
	}

	public l a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public l a(FileNameGenerator generator) {
		builder.diskCacheFileNameGenerator(generator);
		return this;
	}

	public l a(ImageDownloader downloader) {
		builder.imageDownloader(downloader);
		return this;
	}

	public l a(QueueProcessingType type) {
		builder.tasksProcessingOrder(type);
		return this;
	}

	public j b() {
		return new j(builder.build());
	}
}
