/*
 * Shows and edits the user's car brand, model and plate, gated by an approval status that onResume
 * reads from the big_v shared preferences each time. With status 1 the brand and plate rows are
 * clickable. They start BrandActivity (request 11) or PlateNumberActivity (request 12), and
 * onActivityResult either posts the chosen model to the user edit service or shows the returned
 * plate. Statuses 2 and 3 turn off clicks on both rows and hide their arrows. The certification
 * row opens CarCertificationActivity once both a model name and a plate are present.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Models;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;

public class MyCarInfoActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout brandLayout;
	private RelativeLayout plateLayout;
	private RelativeLayout certificationLayout;
	
	private ImageView brandImage;
	private TextView brandText;
	private TextView plateNumberText;
	private TextView authText;
	private ImageView authImage;
	private ImageView nextArrow1, nextArrow2;
	
	/**
	 * Never null after onCreate: a missing extra becomes an empty string, and the value is
	 * upper-cased.
	 */
	private String plateNumber;
	String brandName;
	int brandId, modelCode;
	

	/**
	 * Drawable id resolved by showBrandInfo and passed on to the certification screen. It is 0
	 * when no drawable of that name exists.
	 */
	private int brandImgId;
	private SharedPreferences sharedPreferences;
	/**
	 * Values 1, 2 and 3 select the display in onResume, and 1 is the default when the preference
	 * is absent. Only 1 lets onClick open the brand and plate editors.
	 */
	private int approvalStatus;
	
	/**
	 * Uses CommonUtil's name for the model code when the given name is empty. It then looks up a
	 * drawable named from the brand id; for example, brand id 7 resolves drawable brand_7 in this
	 * package.
	 */
	final void showBrandInfo(String carModelName, int brandId, int brandModelId) {
		if (TextUtils.isEmpty(carModelName)) {
			carModelName = CommonUtil.getCarModelName(this, brandModelId);
		}
		brandText.setText(carModelName);
		
		String index = "brand_" + brandId;
		String pkgName = "com.vellavel.datecar";
	    brandImgId = getResources().getIdentifier(index, "drawable", pkgName);
		brandImage.setImageResource(brandImgId);
		brandImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Sends the model's own brand and model ids with usertype 2, and uses the account for both
	 * mobile and auth_id. The handler receives the model and the account.
	 */
	private void updateCarModel(Models model) {
		
		String btn = UserInfoDao.getAccount(this);
		com.loopj.android.http.AsyncHttpClient http = new com.loopj.android.http.AsyncHttpClient();
		String serviceUrl = "https://www.carshare.example/aboutcar/app/tuser/edit?";
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", btn);
		params.put("brandId", model.getBrand_id());
		params.put("brandModelId", model.getModel_id());
		params.put("usertype", 2);
		params.put("auth_id", btn);
		params.put("sid", CommonUtil.getLoginToken(this));
		http.post(serviceUrl, params, new CarInfoUpdateResponseHandler(this, model, btn));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		// Request 11 does not check resultCode, so any non-null result intent is treated as a
		// chosen model.
		if (requestCode == 11 && intent != null) {
			Models model = (Models) intent.getSerializableExtra("model");
			updateCarModel(model);
		} else if (resultCode == RESULT_OK && requestCode == 12) {
			if (intent != null) {
				// Stored in the field as well as the view, so the certification check in onClick
				// sees the new plate.
				plateNumber = intent.getExtras().getString("plateNumber");
				plateNumberText.setText(plateNumber);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * The brand and plate cases return early unless approvalStatus is 1, and the certification
	 * case returns early when data is missing. Those early returns skip super.onClick; it runs
	 * only when a case reaches its break or the default.
	 */
	@Override
	public void onClick(View v) {
		
		Intent intent = null;
		switch (v.getId()) {
		// 点击品牌型号按钮的事件
		case R.id.brand_layout:
			if (approvalStatus == 1) {
				intent = new Intent(MyCarInfoActivity.this, BrandActivity.class);
				startActivityForResult(intent, 11);
			} else {
				return;
			}
			break;
			
		// 点击车牌号按钮的事件
		case R.id.plate_layout:
			if (approvalStatus == 1) {
				
				// The plate can be edited only once a brand model is shown. Otherwise a toast is
				// shown and nothing opens.
				if (!TextUtils.isEmpty(brandText.getText())) {
					intent = new Intent(MyCarInfoActivity.this, PlateNumberActivity.class);
					intent.putExtra("plateNumber", plateNumber);
					startActivityForResult(intent, 12);
				} else {
					Toast.makeText(this, "请先填写品牌型号", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				return;
			}
			break;
			
		// 点击认证按钮的事件
		case R.id.car_certification_layout:
			// Both a plate and a model name are required. The model name is read from the text
			// view.
			if (!TextUtils.isEmpty(plateNumber) && !TextUtils.isEmpty(brandText.getText())) {
				intent = new Intent(MyCarInfoActivity.this, CarCertificationActivity.class);
				intent.putExtra("brandImgId", brandImgId);
				intent.putExtra("brandName", brandText.getText());
				intent.putExtra("plateNumber", plateNumber);
				intent.putExtra("status", approvalStatus);
				startActivity(intent);
			} else {
				Toast.makeText(this, "要先填写好品牌型号和车牌号，才能认证哦", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		default:
			break;
		}
		
		super.onClick(v);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info);

		brandLayout = (RelativeLayout) findViewById(R.id.brand_layout);
		plateLayout = (RelativeLayout) findViewById(R.id.plate_layout);
		certificationLayout = (RelativeLayout) findViewById(R.id.car_certification_layout);
		brandImage = (ImageView) findViewById(R.id.brand_img);
		brandText = (TextView) findViewById(R.id.brand);
		plateNumberText = (TextView) findViewById(R.id.plate_number);
		authText = (TextView) findViewById(R.id.isv);
		authImage = (ImageView) findViewById(R.id.isv_img);
		plateLayout = (RelativeLayout) findViewById(R.id.plate_layout);
		nextArrow1 = (ImageView) findViewById(R.id.imgnext1);
		nextArrow2 = (ImageView) findViewById(R.id.imgnext2);
		brandLayout.setOnClickListener(this);
		plateLayout.setOnClickListener(this);
		certificationLayout.setOnClickListener(this);
		
		Intent intent = getIntent();
        // Both codes are 0 when the caller omits the extras.
        int extraBrandId = intent.getIntExtra("brandId", 0);
        int extraModelCode = intent.getIntExtra("modelCode", 0);
        plateNumber = intent.getStringExtra("plateNumber");
        if(TextUtils.isEmpty(plateNumber)) plateNumber = "";
        plateNumber = plateNumber.toUpperCase();
        // brandName is passed as the name. When it is empty, showBrandInfo looks the name up from
        // the model code.
        showBrandInfo(brandName, extraBrandId, extraModelCode);
        plateNumberText.setText(plateNumber);
        
	}
	
	@Override
	protected void onResume() {
		
		// Read on every resume, so a status changed while another screen was on top is picked up
		// on return.
		sharedPreferences = getSharedPreferences("big_v", MODE_PRIVATE);
		approvalStatus = sharedPreferences.getInt("approval_status", 1);
		
		// Statuses 3 and 2 both lock the rows and differ only in label, colour and icon. Any other
		// value leaves the views unchanged.
		if (approvalStatus == 3) {
			authText.setText("已认证");
			authText.setTextColor(getResources().getColor(R.color.title_color));
			authImage.setImageResource(R.drawable.authenticate_1);
			brandLayout.setClickable(false);
			plateLayout.setClickable(false);
			nextArrow1.setVisibility(View.GONE);
            nextArrow2.setVisibility(View.GONE);
		} else if (approvalStatus == 1) {
			authText.setText("未认证");
			authText.setTextColor(getResources().getColor(R.color.no_authenticate));
			authImage.setImageResource(R.drawable.warn_1_normal);
			brandLayout.setClickable(true);
			plateLayout.setClickable(true);
			nextArrow1.setVisibility(View.VISIBLE);
            nextArrow2.setVisibility(View.VISIBLE);
		} else if (approvalStatus == 2) {
			authText.setText("审核中");
			authText.setTextColor(getResources().getColor(R.color.title_color));
			authImage.setImageResource(R.drawable.warn_2);
			brandLayout.setClickable(false);
		    plateLayout.setClickable(false);
		    nextArrow1.setVisibility(View.GONE);
            nextArrow2.setVisibility(View.GONE);
		}
		
		super.onResume();
	}
	
	
}
