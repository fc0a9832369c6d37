/*
 * Backs a ViewPager with one page per image path. Each page inflates a layout with a thumbnail
 * view, a full-size view and a spinner. An entry containing "/" loads as a local file into the
 * thumbnail only, and the full-size view is hidden. Any other entry loads from baseUrl twice, once
 * small and once full, and ImageLoadListener swaps the two. Taps on either view go to listeners
 * that broadcast a close action through the activity.
 */
package com.vellavel.datecar.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;

import java.util.List;

public class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

	private ImageLoader imageLoader;
	Activity activity;
	private List<String> imagePaths;
	String baseUrl;

	/**
	 * baseUrl is prefixed to remote entries as it is, so it must already end with any separator it
	 * needs.
	 */
	public ImagePagerAdapter(List<String> imagePaths,Activity activity , String baseUrl) {
		this.imagePaths = imagePaths;
		this.activity = activity;
		this.imageLoader = ImageLoader.getInstance();
		this.baseUrl = baseUrl;
	}


	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		return createPageView(view, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough
		// here.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public View createPageView(ViewGroup container, int position) {
		final View imageLayout = activity.getLayoutInflater().inflate(R.layout.pro_imageshow, container, false);
		final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.show_pic);
		final ImageView imageView2 = (ImageView) imageLayout.findViewById(R.id.show_pic_big);
		imageView.setOnTouchListener(new ImageTapCloseListener (this));
		imageView2.setOnTouchListener(new ImageTapCloseListenerBig(this));
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.pb);

		// For a null entry the page is inflated but not added to the container, and it is still
		// returned as the key.
		if(imagePaths != null && imagePaths.get(position) != null){
			if(imagePaths.get(position).contains("/")){
				/**
				 * 含有“/”的路径视为本地图片地址
				 */
				imageLoader.displayImage("file://"+imagePaths.get(position), imageView);
				imageView2.setVisibility(View.GONE);
			}else{
				// For baseUrl B and entry "a.jpg", the small view loads B + "a.jpg" with a fixed
				// query suffix. The full view loads plain B + "a.jpg" and reports to
				// ImageLoadListener.
				imageLoader.displayImage(baseUrl+imagePaths.get(position)+"?imageView2/1/w/200/h/200", imageView);
				imageLoader.displayImage(baseUrl+imagePaths.get(position), imageView2,
						new ImageLoadListener(this, spinner,imageView));
			}

			((ViewPager) container).addView(imageLayout, 0);
		}

		return imageLayout;
	}

}
