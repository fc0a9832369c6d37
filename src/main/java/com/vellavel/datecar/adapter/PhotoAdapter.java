/*
 * Feeds a grid of photo thumbnails by path, with no selection state. It uses the same scheme as
 * ImageGridAdapter. PhotoMeasureListener writes measured cell sizes into the shared imageSize.
 * BitmapLoader loads thumbnails at that size. PhotoImageLoadListener finds a cell by its path tag
 * when a load finishes.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.view.BitmapLoader;
import com.vellavel.datecar.view.MyImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 照片Grid子项的适配器
 */
public class PhotoAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	private List<String> paths;
    /**
     * Starts at 0,0 and is overwritten by each measurement, so loads use the last size seen.
     */
    Point imageSize = new Point(0,0);
	private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	GridView gridView;
	
	public PhotoAdapter(Context context, List<String> paths,GridView grid){
        this.paths = paths;
        this.gridView = grid;
        inflater = LayoutInflater.from(context);
    }
	
	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String path = paths.get(position);												//取得路径
		PhotoViewHolder holder = null;
		if (convertView == null) {														//首次加载Grid布局
			convertView = inflater.inflate(R.layout.grid_child_photo_item, null);
			holder = new PhotoViewHolder();
			holder.image = (MyImageView) convertView.findViewById(R.id.child_image);
			holder.image.setOnMeasureListener(new PhotoMeasureListener(this));			//初始化图片大小
			convertView.setTag(holder);													//缓存Grid项
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
			// Resets a recycled cell to the placeholder so it never shows another path's photo.
			holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
		}

		// PhotoImageLoadListener finds the cell by this tag, so a late load only lands on a cell
		// still showing the same path.
		holder.image.setTag(path);
        Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(path, imageSize, 		//取得缩略图，加载完成后通过回调设置
        		new PhotoImageLoadListener(this));
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        }else {
        	holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
		}
		return convertView;
	}
}
