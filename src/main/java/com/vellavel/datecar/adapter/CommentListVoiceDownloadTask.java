/*
 * Downloads a voice clip on a background thread into the yueche8Voice folder, named by the last
 * segment of its URL, then hands the saved path to the adapter for playback. The progress bar of
 * the holder given at construction is shown in onPreExecute and hidden in onPostExecute, both on
 * the UI thread. The result is null when the URL is malformed or any read or write fails.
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

class CommentListVoiceDownloadTask extends AsyncTask<String, Void, String> {
	CommentListViewHolder holder;
	int position;
	final CommentListAdapter adapter;

	public CommentListVoiceDownloadTask(CommentListAdapter adapter, CommentListViewHolder holder,int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position=position;
	}

	@Override
	protected String doInBackground(String... urls) {
		InputStream is = null;
		OutputStream os = null;
		String path = null;
		File partial = null;
		try {
			URL url = new URL(urls[0]);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			is = connection.getInputStream();
			File dir = FileDeskAllocator.allocateFile(adapter.activity,
					false, "yueche8Voice");
			// The file name is the part after the last "/", the same name resolveLocalVoice looks
			// for, e.g. "a/b/c.amr" is saved as c.amr.
			String[] thum = urls[0].split("/");
			String url1 = thum[thum.length - 1];
			File cacheFile = new File(dir.getAbsolutePath() + "/" + url1);
			// A file already on disk is not written again; its path is returned as it is.
			if (cacheFile.exists() == false) {
				cacheFile.createNewFile();
				// Marks the file as incomplete until the copy is flushed, so an IOException
				// mid-copy deletes it and a later lookup never finds a truncated clip.
				partial = cacheFile;
				os = new FileOutputStream(cacheFile);
				byte[] buffer = new byte[1024];
				int size;
				while (true) {
					size = is.read(buffer);
					if (size == -1) {
						break;
					}
					os.write(buffer, 0, size);
				}
				os.flush();
				partial = null;
			}
			path = cacheFile.getAbsolutePath();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			if (partial != null) {
				partial.delete();
			}
			return null;
		}finally{
            if(is!=null){
                    try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
            }
            if(os!=null){
                    try {
						os.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
            }
			
		}
		return path;

	}

	/**
	 * Hides the progress bar whatever the result, then passes the path to playVoice as a left-side
	 * clip.
	 */
	protected void onPostExecute(String path) {
		super.onPostExecute(path);
		holder.voiceProgress.setVisibility(View.GONE);
		adapter.playVoice(path, holder.playVoiceButton,false, position);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		holder.voiceProgress.setVisibility(View.VISIBLE);
	}

}
