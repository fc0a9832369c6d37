/*
 * Downloads a voice clip on a background thread and then turns the row's image into a play button.
 * The file goes to the yueche8Voice folder under the last segment of the URL, and an existing file
 * of that name is reused without downloading again. doInBackground returns the local path, or null
 * when the URL or the I/O fails. On the UI thread, onPostExecute sets the voice icon and a click
 * listener that plays that path.
 */
package com.vellavel.datecar.adapter;

import android.os.AsyncTask;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.FileDeskAllocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class VoiceDownloadTask extends AsyncTask<String,Integer,String>{

    ChatViewHolder holder;
    final ChatAdapter adapter;

    public VoiceDownloadTask(ChatAdapter adapter,ChatViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    protected String doInBackground(String... params) {
        FileOutputStream fos = null;
        String root = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            is = connection.getInputStream();
            File folder = FileDeskAllocator.allocateFile(adapter.context, false, "yueche8Voice");
            // "a/b/c.amr" splits into a, b and c.amr, so the file name is "c.amr", query string
            // included if there is one.
            String[] pathParts = params[0].split("/");
            String fileName = pathParts[pathParts.length - 1];

            String path = folder.getAbsolutePath() + "/" + fileName;
            File videoFile = new File(path);
            // An existing file counts as already downloaded, so the stream is not read and the
            // path is still returned.
            if (!videoFile.exists()) {
                videoFile.createNewFile();
                fos = new FileOutputStream(videoFile);
                byte[] buffer = new byte[1024];
                int length;
                try {
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    fos.flush();
                } catch (IOException e) {
                    // A partial file is deleted so it does not count as a finished download next
                    // time; rethrowing leaves root null.
                    videoFile.delete();
                    throw e;
                }
            }
            // root is set only after the file exists, so any exception above makes the task return
            // null.
            root = path;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try{
                fos.close();
            }catch(Exception e){
                e.printStackTrace();
            }
            try{
                if (is != null) is.close();
            }catch(Exception e){
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
        return root;
    }

    protected void showVoiceButton(String voiceFilePath) {
        super.onPostExecute(voiceFilePath);
        holder.imageView.setImageResource(R.drawable.voice_left_normal);
        // When the download failed, voiceFilePath is null and the listener is still attached with
        // it.
        holder.imageView.setOnClickListener(new VoicePlayClickListener(this,voiceFilePath));
    }

    @Override
    protected void onPostExecute(String voiceFilePath) {
        showVoiceButton(voiceFilePath);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
