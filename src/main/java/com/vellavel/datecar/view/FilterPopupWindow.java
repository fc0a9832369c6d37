/*
 * Full-screen filter sheet for choosing sex, car, trade and city, shown at the bottom of a parent
 * view. Nearly all state is static: show stores the activity and role, builds a new instance, then
 * reloads that role's saved indexes and applies them through the select methods. Those methods
 * restyle one option group and record its index. FilterClickListener and CityChangeReceiver read
 * and write these same statics, and the confirm click saves them back to the role's preferences.
 * Each instance registers a city receiver, which dismiss unregisters.
 */
package com.vellavel.datecar.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.car.ResponseParser;

public class FilterPopupWindow extends PopupWindow {
	
	/**
	 * Shared with OutsideTouchListener, which looks up the sheet body in it; each new instance
	 * replaces it.
	 */
	static View contentView;
	/**
	 * The popup most recently built by show; the click listener dismisses the popup through this
	 * field.
	 */
	public static FilterPopupWindow instance;
	
	CityChangeReceiver cityReceiver;
	/**
	 * Kept so that dismiss unregisters from the same context the constructor registered on.
	 */
	private Context receiverContext;
	RelativeLayout cityLayout;
	public static ImageView closeImage, okImage;
	
	public static TextView unlimitedSexText, maleText, femaleText;
	public static TextView unlimitedCarText, haveCarText, noHaveCarText;
	public static TextView unlimitedTradeText, sameTradeText;
	/**
	 * Shows the city name; CityChangeReceiver sets it, and the confirm click saves its text as
	 * "citys".
	 */
	public static TextView cityText;
	
	static Activity activity;
	private static com.android.volley.RequestQueue requestQueue;
	private static ResponseParser appConfig;
	/**
	 * Role 1 uses "car" and role 2 uses "user"; both hold sex, car, trade, the city code and the
	 * city label.
	 */
	static SharedPreferences carPrefs, userPrefs;
	
	/**
	 * Built once for the class and passed to every instance, since it works only on static state.
	 */
	static View.OnClickListener clickListener;
	
	/**
	 * Must be set before the constructor runs, because bindViews picks the city label source by
	 * it.
	 */
	static int userRole;
	/**
	 * The indexes follow the select methods: sex 0 any, 1 female, 2 male; car 0 any, 1 has car, 2
	 * none; trade 0 any, 1 same.
	 */
	static int sexIndex = 0;
	static int carIndex = 0;
	static int tradeIndex = 0;
	/**
	 * Empty when no code has been saved or chosen.
	 */
	static String cityCode = "";
	
	static {
		clickListener = new FilterClickListener();
	}
	
	/**
	 * contentView must be inflated before bindViews and initPopup. The prefs must be opened before
	 * bindViews, because it reads them. The receiver is registered on the passed context for
	 * "com.vellavel.datecar_city".
	 */
	public FilterPopupWindow(Context context, View.OnClickListener listener) {
		super(context);
		
		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_pop_window, null);
		
		appConfig = ResponseParser.getInstance();
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		
		cityReceiver = new CityChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.vellavel.datecar_city");
		context.registerReceiver(cityReceiver, filter);
		receiverContext = context;
		
		carPrefs = context.getSharedPreferences("car", Context.MODE_PRIVATE);
		userPrefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		
		bindViews(listener);
		initPopup();
	}
	
	/**
	 * Order matters here. The activity and role are set first because bindViews and the select
	 * methods use them. The preferences are opened only inside the constructor, so they are read
	 * after it.
	 */
	public static void show(Activity _activity, View parent, int role){
		activity = _activity;
		userRole = role;

		instance = new FilterPopupWindow(activity, clickListener);
		instance.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		
		// A role other than 1 or 2 keeps the indexes left from the previous showing.
		if(role == 1){
			sexIndex = carPrefs.getInt("sex", 0);
			carIndex = carPrefs.getInt("car", 0);
			tradeIndex = carPrefs.getInt("trade", 0);
			cityCode = carPrefs.getString("city", "");
		}
		else if(role == 2){
			sexIndex = userPrefs.getInt("sex", 0);
			carIndex = userPrefs.getInt("car", 0);
			tradeIndex = userPrefs.getInt("trade", 0);
			cityCode = userPrefs.getString("city", "");
		}
		
		// Example: saved sex 1, car 0 and trade 1 highlight female, any car and same trade. A
		// value outside the known range highlights nothing in that group and stays as read.
		if(sexIndex == 0)
			FilterPopupWindow.selectUnlimitedSex();
		
		if(sexIndex == 1)
			FilterPopupWindow.selectFemaleSex();
		
		if(sexIndex == 2)
			FilterPopupWindow.selectMaleSex();
		
		if(carIndex == 0)
			FilterPopupWindow.selectUnlimitedCar();
		
		if(carIndex == 1)
			FilterPopupWindow.selectHaveCar();
		
		if(carIndex == 2)
			FilterPopupWindow.selectNoCar();
		
		if(tradeIndex == 0)
			FilterPopupWindow.selectUnlimitedTrade();
		
		if(tradeIndex == 1)
			FilterPopupWindow.selectSameTrade();
	}
	
	/**
	 * Each select method gives the chosen text the pressed background and white text, resets its
	 * siblings to the normal frame and place color, and records the index. Each needs the activity
	 * and the bound texts to be set already.
	 */
	public static void selectUnlimitedSex(){
		unlimitedSexText.setBackgroundResource(R.drawable.select_b_press);
		unlimitedSexText.setTextColor(activity.getResources().getColor(R.color.white));
		
		femaleText.setBackgroundResource(R.drawable.frame_b_normal);
		femaleText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		maleText.setBackgroundResource(R.drawable.frame_b_normal);
		maleText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		sexIndex = 0;
	}
	
	public static void selectFemaleSex(){
		unlimitedSexText.setBackgroundResource(R.drawable.frame_b_normal);
		unlimitedSexText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		femaleText.setBackgroundResource(R.drawable.select_b_press);
		femaleText.setTextColor(activity.getResources().getColor(R.color.white));
		
		maleText.setBackgroundResource(R.drawable.frame_b_normal);
		maleText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		sexIndex = 1;
	}
	
	public static void selectMaleSex(){
		unlimitedSexText.setBackgroundResource(R.drawable.frame_b_normal);
		unlimitedSexText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		femaleText.setBackgroundResource(R.drawable.frame_b_normal);
		femaleText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		maleText.setBackgroundResource(R.drawable.select_b_press);
		maleText.setTextColor(activity.getResources().getColor(R.color.white));
		
		sexIndex = 2;
	}
	
	public static void selectUnlimitedCar(){
		unlimitedCarText.setBackgroundResource(R.drawable.select_b_press);
		unlimitedCarText.setTextColor(activity.getResources().getColor(R.color.white));
		
		haveCarText.setBackgroundResource(R.drawable.frame_b_normal);
		haveCarText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		noHaveCarText.setBackgroundResource(R.drawable.frame_b_normal);
		noHaveCarText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		carIndex = 0;
	}
	
	public static void selectHaveCar(){
		unlimitedCarText.setBackgroundResource(R.drawable.frame_b_normal);
		unlimitedCarText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		haveCarText.setBackgroundResource(R.drawable.select_b_press);
		haveCarText.setTextColor(activity.getResources().getColor(R.color.white));
		
		noHaveCarText.setBackgroundResource(R.drawable.frame_b_normal);
		noHaveCarText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		carIndex = 1;
	}
	
	public static void selectNoCar(){
		unlimitedCarText.setBackgroundResource(R.drawable.frame_b_normal);
		unlimitedCarText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		haveCarText.setBackgroundResource(R.drawable.frame_b_normal);
		haveCarText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		noHaveCarText.setBackgroundResource(R.drawable.select_b_press);
		noHaveCarText.setTextColor(activity.getResources().getColor(R.color.white));
		
		carIndex = 2;
	}
	
	public static void selectUnlimitedTrade(){
		unlimitedTradeText.setBackgroundResource(R.drawable.select_b_press);
		unlimitedTradeText.setTextColor(activity.getResources().getColor(R.color.white));
		
		sameTradeText.setBackgroundResource(R.drawable.frame_b_normal);
		sameTradeText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		tradeIndex = 0;
	}
	
	public static void selectSameTrade(){
		unlimitedTradeText.setBackgroundResource(R.drawable.frame_b_normal);
		unlimitedTradeText.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
		
		sameTradeText.setBackgroundResource(R.drawable.select_b_press);
		sameTradeText.setTextColor(activity.getResources().getColor(R.color.white));
		
		tradeIndex = 1;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		if (cityReceiver != null) {
			receiverContext.unregisterReceiver(cityReceiver);
			cityReceiver = null;
		}
	}
	
	/**
	 * Fills the whole window with a translucent dark backdrop and takes focus. Touches on the
	 * content go to OutsideTouchListener, which dismisses the popup when a tap is released above
	 * the sheet body.
	 */
	private void initPopup(){
		setContentView(contentView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}
	
	/**
	 * Wires the listener to the city row, the close and confirm images and all eight option texts.
	 * It then fills the city label from the role's saved name and loads the role's saved city
	 * code.
	 */
	public void bindViews(View.OnClickListener listener){
		cityLayout = (RelativeLayout)contentView.findViewById(R.id.city_relative);
		cityLayout.setOnClickListener(listener);
		
		closeImage = (ImageView)contentView.findViewById(R.id.close_image);
		okImage = (ImageView)contentView.findViewById(R.id.ok);
		closeImage.setOnClickListener(listener);
		okImage.setOnClickListener(listener);

		unlimitedSexText = (TextView)contentView.findViewById(R.id.unlimite_sex_text);
		maleText = (TextView)contentView.findViewById(R.id.male_text);
		femaleText = (TextView)contentView.findViewById(R.id.female_text);

		unlimitedCarText = (TextView)contentView.findViewById(R.id.unlimite_car_text);
		haveCarText = (TextView)contentView.findViewById(R.id.have_car_text);
		noHaveCarText = (TextView)contentView.findViewById(R.id.no_have_car_text);

		unlimitedTradeText = (TextView)contentView.findViewById(R.id.unlimite_trade_text);
		sameTradeText = (TextView)contentView.findViewById(R.id.same_trade_text);

		unlimitedSexText.setOnClickListener(listener);
		maleText.setOnClickListener(listener);
		femaleText.setOnClickListener(listener);

		unlimitedCarText.setOnClickListener(listener);
		haveCarText.setOnClickListener(listener);
		noHaveCarText.setOnClickListener(listener);

		unlimitedTradeText.setOnClickListener(listener);
		sameTradeText.setOnClickListener(listener);

		cityText = (TextView)contentView.findViewById(R.id.city);
		
		if(userRole == 1){
			String citys = carPrefs.getString("citys", "");
			
			// An empty saved name, as on first use, shows MainActivity's current city instead.
			if("".equals(citys))
				citys = MainActivity.city;
			
			cityText.setText(citys);
			
			cityCode = carPrefs.getString("city", "");
		}
		if(userRole == 2){
			String citys = userPrefs.getString("citys", "");
			
			if("".equals(citys))
				citys = MainActivity.cityName;
				
			cityText.setText(citys);
			
			cityCode = userPrefs.getString("city", "");
		}
	}
}
