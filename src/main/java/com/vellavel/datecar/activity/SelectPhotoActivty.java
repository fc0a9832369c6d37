/*
 * Lists the photo folders found on external storage so the user can pick one. scanPhotos shows a
 * cancelable progress dialog and runs SelectPhotoScanRunnable on a new thread. folderMap maps each
 * folder name to its image paths, and buildFolderList turns it into one ImageBean per folder with
 * a count and a cover path. onActivityResult passes the chosen photo path or path list back to
 * this activity's caller and finishes.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.ImageGroupAdapter;
import com.vellavel.datecar.entity.ImageBean;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectPhotoActivty extends BaseActivity{
	
	ProgressDialog progressDialog;
	ImageGroupAdapter imageFolderAdapter;
	ListView gridView;
	/**
	 * Folder name to image paths; the first path in each list becomes the folder's cover.
	 */
	HashMap<String, List<String>> folderMap = new HashMap<String, List<String>>();
	List<ImageBean> folderList = new ArrayList<ImageBean>();
	
	Handler handler = new PhotoHandler(this);
	
	/**
	 * photoSize and carPhotoSize come from the intent and are -1 when the extra is absent.
	 */
	int photoSize;
	int carPhotoSize;
	int selectType;

	/**
	 * Returns null, not an empty list, when the map is empty; each folder's list must hold at
	 * least one path because get(0) supplies the cover.
	 */
	final List<ImageBean> buildFolderList(HashMap<String, List<String>> map){
		
		if(map.size() == 0){
			return null;
		}else{
			List<ImageBean> list = new ArrayList<ImageBean>();
			Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
			while(iterator.hasNext()){
				ImageBean imageBean = new ImageBean();
				Map.Entry<String, List<String>> entry = iterator.next();
				String key = entry.getKey();
				List<String> imageNames = entry.getValue();
				imageBean.setFolderName(key);
				imageBean.setImageCounts(imageNames.size());
				imageBean.setTopImagePath(imageNames.get(0));//取该组图片中的第0张作为封面
				list.add(imageBean); 
			}

			return list;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		setContentView(R.layout.activity_main1);
		TextView cancelText = (TextView)findViewById(R.id.close_text);
		cancelText.setText("相册分类");
		photoSize = getIntent().getIntExtra("photoSize", -1);
		carPhotoSize = getIntent().getIntExtra("carPhotoSize", -1);
		selectType = getIntent().getIntExtra("type", 0);
		gridView = (ListView)findViewById(R.id.main_grid);
		scanPhotos();
		gridView.setOnItemClickListener(new PhotoFolderClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results 12, 11 and 13 each forward the picked data and finish; any other code only
		// reaches the superclass.
		if(12 == resultCode && data != null){
			String photoPath = data.getStringExtra("photoPath");
			Intent intent = new Intent();
			intent.putExtra("photoPath", photoPath);
			setResult(12, intent);
			finish();
		}
		// result 11 is passed back to the caller as 10
		if(11 == resultCode && data != null){
			String photoPath = data.getStringExtra("photoPath");
			Intent intent = new Intent();
			intent.putExtra("photoPath", photoPath);
			setResult(10, intent);
			finish();
		}
		// Result 13 carries a list of paths under "select_image" instead of a single "photoPath".
		if(13 == resultCode && data != null){
			ArrayList<String> photoList = data.getStringArrayListExtra("select_image");
			Intent intent = new Intent();
			intent.putExtra("select_image", photoList);
			setResult(13, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void scanPhotos() {
		 // Any state other than "mounted" shows a toast and skips the scan, leaving the folder
		 // list empty.
		 if(!Environment.getExternalStorageState().equals("mounted")){
             Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
             return;
		 }
		 progressDialog = LoadingDialogHelper.showCancelableProgress(this);
		 progressDialog.setCancelable(true);
		 // The scan runs on a plain thread so the main thread keeps drawing the progress dialog.
		 new Thread(new SelectPhotoScanRunnable(this)).start();	}

	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}
}
