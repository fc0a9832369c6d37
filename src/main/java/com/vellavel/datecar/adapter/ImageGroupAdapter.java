/*
 * Lists image folders as rows of cover image, folder name and image count. Covers come from
 * BitmapLoader: a bitmap returned at once is shown directly, otherwise a placeholder stays until
 * ImageLoadCallback finds the row again by its path tag. Row image views report their measured
 * size through GroupImageSizeListener into measuredSize, which every later load request uses as
 * its target size.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ImageBean;
import com.vellavel.datecar.view.BitmapLoader;
import com.vellavel.datecar.view.MyImageView;

import java.util.List;

public class ImageGroupAdapter extends BaseAdapter {

	/**
	 * Starts at 0,0 and holds only the latest size reported by any row.
	 */
	Point measuredSize = new Point(0, 0);
	private List<ImageBean> imageBeans;
	ListView listView;
	protected LayoutInflater inflater;

	public ImageGroupAdapter(Context context, List<ImageBean> imageBeans, ListView listView) {
		this.imageBeans = imageBeans;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return imageBeans.size();
	}

	public Object getItem(int position) {
		return imageBeans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageBean imageBean = imageBeans.get(position);
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.grid_group_item, null);
			holder.image = (MyImageView) convertView.findViewById(R.id.group_image);
			holder.title = (TextView) convertView.findViewById(R.id.group_title);
			holder.count = (TextView) convertView.findViewById(R.id.group_count);
			holder.image.setOnMeasureListener(new GroupImageSizeListener(this));
			convertView.setTag(holder);
		}  else {
			holder = (GroupViewHolder) convertView.getTag();
			// Resets a recycled cover so the previous folder's picture doesn't linger while the
			// new one loads.
			holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
		}
		String topImagePath = imageBean.getTopImagePath();
		holder.title.setText(imageBean.getFolderName());
		holder.count.setText(Integer.toString(imageBean.getImageCounts()));
		// The path tag lets ImageLoadCallback find this view later and skip it once the row shows
		// another folder.
		holder.image.setTag(topImagePath);

		Bitmap regionBitmap = BitmapLoader.getInstance().loadBitmap(topImagePath,measuredSize, new ImageLoadCallback(this));
		if (regionBitmap != null) {
			holder.image.setImageBitmap(regionBitmap);
		} else {
			holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
		}
		return convertView;
	}
	
}
