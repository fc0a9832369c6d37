/*
 * Lists ReleaseCar entries, one row per car showing avatar, nickname and destination. getView
 * inflates together_item only when there is no view to recycle and keeps the row's views in a
 * ReleaseCarHolder tag. It then binds the car at that position, loading avatars through the shared
 * ImageLoader.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.view.RoundImageView;

import java.util.List;

public class TogetherAdapter extends BaseAdapter {
	Context context;
	private ImageLoader imageLoader;
	List<ReleaseCar> cars;
	public TogetherAdapter(Context context, List<ReleaseCar> cars) {
		this.context = context;
		this.cars = cars;
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReleaseCar car = cars.get(position);
		ReleaseCarHolder releaseCarHolder = null;
		// Recycled rows reuse the holder from their tag and skip inflation and findViewById.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with a null parent, so no parent layout params are applied to the root.
			convertView = inflater.inflate(R.layout.together_item, null);
			releaseCarHolder = new ReleaseCarHolder();
			releaseCarHolder.avatarView = (RoundImageView) convertView.findViewById(R.id.person_image);
			releaseCarHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
			releaseCarHolder.goPlaceView = (TextView) convertView.findViewById(R.id.go_place);
			convertView.setTag(releaseCarHolder);
		} else {
			releaseCarHolder = (ReleaseCarHolder) convertView.getTag();
		}
		
		// Path and name are joined with no separator, e.g. ".../photos/" + "a.jpg" gives
		// ".../photos/a.jpg".
		imageLoader.displayImage(car.getPhotoPath()+car.getPhotoName(), releaseCarHolder.avatarView);
		releaseCarHolder.nicknameView.setText(car.getNickName());
		// Prefixes 去 ("go to") to the requirement text.
		releaseCarHolder.goPlaceView.setText("去"+car.getRequire());
		return convertView;
	}
}
