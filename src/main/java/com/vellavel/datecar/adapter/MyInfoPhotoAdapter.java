/*
 * Shows a set of photos from ImageInfo entries, inflating a fresh row on every call so no state
 * carries over between positions. Local files load by path, remote ones through a URL with a fixed
 * query suffix and shared placeholder options. An entry with id 0 becomes an add-photo image,
 * hidden when the list holds exactly nine entries.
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

public class MyInfoPhotoAdapter extends BaseAdapter {
	
	Context context;
	List<ImageInfo>photos;
	private ImageLoader  imageLoader;
	DisplayImageOptions displayOptions;
	
	public MyInfoPhotoAdapter(Context context, List<ImageInfo>photos) {
		super();
		this.context = context;
		this.photos = photos;
		imageLoader=ImageLoader.getInstance();
		// Built once and shared by all remote loads: photo_default covers loading, empty URI and
		// failure, the view is cleared before each load, results are cached in memory and on disk,
		// EXIF orientation is applied and bitmaps use RGB_565, which takes half the memory of
		// ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.photo_default)
		.showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default)
		.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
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

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		LayoutInflater inflater=LayoutInflater.from(context);
		View v=inflater.inflate(R.layout.my_info_photo, null);
		
		ImageInfo aviPhotoInfo=photos.get(position);
		ImageView imageView=(ImageView) v.findViewById(R.id.photo);
		if(aviPhotoInfo.getId()!=0){
			if(aviPhotoInfo.getName().contains("/")){
				// Local images are loaded without displayOptions, so they use the loader's
				// defaults rather than the photo_default placeholder.
				imageLoader.displayImage("file://" + aviPhotoInfo.getName(), imageView);
			}else{
	            // Only remote images get this fixed suffix, appended after the file name.
	            String smath="?imageView2/1/w/200/h/200";
				String url=aviPhotoInfo.getPath()+aviPhotoInfo.getName()+smath;
				imageLoader.displayImage(url, imageView,displayOptions);
			}
		}else{
			// The id-0 entry is hidden when there are exactly 9 entries; otherwise it shows
			// profile_addphoto_normal.
			if(photos!=null&&photos.size()==9){
				imageView.setVisibility(View.GONE);
			}else{
				imageView.setImageResource(R.drawable.profile_addphoto_normal);
			}
		}
		return v;
	}

}
