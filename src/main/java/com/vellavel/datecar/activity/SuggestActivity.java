/*
 * Feedback screen where the user types a message, optionally attaches one photo, and posts both to
 * the server. Tapping the add-photo image starts a picker through SelectPhotoClickListener. Result
 * code 12 returns a path, which is compressed into a new file, shown as a thumbnail and stored in
 * photoPath. Result code 13 deletes that file and restores the add button.
 * SuggestSubmitClickListener later calls submitFeedback, which reads photoPath, so whatever
 * onActivityResult left there is what gets uploaded.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.g.a.a_2;
import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.ImageUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {

	EditText suggestEdit;
	String photoPath;
	Button commitButton;
	ImageView suggestImage;
	LinearLayout photoList;
	ResponseParser dataCenter;
	private int photoCount;
	ProgressDialog progressDialog21;
	private RequestQueue requestQueue;

	private void initViews() {
		suggestEdit = (EditText) findViewById(R.id.suggest_edit);
		suggestImage = (ImageView)findViewById(R.id.suggest_image);
		photoList = (LinearLayout)findViewById(R.id.bug_photo_list);
		suggestImage.setOnClickListener(new SelectPhotoClickListener(this));
		commitButton = (Button) findViewById(R.id.commit);
		commitButton.setOnClickListener(new SuggestSubmitClickListener(this));
	}
	/**
	 * Builds a multipart form with the phone number, text, account and login token. When a photo
	 * path is present, it adds both the bare file name and the file itself.
	 */
	final void submitFeedback(String photoPath, String mobile, String msg){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("contentWriting", msg);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		String fileName = photoPath;
		// Keeps only the text after the last slash, so "/sdcard/p/abc.jpg" becomes "abc.jpg". A
		// path with no slash is used as is.
		if(photoPath != null && photoPath.contains("/")){
			String[] split = photoPath.split("/");
			fileName = split[split.length - 1];
		}
		if(photoPath != null && !"".equals(photoPath)){
			params.put("contentImg", fileName);
			File file = new File(photoPath);
			try {
				params.put("currentIconfile", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if(progressDialog21 != null)
					progressDialog21.dismiss();
				UserInfoDao.showToast(this, "图片文件不存在,请重新添加照片!");
				return;
			}
			
		}
		String url = "https://www.rideshare.example/aboutcar/app/tfeedback/new?";
		// The server reply is handled asynchronously by SuggestResponseHandler.
		client.post(url, params, new SuggestResponseHandler(this));
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//12去拍照
		if(resultCode == 12){
			Bundle extras = data.getExtras();
			String path = extras.getString("photoPath");
			if(path != null){
				int networkType = NetworkUtil.getNetworkType(this);
				// The photo is accepted only when NetworkUtil reports a type other than 0.
				// Otherwise a network-failure toast is shown and the picked file is ignored.
				if(networkType != 0){
					File file = FileDeskAllocator.allocateFile(this, false, "ridesharePhoto");
					// A random UUID name keeps repeated picks from overwriting each other in the
					// ridesharePhoto folder.
					File imageFile = new File(file.getAbsolutePath() + "/"+ UUID.randomUUID() + ".jpg");
					ImageUtil.compressImageFile(path, imageFile);
					photoPath = imageFile.getAbsolutePath();
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.leftMargin = CommonUtil.dpToPx(this, 2.0f);
					layoutParams.width = CommonUtil.dpToPx(this, 71.0f);
					layoutParams.height = CommonUtil.dpToPx(this, 71.0f);
					ImageView imageView = new ImageView(this);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
					imageView.setOnClickListener(new ShowBugPhotoClickListener(this));
					photoCount++;
					// Index 0 puts the newest thumbnail first. Once the count reaches one, the
					// add-photo image is hidden, which keeps the form to a single photo.
					photoList.addView(imageView, 0, layoutParams);
					if(photoCount == 1)
						suggestImage.setVisibility(View.GONE);
					
				}else{
					UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
				}
			}
		//13删除照片
		}else if(resultCode == 13){
			// Result 13 expects an attached photo. It deletes the compressed copy, removes the
			// first thumbnail and clears photoPath, so submitFeedback then sends no image.
			File file = new File(photoPath);
			if(file.exists())
				file.delete();
			photoList.removeViewAt(0);
			photoCount--;
			photoPath = null;
			suggestImage.setVisibility(View.VISIBLE);
			
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a_2.c(this);
		setContentView(R.layout.suggest);
		dataCenter = ResponseParser.getInstance();
		requestQueue = Volley.newRequestQueue(this);
		initViews();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
	}
}
