/*
 * Downloads one voice clip for a timeline row off the UI thread, then plays it. onPreExecute shows
 * the row's progress bar. doInBackground streams the URL into a file in the directory that
 * FileDeskAllocator returns, named after the last URL path segment. onPostExecute hides the bar
 * and passes the path, or null on failure, to PlateTimelineAdapter.togglePlay together with the
 * row's thumbView and position. A file that already has that name is returned as it is, although
 * the connection is opened before the check.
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
 * 录音下载异步任务
 */
class PlateTimelineVoiceDownloadTask extends AsyncTask<String, Integer, String> {
    final PlateTimelineAdapter adapter;
    ListItemHolder holder;
    int position;

    /**
     * 异步任务构造器
     */
    public PlateTimelineVoiceDownloadTask(PlateTimelineAdapter adapter, ListItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    protected String downloadVoice(String... downUrl) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        File partFile = null;
        try {
            URL url = new URL(downUrl[0]);
            urlConnection = (HttpURLConnection) url
                    .openConnection();
            inputStream = urlConnection.getInputStream();
            File voiceFileDir = FileDeskAllocator.allocateFile(adapter.activity, false,
                    "yueche8Voice");
            String[] voiceNames = downUrl[0].split("/");

            // 这个是文件名
            String voiceName = voiceNames[voiceNames.length - 1];
            File f = new File(voiceFileDir.getAbsolutePath() + "/" + voiceName);
            if (!f.exists()) {
                f.createNewFile();
                // partFile marks a file that was created but not yet fully written. The finally
                // block deletes it, so a failed transfer leaves no partial clip for the exists
                // check to return later.
                partFile = f;
                outputStream = new FileOutputStream(f);
            } else {
                return f.getAbsolutePath();
            }
            byte[] buffer = new byte[1024];
            int offset;

            while ((offset = inputStream.read(buffer)) != -1) {

                outputStream.write(buffer, 0, offset);
            }
            outputStream.flush();
            // Cleared only after the flush succeeds, so the finished file survives the finally
            // block.
            partFile = null;
            return f.getAbsolutePath();

        } catch (MalformedURLException uRLErr) {
            uRLErr.printStackTrace();
        } catch (IOException ioErr) {
            ioErr.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (partFile != null)
                partFile.delete();
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        // Reached after a MalformedURLException or IOException. The null goes on through
        // onDownloadFinished to togglePlay.
        return null;
    }

    protected void onDownloadFinished(String filePath) {
        // This calls AsyncTask's own onPostExecute, not the override below, so control does not
        // loop back into onDownloadFinished.
        super.onPostExecute(filePath);
        holder.progressBar.setVisibility(View.GONE);
        // 播放录音
        adapter.togglePlay(filePath, holder.thumbView, false, position);
    }

    @Override
    protected String doInBackground(String... strings) {
        return downloadVoice(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        onDownloadFinished(s);
    }

}
