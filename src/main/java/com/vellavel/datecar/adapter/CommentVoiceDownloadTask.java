/*
 * Downloads a voice clip over HTTP on a background thread into the voice directory. The local path
 * then goes back to CommentAdapter.playVoice on the UI thread. onPreExecute shows the row's
 * progress bar, and onPostExecute hides it before playback starts.
 */
package com.vellavel.datecar.adapter;

import android.os.AsyncTask;
import android.view.View;

import com.vellavel.datecar.util.FileDeskAllocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载语音文件
 */
class CommentVoiceDownloadTask extends AsyncTask<String, Object, String> {
	final CommentAdapter adapter;
	CommentViewHolder holder;
	int position;
	
	public CommentVoiceDownloadTask(CommentAdapter adapter, CommentViewHolder holder , int position){
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	protected String doInBackground(String... urls) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		HttpURLConnection connection = null;
		// Only the first URL passed to execute is used.
		String path = urls[0];
		try {
			URL voiceUrl = new URL(path);
			connection = (HttpURLConnection)voiceUrl.openConnection();
			inputStream = connection.getInputStream();
			File voiceDir =FileDeskAllocator.allocateFile(adapter.activity,false,"yueche8Voice");
			// The file name is the last "/" segment of the URL, the same rule getLocalVoicePath
			// uses when it looks files up.
			String voiceName = urls[0].split("/")[urls[0].split("/").length-1];
			File voice = new File(voiceDir.getAbsolutePath()+"/"+voiceName);
			// An existing file is returned without reading the response, though the connection has
			// already been opened.
			if(voice.exists()){
				return voice.getAbsolutePath();
			}else{
				voice.createNewFile();
				outputStream = new FileOutputStream(voice);
				byte[] buffer = new byte[1024];
				int length = -1;
				try {
					while((length = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, length);
					}
					outputStream.flush();
				} catch (IOException e) {
					// A partial file is deleted when reading or writing fails, so a later lookup
					// cannot find a truncated clip. The rethrown exception reaches the outer
					// catch, which returns null.
					voice.delete();
					throw e;
				}
				return voice.getAbsolutePath();
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally{
			try {
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
	/**
	 * 下载完语音文件后，开始播放语音文件。
	 */
	@Override
	protected void onPostExecute(String path){
		super.onPostExecute(path);
		holder.progress.setVisibility(View.GONE);
		// A null path from a failed download is still passed to playVoice.
		adapter.playVoice(path, holder.voiceImage, false, position);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		holder.progress.setVisibility(View.VISIBLE);
	}

}
