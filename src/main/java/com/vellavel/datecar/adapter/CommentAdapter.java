/*
 * Backs a list of comments, showing each one either as a voice bubble whose width follows its
 * duration, or as text with an optional coloured @reply prefix. A tap on a voice bubble goes
 * through CommentVoiceClickListener, which plays a cached file or first downloads it with
 * CommentVoiceDownloadTask; both routes end in playVoice. One shared MediaPlayer plays one clip at
 * a time. The fields playingVoice, playingImage, animTimer and animFrame track that clip and drive
 * its icon animation, which VoiceAnimTask and VoiceAnimRunnable step and VoiceCompletionListener
 * ends. Avatar taps go to CommentAvatarClickListener.
 */
package com.vellavel.datecar.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentenix.emojicon.view.EmojiconTextView;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommentAdapter extends BaseAdapter {
	
	/**
	 * One player shared by every row, so starting a clip stops any other clip that is playing.
	 */
	private MediaPlayer player = new MediaPlayer();
	
	/**
	 * Icon of the clip now playing; playVoice uses it to reset the earlier clip's icon when a
	 * different clip starts.
	 */
	ImageView playingImage;
	String placeholder = "";
	/**
	 * Path of the clip being played, or empty when nothing plays; playVoice compares a tapped path
	 * with it to stop that clip instead of restarting it.
	 */
	String playingVoice = "";
	int animFrame=0;//播放动画的第几帧（只有0，1，2三帧）
	/**
	 * Replaced by every startAnimation call and cancelled on stop, on toggle and on completion.
	 */
	Timer animTimer;//播放动画定时器
	
	Activity activity;
	List<CommentInfo> comments;
	private ImageLoader imageLoader;
	private TimerTask animTask;
	
	
	public  CommentAdapter(Activity activity, List<CommentInfo> comments){
		this.activity = activity;
		this.comments = comments;
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * 获得语音的本地路径，本地不存在时返回null
	 */
	String getLocalVoicePath(String path, CommentViewHolder holder){
		// Looks in the voice directory for a file named after the last "/" segment of path, so
		// "a/b/c" checks for "c"; a path with no "/" is used whole as the name. The file's
		// absolute path is returned only when it already exists.
		File voiceDir =FileDeskAllocator.allocateFile(activity,false,"yueche8Voice");
		String voiceName = path;
		if(voiceName.contains("/")){
			String[] names = voiceName.split("/");
			voiceName = names[names.length - 1];
		}
		File voice = new File(voiceDir.getAbsolutePath()+"/"+voiceName);
		if(voice.exists()){
			return voice.getAbsolutePath();
		}else{
			return null;
		}
	}
	 
	/**
	 * 播放语音，正在播放同一语音时则停止
	 */
	final void playVoice(String voicePath, ImageView icon, boolean isRight, int position){
		try{
			// Same clip tapped again: stop it if it is still playing and clear playingVoice so the
			// next tap starts it fresh; if it is not playing, nothing changes.
			if(playingVoice.equals(voicePath)){
				if(player.isPlaying()){
					player.stop();
					animTimer.cancel();
					if(isRight){
						icon.setImageResource(R.drawable.voice_left_normal);
					}else{
						icon.setImageResource(R.drawable.voice_left_normal);
					}
					playingVoice = "";
				}
			}else{
				// A different clip: first stop whatever is playing and reset the earlier clip's
				// icon through playingImage, not the icon just tapped.
				if(player.isPlaying()){
					player.stop();
					animTimer.cancel();
					if(isRight){
						playingImage.setImageResource(R.drawable.voice_left_normal);
					}else{
						playingImage.setImageResource(R.drawable.voice_left_normal);
					}
				}
				// reset returns the player to idle so setDataSource is allowed after an earlier
				// clip; prepare is synchronous and blocks the calling thread until the file is
				// ready.
				player.reset();
				player.setDataSource(voicePath);
				player.prepare();
				player.start();
				playingImage = icon;
				// The listener is bound to this clip's icon, so completion resets the view that
				// was animating.
				player.setOnCompletionListener(new VoiceCompletionListener(this, isRight, icon));
				startAnimation(icon, isRight);
				// Set only after start has succeeded; if any step above throws, the catch leaves
				// playingVoice at its earlier value.
				playingVoice = voicePath;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 停止语音并取消动画
	 */
	public void stopVoice(){
		// Acts only while playing. playingVoice is cleared and the icon is left as it is.
		if(player.isPlaying()){
			player.stop();
			animTimer.cancel();
			playingVoice = "";
		}
	}
	
	/**
	 * 开始播放动画
	 */
	public void startAnimation(ImageView icon, boolean isRight){
		// Restarts at frame 0 and schedules VoiceAnimTask with no delay, then every 200 ms. The
		// timer field is overwritten here; playVoice cancels the old timer first when a clip was
		// playing.
		animFrame = 0;
		animTimer = new Timer();
		animTask = new VoiceAnimTask(this, isRight, icon);
		animTimer.schedule(animTask, 0, 200L);
	}
	
	/**
	 * 增加一条评论到头部
	 */
	public void addComment(CommentInfo comment){
		// Inserts at index 0 of the shared list without calling notifyDataSetChanged, so the list
		// shows the new comment only after the caller refreshes it.
		this.comments.add(0, comment);
	}
	
	/**
	 * 增加一堆评论到尾部
	 */
	public void addComments(List<CommentInfo> comments){
		// Appends to the same list object given to the constructor, so the caller's list grows
		// too, then refreshes the view.
		this.comments.addAll(comments);
		this.notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup group) {
		final CommentInfo comment = comments.get(position);
		CommentViewHolder holder;
		// Inflates the row and caches its views in a CommentViewHolder only for a new row; a
		// recycled row reuses the holder in its tag. Any visibility or text set below must be set
		// on every branch, or a recycled row keeps the previous comment's state.
		if(view==null){
			view = LayoutInflater.from(activity).inflate(R.layout.comment_prop_item, null);			
			holder = new CommentViewHolder();
			holder.avatar = (RoundImageView) view.findViewById(R.id.comment_image);
			holder.nickName = (TextView) view.findViewById(R.id.comment_nick_name);
			holder.time = (TextView) view.findViewById(R.id.comment_time);	
			holder.content = (EmojiconTextView) view.findViewById(R.id.comment_text);
			holder.seconds = (TextView) view.findViewById(R.id.seconds);
			holder.voiceLayout = (LinearLayout) view.findViewById(R.id.rela_voice_id);
			holder.progress = (ProgressBar) view.findViewById(R.id.progressBarVoice);
			holder.voiceImage = (ImageView)view.findViewById(R.id.show_voices);
			holder.voiceReply = (TextView)view.findViewById(R.id.voice_reply);
			holder.replyNickname = (TextView)view.findViewById(R.id.reply_nickname);
			view.setTag(holder);
		}
		else{
			holder = (CommentViewHolder)view.getTag();
		}
		//显示头像
		if(comment.getPhotoName()!=null && !"".equals(comment.getPhotoName())){
			if(comment.getPhotoName().contains("/")){
				imageLoader.displayImage("file://"+comment.getPhotoName(), holder.avatar);
			}else{
				imageLoader.displayImage(comment.getPhotoPath()+comment.getPhotoName(), holder.avatar);
			}
		}else{
			imageLoader.displayImage("", holder.avatar);
		}
		// A new listener on each bind ties the tap to this row's current comment, which matters
		// because rows are recycled.
		holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, comment));
		//显示昵称
		holder.nickName.setText(comment.getName());
		//显示时间
		holder.time.setText(DateUtil.relativeDateOf(comment.getTime()));
		//显示秒数
		holder.seconds.setText(comment.getDuration()+"\"");
		
		// Comments with a voice name show the voice bubble and hide the text view; all other
		// comments show text.
		if(comment.getVoiceName()!=null && !"".equals(comment.getVoiceName())){
			LinearLayout.LayoutParams paramsedit = null;
			// The duration is parsed as an integer, so a non-numeric value throws
			// NumberFormatException here. For example, 7 seconds falls in the 5 to 10 band and
			// gets 84dp.
			int sec = Integer.valueOf(comment.getDuration());
			if(sec<=2){//1-2秒 为64dp
				paramsedit = new LinearLayout.LayoutParams(CommonUtil.dpToPx(activity.getApplicationContext(), 64), LinearLayout.LayoutParams.WRAP_CONTENT);
			}else if(sec<=4){//3-4秒为70dp
				paramsedit = new LinearLayout.LayoutParams(CommonUtil.dpToPx(activity.getApplicationContext(), 70), LinearLayout.LayoutParams.WRAP_CONTENT);
			}else if(sec<=10){//5-10秒为84dp
				paramsedit = new LinearLayout.LayoutParams(CommonUtil.dpToPx(activity.getApplicationContext(), 84), LinearLayout.LayoutParams.WRAP_CONTENT);
			}else if(sec<=20){//11-20秒为100dp
				paramsedit = new LinearLayout.LayoutParams(CommonUtil.dpToPx(activity.getApplicationContext(), 100), LinearLayout.LayoutParams.WRAP_CONTENT);
			}else if(sec<30){//21-29秒为121dp
				paramsedit = new LinearLayout.LayoutParams(CommonUtil.dpToPx(activity.getApplicationContext(), 121), LinearLayout.LayoutParams.WRAP_CONTENT);
			}else{
				paramsedit = new LinearLayout.LayoutParams(CommonUtil.dpToPx(activity.getApplicationContext(), 121), LinearLayout.LayoutParams.WRAP_CONTENT);//30秒及以上也为121dp
			}
			holder.voiceImage.setLayoutParams(paramsedit);
			
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.GONE);
			// The listener keeps the holder and position so a download can show this row's
			// progress bar and play into this row's icon.
			holder.voiceImage.setOnClickListener(new CommentVoiceClickListener(this, comment, holder, position));
			
			String to_mobile = comment.getTo_mobile();//回复给谁
			// A non-empty to_mobile marks the comment as a reply, and the @name label is shown
			// beside the voice bubble.
			if(to_mobile!=null && !"".equals(to_mobile)){
				holder.voiceReply.setVisibility(View.VISIBLE);
				holder.voiceReply.setText("@"+comment.getTo_name());
			}else{
				holder.voiceReply.setVisibility(View.GONE);
			}
			holder.replyNickname.setVisibility(View.GONE);
		}else{
			//显示内容
			String text = comment.getContext();
			String to_mobile = comment.getTo_mobile();//回复给谁
			if(to_mobile!=null && !"".equals(to_mobile)){
				// Example: to_name "Ann" and text "hi" give "@Ann hi". The first span colours
				// indices 0 to 3 ("@Ann"), the space at index 4 stays uncoloured, and the second
				// span colours from index 5 to the end.
				String str = "@"+comment.getTo_name()+" "+text;
				SpannableStringBuilder builder = new SpannableStringBuilder(str);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.comment_nickname));
				ForegroundColorSpan blackSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.date_car_item_place));
				builder.setSpan(redSpan, 0, comment.getTo_name().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(blackSpan, comment.getTo_name().length()+2, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				holder.content.setText(builder);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.content.setVisibility(View.VISIBLE);
			}else{//没有回复对象
				holder.content.setText(text);
				holder.replyNickname.setVisibility(View.GONE);
				// A plain comment uses one colour for all of its text.
				holder.content.setTextColor(activity.getResources().getColor(R.color.date_car_item_place));
				holder.voiceLayout.setVisibility(View.GONE);
				holder.content.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}
}
