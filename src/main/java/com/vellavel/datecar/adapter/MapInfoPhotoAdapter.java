/*
 * Shows a set of photos from ImageInfo entries, inflating a new row for each call and ignoring the
 * recycled view. Entries with a nonzero id are loaded from a local file or a remote URL; an id of
 * 0 shows an add-photo drawable, hidden when the list holds exactly nine entries.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.ImageInfo;

import java.util.List;

public class MapInfoPhotoAdapter extends BaseAdapter {
	
	Context context;
	List<ImageInfo>photos;
	private ImageLoader  imageLoader;
	
	public MapInfoPhotoAdapter(Context context, List<ImageInfo>photos) {
		super();
		this.context = context;
		this.photos = photos;
		imageLoader=ImageLoader.getInstance();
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
		View v=inflater.inflate(R.layout.map_info_photo, null);
		
		ImageInfo aviPhotoInfo=photos.get(position);
		ImageView imageView=(ImageView) v.findViewById(R.id.photo);
		if(aviPhotoInfo.getId()!=0){
			if(aviPhotoInfo.getName().contains("/")){
				imageLoader.displayImage("file://" + aviPhotoInfo.getName(), imageView);
			}else{
				String url=aviPhotoInfo.getPath()+aviPhotoInfo.getName();
				imageLoader.displayImage(url, imageView);
			}
		}else{
			// With exactly 9 entries the id-0 cell is hidden; with 8, for example, it shows the
			// add-photo drawable.
			if(photos!=null&&photos.size()==9){
				imageView.setVisibility(View.GONE);
			}else{
				imageView.setImageResource(R.drawable.add_date_car_user_photo);
			}
		}
		return v;
	}

}
