/*
 * Feeds a grid of image thumbnails by path and draws a check mark on the selected ones. Each
 * cell's image is tagged with its path. Thumbnails come from BitmapLoader at the size held in
 * imageSize, which GridMeasureListener updates from cell measurements. GridImageLoadListener later
 * finds a cell by its tag to fill it in. addSelected hands over the list of selected paths, and
 * every redraw reads that list to decide which check marks show.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.view.BitmapLoader;
import com.vellavel.datecar.view.MyImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 图片Grid控件的适配器
 */
public class ImageGridAdapter extends BaseAdapter{
	protected LayoutInflater inflater;
	private List<String> paths;			//所有图片路径
    /**
     * Starts at 0,0 and is shared by all cells, so every load asks for the most recently measured
     * size.
     */
    Point imageSize = new Point(0,0);
	private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	/**
	 * Holds the caller's own list, not a copy, so later changes the caller makes to it show on the
	 * next redraw.
	 */
	List<String> checkedPaths;			//选中的图片路径
	GridView gridView;
	
	public ImageGridAdapter(Context context, List<String> paths,GridView grid){
        this.paths = paths;
        this.gridView = grid;
        inflater = LayoutInflater.from(context);
    }
	
	public void removeSelected(int position){
		// getChildAt counts only the views the grid has attached right now, and returns null when
		// it has no child at that index.
		FrameLayout layout = (FrameLayout) gridView.getChildAt(position);
		if(layout!=null){
			// Child 1 of the cell's FrameLayout is taken to be the check icon.
			ImageView icon = (ImageView) layout.getChildAt(1);
			icon.setVisibility(View.GONE);
		}
		// The refresh reruns getView, and there checkedPaths decides each cell's icon.
		notifyDataSetChanged();
	}
	
	public void addSelected(int position, List<String> checkedPaths){
		// The list is stored before the refresh, so getView already sees the new selection.
		this.checkedPaths = checkedPaths;
		FrameLayout layout = (FrameLayout) gridView.getChildAt(position);
		if(layout!=null){
			ImageView icon = (ImageView) layout.getChildAt(1);
			icon.setVisibility(View.VISIBLE);
		}
		notifyDataSetChanged();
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
		GridViewHolder holder = null;
		if (convertView == null) {														//首次加载Grid布局
			convertView = inflater.inflate(R.layout.grid_child_item, null);
			holder = new GridViewHolder();
			holder.image = (MyImageView) convertView.findViewById(R.id.child_image);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.is_check);
			holder.image.setOnMeasureListener(new GridMeasureListener(this));			//初始化图片大小
			convertView.setTag(holder);													//缓存Grid项
		} else {
			holder = (GridViewHolder) convertView.getTag();
			// A recycled cell shows the placeholder at once, so the previous path's picture does
			// not linger.
			holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
		}

		// This tag is what GridImageLoadListener searches for; it must be set before the load
		// starts.
		holder.image.setTag(path);
        // Until addSelected is first called, checkedPaths is null and check icons keep whatever
        // visibility they had.
        if(checkedPaths!=null){
        	if(checkedPaths.contains(path)){
        		holder.checkIcon.setVisibility(View.VISIBLE);
        	}else {
        		holder.checkIcon.setVisibility(View.GONE);
        	}
        }
        Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(path, imageSize, 		//取得缩略图，加载完成后通过回调设置
        		new GridImageLoadListener(this));
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        }else {
        	// A null result leaves the placeholder; the listener may fill the cell in later by its
        	// path tag.
        	holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
		}
		return convertView;
	}
}
