package com.vellavel.datecar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.e.a.b.d_2;
import com.e.a.b.f_2;
import com.e.a.b.g_2;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.ImageInfo;

import java.util.List;

/**
 * Adapter showing ImageInfo entries as photo tiles. It keeps the caller's list by reference, so
 * the row count follows that list.
 */
public class PhotoAdapter2 extends BaseAdapter {
	Context context;
	List<ImageInfo> photos;
	private g_2 imageLoader;
	d_2 displayOptions;

	public PhotoAdapter2(Context context, List<ImageInfo> photos) {
		this.context = context;
		this.photos = photos;
		imageLoader = g_2.a();
		// RGB_565 decodes at 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
		displayOptions = new f_2()
				.a(R.drawable.photo_default)
				.b(R.drawable.photo_default)
				.c(R.drawable.photo_default).a(true)
				.b(true).c(true).d(true)
				.a(Bitmap.Config.RGB_565).a();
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
		// A new row is inflated on every call, so no image from an earlier item can linger in it.
		View view = LayoutInflater.from(context).inflate(
				R.layout.my_info_photo, null);
		ImageInfo photoInfo = (ImageInfo) photos.get(position);
		ImageView photo = (ImageView) view.findViewById(R.id.photo);
		// A name containing '/' is a local file path; otherwise it is a remote
		// name loaded as a 200x200 thumbnail.
		if (photoInfo.getName().contains("/")) {
			imageLoader.a("file://" + photoInfo.getName(), photo, displayOptions);
		} else {
			imageLoader.a(photoInfo.getPath() + photoInfo.getName()
					+ "?imageView2/1/w/200/h/200", photo, displayOptions);
		}

		return view;
	}
}
