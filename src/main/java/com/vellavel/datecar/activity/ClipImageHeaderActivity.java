/*
 * Lets the user crop a portrait with a ClipImageLayout and uploads the result as their profile
 * icon. onCreate picks the account and wires the OK button. onClick checks the network, shows a
 * cancelable progress dialog, saves the cropped bitmap as a JPEG under a unique name, and passes
 * that path to uploadIcon. uploadIcon posts the account, the bare file name and the file to the
 * server with a HeaderUploadHandler. It dismisses the dialog itself only when the file cannot be
 * attached.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.ImageUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.ClipImageLayout;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

public class ClipImageHeaderActivity extends BaseActivity implements
		View.OnClickListener {

	private ClipImageLayout clipImageLayout;
	/**
	 * Set from the "photoPath" intent extra in onCreate; because it is static, it holds the value
	 * from the most recently created instance.
	 */
	public static String photoPath;

	ImageView okView;

	/**
	 * Created in onClick just before the upload starts; uploadIcon dismisses it only when
	 * attaching the file fails.
	 */
	ProgressDialog progressDialog5;

	/**
	 * Sent as the "mobile" parameter; it is resolved once, in onCreate.
	 */
	String account = "";

	ResponseParser userSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		photoPath = getIntent().getStringExtra("photoPath");
		setContentView(R.layout.cilp_image_header);
		clipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		okView = (ImageView) findViewById(R.id.ok);
		okView.setOnClickListener(this);
		// Fall back to the login account when no upload account is stored
		account = PreferenceUtil.getString(ClipImageHeaderActivity.this, "upload_account", "");
		if(account == null || "".equals(account)){
			account = PreferenceUtil.getString(ClipImageHeaderActivity.this, "account", "");
		}
		userSession = ResponseParser.getInstance();
	}

	private void uploadIcon(String photoPath) {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("mobile", account);
		// Send only the file name part of the path
		String photoName = photoPath;
		// For example, "/x/appPhoto/portrait_a.jpg" splits to "portrait_a.jpg"; a path without a
		// slash is sent unchanged.
		if(photoPath!=null && photoPath.contains("/")){
			String[] data = photoPath.split("/");
			photoName = data[data.length-1];
		}
		params.put("currentIcon", photoName);
		
		// An empty path skips the upload, and nothing here dismisses the dialog.
		if(!"".equals(photoPath)){
			File headerIcon = new File(photoPath);
			try {
				params.put("currentIconfile", headerIcon);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// No response handler will run on this path, so the dialog shown by onClick has to
				// be closed here.
				if (progressDialog5 != null) {
					progressDialog5.dismiss();
				}
				return;
			}
			
			String url = "https://www.app-server.example/aboutcar/app/tuser/personIconUpload?";
			// The handler gets both this activity and the path, so the response can be handled
			// with both.
			client.post(url, params,
					new HeaderUploadHandler(this,photoPath));
		}
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ok:
			int netType = NetworkUtil.getNetworkType(this);
			// The code treats a type of 0 as no connection and shows a toast instead.
			if (netType != 0) {
				progressDialog5 = LoadingDialogHelper.showCancelableProgress(this);
				File filePath = FileDeskAllocator.allocateFile(
						ClipImageHeaderActivity.this, false, "appPhoto");
				// The random UUID in the name stops each save from overwriting an earlier portrait
				// in the appPhoto directory.
				File otherPath = new File(filePath.getAbsolutePath()
						+ "/" + "portrait_" + UUID.randomUUID() + ".jpg");
				// The file must be fully written before uploadIcon, which attaches it by path.
				ImageUtil.saveJpegUnder40KB(clipImageLayout.getBitmap(),otherPath);
				uploadIcon(otherPath.getAbsolutePath());
			}else{
				UserInfoDao.showToast(ClipImageHeaderActivity.this, getResources()
						.getString(R.string.no_network));
			}
			
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
	}
}
