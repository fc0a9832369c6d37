/*
 * Shows a list of comments, each a ReleaseCar, and plays any attached voice clip in place. Binding
 * picks a route layout or a theme layout by type, loads the avatar, and wires a profile listener
 * and, for voice comments, a CommentListVoiceClickListener. Playback state lives in package-level
 * fields shared with the helper classes: one MediaPlayer, the URL and ImageView now playing, and
 * the Timer and frameIndex that VoiceAnimationTask and VoiceAnimationFrame advance until
 * VoicePlaybackCompletionListener resets them. Starting a clip first stops whatever is playing, so
 * only one plays at a time.
 */
package com.vellavel.datecar.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommentListAdapter extends BaseAdapter {

	Activity activity;
	private ImageLoader imageLoader;
	/**
	 * One player is reused for every clip; playVoice calls reset() on it before each new data
	 * source.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	Timer animationTimer;
	private TimerTask animationTask;
	/**
	 * Empty string means nothing is playing; playVoice compares it with the requested URL to tell
	 * a second tap on the same clip from a new one.
	 */
	String playingUrl = "";
	ImageView playingImage;
	/**
	 * Next animation frame, cycling 0 to 2; advanced by VoiceAnimationFrame on the UI thread and
	 * set back to 0 by startAnimation.
	 */
	int frameIndex = 0;
	List<ReleaseCar> comments;

	public CommentListAdapter(Activity activity, List<ReleaseCar> comments) {
		super();
		this.comments = comments;
		this.activity = activity;
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * Returns the cached file path for a voice URL, or null if it has not been downloaded. Only
	 * the part after the last "/" is used, e.g. "a/b/c.amr" looks for "c.amr" in the yueche8Voice
	 * folder. CommentListVoiceDownloadTask names its saved files the same way.
	 */
	String resolveLocalVoice(String url, CommentListViewHolder holder) {
		String path = null;
		File dir = FileDeskAllocator.allocateFile(activity, false,
				"yueche8Voice");
		if(url.contains("/")){
			String[] thum = url.split("/");
			url = thum[thum.length - 1];
		}
		
		File cacheFile = new File(dir.getAbsolutePath() + "/" + url);
		if (cacheFile.exists()) {
			path = cacheFile.getAbsolutePath();
		}
		return path;
	}

	/**
	 * Toggles playback. A tap on the URL now playing stops it, cancels the animation and restores
	 * the idle icon. Any other URL first stops the current clip and restores that clip's icon,
	 * then prepares and starts the new one; prepare() is synchronous, so the calling thread waits
	 * until the source is ready. A tap on the current URL while the player is not playing changes
	 * nothing.
	 */
	final void playVoice(String url, ImageView imageView,boolean right, final int position) {
		try {
			if (playingUrl.equals(url)) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					animationTimer.cancel();
					imageView.setImageResource(R.drawable.voice_left_normal);
					playingUrl = "";
				}
			} else {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					animationTimer.cancel();
					playingImage.setImageResource(R.drawable.voice_left_normal);
				}
				playingUrl = "";
				// setDataSource only works on an idle player, so reset() is needed whether the
				// last clip finished, was stopped or never started.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepare();
				mediaPlayer.start();
				playingImage = imageView;
				// The listener keeps this ImageView so completion restores the icon of the clip
				// that actually played.
				MediaPlayer.OnCompletionListener completionListener = new VoicePlaybackCompletionListener(this, imageView);
				mediaPlayer.setOnCompletionListener(completionListener);
				startAnimation(imageView,right);
				// Set last, so if any earlier step throws, playingUrl stays "" and the
				// exception is only printed.
				playingUrl = url;
			}
		} catch (Exception localIOException) {
			localIOException.printStackTrace();
		}
	}

	public void startAnimation(ImageView frameView, boolean isRight) {
		frameIndex = 0;
	
		animationTimer = new Timer();
		animationTask = new VoiceAnimationTask(this,isRight,frameView);
		// The task runs at once and then every 200 ms, e.g. ticks at 0, 200 and 400 ms draw the
		// three frames and the tick at 600 ms starts over.
		animationTimer.schedule(animationTask, 0, 200);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ReleaseCar car = comments.get(position);
		CommentListViewHolder holder = null;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.my_comment_message_item, null);
			holder = new CommentListViewHolder();
			holder.avatar = (RoundImageView) view.findViewById(R.id.person_image);
			holder.praiseIcon=(ImageView)view.findViewById(R.id.praise_Image);
			holder.commentIcon=(ImageView)view.findViewById(R.id.comment_Image);
			holder.datecarLayout = (LinearLayout) view.findViewById(R.id.datecar_linear);
			holder.themeLayout = (LinearLayout) view.findViewById(R.id.theme_linear);
			holder.startPlaceText = (TextView) view.findViewById(R.id.start_place);
			holder.endPlaceText = (TextView) view.findViewById(R.id.end_place);
			holder.startTimeText = (TextView) view.findViewById(R.id.start_time);
			holder.requireText = (TextView) view.findViewById(R.id.require);
			holder.themeText = (TextView) view.findViewById(R.id.theme);
			holder.remarkText = (TextView) view.findViewById(R.id.remark);
			holder.createTimeText = (TextView) view.findViewById(R.id.create_time_text);
			holder.reviewContentText = (TextView) view.findViewById(R.id.comment_context);
			holder.nickNameText = (TextView) view.findViewById(R.id.nick_name);
			
			holder.voiceLayout = (LinearLayout) view.findViewById(R.id.rela_voice_id);
			holder.secondsText = (TextView) view.findViewById(R.id.seconds);
			holder.playVoiceButton = (ImageView) view.findViewById(R.id.show_voices);
			holder.voiceProgress= (ProgressBar) view.findViewById(R.id.progressBarVoice);
			view.setTag(holder);
		} else {
			holder = (CommentListViewHolder) view.getTag();
		}
		bindView(holder, car, position);
		return view;
	}

	public void bindView(CommentListViewHolder holder, final ReleaseCar car, int postion) {
		
		// Type 0 fills the start place, end place, start time and requirement block; any other
		// type fills theme and remark. Both branches set both visibilities because a recycled row
		// may still show the other layout.
		if(car.getType()==0){
			holder.datecarLayout.setVisibility(View.VISIBLE);
			holder.themeLayout.setVisibility(View.GONE);
			holder.startPlaceText.setText(car.getStartPlace());
			holder.endPlaceText.setText(car.getEndPlace());
			holder.startTimeText.setText(car.getStartTime());
			holder.requireText.setText(car.getRequire());
		}else{
			holder.themeText.setText(car.getTheme());
			holder.remarkText.setText(car.getRemark());
			holder.datecarLayout.setVisibility(View.GONE);
			holder.themeLayout.setVisibility(View.VISIBLE);
		}
		holder.reviewContentText.setText(car.getReviewContent());
		if(car.getPhotoName()!=null&&!"".equals(car.getPhotoName())){
			if(car.getPhotoName().contains("/")){
				imageLoader.displayImage("file://" + car.getPhotoName(), holder.avatar);
			}else{
				String photoUrl=car.getPhotoPath()+car.getPhotoName();
				imageLoader.displayImage(photoUrl,holder.avatar);
			}
		}else{
			// Clears the avatar so a recycled row does not keep the previous comment's picture.
			holder.avatar.setImageDrawable(null);
		}
		holder.nickNameText.setText(car.getNickName());
		holder.createTimeText.setText(DateUtil.relativeDateOf(car.getReviewTime()));
		// A new listener on each bind, so a tap opens the profile of the comment now shown in this
		// row.
		holder.avatar.setOnClickListener(new ProfileOpenListener(this,car));
		
		// 播放语音
		if (car.getVoice_name()!=null&&!"".equals(car.getVoice_name())) {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.reviewContentText.setVisibility(View.GONE);
			// Duration followed by a double-quote mark, e.g. 12 is shown as 12".
			holder.secondsText.setText(String.valueOf(car.getReviewDuration())
					+ "\"");
			holder.playVoiceButton.setOnClickListener(new CommentListVoiceClickListener(this, car, holder,postion));
		} else {
			holder.voiceLayout.setVisibility(View.GONE);
			holder.reviewContentText.setVisibility(View.VISIBLE);
		}
	}

	public void addItems(List<ReleaseCar> list) {
		// Appends to the same list object passed to the constructor, so the caller's list grows
		// too, then redraws.
		comments.addAll(list);
		notifyDataSetChanged();
	}

}
