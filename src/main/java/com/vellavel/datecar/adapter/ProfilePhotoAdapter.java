/*
 * Shows a list of ImageInfo photos, each in its own my_info_photo view, loading either a local
 * file or a remote thumbnail. While loading, for an empty URI and on failure, the shared display
 * options show the default photo image.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.ImageInfo;

import java.util.List;

public class ProfilePhotoAdapter extends BaseAdapter {
	Context context;
	List<ImageInfo> photos;
	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	public ProfilePhotoAdapter(Context context, List<ImageInfo> photos) {
		this.context = context;
		this.photos = photos;
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not used, so no holder is kept.
		View view = LayoutInflater.from(context).inflate(
				R.layout.my_info_photo, null);
		ImageInfo photoInfo = (ImageInfo) photos.get(position);
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		// A name containing '/' is a local file path; otherwise it is a remote
		// name loaded as a 200x200 thumbnail.
		if (photoInfo.getName().contains("/")) {
			imageLoader.displayImage("file://" + photoInfo.getName(), photo, displayOptions);
		} else {
			// Remote photos join the path and the name, then add the thumbnail suffix.
			imageLoader.displayImage(photoInfo.getPath() + photoInfo.getName()
					+ "?imageView2/1/w/200/h/200", photo, displayOptions);
		}

		return view;
	}
}
