/*
 * Records microphone audio to an AMR-NB file between start and stop, keeping a MediaRecorder only
 * while recording.
 */
package com.vellavel.datecar.util;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

public class VoiceRecorder {
	private MediaRecorder recorder = null;
	private double amplitude = 0;
	public void stop(){
		if(recorder != null){
			recorder.stop();
			recorder.release();
			recorder = null;
			
		}
	}
	
	public void start(String path){
		// Recording starts only when external storage is mounted and no recorder is active;
		// otherwise the call does nothing.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			if(recorder == null){
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(path);
				try {
					recorder.prepare();
					recorder.start();
					amplitude = 0;
				} catch (IllegalStateException e) {
					System.out.print(e.getMessage());
					// On failure the recorder is released and cleared, so a later start can try
					// again.
					recorder.release();
					recorder = null;
				} catch (IOException e) {
					System.out.print(e.getMessage());
					recorder.release();
					recorder = null;
				}
			}
		}
	}
	
	public double getAmplitude(){
		if(recorder != null){
			// getMaxAmplitude gives the peak since the previous call; dividing by 2700 scales it,
			// so a peak of 27000 returns 10.0.
			return (recorder.getMaxAmplitude()/2700.0);
		}else{
			return 0;
		}
	}
}
