/*
 * Shows travel evaluations as list rows with avatar, nickname, text, relative date, star rating
 * and a verification icon. getView keeps the row's views in a TravelEvaluateHolder tag and binds
 * the TravelEvaluate at each position. Tapping the avatar runs an EvaluateClickListener, which
 * uses this adapter's context to open the user's detail screen. The list is raw-typed, so each
 * item is cast to TravelEvaluate when it is bound.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.TravelEvaluate;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class TravelEvaluateAdapter extends BaseAdapter {
	/**
	 * Package-visible because EvaluateClickListener starts its activity from this context.
	 */
	Context context;
	/**
	 * The constructor replaces this empty list. A null argument leaves evaluates null, and
	 * getCount would then throw.
	 */
	List evaluates=new ArrayList();
	public TravelEvaluateAdapter(Context context,List evaluates) {
		this.context=context;
		this.evaluates=evaluates;
	}
	@Override
	public int getCount() {
		return evaluates.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.activity_travel_evaluate_item,null);
			TravelEvaluateHolder hoder=new TravelEvaluateHolder();
			hoder.avatarView=(RoundImageView) convertView.findViewById(R.id.avatar);
			hoder.nameView=(TextView) convertView.findViewById(R.id.name);
			hoder.contentView=(TextView) convertView.findViewById(R.id.content);
			hoder.dateView=(TextView) convertView.findViewById(R.id.date);
			hoder.rateBar=(RatingBar) convertView.findViewById(R.id.rate);
			hoder.verifiedIcon=(ImageView) convertView.findViewById(R.id.v);
			convertView.setTag(hoder);
		}
		// Read from the tag on both paths, so new and recycled rows bind the same way.
		TravelEvaluateHolder hoder=(TravelEvaluateHolder) convertView.getTag();
		TravelEvaluate evaluate=(TravelEvaluate) evaluates.get(position);
		ImageLoader.getInstance().displayImage(ChatUtil.buildUserPath(evaluate.getAvatar()), hoder.avatarView);
		// A new listener replaces the old one on each bind, so a recycled avatar opens the
		// evaluation shown now, not the one bound before.
		hoder.avatarView.setOnClickListener(new EvaluateClickListener(this, evaluate));
		hoder.nameView.setText(evaluate.getNickName());
		hoder.contentView.setText(evaluate.getContent());
		String relativeTime = DateUtil.relativeDateOf(evaluate.getCreateTime());
		hoder.dateView.setText(relativeTime);	
		hoder.rateBar.setRating(evaluate.getRate());
		// A getIsV() of 0 shows the icon; any other value, e.g. 1, hides it.
		if (evaluate.getIsV() == 0) {
			hoder.verifiedIcon.setVisibility(View.VISIBLE);
		} else {
			hoder.verifiedIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
