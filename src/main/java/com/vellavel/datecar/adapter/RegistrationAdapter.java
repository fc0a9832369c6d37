/*
 * Lists ReleaseCar applicants and lets the user pick one. getView recycles rows through
 * ReleaseItemHolder, and bindView fills each row from its car. Each row's button gets a
 * RegistrationClickListener, which calls sendApply to post the selection with SelectPersonHandler
 * as the callback. The requesting flag and progressDialog are shared with these helper classes.
 */
package com.vellavel.datecar.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.RoundImageView;

import java.util.List;

public class RegistrationAdapter extends BaseAdapter {
	Activity activity;
	private ImageLoader imageLoader;

	public RegistrationAdapter(Activity activity, List<ReleaseCar> cars, String type) {
		super();
		this.activity = activity;
		this.cars = cars;
		this.imageLoader = ImageLoader.getInstance();
		this.dataManager = ResponseParser.getInstance();
		this.type = type;
		prefs = activity.getSharedPreferences("new_map_message", Context.MODE_PRIVATE);
	}

	List<ReleaseCar> cars;
	/**
	 * Gates sendApply: once it is true, further calls send nothing until it is reset.
	 */
	boolean requesting = false;
	/**
	 * Set by RegistrationClickListener when a selection starts.
	 */
	ProgressDialog progressDialog;
	ResponseParser dataManager;
	String type;
	SharedPreferences prefs;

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
		ReleaseItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.registration_item, null);
			holder = new ReleaseItemHolder();
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.person_image);
			holder.name = (TextView) convertView.findViewById(R.id.nickname);
			holder.phone = (TextView) convertView.findViewById(R.id.time);
			holder.place = (TextView) convertView.findViewById(R.id.distance);
			holder.carPhotoIconSecond = (ImageView) convertView.findViewById(R.id.sex);
			holder.voiceIcon = (ImageView) convertView.findViewById(R.id.authenticate);
			holder.carPhotoIcon = (ImageView) convertView.findViewById(R.id.car_brand);
			holder.statusText = (TextView) convertView.findViewById(R.id.brand_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.brand_number);

			holder.distance = (TextView) convertView.findViewById(R.id.age);
			holder.time = (TextView) convertView.findViewById(R.id.trade_name);
			holder.place = (TextView) convertView.findViewById(R.id.distance);
			holder.chooseButton = (Button) convertView.findViewById(R.id.select_person);
			holder.divider = convertView.findViewById(R.id.divide);
			convertView.setTag(holder);
		} else {
			holder = (ReleaseItemHolder) convertView.getTag();
		}
		bindView(holder, car, position);
		return convertView;
	}

	public void bindView(ReleaseItemHolder holder, ReleaseCar car, int position) {

		// Clearing the drawable stops a recycled row from showing the previous car's avatar.
		if (car.getPhotoName() != null)
			imageLoader.displayImage(car.getPhotoPath() + car.getPhotoName(), holder.avatar);
		else
			holder.avatar.setImageDrawable(null);

		holder.name.setText(car.getNickName());
		// Sex 0 means the female icon and the "选她" label below. Any other value is treated as
		// male.
		if (car.getSex() == 0) {
			holder.carPhotoIconSecond.setImageResource(R.drawable.me_female);
		} else {
			holder.carPhotoIconSecond.setImageResource(R.drawable.me_male);
		}

		// An age of 0 shows as blank rather than "0".
		if (car.getAge() == 0) {
			holder.distance.setText("");
		} else {
			holder.distance.setText(car.getAge() + "");
		}

		// Trade -1 hides the field. Any other value indexes CommonUtil.industryNames directly and
		// must lie inside that array; for example, trade 2 shows industryNames[2].
		if (car.getTrade() == -1) {
			holder.time.setVisibility(View.GONE);
		} else {
			int position1 = car.getTrade() == -1 ? 0 : car.getTrade();
			holder.time.setText(CommonUtil.industryNames[position1]);
			holder.time.setVisibility(View.VISIBLE);
		}

		// The drawable is resolved by name at runtime: brand id 12 looks up "brand_12".
		// getIdentifier returns 0 when no such drawable exists.
		int resId = activity.getResources().getIdentifier("brand_" + car.getBrandId(), "drawable", "com.vellavel.datecar");
		holder.carPhotoIcon.setImageResource(resId);
		holder.carPhotoIcon.setVisibility(View.VISIBLE);

		// The full model list is loaded on every bind and scanned in order for the first matching
		// id.
		List<Models> allCarList = CommonUtil.loadCarModels(activity);
	    int modelId = 0;
	    // If getModelId throws, modelId stays 0, so only a model whose id is 0 can match.
	    try {
	        modelId = car.getModelId();
        } catch (Exception e) {
        }

		// The text is cleared first so a recycled row shows nothing when no model matches.
		holder.statusText.setText("");
		for (int i = 0; i < allCarList.size(); i++) {
			Models m = allCarList.get(i);
			if (modelId == m.getModel_id()) {
				holder.statusText.setText(m.getModelName());
				break;
			}
		}

		holder.priceText.setText(CommonUtil.maskMiddle(car.getPlateno()));
		holder.place.setText("距离" + car.getDistance());

		if (car.getSex() == 0) {
			holder.chooseButton.setText("选她");
		} else {
			holder.chooseButton.setText("选他");
		}

		// A new listener on each bind captures this row's car, so a recycled button never acts on
		// an earlier car.
		holder.chooseButton.setOnClickListener(new RegistrationClickListener(this, car));
		// Only the last row shows the divider: with 5 cars, that is position 4.
		if (cars.size() - 1 == position) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		
		// Both branches set visibility so a recycled row does not keep the previous state.
		if(car.isAuthenticate()) {
			holder.voiceIcon.setVisibility(View.VISIBLE);
		}else {
			holder.voiceIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds form params from the car's phone and id, the app version code, the saved account and
	 * the login token, then posts them asynchronously. The response goes to SelectPersonHandler
	 * along with this adapter and the car.
	 */
	final void sendApply(ReleaseCar car) {
		if (!requesting) {
			requesting = true;
			com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("selectMobile", car.getPhone());
			params.put("bid", car.getId());
			params.put("ver", 2);
			params.put("platVer", CommonUtil.getVersionCode(activity));
			params.put("plat", 1);
			params.put("auth_id", UserInfoDao.getAccount(activity));
			params.put("sid", CommonUtil.getLoginToken(activity));
			client.post("https://www.app.example/aboutcar/app/tbroadcast/apply/select/V2?", params, new SelectPersonHandler(this, car));
		}
	}
}
