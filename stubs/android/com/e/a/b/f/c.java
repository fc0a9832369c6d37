// Adapter: the obfuscated name of Universal Image Loader's PauseOnScrollListener.
package com.e.a.b.f;

import android.widget.AbsListView;

import com.e.a.b.g_2;

public class c extends com.nostra13.universalimageloader.core.listener.PauseOnScrollListener {
	public c(g_2 imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
		super(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), pauseOnScroll, pauseOnFling, customListener);
	}
}
