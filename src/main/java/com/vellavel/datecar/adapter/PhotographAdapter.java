/*
 * Shows a list of photo posts held as CarInfoBean entries, each row with the poster's avatar, a
 * photo, a sex dot, a place, a relative time and a divider. getView inflates or recycles a row,
 * and bindViewHolder fills it, attaching HeadClickListener to the avatar and PhotoClickListener to
 * the photo; both listeners read the activity field. The avatar URL is built from the vin and
 * model fields, and the photo URL from the engine number and color fields.
 */
package com.vellavel.datecar.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.CarInfoBean;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.CommonUtil;

import java.util.List;

/**
 * Adapter over CarInfoBean entries. It keeps the caller's list by reference, so addItems
 * adds to that same list.
 */
public class PhotographAdapter extends BaseAdapter {

	Activity activity;
	List<CarInfoBean> photographs;
	private ImageLoader imageLoader;
	private ResponseParser dataManager;
	DisplayImageOptions displayOptions;

	public PhotographAdapter(Activity activity,
			List<CarInfoBean> photographs) {
		this.activity = activity;
		this.photographs = photographs;
		imageLoader = ImageLoader.getInstance();
		dataManager = ResponseParser.getInstance();
		// These options are used only for the photo. It shows the default car background while
		// loading, for an empty URI and on failure.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_car_default1)
				.showImageForEmptyUri(R.drawable.bg_car_default1)
				.showImageOnFail(R.drawable.bg_car_default1).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void addItems(List<CarInfoBean> photographs) {
		this.photographs.addAll(photographs);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photographs.size();
	}

	@Override
	public Object getItem(int position) {
		return photographs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CarInfoBean photograph = photographs.get(position);
		PhotographViewHolder holder = null;
		// Views are found once per inflated row and kept in the tag, and recycled rows reuse them.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.my_photograph_item, null);
			holder = new PhotographViewHolder();
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.person_image);
			holder.photoImage = (ImageView) convertView
					.findViewById(R.id.car_bg);
			holder.placeText = (TextView) convertView.findViewById(R.id.place);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.firstText = (TextView) convertView
					.findViewById(R.id.is_frist);
			holder.firstView = convertView.findViewById(R.id.view_first);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.image);
			holder.firstLayout = (LinearLayout) convertView
					.findViewById(R.id.is_frist_linear);
			holder.lineView = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (PhotographViewHolder) convertView.getTag();
		}
		bindViewHolder(holder, photograph, position);
		return convertView;
	}

	public void bindViewHolder(PhotographViewHolder holder,
			final CarInfoBean photograph, int id) {
		// id is the row position. The top row hides firstView with INVISIBLE, which keeps its
		// space.
		if (id == 0) {
			holder.firstView.setVisibility(View.INVISIBLE);
		}else {
			holder.firstView.setVisibility(View.VISIBLE);
		}
		// The avatar loads with the thumbnail suffix and no display options; without a model it
		// shows the unknown-user image.
		if (photograph != null && photograph.getModel() != null
				&& !"".equals(photograph.getModel())) {
			imageLoader.displayImage(photograph.getVin() + photograph.getModel()
					+ "?imageView2/1/w/200/h/200", holder.headImage);
		} else {
			holder.headImage.setImageResource(R.drawable.user_unknown);
		}
		// With an empty color, photoImage shows the default car background.
		if (photograph != null && photograph.getColor() != null
				&& !"".equals(photograph.getColor())) {
			imageLoader.displayImage(photograph.getEngineNumber()
					+ photograph.getColor() + "?imageView2/1/w/200/h/200",
					holder.photoImage, displayOptions);
		} else {
			holder.photoImage.setImageResource(R.drawable.bg_car_default1);
		}
		// The brand id holds the sex: 1 is male, 0 is female, and any other value is unknown.
		if (photograph.getBrandId() == 1) {
			holder.sexIcon.setImageResource(R.drawable.dot_male);
		} else if (photograph.getBrandId() == 0) {
			holder.sexIcon.setImageResource(R.drawable.dot_female);
		} else {
			holder.sexIcon.setImageResource(R.drawable.dot_unknown);
		}
		// The listeners are replaced on every bind so that a recycled row opens its current entry.
		holder.headImage.setOnClickListener(new HeadClickListener(this,
				photograph));
		holder.photoImage.setOnClickListener(new PhotoClickListener(this,
				photograph));
		// Only approval status 1 shows firstLayout.
		if (photograph.getApprovalStatus() == 1) {
			holder.firstLayout.setVisibility(View.VISIBLE);
		} else {
			holder.firstLayout.setVisibility(View.GONE);
		}
		// The plate number field carries a date-time string, which is parsed and shown as a time
		// ago.
		holder.timeText.setText(CommonUtil.formatTimeAgo(CommonUtil
				.parseDateTime(photograph.getPlateNumber())));
		holder.placeText.setText(photograph.getBrandName());
		// The last divider gets a larger top margin when the list is short
		if (id == photographs.size() - 1) {
			android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1);

			// Example: with 3 entries, row 2 is last and gets a 100dp margin, while rows 0 and 1
			// get 30dp. With 5 or more entries the last row also gets 30dp.
			if (photographs.size() == 1) {
				linearParams.topMargin = CommonUtil.dpToPx(activity, 280);
			} else if (photographs.size() == 2) {
				linearParams.topMargin = CommonUtil.dpToPx(activity, 240);
			} else if (photographs.size() == 3) {
				linearParams.topMargin = CommonUtil.dpToPx(activity, 100);
			} else if (photographs.size() == 4) {
				linearParams.topMargin = CommonUtil.dpToPx(activity, 50);
			} else {
				linearParams.topMargin = CommonUtil.dpToPx(activity, 30);
			}
			holder.lineView.setLayoutParams(linearParams);
		} else {
			// Non-last rows always get 30dp. The params are set on every bind because a recycled
			// view may have been the last row with a larger margin.
			android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1);
			linearParams.topMargin = CommonUtil.dpToPx(activity, 30);
			holder.lineView.setLayoutParams(linearParams);
		}
	}
}
