/*
 * Binds NearPerson entries to near_person_list_item rows. getView inflates a row once, caches its
 * views in a NearPersonListViewHolder tag and hands fresh and recycled rows to bindView, which
 * fills each view from the person. setData swaps the whole list reference, and getCount replaces a
 * null list with an empty one so the list shows no rows instead of failing.
 */
package com.vellavel.datecar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.NearPerson;
import com.vellavel.datecar.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NearPersonListAdapter extends BaseAdapter {
	Activity activity;
	int selectedPosition = -1;
	Bitmap defaultBitmap = null;
	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	Context context;

	public NearPersonListAdapter(Context context, List<NearPerson> persons, Activity activity) {
		super();
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.activity = activity;
		this.persons = persons;

		// Rows show photo_default while loading, for an empty URI and on failure, with memory and
		// disk caching.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * The caller's list is kept by reference, and a null here becomes an empty list on the next
	 * getCount.
	 */
	public void setData(List<NearPerson> persons) {
		this.persons = persons;
		notifyDataSetChanged();
	}

	List<NearPerson> persons;

	@Override
	public int getCount() {
		if (persons == null) {
			persons = new ArrayList<NearPerson>();
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		NearPerson person = persons.get(position);
		NearPersonListViewHolder holder;
		// Recycled rows reuse the tagged holder, so bindView must set or reset every view it
		// touches.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.near_person_list_item, null);
			holder = new NearPersonListViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.person_iamge);
			holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.sex = (ImageView) convertView.findViewById(R.id.sex);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.trade = (TextView) convertView.findViewById(R.id.trade);
			holder.car = (TextView) convertView.findViewById(R.id.car);
			holder.signature = (TextView) convertView.findViewById(R.id.signature);
			holder.brand = (ImageView) convertView.findViewById(R.id.brand);
			holder.bigV = (ImageView) convertView.findViewById(R.id.big_v);
			convertView.setTag(holder);
		} else {
			holder = (NearPersonListViewHolder) convertView.getTag();
		}
		bindView(holder, person, position);
		return convertView;
	}

	public void bindView(NearPersonListViewHolder holder, NearPerson person, int position) {
		// A null entry leaves the recycled row showing whatever it last held.
		if (person == null)
			return;
		// A fixed size query is appended to the photo URL. With no photo name the default image is
		// set directly, so a recycled row does not keep the previous avatar.
		if(person.getPhotoName()!=null && !"".equals(person.getPhotoName())){
				imageLoader.displayImage(person.getPhotoPath()+person.getPhotoName() + "?imageView2/1/w/200/h/200", holder.photo,displayOptions);
		} else {
			holder.photo.setImageResource(R.drawable.photo_default);
		}



		holder.nickName.setText(person.getNickName());
		holder.distance.setText(person.getDistance());
		// Sex 0 shows the female icon, and any other value shows the male icon.
		if (person.getSex() == 0) {
			holder.sex.setImageResource(R.drawable.me_female);
		} else {
			holder.sex.setImageResource(R.drawable.me_male);
		}
		// Age 0 shows an empty field instead of zero.
		if (person.getAge() == 0) {
			holder.age.setText("");
		} else {
			holder.age.setText(person.getAge() + "");
		}
		holder.signature.setText(person.getSignature());
		// Other trade values index CommonUtil.industryNames directly, so they must lie within that
		// array.
		if (person.getTrade() == -1) {
			holder.trade.setVisibility(View.GONE);
		} else {
			int position1 = person.getTrade() == -1 ? 0 : person.getTrade();
			holder.trade.setText(CommonUtil.industryNames[position1]);
			holder.trade.setVisibility(View.VISIBLE);
		}

		// Only is_car 2 shows a brand, looked up by name as brand_ plus the brand code among the
		// app's drawables, and a missing drawable gives id 0.
		if (person.getIs_car() == 2) {
			int resId = activity.getResources().getIdentifier("brand_" + person.getBrandCode(), "drawable", "com.vellavel.datecar");
			holder.brand.setImageResource(resId);
			holder.brand.setVisibility(View.VISIBLE);
		} else {
			holder.brand.setVisibility(View.GONE);
		}
		holder.time.setText(CommonUtil.formatTimeAgo(CommonUtil.parseDateTime(person.getTime())));

		if(person.isAuthenticate()) {
			holder.bigV.setVisibility(View.VISIBLE);
		}else {
			holder.bigV.setVisibility(View.GONE);
		}
	}
}
