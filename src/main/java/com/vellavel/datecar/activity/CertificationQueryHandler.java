/*
 * Handles the certification query reply for CarCertificationActivity. A zero call code with a
 * verifyStatus maps verifyMode to pendingRequest (1 to 2, 2 to 1, anything else to 3) and sets
 * status text, tip, confirm button and image clickability to match. It stores the mapped value as
 * approval_status when it differs from activity.status, then starts three asynchronous image loads
 * whose listeners paint the photos. Other codes, exceptions and HTTP failures end in a toast, and
 * onFinish closes the progress after either outcome.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 加载认证状态及行驶证、驾驶证、车辆图片
 * 
 */
class CertificationQueryHandler extends AsyncHttpResponseHandler {
	final CarCertificationActivity activity;
	
	CertificationQueryHandler(CarCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,byte[] binaryData) {
		// Any exception is caught below and shown as the same failure toast, including a missing
		// drivingLicense, driverLicense or carImg key, for which getString throws JSONException.
		try {
			// 图片URL
			String drivingLicense, driverLicense, carImg;
			String result = new String(binaryData);
			// The call code is read from the raw text before JSON parsing; only code 0 goes on,
			// and every other code shows the failure toast.
			if (activity.apiClient.parseCallCode(result) == 0) {
				JSONObject jo = new JSONObject(result);
				// 获取认证图片
				if (jo.has("data")) {
					JSONObject dataObject = jo.getJSONObject("data");
					if (dataObject != null) {
						// 审核状态
						if (dataObject.opt("verifyStatus") != null) {
							activity.verifyMode = dataObject.getInt("verifyStatus");
							// 默认审核通过，不显示审核原因
							activity.tipText.setVisibility(View.GONE);
							// 认证中
							if (activity.verifyMode == 1) {
								// verifyMode 1 is stored as 2: the images are locked and the
								// confirm button is hidden.
								activity.pendingRequest = 2;
								activity.statusText.setText("审核中");
								activity.disableImageClicks();
								activity.confirmButton.setVisibility(View.GONE);
								activity.statusImage.setVisibility(View.VISIBLE);
								activity.statusImage.setImageResource(R.drawable.warn_3);
								// 认证出错，重新认证
							} else if (activity.verifyMode == 2) {
								// 未认证，原因：不符合要求，请重新认证
								activity.pendingRequest = 1;
								// verifyMode 2 is stored as 1 and reopens the images and confirm
								// button; the server remark, when present, becomes the reason
								// text, otherwise a fixed message is used.
								String tip = "";
								if (dataObject.has("remark")) {
									tip = dataObject.getString("remark");
								} else {
									tip = "不符合要求，请重新认证";
								}
								activity.tipText.setVisibility(View.VISIBLE);
								activity.tipText.setText("审核未通过，原因：" + tip);
								activity.tipText.setTextColor(activity.getResources().getColor(
										R.color.no_authenticate));
								activity.enableImageClicks();
								activity.confirmButton.setVisibility(View.VISIBLE);
								activity.statusImage.setVisibility(View.VISIBLE);
								activity.statusImage.setImageResource(R.drawable.warn_3);
								// 认证完成，
							} else {
								// Any other verifyMode, for example 0 or 3, takes this branch and
								// is stored as 3.
								activity.pendingRequest = 3;
								activity.statusText.setText("已认证");
								activity.disableImageClicks();
								activity.confirmButton.setVisibility(View.GONE);
								activity.statusImage.setVisibility(View.VISIBLE);
								activity.statusImage.setImageResource(R.drawable.button_icon_complete);
							}
							// 审核状态存储
							if (activity.status != activity.pendingRequest) {
								// commit writes synchronously on the UI thread; the write is
								// skipped when activity.status already equals the mapped value.
								activity.sharedPreferences.edit()
										.putInt("approval_status", activity.pendingRequest)
										.commit();
							}
							// 已认证图片
							drivingLicense = dataObject.getString("drivingLicense");
							driverLicense = dataObject.getString("driverLicense");
							carImg = dataObject.getString("carImg");
							String drivingLicensePath = ChatUtil.buildPhotoPath(
									drivingLicense, "verifypath");
							String driverLicensePath = ChatUtil.buildPhotoPath(
									driverLicense, "verifypath");
							String carImgPath = ChatUtil.buildPhotoPath(carImg,
									"verifypath");
							// The three loads run asynchronously and may finish in any order; each
							// listener keeps this handler to reach the activity and swap its own
							// thumbnail for the loaded image.
							ImageLoader.getInstance().loadImage(
									drivingLicensePath,
									new DrivingLicenseLoadListener(this));
							ImageLoader.getInstance().loadImage(driverLicensePath,
									new DriverLicenseLoadListener(this));
							ImageLoader.getInstance().loadImage(carImgPath,
									new CarImageLoadListener(this));
						} else {
							// 审核状态存储
							if (activity.status != 1) {
								activity.sharedPreferences.edit().putInt("approval_status", 1)
										.commit();
							}
						}
					}
				}
				// 查询认证图片失败,请稍后再试！
			} else {
				UserInfoDao.showToast(activity, "查询认证图片失败,请稍后再试！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			UserInfoDao.showToast(activity, "查询认证图片失败,请稍后再试！");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,byte[] binaryData, Throwable error) {
		// 查询失败
		Toast.makeText(activity, "查询认证图片失败，请稍后再试!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// The library calls onFinish after success or failure, so the progress dialog closes on
		// every outcome.
		super.onFinish();
		// 取消对话框
		activity.dismissProgress();
	}
}
