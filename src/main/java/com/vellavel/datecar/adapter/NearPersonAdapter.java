/*
 * Shows nearby people as rows with a photo, car brand icon, distance and time since the entry.
 * Photos load through the image loader, with a placeholder shown while loading, for an empty URI
 * and on failure. While the flag set by setShowFooter is on, the last position is drawn as one
 * shared LoadMoreFooterView instead of a person. getView inflates a fresh row whenever the
 * recycled view is that footer. setData swaps the list without notifying the list view.
 */
package com.vellavel.datecar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.NearPerson;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.view.DialogUtils;
import com.vellavel.datecar.view.LoadMoreFooterView;

import java.util.List;

public class NearPersonAdapter extends BaseAdapter {	
	
	Context context;
	List<NearPerson> persons;
	private ImageLoader imageLoader;
	private ResponseParser service;
	private com.android.volley.RequestQueue requestManager;	
	Dialog loadingDialog;	
	int selectedPosition = -1;
	Bitmap defaultBitmap = null;
	private boolean loading = false;
	private LoadMoreFooterView footerView;
	boolean refreshing = false;
	Activity activity;
	DisplayImageOptions displayOptions;
	
	public NearPersonAdapter(Context context, List<NearPerson> persons, Activity activity) {
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();		
		this.service = ResponseParser.getInstance();
		requestManager = com.android.volley.toolbox.Volley.newRequestQueue(context);
		this.activity = activity;	
		this.persons = persons;
		// The progress dialog is built here against the activity and kept for later use.
		loadingDialog = DialogUtils.createProgressDialog(activity, "添加中...");	
		
		int defaultPreviewResource = R.drawable.photo_default;
		// RGB_565 halves per-pixel memory compared with ARGB_8888. Images are cached in memory and
		// on disk, and resetViewBeforeLoading clears a recycled view before the new image arrives.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(defaultPreviewResource)
		.showImageForEmptyUri(defaultPreviewResource)
		.showImageOnFail(defaultPreviewResource)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	private int getScreenWidth(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	/**
	 * Does nothing until getView has created the footer.
	 */
	public void setFooterStatus(int status) {
		if (footerView != null) {
			footerView.setStatus(status);
		}
	}
	
	public void bindView(final NearPersonViewHolder holder, NearPerson person, int index) {
		if (person != null) {			
			if (person.getPhotoName() != null && !"".equals(person.getPhotoName())) {
				// The photo path and file name are joined and given a sizing query that asks for
				// 200 by 200.
				String imageUrl = person.getPhotoPath() + person.getPhotoName() + "?imageView2/1/w/200/h/200";
				imageLoader.displayImage(imageUrl, holder.personImage, displayOptions);
			} else {
				holder.personImage.setImageResource(R.drawable.photo_default);
			}
			// The time string is parsed and then formatted as elapsed time, prefixed by a
			// separator.
			holder.time.setText(" | " + 
					CommonUtil.formatTimeAgo(CommonUtil.parseDateTime(person.getTime())));
			// -1 means no brand. Otherwise the drawable named brand_ plus the code is looked up by
			// name in the app package, so code 12 looks up brand_12.
			if (person.getBrandCode() == -1) {
				holder.carBrand.setVisibility(View.GONE);
			} else {
				holder.carBrand.setVisibility(View.VISIBLE);
				int resId = context.getResources().getIdentifier("brand_" + person.getBrandCode(), "drawable", "com.vellavel.datecar");
				holder.carBrand.setImageResource(resId);
			}			
			holder.distance.setText(person.getDistance());
		}
	}
	
	/**
	 * Also clears refreshing; callers must call notifyDataSetChanged themselves.
	 */
	public void setData(List<NearPerson> persons) {
		this.persons = persons;
		this.refreshing = false;
	}
	
	public void setShowFooter(boolean isLoading) {
		this.loading = isLoading;
	}
	
	public boolean isShowFooter() {
		return loading;
	}
	
	public LoadMoreFooterView getFooterView() {
		return footerView;
	}
	
	@Override
	public int getCount() {
		return persons.size();
	}
	
	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// While loading, the last row is replaced by the shared footer view.
		if (loading && position == (persons.size() - 1)) {
			if (footerView == null) {
				footerView = new LoadMoreFooterView(context);
				// Casts context to Activity, so an Activity context is needed once the footer is
				// shown. The footer is sized to the full screen width.
				int screenWidth = getScreenWidth((Activity) context);
				AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(screenWidth, 
						AbsListView.LayoutParams.WRAP_CONTENT);
				footerView.setLayoutParams(itemParams);
			}
			// Status 1 is set each time the footer position is drawn.
			setFooterStatus(1);
			view = footerView;
		} else {			
			final NearPerson person = persons.get(position);
			NearPersonViewHolder holder;
			// A recycled footer carries no person holder, so a new row is inflated instead of
			// reusing it.
			if (view == null || view != null && view == footerView) {			
				view = LayoutInflater.from(context).inflate(R.layout.nearperson_item, null);
				holder = new NearPersonViewHolder();
				holder.personImage = (ImageView)view.findViewById(R.id.person_image);
				holder.carBrand = (ImageView) view.findViewById(R.id.car_brand);
				holder.distance = (TextView)view.findViewById(R.id.distance);
				holder.time = (TextView)view.findViewById(R.id.time);
				view.setTag(holder);
			} else {
				holder = (NearPersonViewHolder)view.getTag();
			}
			bindView(holder, person, position);
		}
		return view;
	}

}
