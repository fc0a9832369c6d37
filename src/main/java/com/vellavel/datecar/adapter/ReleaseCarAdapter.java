/*
 * Binds a list of ReleaseCar posts to rows showing the author's avatar, name, age, sex, industry,
 * verification and brand badges, plus the post text, time, counts and, for is_car 2, a car
 * picture. getView inflates each row once and caches its views in a ReleaseCarViewHolder; bindView
 * then resets every view and listener for the current post. Taps on the like area go through
 * PraiseClickListener to sendPraise or cancelPraise, whose response handlers read the shared
 * context and dataService fields and update the post and the row's like views. Avatar taps go to
 * OpenFriendInfoListener.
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
import com.vellavel.datecar.view.DialogUtils;
import com.vellavel.datecar.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ReleaseCarAdapter extends BaseAdapter {

	int selectedIndex = -1;
	Bitmap placeholderBitmap = null;
	/**
	 * context is read by the praise handlers and the avatar listener for toasts, strings and
	 * starting activities.
	 */
	Context context;
	private ImageLoader imageLoader;
	/**
	 * Used by both response handlers to extract the result code from a reply.
	 */
	ResponseParser dataService;
	private com.android.volley.RequestQueue requestQueue;
	Activity activity;
	Dialog loadingDialog;
	List<ReleaseCar> releaseCars;
	DisplayImageOptions carDisplayOptions;
	DisplayImageOptions personDisplayOptions;
	/**
	 * Static, so one two-second click window covers every instance; 0 means no click has been
	 * recorded yet.
	 */
	private static long lastClickTime = 0; 

	public ReleaseCarAdapter(Context context, List<ReleaseCar> releaseCars, Activity activity) {
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.dataService = ResponseParser.getInstance();
		this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		this.activity = activity;
		this.releaseCars = releaseCars;
		loadingDialog = DialogUtils.createProgressDialog(activity, "添加中...");
		// Car pictures and avatars share settings apart from the placeholder. Both are cached in
		// memory and on disk, cleared before each load so a recycled row doesn't show the previous
		// post's image, and decoded as RGB_565, two bytes per pixel instead of four.
		carDisplayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_car)
				.showImageForEmptyUri(R.drawable.bg_car).showImageOnFail(R.drawable.bg_car).resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		personDisplayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.photo_default).showImageForEmptyUri(R.drawable.photo_default)
		.showImageOnFail(R.drawable.photo_default).resetViewBeforeLoading(true)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Posts the like with the chosen account as mobile, while auth_id is always the logged-in
	 * account and sid is the login token. A new client is created per call, and the reply goes to
	 * PraiseResponseHandler with the row's views.
	 */
	final void sendPraise(final String mobile, final int activityId,final TextView praiseCountView,ImageView carImage,ReleaseCar car) {

		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", mobile);
		params.put("activityId", activityId);
		params.put("auth_id", UserInfoDao.getAccount(context));
		params.put("sid", CommonUtil.getLoginToken(context));
		client.post("https://www.app-server.example/aboutcar/app/tpraise/new?",
				params, new PraiseResponseHandler(this,car,carImage,praiseCountView));
	}
	 
	 /**
	  * Same request shape as sendPraise, sent to the cancel endpoint and answered through
	  * CancelPraiseResponseHandler.
	  */
	 final void cancelPraise(String mobile,int activityId,final TextView praiseCountView,ImageView carImage,ReleaseCar car){
		 com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("mobile", mobile);
			params.put("activityId", activityId);
			params.put("auth_id", UserInfoDao.getAccount(context));
			params.put("sid", CommonUtil.getLoginToken(context));
			client.post("https://www.app-server.example/aboutcar/app/tpraise/cancel?",
					params, new CancelPraiseResponseHandler(this,car,carImage,praiseCountView));

	 }
	 // True when called again within two seconds of the last recorded click.
	 public static boolean isFastClick() {
	     // lastClickTime moves only when a click is accepted, so repeated taps don't extend the
	     // window. With a first click at 1000 ms, a tap at 2500 is rejected, and one at 3100 is
	     // accepted and recorded. A zero or negative gap also counts as accepted.
	     long time = System.currentTimeMillis();   
	     long timeD = time - lastClickTime;   
	     if (lastClickTime == 0) {
	    	 lastClickTime = time;
	    	 return false;
	     } else   if ( 0 < timeD && timeD < 2000) {   
	         return true;   
	     }   
	     lastClickTime = time;   
	     return false;   
	 }
	public List<ReleaseCar> getData() {
		return releaseCars;
	}

	public void bindView(ReleaseCarViewHolder holder, final ReleaseCar car,
			int position) {
		// An empty photo name still passes an empty URI, so the image loader shows the default
		// avatar instead of leaving a recycled row's picture.
		if (car.getPhotoName() != null && !"".equals(car.getPhotoName())) {
			imageLoader.displayImage(
					car.getPhotoPath() + car.getPhotoName()+"?imageView2/1/w/200/h/200", holder.avatar,
					personDisplayOptions);
		} else {
			imageLoader.displayImage("", holder.avatar, personDisplayOptions);
		}
		holder.nickName.setText(car.getNickName());
		holder.createTime.setText(DateUtil.formatMonthDayTime(car.getCreateTime()));
		// Listeners are recreated on every bind so a recycled row acts on its current post.
		holder.praiseLayout.setOnClickListener(new PraiseClickListener(this,car, holder));
		holder.commentCount.setText(CommonUtil.formatCount(car.getCommentCount()));
		holder.praiseCount.setText(CommonUtil.formatCount(car.getLoveCount()));
		if (car.isPraise()) {
			holder.praiseImage.setImageResource(R.drawable.list_like_press);
		} else {
			holder.praiseImage.setImageResource(R.drawable.list_like_normal);
		}
		
		// Width -1 is MATCH_PARENT. The 80/105 dp pair is the compact layout without a car
		// picture, and the 225/250 dp pair is the tall one.
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
				-1, CommonUtil.dpToPx(context,80.0F));
		LinearLayout.LayoutParams layoutPamrarms2 = new LinearLayout.LayoutParams(
				-1, CommonUtil.dpToPx(context,105.0F));
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
				-1, CommonUtil.dpToPx(context,225.0F));
		LinearLayout.LayoutParams layoutPamrarms3 = new LinearLayout.LayoutParams(
				-1, CommonUtil.dpToPx(context,250.0F));
		// is_car 0 hides the car picture and paints the frame and mark from the default image
		// index; is_car 2 shows the car picture with a green mark.
		if (car.getIs_car() == 0) {
			holder.carImage.setVisibility(View.GONE);
			holder.carImageFrame.setLayoutParams(layoutParams2);
			holder.itemFrame.setLayoutParams(layoutPamrarms2);
			CommonUtil.setUserBackground(context, holder.carImageFrame, car.getDefaultImageIndex());
			CommonUtil.setMarkImage(context, holder.markImage, car.getDefaultImageIndex());
			holder.bgStyleView.setVisibility(View.GONE);

		} else if (car.getIs_car() == 2) {
			holder.bgStyleView.setVisibility(View.GONE);
			holder.markImage.setImageResource(R.drawable.mark_green);
			holder.carImage.setVisibility(View.VISIBLE);
			holder.carImageFrame.setLayoutParams(layoutParams3);
			holder.itemFrame.setLayoutParams(layoutPamrarms3);
			if(car.getCar_bg() != null && !"".equals(car.getCar_bg())) {
				imageLoader.displayImage(
						car.getCar_path()+car.getCar_bg(),
						holder.carImage, carDisplayOptions);
			}
		}
		holder.theme.setText(car.getTheme());
		holder.require.setText(car.getRemark());
		// The avatar listener compares against the stored preference account, not the UserInfoDao
		// account used for likes.
		final String account = PreferenceUtil.getString(context, "account", "");
		holder.avatar.setOnClickListener(new OpenFriendInfoListener(this, car, account));
		// -1 hides the industry label; any other value must be a valid index into
		// CommonUtil.industryNames.
		if (car.getTrade() == -1) {
			holder.tradeName.setVisibility(View.GONE);
		} else {
			holder.tradeName.setVisibility(View.VISIBLE);
			holder.tradeName.setText(CommonUtil.industryNames[car.getTrade()]);
		}
		// Sex 0 shows the female icon and any other value the male one; age 0 shows blank text.
		if (car.getSex() == 0) {
			holder.sexImage.setImageResource(R.drawable.me_female);
		} else {
			holder.sexImage.setImageResource(R.drawable.me_male);
		}
		if (car.getAge() != 0) {
			holder.ageText.setText(car.getAge() + "");
		} else {
			holder.ageText.setText("");
		}
		if (car.isAuthenticate()) {
			holder.bigVImage.setVisibility(View.VISIBLE);
		} else {
			holder.bigVImage.setVisibility(View.GONE);	
		}
		if (car.getBrandId() > 0) {
			holder.brandImage.setVisibility(View.VISIBLE);
			// Brand icons are looked up by the name brand_<id>; getIdentifier returns 0 if no such
			// drawable exists.
			int resId = context.getResources().getIdentifier("brand_"+car.getBrandId(), "drawable", "com.vellavel.datecar");
			holder.brandImage.setImageResource(resId);
		} else {
			holder.brandImage.setVisibility(View.GONE);
		}
		
	}

	public void setData(List<ReleaseCar> releaseCars) {
		this.releaseCars = releaseCars;
		notifyDataSetChanged();
	}

	/**
	 * A null list is replaced by an empty one here, so the list view sees zero rows; getItem and
	 * getView then read that list.
	 */
	public int getCount() {
		if (releaseCars == null) {
			releaseCars = new ArrayList<ReleaseCar>();
		}
		return releaseCars.size();
	}

	public Object getItem(int position) {
		return releaseCars.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ReleaseCar releaseCar = releaseCars.get(position);
		ReleaseCarViewHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.dateuser_item, null);
			holder = new ReleaseCarViewHolder();
			holder.carImageFrame = (FrameLayout) convertView.findViewById(R.id.car_image_frame);
			holder.itemFrame = (FrameLayout) convertView.findViewById(R.id.item_frame_width);
			holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.person_image);
			holder.praiseImage = (ImageView) convertView.findViewById(R.id.praise_Image);
			holder.commentImage = (ImageView) convertView.findViewById(R.id.comment_Image);
			holder.theme = (TextView) convertView.findViewById(R.id.theme);
			holder.require = (TextView) convertView.findViewById(R.id.require);
			holder.carImage = (ImageView) convertView.findViewById(R.id.car_image);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.praise_count);
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			holder.createTime = (TextView) convertView.findViewById(R.id.create_time_text);
			holder.tradeName = (TextView) convertView.findViewById(R.id.trade_name);
			holder.markImage = (ImageView) convertView.findViewById(R.id.mark_image);
			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.praise_linear);
			holder.bgStyleView = convertView.findViewById(R.id.bg_style);
			holder.ageText = (TextView)convertView.findViewById(R.id.age);
			holder.sexImage = (ImageView)convertView.findViewById(R.id.sex);
			holder.brandImage = (ImageView)convertView.findViewById(R.id.car_brand);
			holder.bigVImage = (ImageView)convertView.findViewById(R.id.big_v);
			
			convertView.setTag(holder);
		} else {
			holder = (ReleaseCarViewHolder) convertView.getTag();
		}
		// All content binding happens in bindView, for both freshly inflated and recycled rows.
		bindView(holder, releaseCar, position);

		return convertView;
	}

}
