/*
 * Shows the image paths passed in the "data" extra as a grid, collects the user's picks in
 * selectedImages, and returns them to the caller. The caller passes either "photoSize" or
 * "carPhotoSize", and whichever one is present is the number of photos already uploaded in that
 * group. The OK button checks that this count plus the new picks does not exceed 8, then returns
 * result code 13 with a "select_image" list.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.ImageGridAdapter;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/*上传图片页面 栅格布局*/
public class ShowImageActivity extends BaseActivity implements View.OnClickListener{

	private GridView gridView;
	ImageView okView;
	List<String> imagePaths;
	ImageGridAdapter imageAdapter;
	/**
	 * The picks that OK returns; onCreate clears the list on start.
	 */
	ArrayList<String> selectedImages = new ArrayList<String>();

	/**
	 * Static, so it is shared by every instance; onDestroy dismisses it and sets it to null.
	 */
	public static ProgressDialog progressDialog;
	/**
	 * Both counts are -1 when their extra is absent; which one is -1 decides which count OK
	 * checks.
	 */
	int photoSize;//上传用户头像
	int carPhotoSize;//上传车辆图片

	/*activity返回事件*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever result comes back, the loading dialog is closed and this screen finishes.
		if (progressDialog!=null&&progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		finish();
	}


	/*按钮事件处理*/
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ok:
			// A missing photoSize means car photos are being added: with carPhotoSize 5 and 4
			// picks, 9 exceeds 8 and the toast asks for 3.
			if (photoSize == -1) {
				if (selectedImages.size()>0) {
					if ((selectedImages.size()+carPhotoSize)>8) {
						UserInfoDao.showToast(this, "超过上传张数，请选择"+(8-carPhotoSize)+"张");
					}else{
						progressDialog = LoadingDialogHelper.showCancelableProgress(this);
						Intent intent = new Intent();
						intent.putStringArrayListExtra("select_image", selectedImages);
						// Result code 13 is what the caller expects for a finished selection.
						setResult(13,intent);
						finish();
					}
				}else{
					UserInfoDao.showToast(this, "请选择照片");
				}
			}
			else if (carPhotoSize==-1) {
				if (selectedImages.size()>0) {
					if ((selectedImages.size()+photoSize)>8) {
						UserInfoDao.showToast(this, "超过上传张数，请选择"+(8-photoSize)+"张");
					}else{
						progressDialog = LoadingDialogHelper.showCancelableProgress(this);
						Intent intent = new Intent();
						intent.putStringArrayListExtra("select_image", selectedImages);
						setResult(13,intent);
						finish();
					}
				}else{
					UserInfoDao.showToast(this, "请选择照片");
				}
			}
			break;
		}
	}


	/*界面加载，初始化*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		selectedImages.clear();
		photoSize = getIntent().getIntExtra("photoSize", -1);
		carPhotoSize = getIntent().getIntExtra("carPhotoSize", -1);
		setContentView(R.layout.show_image_activity);
		gridView = (GridView) findViewById(R.id.child_grid);
		imagePaths = getIntent().getStringArrayListExtra("data");
		imageAdapter = new ImageGridAdapter(this,imagePaths,gridView);
		gridView.setAdapter(imageAdapter);
		okView = (ImageView) findViewById(R.id.ok);
		okView.setOnClickListener(this);
		gridView.setOnItemClickListener(new PhotoSelectItemClickListener(this));
	}

	/*返回按钮*/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	/*activity onPause*/
	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
	}

	/*avtivity onResume*/
	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}

	/*activity onDestroy*/
	@Override
	protected void onDestroy() {
		// The static dialog is cleared here so it keeps no reference to this activity's window.
		if (progressDialog!=null&&progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		super.onDestroy();
	}


}
