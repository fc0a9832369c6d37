/*
 * Keeps a process-wide handle to the running application plus a static session token and id, and
 * configures the shared image loader once at startup. onCreate stores the instance and then
 * initializes the loader. Before onCreate runs, getInstance returns null and the image loader is
 * not configured. The token and id are static, so every caller sees one shared value, while
 * openChatJid belongs to the instance.
 */
package com.vellavel.datecar.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vellavel.datecar.R;

public class MyApplication  extends Application {
	private static MyApplication instance;
	private static String sessionToken;
	private static String sessionId;
	private boolean enabled = true;
	private String openChatJid;

	/* Image Loader */
	public static void initImageLoader(Context context) {
		// Missing or failed images show the photo_miss drawable, and RGB_565 uses 2 bytes per
		// pixel instead of the 4 that ARGB_8888 uses, halving bitmap memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.photo_miss)
				.showImageOnFail(R.drawable.photo_miss).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Uses three download threads, a 12 s connect and 40 s read timeout, and MD5-hashed disk
		// cache file names. LIFO loads the most recently requested images first, which favours
		// rows that have just scrolled into view.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.defaultDisplayImageOptions(options)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context, 12000, 40000))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	public static void setSessionToken(String sessionToken) {
		MyApplication.sessionToken = sessionToken;
	}

	public static String getSessionToken() {
		return MyApplication.sessionToken;
	}

	public static String getSessionId() {
		return sessionId;
	}
	
	public String getOpenChatJid() {
		return openChatJid;
	}

	public void setOpenChatJid(String openChatJid) {
		this.openChatJid = openChatJid;
	}

	/**
	 * Although this is an instance method, it writes the static field, so the value it sets is
	 * what getSessionId returns to every caller.
	 */
	public void setSessionId(String sessionId) {
		MyApplication.sessionId = sessionId;
	}

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
		initImageLoader(getApplicationContext());
    }
}
