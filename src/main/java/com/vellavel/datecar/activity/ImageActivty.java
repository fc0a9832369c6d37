/*
 * Lets the user pick images and returns the chosen paths to the caller as the "select_image"
 * string array with result code 30. On creation it starts a background ImageScanRunnable. Both the
 * scan and ImageLoadHandler receive this activity, so they share its fields, including
 * folderImages. buildImageBeans turns that map into one ImageBean per folder. onActivityResult
 * either passes on a selection from a child screen (result code 20) or resolves a single image
 * picked under request code 51.
 */
package com.vellavel.datecar.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.ImageGroupAdapter;
import com.vellavel.datecar.entity.ImageBean;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class ImageActivty extends Activity {

	ListView gridView;    
	List<ImageBean>    imageBeans = new ArrayList<ImageBean>(); //保存图片群信息
	HashMap<String,List<String>> folderImages = new HashMap<String,List<String>>();  //保存文件夹下的所有图片地址
	ImageGroupAdapter folderAdapter;//保存图片群信息控制适配器
	ProgressDialog progressDialog;  //加载进度条
	Uri cameraUri;                  //摄像头Uri 
	/**
	 * Read from the "itemList" extra; it is 0 when the extra is missing.
	 */
	int itemType;                   //图片查看界面标志位
	
	/**
	 * Created with the activity on the main thread, so its messages are handled on the main
	 * thread.
	 */
	Handler handler = new ImageLoadHandler(this);
	
	/**
	 * 将HashMap<String,List<String>> folders数据封装成List<ImageBean>  imageBeans;
	 * 
	 * @param folders
	 * @return
	 */
	final List<ImageBean> buildImageBeans(HashMap<String,List<String>> folders){
		// An empty map gives null rather than an empty list, so callers must check for null.
		if(folders.size()==0){//如果长度为0
			return null;
		}else{
			List<ImageBean> imageBeans = new ArrayList<ImageBean>();
			Iterator<Entry<String,List<String>>>  iterator = folders.entrySet().iterator();
			while(iterator.hasNext()){
				ImageBean imageBean = new ImageBean();//图片群封装成对象
				Entry<String,List<String>> entry = iterator.next();
				String folderName = entry.getKey();
				List<String> images = entry.getValue();
				imageBean.setFolderName(folderName);
				imageBean.setImageCounts(images.size());
				// Each folder list must hold at least one path; its first path is used as the
				// cover image. Entry order follows HashMap iteration, which is not specified.
				imageBean.setTopImagePath(images.get(0));
				imageBeans.add(imageBean);
			}
			return imageBeans;
		}
	}
	
	/**
	 * 扫描拿到所有图片
	 */
	private void loadImages(){
		// Without mounted external storage nothing is scanned and no progress dialog is shown.
		if(!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){//否则暂时没有外部存储
			
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = LoadingDialogHelper.showCancelableProgress(this);
		// The scan runs off the UI thread, so onCreate returns while it is still running.
		new Thread(new ImageScanRunnable(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a child screen returns result code 20 with data, its string array is passed on
        // unchanged as this activity's result and the activity finishes.
        if (20==resultCode&&data!=null) { 
            //取得返回的Uri,基于用户选择的结果
            //返回按下保存数据区上传界面
            String[] average =  data.getExtras().getStringArray("select_image");

            System.out.println(average.length);
            
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArray("select_image", average);
            intent.putExtras(bundle);
            setResult(30, intent);
            finish();
          
        }
        
        if(51==requestCode){

            // The returned Uri is used first; when it is missing, cameraUri is queried instead.
            Uri imageUri = data == null ? null : data.getData();                                                          
            if (imageUri == null) imageUri = cameraUri;   
            ContentResolver contentResolver=ImageActivty.this.getContentResolver();
            Cursor cr = contentResolver.query(imageUri, null, null, null, null);                                          
            String picpath;                                                                          
            String[] path;
            if(cr.moveToFirst())                                                                                          
            {                                                                                                             
             // The file path comes from the media DATA column of the first row. If the cursor is
             // empty, it is closed and the activity stays open.
             picpath = cr.getString(cr.getColumnIndex(MediaStore.MediaColumns.DATA));                                   
			 path=new String[]{picpath};
			 cr.close();
			 Intent intent = new Intent();
	            Bundle bundle = new Bundle();
	            bundle.putStringArray("select_image", path);
	            intent.putExtras(bundle);
	            setResult(30, intent);
	            finish();
            } else {
                cr.close();
            }                                                                                                             

  
        }  
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		this.setContentView(R.layout.activity_main1);
		itemType=this.getIntent().getIntExtra("itemList", 0);
		gridView = (ListView) findViewById(R.id.main_grid);
		loadImages();
		gridView.setOnItemClickListener(new ImageFolderClickListener(this));
	}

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
