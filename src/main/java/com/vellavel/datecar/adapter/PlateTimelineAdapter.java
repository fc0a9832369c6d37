/*
 * Renders a timeline of LicencePlate entries and plays their voice clips through one shared
 * MediaPlayer. getView builds or reuses a row holder and bindPlate fills it, attaching a voice
 * click listener that finds a local copy through findLocalVoice and then either plays it with
 * togglePlay or starts a download. togglePlay, stopPlaying and the completion listener share
 * playingPath, playingIcon and animationTimer: a start sets them and schedules a 200 ms frame
 * animation, and each stop path cancels that timer. frameIndex is shared with the frame runnable,
 * which cycles the speaker icon.
 */
package com.vellavel.datecar.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.LicencePlate;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlateTimelineAdapter extends BaseAdapter {
	Activity activity;
	Timer animationTimer;
	List<LicencePlate> plates;
	/**
	 * Local path of the clip now playing, or empty when none; togglePlay compares against it to
	 * choose between stopping and switching.
	 */
	String playingPath = "";
	private MediaPlayer player = new MediaPlayer();
	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	/**
	 * Icon of the row whose clip is playing, set after a successful start so a later switch can
	 * reset it.
	 */
	ImageView playingIcon;
	/**
	 * Current animation frame, 0 to 2, advanced by VoiceFrameRunnable on the UI thread and reset
	 * to 0 by each startAnimation.
	 */
	int frameIndex = 0;
	private TimerTask animationTask;

	public PlateTimelineAdapter(Activity activity, List<LicencePlate> plates) {
		this.activity = activity;
		this.plates = plates;
		imageLoader = ImageLoader.getInstance();
		// These options are used only for the car photo: a default drawable while loading, for an
		// empty URI and on failure, with memory and disk caching and RGB_565 bitmaps. The avatar
		// load in bindPlate uses the loader's defaults.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_car_default1)
				.showImageForEmptyUri(R.drawable.bg_car_default1)
				.showImageOnFail(R.drawable.bg_car_default1).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return plates.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = null;
		// A new row looks up its views once and stores the holder as the view's tag; a recycled
		// row reuses that holder.
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.time_line_item, null);
			holder = new ListItemHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.require);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (RoundImageView) convertView
					.findViewById(R.id.header_image);

			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.rela_voice_id);
			holder.countView = (TextView) convertView
					.findViewById(R.id.seconds);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.show_voices);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBarVoice);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.car_photo);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.palce);
            holder.rootView = convertView.findViewById(R.id.line);

			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		bindPlate(holder, plates.get(position), position);

		return convertView;
	}
	
	public void bindPlate(ListItemHolder holder, final LicencePlate plate, final int position) {
		holder.titleView.setText(plate.getContent());
		// The plate's time string is parsed first and then shown as a relative time by CommonUtil.
		holder.timeView.setText(CommonUtil.formatTimeAgo(CommonUtil.parseDateTime(plate.getTime())));
		imageLoader.displayImage(plate.getPhotoPath() + plate.getPhotoName(), holder.avatarView);
		// A plate with a non-empty voice shows the clip layout and hides the text, otherwise the
		// reverse; both branches set both views because the row may be recycled.
		if(plate.getVoice() != null && !"".equals(plate.getVoice())) {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			// The duration gets a trailing double-quote mark, e.g. 12 shows as 12 followed by that
			// mark.
			holder.countView.setText(plate.getDuration() + "\"");
			// A new listener is built on each bind and captures this plate, holder and position,
			// replacing any listener from an earlier bind of a recycled row.
			holder.thumbView.setOnClickListener(new PlateTimelineVoiceClickListener(this, plate, holder, position));
		} else {
			holder.contentLayout.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
		}
		// The car photo URL is the car path followed by the car photo name; an empty or null name
		// hides the image view.
		if(plate.getCarPhoto() != null && !"".equals(plate.getCarPhoto())) {
			imageLoader.displayImage(plate.getCarPath() + plate.getCarPhoto(), holder.iconView, displayOptions);
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}
		holder.statusView.setText(plate.getPlace());
		holder.avatarView.setOnClickListener(new ShootingUserClickListener(this, plate));
		
		// The 1-pixel-high view gets a 20 dp top margin on every row but the last; the last row's
		// margin shrinks as the list grows: 370 dp with one plate, 260 with two, 100 with three,
		// 60 with four and 40 from five on.
		if(position == plates.size() - 1) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 1);
			if(plates.size() == 1) {
				layoutParams.topMargin = CommonUtil.dpToPx(activity, 370);
			} else if(plates.size() == 2) {
				layoutParams.topMargin = CommonUtil.dpToPx(activity, 260);
			} else if(plates.size() == 3) {
				layoutParams.topMargin = CommonUtil.dpToPx(activity, 100);
			} else if(plates.size() == 4) {
				layoutParams.topMargin = CommonUtil.dpToPx(activity, 60);
			} else {
				layoutParams.topMargin = CommonUtil.dpToPx(activity, 40);
			}
			holder.rootView.setLayoutParams(layoutParams);
		} else {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 1);
			layoutParams.topMargin = CommonUtil.dpToPx(activity, 20);
			holder.rootView.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Appends to the same list object the constructor received, so the caller's list grows too,
	 * then refreshes the rows.
	 */
	public void addLicencePlates(List<LicencePlate> plates) {
		this.plates.addAll(plates);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the absolute path of an existing local copy of the clip, or null. Only the part
	 * after the last slash is used as the file name, e.g. a/b/clip1 looks for clip1 in the
	 * directory FileDeskAllocator returns.
	 */
	String findLocalVoice(String remote1, ListItemHolder holder) {
		File tempFile = FileDeskAllocator.allocateFile(activity, false, "yueche8Voice");
		if(remote1.contains("/")) {
			String[] ss = remote1.split("/");
			remote1 = ss[ss.length-1];
		}
		tempFile = new File(tempFile.getAbsolutePath() + "/" + remote1);
		if (tempFile.exists())
			return tempFile.getAbsolutePath();
		else
			return null;
	}
	
	// Tapping the clip that is playing stops it; any other clip replaces the current one.
	final void togglePlay(String local, final ImageView voicePlayCtr,
			final boolean isRight, final int position) {
		try {
			// After a clip completes, the completion listener has already cleared playingPath, so
			// tapping that clip again goes to the else branch and replays it.
			if (playingPath.equals(local)) {
				if(player.isPlaying()) {
					player.stop();
					animationTimer.cancel();
					voicePlayCtr.setImageResource(R.drawable.voice_left_normal);
					playingPath = "";
				}
			} else {
				// playingIcon is set whenever a clip has started, so it is non-null when the
				// player is playing here; the old clip's timer is cancelled and its icon reset
				// before the switch.
				if (player.isPlaying()) {
					player.stop();
					animationTimer.cancel();
					playingIcon.setImageResource(R.drawable.voice_left_normal);
				}

				// reset returns the player to its idle state so a new data source can be set after
				// a stop or a finished clip.
				player.reset();
				player.setDataSource(local);
				// prepare runs synchronously. Any failure lands in the catch, which prints
				// the stack trace and clears playingPath.
				player.prepare();
				player.start();
				// Set only after start succeeds, so a failed prepare leaves playingIcon at the
				// previous clip's icon.
				playingIcon = voicePlayCtr;
				// The listener is installed for each start and captures this clip's icon, so the
				// right row is reset on completion.
				player.setOnCompletionListener(new PlateTimelineVoiceCompletionListener(this, voicePlayCtr));
				startAnimation(voicePlayCtr, isRight);
				playingPath = local;
			}
		} catch (Exception e) {
			e.printStackTrace();
			playingPath = "";
		}
	}
	
	/**
	 * Does nothing when no clip is playing; it does not reset the row icon.
	 */
	public void stopPlaying() {
		if(player.isPlaying()) {
			player.stop();
			animationTimer.cancel();
			playingPath = "";
		}
	}
	
	/**
	 * Each call creates a new Timer and animationTimer keeps only the latest, so the previous one
	 * must already be cancelled by a stop path. The task fires at once and then every 200 ms, so
	 * the three frames cycle every 600 ms.
	 */
	public void startAnimation(ImageView frame, boolean right) {
		frameIndex = 0;
		animationTimer = new Timer();
		animationTask = new PlateTimelineVoiceAnimationTask(this, right, frame);
		animationTimer.schedule(animationTask, 0, 200);
	}
	
}
