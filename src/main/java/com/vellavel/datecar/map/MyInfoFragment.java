/*
 * Shows the user's profile tab: avatar, alias, plate, verification state and rows that lead to
 * other screens. It builds these from the stored user plus two SharedPreferences files.
 * onCreateView loads that data and registers four broadcast receivers, which call back into the
 * package-private fields and refreshUserInfo. It then has createView inflate and paint the layout.
 * refreshUserInfo decides what each row shows, may replace click listeners, and always ends with
 * updateInvitationState, which settles row visibility. Clicks on rows still wired to the fragment
 * go through onClick, which opens the matching activity.
 */
package com.vellavel.datecar.map;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.FriendPhotographMyCarActivity;
import com.vellavel.datecar.activity.InvitationSeniorActivity;
import com.vellavel.datecar.activity.MyCarInfoActivity;
import com.vellavel.datecar.activity.MyCommentMessageActivity;
import com.vellavel.datecar.activity.MyLovectivity;
import com.vellavel.datecar.activity.MyPhotographActivity;
import com.vellavel.datecar.activity.MyinfosActivity;
import com.vellavel.datecar.activity.OpenSeniorActivity;
import com.vellavel.datecar.activity.SetAppActivity;
import com.vellavel.datecar.activity.SuggestActivity;
import com.vellavel.datecar.activity.WalletActivity;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.RoundImageView;

/**
 * Profile tab. The four receivers registered in onCreateView are unregistered when the view is
 * created again and in onDestroy, and each one refreshes parts of this screen.
 */
public class MyInfoFragment extends Fragment implements View.OnClickListener {
	/**
	 * Current user: loaded in onCreateView, reloaded in onResume and by UserInfoReceiver, and read
	 * by refreshUserInfo and onClick, so it must be set before either runs.
	 */
	UserInfo userInfo;
	View rootView;
	/**
	 * Non-null once onCreateView has registered the receivers; onCreateView checks it to release
	 * the earlier set before registering new ones.
	 */
	UserInfoReceiver userInfoReceiver;
	RoundImageView personImage;// 用户头像
	TextView nickName;// 用户名
	// 添加车辆信息
	TextView carInfoText;// 车辆信息的text
	LinearLayout addCarInfoLinear;
	
	// 是否认证
	TextView authenticateText;// 显示是否认证
	ImageView authenticateImage;// 显示为是否认证
	LinearLayout carNumberLinear;// 车牌照的LinearLayout
	TextView carNumberText;// 车牌照的text
	RelativeLayout carNumberRelative;// 车牌照的text外
	RelativeLayout messageNotification;// 通知消息
	// 我的活动
	RelativeLayout collectActivityLinear;
	RelativeLayout iconKeyLinear;// 通过图标钥匙跟邀请用户
	// 意见建议
	RelativeLayout suggestionLinear;
	// 设置
	RelativeLayout setLinear;
	// 我的拍
	RelativeLayout takePictureLinear;
	// 谁拍过我的车
	RelativeLayout friendPhotographLinear;
	// 钱包
	LinearLayout walletLinear;// 钱包布局
	// 谁拍过我的车
	LinearLayout photographLinear;// 谁拍过我的车
	LinearLayout carLinear;
	/**
	 * bigVPrefs holds is_big_v and approval_status; invitationPrefs holds is_vatition, which
	 * decides whether the advanced rows are shown.
	 */
	SharedPreferences bigVPrefs, invitationPrefs;
	/**
	 * Cached copy of is_vatition, written by updateInvitationState, CarBrandReceiver and
	 * OpenSeniorReceiver, and read by onClick to pick the icon-key screen.
	 */
	boolean invitationEnabled = false;
	TextView openText;
	
	ImageView bigVImage;
	RelativeLayout headerPhotoRelative,walletRelative;
	private boolean bigV;
	
	TextView updateCarText;
	
	ImageLoader imageLoader;
	/**
	 * Verification state from approval_status. 1, 2 and 3 select the three label styles, and any
	 * other value leaves the label as it was. onClick also passes it to MyCarInfoActivity.
	 */
	int approvalStatus = 1;
	ImageView photographImage;
	
	ImageView iconKeyPhoto;

	CarBrandReceiver carBrandReceiver;
	OpenSeniorReceiver openReceiver;
	CommentMessageReceiver commentMessageReceiver;
	ImageView newMessageImage;
	/**
	 * Repaints the profile from userInfo and both preference files. Every view field used here
	 * must already be looked up, so createView calls this only after all its findViewById calls.
	 */
	public void refreshUserInfo() {
		nickName.setText(userInfo.getAlias());
 
		// With no image set, personImage keeps whatever it showed before.
		if(userInfo.getImage() != null && !"".equals(userInfo.getImage())){
			// 含有路径分隔符的是本地图片
			if(userInfo.getImage().contains("/")){
				imageLoader.displayImage("file://"+userInfo.getImage(), personImage);
			}else{
				// A bare file name is joined to the photo base path with a 200 by 200 resize
				// query, so a.jpg gives photoPath + a.jpg?imageView2/1/w/200/h/200.
				String url = 	 new StringBuilder().append(userInfo.getPhotoPath()).append(userInfo.getImage()).append("?imageView2/1/w/"+200+"/h/"+200).toString();
				imageLoader.displayImage(url, personImage);
			}
			
		}
		int isCar = userInfo.getIs_car();
		// Any non-zero is_car replaces the fragment, which createView set as this row's listener,
		// so onClick's friend_photograph_linear case is no longer reached.
		if(isCar != 0){
			photographImage.setImageResource(R.drawable.person_take_picture);
			String carNumber = userInfo.getCarBrandNumber();
			if(carNumber == null || "".equals(carNumber) ){
				updateCarText.setText("谁拍过我的车");
				friendPhotographLinear.setOnClickListener(new FriendPhotographClickListener(this)); 
				// This GONE is provisional: updateInvitationState, called at the end, makes the
				// row visible again whenever is_vatition is true.
				friendPhotographLinear.setVisibility(View.GONE);
			}else{
				friendPhotographLinear.setOnClickListener(new LicencePlatesClickListener(this));
			 	updateCarText.setText("谁拍过我的车"); 
			}
		}
		// 车牌号码信息
		if (userInfo.getIs_car() == 2) {
			// 查看用户有没有输入车牌号，没有的话需要让用户输入
			String carBrandNumber = userInfo.getCarBrandNumber();
			// With a plate stored, the row gets a listener that does nothing. Without one, tapping
			// opens CarBrandActivity so a plate can be entered. Both paths hide carNumberLinear.
			if (carBrandNumber != null && !"".equals(carBrandNumber)) {
				carNumberText.setText("车牌号" + "(" + userInfo.getCarBrandNumber()
						+ ")");
				carNumberRelative.setOnClickListener(new MyInfoEmptyClickListener(this));
				carNumberLinear.setVisibility(View.GONE);
			} else {
				carNumberRelative.setOnClickListener(new CarBrandClickListener(this));
				carNumberLinear.setVisibility(View.GONE);

			}
			//是否认证大V
			bigV = bigVPrefs.getBoolean("is_big_v", false);
			approvalStatus = bigVPrefs.getInt("approval_status", 1);
			// Same three-way mapping as onResume: 1 is unverified, 2 is under review, 3 is
			// verified, and other values keep the previous text, color and icon.
			if(approvalStatus == 1){
				authenticateText.setText("未认证");
				authenticateText.setTextColor(getActivity().getResources().getColor(R.color.no_authenticate));
				authenticateImage.setImageResource(R.drawable.warn_1_normal);
			}else if(approvalStatus == 2){
				authenticateText.setText("审核中");
				authenticateImage.setImageResource(R.drawable.warn_2);
				authenticateText.setTextColor(getActivity().getResources().getColor(R.color.title_color));
			}else if(approvalStatus == 3){
				authenticateText.setText("已认证");
				authenticateImage.setImageResource(R.drawable.authenticate_1);
				authenticateText.setTextColor(getActivity().getResources().getColor(R.color.title_color));
			}
			 
			carInfoText.setText("爱车信息");
			authenticateImage.setVisibility(View.VISIBLE);
			authenticateText.setVisibility(View.VISIBLE);
		} else {
			authenticateText.setVisibility(View.GONE);
			carInfoText.setText("添加爱车信息");
			carNumberLinear.setVisibility(View.GONE);
			authenticateImage.setVisibility(View.GONE);

		}
		
		// Must stay last: it resets the visibility of photographLinear, friendPhotographLinear and
		// walletLinear, overriding what was set above.
		updateInvitationState();
	}

	/*
	 * 修改邀请或开启高级按钮
	 */
	public void updateInvitationState() {
		// Rereads the preference on every call instead of trusting the cached field, so a missing
		// key means disabled. It also reads userInfo, so it needs onCreateView to have run.
		invitationEnabled = invitationPrefs.getBoolean("is_vatition", false);
		if (invitationEnabled) {
			photographLinear.setVisibility(View.VISIBLE);
			friendPhotographLinear.setVisibility(View.VISIBLE);
			openText.setText("邀请");
			iconKeyPhoto.setImageResource(R.drawable.icon_invitation);
			walletLinear.setVisibility(View.VISIBLE);
		} else {
			openText.setText("开启高级功能");
			iconKeyPhoto.setImageResource(R.drawable.icon_key);
			photographLinear.setVisibility(View.GONE);
			if (userInfo.getIs_car()==0) {
				friendPhotographLinear.setVisibility(View.GONE);
			} else {
				friendPhotographLinear.setVisibility(View.GONE);
			}
			walletLinear.setVisibility(View.GONE);

		}
		// The big-V badge follows is_big_v whatever the invitation state is.
		if(bigVPrefs.getBoolean("is_big_v", false)){
			bigVImage.setVisibility(View.VISIBLE);
		}else{
			bigVImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates the layout without a parent and looks up every view the fragment keeps;
	 * onCreateView returns the resulting rootView. The closing refresh also needs photographImage
	 * and updateCarText, which are looked up after the listener block.
	 */
	public void createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.my_info_message, null);
		personImage = (RoundImageView) rootView
				.findViewById(R.id.person_image);
		bigVImage = (ImageView) rootView.findViewById(R.id.big_v);
		nickName = (TextView) rootView.findViewById(R.id.nick_name);
		// 车牌号
		addCarInfoLinear = (LinearLayout) rootView
				.findViewById(R.id.add_car_info_linearLayout);
		carNumberRelative = (RelativeLayout) rootView
				.findViewById(R.id.car_number_relative);
		carNumberText = (TextView) rootView.findViewById(R.id.car_number_text);
		carNumberLinear = (LinearLayout) rootView
				.findViewById(R.id.car_number_linear);
		authenticateText = (TextView) rootView.findViewById(R.id.is_authenticate);
		authenticateImage = (ImageView) rootView.findViewById(R.id.is_authenticate_image);
		carInfoText = (TextView) rootView.findViewById(R.id.car_info_text);

		headerPhotoRelative = (RelativeLayout) rootView.findViewById(R.id.header_photo_relative);
		
		messageNotification = (RelativeLayout) rootView
				.findViewById(R.id.message_notication);
		collectActivityLinear = (RelativeLayout) rootView
				.findViewById(R.id.collect_activity_linear);
		iconKeyLinear = (RelativeLayout) rootView
				.findViewById(R.id.icon_key_linear);

		// 意见建议
		suggestionLinear = (RelativeLayout) rootView
				.findViewById(R.id.suggestion_linear); 
		// 我的拍
		takePictureLinear = (RelativeLayout) rootView
				.findViewById(R.id.my_take_picture_linear);
		// 朋友拍
		friendPhotographLinear = (RelativeLayout) rootView
				.findViewById(R.id.friend_photograph_linear); 

		//钱包
		walletLinear = (LinearLayout) rootView.findViewById(R.id.wallet_linearLayout);
		walletRelative = (RelativeLayout) rootView.findViewById(R.id.wallet_linear);
		// 谁拍过我的车
		photographLinear = (LinearLayout) rootView
				.findViewById(R.id.photograph_lienar);
		carLinear = (LinearLayout) rootView.findViewById(R.id.car_linear);
		// 设置
		setLinear = (RelativeLayout) rootView.findViewById(R.id.set_linear); 
		// 开启高级功能
		openText = (TextView) rootView.findViewById(R.id.open_text);
		
		iconKeyPhoto = (ImageView) rootView.findViewById(R.id.icon_key_photo);
		
		newMessageImage = (ImageView) rootView.findViewById(R.id.new_message);

		// 监听
		addCarInfoLinear.setOnClickListener(this);
		// The fragment is the shared listener for these rows, and onClick tells them apart by view
		// id.
		messageNotification.setOnClickListener(this);
		collectActivityLinear.setOnClickListener(this);
		iconKeyLinear.setOnClickListener(this);
		suggestionLinear.setOnClickListener(this);
		setLinear.setOnClickListener(this);
		headerPhotoRelative.setOnClickListener(this);
	    takePictureLinear.setOnClickListener(this);
	    friendPhotographLinear.setOnClickListener(this);
	    walletRelative.setOnClickListener(this);
		photographImage = (ImageView) rootView.findViewById(R.id.photograph_iamge);
		updateCarText = (TextView) rootView.findViewById(R.id.update_car);
		refreshUserInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The user and both preference files are loaded before createView because refreshUserInfo
		// reads all three.
		userInfo = UserInfoDao.getCurrentUser(getActivity());
		invitationPrefs = getActivity().getSharedPreferences("is_invatitaion",
				Context.MODE_PRIVATE);
		bigVPrefs = getActivity().getSharedPreferences("big_v",
				Context.MODE_PRIVATE);
		imageLoader = ImageLoader.getInstance();
		// A non-null receiver means this instance registered a set on an earlier view creation;
		// releasing it first keeps the same actions from being handled twice.
		if (userInfoReceiver != null) {
			unregisterReceivers();
		}
		// Each receiver listens on its own action. Registered without a handler, they are
		// delivered on the main thread, so none runs until createView below has filled the view
		// fields.
		userInfoReceiver = new UserInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.vellavel.datecar.info");
		getActivity().registerReceiver(userInfoReceiver, filter);

		commentMessageReceiver = new CommentMessageReceiver(this);
		IntentFilter messageFilter = new IntentFilter();
		messageFilter.addAction("com.vellavel.datecar_comment_messages");
		getActivity().registerReceiver(commentMessageReceiver,
				messageFilter);

		carBrandReceiver = new CarBrandReceiver(this);
		IntentFilter carBrandFilter = new IntentFilter();
		carBrandFilter.addAction("com.vellavel.update.carbrand");
		getActivity().registerReceiver(carBrandReceiver,
				carBrandFilter);

		openReceiver = new OpenSeniorReceiver(this);
		IntentFilter openFilter = new IntentFilter();
		openFilter.addAction("com.vellavel.update.open");
		getActivity().registerReceiver(openReceiver,
				openFilter);

		createView(inflater);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The receivers stay registered until here, and only unregisterReceivers releases them.
		unregisterReceivers();
	}

	/**
	 * Releases all four, so each must currently be registered: unregisterReceiver throws
	 * IllegalArgumentException for a receiver it does not know.
	 */
	private void unregisterReceivers() {
		getActivity().unregisterReceiver(carBrandReceiver);
		getActivity().unregisterReceiver(openReceiver);
		getActivity().unregisterReceiver(commentMessageReceiver);
		getActivity().unregisterReceiver(userInfoReceiver);
	}

	@Override
	public void onClick(View view) {
		// Only rows still wired to the fragment arrive here; rows whose listener refreshUserInfo
		// replaced do not.
		switch (view.getId()) {
		case R.id.header_photo_relative:
			startActivity(new Intent(getActivity(),MyinfosActivity.class));
			break;
		case R.id.add_car_info_linearLayout:
			Intent carIntent = new Intent(getActivity(), MyCarInfoActivity.class);
			// Passes the stored brand, model, plate and approvalStatus so the car screen starts
			// from the current data.
			carIntent.putExtra("brandId", userInfo.getBrandCode());
			carIntent.putExtra("modelCode", userInfo.getModelCode());
			carIntent.putExtra("plateNumber", userInfo.getCarBrandNumber());
			
			carIntent.putExtra("approvalStatus", approvalStatus);
			startActivity(carIntent);
			break;
		case R.id.my_take_picture_linear:
			startActivity(new Intent(getActivity(), MyPhotographActivity.class));
			break;
		case R.id.friend_photograph_linear:
			startActivity(new Intent(getActivity(),
					FriendPhotographMyCarActivity.class));
			break;
		case R.id.wallet_linear:
			// Network type 0 leads to the connection-failed toast instead of opening the wallet.
			if(NetworkUtil.getNetworkType(getActivity()) != 0){
				startActivity(new Intent(getActivity(), WalletActivity.class));
			}else{
				UserInfoDao.showToast(getActivity(), "网络连接失败,请检查网络");
			}
			break;
		case R.id.icon_key_linear:
			// Uses the cached flag last set by updateInvitationState or a receiver, not a fresh
			// preference read.
			if(invitationEnabled){
				startActivity(new Intent(getActivity(), InvitationSeniorActivity.class));
			}else{
				startActivity(new Intent(getActivity(), OpenSeniorActivity.class));
			}
			break;
		case R.id.message_notication:
			startActivity(new Intent(getActivity(), MyCommentMessageActivity.class));
			break;
		case R.id.collect_activity_linear:
			startActivity(new Intent(getActivity(), MyLovectivity.class));
			break;
		case R.id.suggestion_linear:
			startActivity(new Intent(getActivity(), SuggestActivity.class));
			break;
		case R.id.set_linear:
			startActivity(new Intent(getActivity(), SetAppActivity.class));
			break;
		}
	}
	
	@Override
	public void onResume() {
		// Reloads the user and approval status but repaints only the verification label and icon,
		// not the rest of the profile.
		userInfo =UserInfoDao.getCurrentUser(getActivity());
		bigVPrefs = getActivity().getSharedPreferences("big_v",
				Context.MODE_PRIVATE);
		approvalStatus = bigVPrefs.getInt("approval_status", 1);
		if(approvalStatus == 1){
			authenticateText.setText("未认证");
			authenticateText.setTextColor(getActivity().getResources().getColor(R.color.no_authenticate));
			authenticateImage.setImageResource(R.drawable.warn_1_normal);
		}else if(approvalStatus == 2){
			authenticateText.setText("审核中");
			authenticateImage.setImageResource(R.drawable.warn_2);
			authenticateText.setTextColor(getActivity().getResources().getColor(R.color.title_color));
		}else if(approvalStatus == 3){
			authenticateText.setText("已认证");
			authenticateImage.setImageResource(R.drawable.authenticate_1);
			authenticateText.setTextColor(getActivity().getResources().getColor(R.color.title_color));
		}
		super.onResume();
	}
}
