/*
 * Shows a list of ReleaseCar posts and lets the user like or unlike each one from its row. getView
 * inflates or recycles a row, and bindViewHolder fills it and attaches new click listeners bound
 * to that row's car. A tap on the like area goes through MyLovePraiseClickListener to sendPraise
 * or cancelPraise, which post to the server; the response handlers then update the car's count and
 * flag and the row's views. The helper classes in this package read the activity, cars,
 * praiseManager and removeOnCancel fields directly.
 */
package com.vellavel.datecar.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.RoundImageView;

import java.util.List;

/**
 * Adapter over ReleaseCar entries that handles liking and unliking from inside the row. It keeps
 * the caller's list by reference, so addItems and removal after an unlike change that same list.
 */
public class MyLoveAdapter extends BaseAdapter {

	Activity activity;
	List<ReleaseCar> cars;

	/**
	 * Parses the result code of like and unlike responses; both response handlers use it.
	 */
	ResponseParser praiseManager;
	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	/**
	 * When true, a successful unlike removes the car from cars and refreshes the list.
	 */
	boolean removeOnCancel;
	/**
	 * Static, so every MyLoveAdapter and every row share one debounce window; 0 means no click has
	 * been accepted yet.
	 */
	private static long lastClickTime = 0L;

	public MyLoveAdapter(Activity activity, List<ReleaseCar> cars,
			boolean removeOnCancel) {
		this.activity = activity;
		this.cars = cars;
		imageLoader = ImageLoader.getInstance();
		praiseManager = ResponseParser.getInstance();
		// These options are used only for the large car background image. A missing or failing
		// image shows the default car background, and the view is cleared before each load so a
		// recycled row does not keep its old picture meanwhile.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_car_default1)
				.showImageOnFail(R.drawable.bg_car_default1).resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		this.removeOnCancel = removeOnCancel;
	}

	/**
	 * An empty list only triggers the redraw.
	 */
	public void addItems(List<ReleaseCar> cars) {
		this.cars.addAll(cars);
		notifyDataSetChanged();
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ReleaseCar car = cars.get(position);
		CarViewHolder holder = null;
		// Views are looked up once per inflated row and kept in the tag. A recycled convertView
		// reuses them, so bindViewHolder must set every view it relies on.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.my_love_item, null);
			holder = new CarViewHolder();
			holder.carImageFrame = (FrameLayout) convertView
					.findViewById(R.id.car_image_frame);
			holder.itemFrame = (FrameLayout) convertView
					.findViewById(R.id.item_frame_width);
			holder.datecarLayout = (LinearLayout) convertView
					.findViewById(R.id.datecar_linear);
			holder.themeLayout = (LinearLayout) convertView
					.findViewById(R.id.theme_linear);
			holder.praiseLayout = (LinearLayout) convertView
					.findViewById(R.id.praise_linear);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.personImage = (RoundImageView) convertView
					.findViewById(R.id.person_image);
			holder.praiseIcon = (ImageView) convertView
					.findViewById(R.id.praise_Image);
			holder.commentIcon = (ImageView) convertView
					.findViewById(R.id.comment_Image);

			holder.startPlace = (TextView) convertView
					.findViewById(R.id.start_place);
			holder.endPlace = (TextView) convertView
					.findViewById(R.id.end_place);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.start_time);
			holder.requireText = (TextView) convertView
					.findViewById(R.id.require);

			holder.themeText = (TextView) convertView
					.findViewById(R.id.theme);
			holder.remarkText = (TextView) convertView
					.findViewById(R.id.remark);
			holder.tradeName = (TextView) convertView
					.findViewById(R.id.trade_name);
			holder.carBgImage = (ImageView) convertView
					.findViewById(R.id.car_image);
			holder.praiseCount = (TextView) convertView
					.findViewById(R.id.praise_count);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.comment_count);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.create_time_text);
			holder.markImage = (ImageView) convertView
					.findViewById(R.id.mark_image);
			holder.userMarkImage = (ImageView) convertView
					.findViewById(R.id.user_mark_image);
			convertView.setTag(holder);
		} else {
			holder = (CarViewHolder) convertView.getTag();
		}
		bindViewHolder(holder, car, position);
		return convertView;
	}

	public void bindViewHolder(CarViewHolder holder, ReleaseCar car, int position) {
		// 0 shows the route fields and 1 shows the theme and remark. Any other value leaves both
		// layouts as the recycled row had them.
		if (car.getDatecar_dateuser() == 0) {
			holder.datecarLayout.setVisibility(View.VISIBLE);
			holder.themeLayout.setVisibility(View.GONE);

			holder.startPlace.setText(car.getStartPlace());
			holder.endPlace.setText(car.getEndPlace());
			holder.startTime.setText(car.getStartTime());
			holder.requireText.setText(car.getRequire());
		} else if (car.getDatecar_dateuser() == 1) {
			holder.themeText.setText(car.getTheme());
			holder.remarkText.setText(car.getRemark());
			holder.datecarLayout.setVisibility(View.GONE);
			holder.themeLayout.setVisibility(View.VISIBLE);
		}
		// -1 hides the label; any other value is used as an index into CommonUtil.industryNames.
		if (car.getTrade() == -1) {
			holder.tradeName.setVisibility(View.GONE);
		} else {
			holder.tradeName.setVisibility(View.VISIBLE);
			holder.tradeName
					.setText(CommonUtil.industryNames[car.getTrade()]);
		}
		// With a null or empty photo name, the avatar is cleared.
		if (car.getPhotoName() != null && !"".equals(car.getPhotoName())) {
			imageLoader.displayImage(car.getPhotoPath()
					+ car.getPhotoName(), holder.personImage);
		} else {
			imageLoader.displayImage("", holder.personImage);
		}
		holder.nickName.setText(car.getNickName());
		String createTime = DateUtil.formatMonthDayTime(car
				.getCreateTime());
		holder.createTime.setText(createTime);
		// A new listener is attached on every bind because the view is recycled; it replaces the
		// one bound to the row's previous car.
		holder.praiseLayout.setOnClickListener(new MyLovePraiseClickListener(this,
				car, holder));
		holder.commentCount.setText(CommonUtil.formatCount(car
				.getCommentCount()));
		holder.praiseCount.setText(CommonUtil.formatCount(car
				.getLoveCount()));
		// The icon follows the car's praise flag, which the response handlers change after a
		// successful like or unlike.
		if (car.isPraise()) {
			holder.praiseIcon.setImageResource(R.drawable.list_like_press);
		} else {
			holder.praiseIcon.setImageResource(R.drawable.list_like_normal);
		}

		// There are two size sets: an 80dp frame in a 105dp row when there is no car picture, and
		// a 225dp frame in a 250dp row when a car background is shown.
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(activity, 80));

		android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				CommonUtil.dpToPx(activity, 105));
		FrameLayout.LayoutParams frameParamsLarge = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(activity, 225));

		android.widget.LinearLayout.LayoutParams linearParamsLarge = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				CommonUtil.dpToPx(activity, 250));
		// is_car 0 has no car picture: the frame gets a background chosen by defaultImageIndex,
		// and the mark goes on markImage for route posts (0) or on userMarkImage for theme posts
		// (1). is_car 2 uses the large size and loads car_path plus car_bg. Any other value keeps
		// the recycled row's sizes.
		if (car.getIs_car() == 0) {
			holder.carBgImage.setVisibility(View.GONE);
			holder.carImageFrame.setLayoutParams(frameParams);
			holder.itemFrame.setLayoutParams(linearParams);
			CommonUtil.setUserBackground(activity, holder.carImageFrame,
					car.getDefaultImageIndex());
			if (car.getDatecar_dateuser() == 0) {
				CommonUtil.setMarkImage(activity, holder.markImage,
						car.getDefaultImageIndex());
			}
			if (car.getDatecar_dateuser() == 1) {
				CommonUtil.setMarkImage(activity, holder.userMarkImage,
						car.getDefaultImageIndex());
			}

		} else if (car.getIs_car() == 2) {
			holder.itemFrame.setLayoutParams(linearParamsLarge);
			holder.carImageFrame.setLayoutParams(frameParamsLarge);
			holder.carBgImage.setVisibility(View.VISIBLE);
			if (car.getCar_bg() != null && !"".equals(car.getCar_bg())) {
				imageLoader.displayImage(car.getCar_path()
						+ car.getCar_bg(), holder.carBgImage, displayOptions);
			}
		}
		// The stored account is read on each bind and handed to the avatar listener, which
		// compares it with the car's phone.
		String myAccount = PreferenceUtil.getString(activity, "account", "");
		holder.personImage.setOnClickListener(new ProfileClickListener(this,
				myAccount, car));
	}

	/**
	 * Posts a like for car. The id goes under messageId for route posts (datecar_dateuser 0) and
	 * under activityId otherwise, with the account and the login token sent as auth_id and sid.
	 * The request runs asynchronously, and MyLovePraiseResponseHandler later updates countView and
	 * likeIcon.
	 */
	void sendPraise(String mobile, int messageId, TextView countView,
			ImageView likeIcon, ReleaseCar car) {
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", mobile);
		if (car.getDatecar_dateuser() == 0) {
			params.put("messageId", messageId);
		} else {
			params.put("activityId", messageId);
		}
		params.put("auth_id", UserInfoDao.getAccount(activity));
		params.put("sid", CommonUtil.getLoginToken(activity));

		httpClient.post("https://www.carpool.example/aboutcar/app/tpraise/new?", params,
				new MyLovePraiseResponseHandler(this, car, likeIcon, countView));
	}

	/**
	 * Returns true when a click comes less than 2000 ms after the last accepted click. A rejected
	 * click does not move lastClickTime, so the window counts from the accepted one. Example: a
	 * click accepted at 10000 makes a click at 11500 (interval 1500) rejected, while a click at
	 * 12500 (interval 2500) is accepted and stored. A zero or negative interval is accepted.
	 */
	public static boolean isDoubleClick() {
		boolean flag = false;
		long curClick = System.currentTimeMillis();
		long clickInterval = curClick - lastClickTime;
		// On the very first click, store its time and accept it.
		if (lastClickTime == 0L) {
			lastClickTime = curClick;
		} else if (0L < clickInterval && clickInterval < 2000L) {
			flag = true;
		} else {
			lastClickTime = curClick;
		}
		return flag;
	}

	/**
	 * Builds the same request as sendPraise but sends it to the cancel endpoint;
	 * PraiseCancelResponseHandler applies the result.
	 */
	void cancelPraise(final String mobile, final int messageId, TextView countView,
			ImageView likeIcon, ReleaseCar car) {
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", mobile);
		if (car.getDatecar_dateuser() == 0) {
			params.put("messageId", messageId);
		} else {
			params.put("activityId", messageId);
		}
		params.put("auth_id", UserInfoDao.getAccount(activity));
		params.put("sid", CommonUtil.getLoginToken(activity));
		httpClient.post("https://www.carpool.example/aboutcar/app/tpraise/cancel?", params,
				new PraiseCancelResponseHandler(this, car, likeIcon, countView));
	}
}
