/*
 * Binds chat messages to list rows for the chat screen, laying out left-side or right-side bubbles
 * for text, image, voice and location messages and wiring each row's click and long-click
 * listeners. getView reuses or inflates a row per direction, then bindMessage switches on the
 * message type string and the upload flag to show content and resend icons. One MediaPlayer and
 * one Timer-driven animation serve all rows: playVoice, ChatVoiceCompletionListener and the
 * animation frames coordinate through playingPath, playingIcon, animFrame and playbackStopped.
 * Select mode adds checkboxes whose states collect in checkedStates for getSelectedIds.
 */
package com.vellavel.datecar.adapter;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.ChatActivity;
import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.entity.Message;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.map.RecentChatFragment;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.ToastUtil;
import com.vellavel.datecar.view.ImDialogView;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.util.StringUtils;

public class ChatAdapter extends BaseAdapter {

	/**
	 * Backing list indexed by list position; getCount, getItem and getView all read it directly.
	 */
	private List<Message> messages;

	private LayoutInflater inflater;

	/**
	 * Single player for every row, so starting one clip first stops any other that is playing.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * Package-visible so AvatarClickListener can read it; its alias also fills the plate-number
	 * hint row.
	 */
	UserInfo leftUser;
	
	UserInfo rightUser;
	
	/**
	 * Set by startVoiceAnimation; it is non-null whenever mediaPlayer is playing, because
	 * playVoice is the only place playback starts and it starts the animation right after. The
	 * cancel calls in playVoice, stopVoice and the completion listener rely on this.
	 */
	Timer animationTimer;
	
	private TimerTask animationTask;

	// Activity
	ChatActivity context;

	// 是否处于选择模式
	private boolean selectMode = false;

	/**
	 * Message id to checked state, written by CheckChangeListener and read back when rows are
	 * rebound; unchecked messages stay as false entries and exitSelectMode leaves the map as it
	 * is.
	 */
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	
	/**
	 * Placeholder, error image and memory and disk caching for sent images and location
	 * thumbnails; RGB_565 decodes at two bytes per pixel.
	 */
	private DisplayImageOptions displayOptions;
	
	protected ImageLoader imageLoader;
	
	// 是否为通过车牌号找到你的提示消息
	private boolean inviteMode = false;

	/**
	 * Voice animation frame, cycling 0, 1, 2. startVoiceAnimation resets it to 0 and
	 * ChatVoiceAnimationFrame wraps it back to 0 at 3.
	 */
	int animFrame = 0;

	/**
	 * Cleared when playback starts and set by ChatVoiceCompletionListener; an animation frame that
	 * runs after that draws the idle icon instead of the next frame.
	 */
	boolean playbackStopped = false;

	/**
	 * Path of the clip now playing, or empty when none; playVoice compares a tapped path against
	 * it to choose between stopping and playing.
	 */
	String playingPath = "";

	/**
	 * Icon of the clip now playing, so a tap on another clip can put this one back to its idle
	 * image.
	 */
	ImageView playingIcon;

	/**
	 * Side of the clip now playing, used to put playingIcon back to the matching idle image.
	 */
	private boolean playingRightSide;

	public ChatAdapter(ChatActivity context, List<Message> messages,UserInfo leftUser, UserInfo rightUser) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		this.messages = messages;
		this.leftUser = leftUser;
		this.rightUser = rightUser;
		// Built once and passed to displayImage for every sent image and location thumbnail.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.dialogbox_error)
		.showImageOnFail(R.drawable.dialogbox_error)
		.showImageOnLoading(R.drawable.dialogbox_loading)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View v, ViewGroup arg2) {
		Log.d(ChatAdapter.class.getSimpleName(),
				"-----------position---------" + position);
		ChatViewHolder holder;
		final Message message = messages.get(position);
		int type = message.getCome();
		// A come value of 1 is a right-side message; any other value lays out on the left.
		final boolean rightSide = type == 1;
		// 按消息方向分别缓存ViewHolder
		if (v == null || v.getTag(2130838949 + type) == null) {
			if (type == 1) {
				v = inflater.inflate(R.layout.chat_item_right, arg2, false);
			} else {
				v = inflater.inflate(R.layout.chat_item_left, null);	
			}
			
			holder = createViewHolder(v);
			v.setTag(2130838949 + type, holder);
			v.setTag(R.string.app_name, 2130838949 + type);
			// The avatar listener is attached only when the view is created, which holds because a
			// view is reused only for its own direction.
			holder.avatar.setOnClickListener(new AvatarClickListener(this, rightSide));
		} else {
			holder = (ChatViewHolder) v.getTag(2130838949 + type);
		}
		// 选择模式下checkBox显示
		if (selectMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// Setting this row's listener before setChecked keeps a recycled checkbox from
			// recording the restored state against the message it showed before.
			holder.checkBox
					.setOnCheckedChangeListener(new CheckChangeListener(this, message));
			// Messages with no stored state show unchecked.
			holder.checkBox
					.setChecked(checkedStates.containsKey(message.get_id()) ? checkedStates
							.get(message.get_id()) : false);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		// 用户头像显示
		imageLoader.displayImage(message.getAvatar(), holder.avatar);
		bindMessage(holder, rightSide, position, message);
		return v;
	}

	/**
	 * 创建ViewHolder
	 */
	private ChatViewHolder createViewHolder(View v) {
		ChatViewHolder holder = new ChatViewHolder();
		// Both row layouts must define all these ids; an id missing from a layout leaves its
		// holder field null.
		holder.nameText = (TextView) v.findViewById(R.id.textView2);//消息
		holder.timeText = (TextView) v.findViewById(R.id.datetime);//时间
		holder.avatar = (RoundImageView) v.findViewById(R.id.icon);//头像
		holder.bubble = (ImDialogView) v.findViewById(R.id.send_default);//图片背景
		holder.contentLayout = (LinearLayout) v
				.findViewById(R.id.relativeLayoutText);
		holder.checkBox = (CheckBox) v.findViewById(R.id.select_check);
		holder.imageLayout = (LinearLayout) v.findViewById(R.id.rela_voice_id);//语音layout
		holder.imageView = (ImageView) v.findViewById(R.id.show_voices);

		holder.voiceLayout = (LinearLayout) v.findViewById(R.id.lineLayout_image_id);//图片layout
		holder.durationText=(TextView)v.findViewById(R.id.seconds);
		
		holder.statusIcon=(ImageView)v.findViewById(R.id.re_send_text);//信息发送失败标识
		holder.failIcon=(ImageView)v.findViewById(R.id.re_send_image);//信息发送失败标识
		holder.voiceIcon = (ImageView) v.findViewById(R.id.re_send_voice);
		
		// 位置
		holder.fileLayout = (LinearLayout) v.findViewById(R.id.lineLayout_location_id);
		holder.fileIcon=(ImageView)v.findViewById(R.id.re_send_location);
		holder.playIcon = (ImageView) v.findViewById(R.id.send_location_default);//位置背景图标
		holder.fileNameText = (TextView) v.findViewById(R.id.im_location_title);//位置地址
		holder.sizeText = (TextView) v.findViewById(R.id.fromBy_tip);//来源提示
		return holder;
	}
	
	/**
	 * 按消息类型绑定内容
	 */
	private void bindMessage(final ChatViewHolder holder,final boolean rightSide, int position, final Message message){
		// An upload value of "2" marks a failed send; it turns on the resend icon for text, image,
		// location and sent voice rows.
		boolean old2 = message.getUpload().equals("2");//为2则为发送信息失败occur
		// The first row always shows its time, so the list never opens without a timestamp.
		if (message.isShowTime() || position == 0) {
			holder.timeText.setVisibility(View.VISIBLE);
		} else {
			holder.timeText.setVisibility(View.GONE);
		}
		
		/*
		 * 通过车牌号找到你的提示
		 */
		inviteMode = false;
		holder.timeText.setText(message.getTime());
		holder.nameText.setVisibility(View.VISIBLE);
		holder.avatar.setVisibility(View.VISIBLE);
		// A received message with business type 2 is a plate-number hint: name and avatar hide,
		// the hint text shows, and inviteMode skips all content binding below.
		if (message.getCome() == 0) {
			if (message.getBusinessType() == 2) {
				inviteMode = true;
				holder.nameText.setVisibility(View.GONE);
				holder.avatar.setVisibility(View.GONE);
				holder.sizeText.setText(leftUser.getAlias()+"通过车牌号找到你");
				holder.sizeText.setVisibility(View.VISIBLE);
			} else {
				holder.sizeText.setVisibility(View.GONE);
			}
		}
		// Type strings are "0" text, "1" image, "2" voice and "3" location; an empty type or the
		// hint row binds no content.
		if (inviteMode == false
				&& StringUtils.isNotEmpty(message.getType())) {
			/**
			 * 文本消息
			 */
			if ("0".equals(message.getType())) {
				holder.nameText.setText(message.getMessage());
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				if(old2){
					holder.statusIcon.setVisibility(View.VISIBLE);
					holder.statusIcon.setOnClickListener(new TextResendClickListener(this,holder,message));
				}
				holder.nameText.setOnLongClickListener(new CopyDeleteLongClickListener(this,message));
			}else if ("1".equals(message.getType())) {
				/**
				 * 图片消息
				 * imagLayout,contentLayout, 隐藏文字layout, 显示图片layout
				 */	
				holder.imageLayout.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.VISIBLE);
				holder.bubble.setBackgroundResource(0);
				if(old2){
					holder.failIcon.setVisibility(View.VISIBLE);
					holder.failIcon.setOnClickListener(new UploadClickListener(this,holder,message));
				}else{
					holder.failIcon.setVisibility(View.GONE);
				}
				// 加载图片			
				if(rightSide){
					// Sent images use displayOptions for placeholders and caching; received ones
					// use the loader's defaults.
					imageLoader.displayImage(message.getMessage(), holder.bubble,displayOptions);
				}else{
					imageLoader.displayImage(message.getMessage(), holder.bubble);
				}
				
				holder.bubble.setOnClickListener(new PictureClickListener(this,message));
				holder.bubble.setOnLongClickListener(new SaveDeleteLongClickListener(this,rightSide,message));
			}else if ("2".equals(message.getType())) {
				/**
				 * 
				 * 语音消息
				 * 隐藏文字layout,隐藏图片layout, 显示语音layout 
				 */
				holder.imageLayout.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.GONE);
				if(rightSide){//发送语音
					// The duration string is parsed as an int; zero returns before width, icons,
					// listeners or duration text are set.
					int time = Integer.valueOf(message.getDuration());
					if(time==0){
						return;
					}
					final LinearLayout.LayoutParams mThumbParams;

					// Width grows with duration: 7 falls in the up-to-10 step and gives 84dp, and
					// anything from 21 up gives 121dp.
					if (time <= 2) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 64.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else if (time <= 4) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 70.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else if (time <= 10) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 84.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else if (time <= 20) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 100.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else if (time < 30) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 121.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 121.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					}
					holder.imageView.setLayoutParams(mThumbParams);
					holder.voiceIcon.setVisibility(View.GONE);
					if(old2){
						holder.voiceIcon.setVisibility(View.VISIBLE);
						holder.voiceIcon.setOnClickListener(new VoiceResendClickListener(this,holder,message));
					}else{
						holder.voiceIcon.setVisibility(View.GONE);
					}
					holder.imageView.setOnClickListener(new ImageClickListener(this,message,holder));
					holder.durationText.setText(message.getDuration()+"\"");
				}else{//接收语音
					int time = Integer.valueOf(message.getDuration());
					if(time==0){
						return;
					}
					final LinearLayout.LayoutParams mThumbParams;
					// Received clips use wider steps, 7 giving 124dp and 11 to 20 giving 160dp,
					// while 21 and up give 121dp as on the sent side.
					if (time <= 2) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 64.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else if (time <= 4) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 90.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else if (time <= 10) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 124.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else if (time <= 20) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 160.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else if (time < 30) {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 121.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					} else {
						mThumbParams = new LinearLayout.LayoutParams(
								CommonUtil.dpToPx(context, 121.0f),
								LinearLayout.LayoutParams.WRAP_CONTENT);
					}
					holder.imageView.setLayoutParams(mThumbParams);
					holder.imageView.setMaxWidth(CommonUtil.pxToDp(context, 212.0f));// 最大显示212
					// A received clip plays from a local copy; the cache is looked up by the file
					// name at the end of the remote path.
					String path = getLocalVoicePath(message.getMessage(),holder);
					// With no local copy yet, VoiceDownloadTask is started with the remote path
					// and no play listener is attached here.
					if(path == null){
						// 下载语音
						VoiceDownloadTask task=new VoiceDownloadTask(this,holder);
						task.execute(message.getMessage());
					}else{
						// The message text is swapped for the local path, so
						// ChatVoiceClickListener hands playVoice a file it can open.
						message.setMessage(path);
						holder.imageView.setLayoutParams(mThumbParams);
						holder.imageView.setMaxWidth(CommonUtil.pxToDp(context, 212.0f));// 最大显示212
						holder.imageView.setOnClickListener(new ChatVoiceClickListener(this,message,holder));
					}
					holder.durationText.setText(message.getDuration()+"\"");
				}
				holder.imageView.setOnLongClickListener(new MessageLongClickListener(this));
			}else if ("3".equals(message.getType())) {
				/**
				 * 位置消息 隐藏文字layout,隐藏图片layout, 隐藏语音layout, 显示位置layout
				 */
				holder.imageLayout.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);
				holder.voiceLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.VISIBLE);
				holder.fileNameText.setText(message.getLocation_title());
				// The location thumbnail is loaded from the message text, which holds its image
				// URI.
				imageLoader.displayImage(message.getMessage(), holder.playIcon,displayOptions);
				holder.fileIcon.setVisibility(View.GONE);
				if(old2){//发送失败的消息
					holder.fileIcon.setVisibility(View.VISIBLE);
					holder.fileIcon.setOnClickListener(new LocationResendListener(this,holder,message));
				}else{
					holder.fileIcon.setVisibility(View.GONE);
				}
				holder.playIcon.setOnClickListener(new LocationClickListener(this,message));
				holder.playIcon.setOnLongClickListener(new LocationLongClickListener(this));	
			}
		}
	}
	
	// 本地已缓存的语音文件路径，不存在时返回null
	private String getLocalVoicePath(String filepath,ChatViewHolder holder){
		// Cached clips live in the directory allocated for "yueche8Voice" under their remote file
		// name: "a/b/clip.amr" maps to that directory plus "/clip.amr". A missing file returns
		// null.
		File extPictureCacheDir = FileDeskAllocator.allocateFile(context,false,"yueche8Voice");
		String[] filespl = filepath.split("/");
		String samllfile = filespl[filespl.length-1];
		File fileDir = new File(extPictureCacheDir.getAbsolutePath() + "/" + samllfile);
		return fileDir.exists()?fileDir.getAbsolutePath():null;
	}

	/**
	 * 播放语音
	 */
	final void playVoice(String url, ImageView icon, boolean rightSide) {
		// url is a local file path. Tapping the playing clip stops it; tapping another stops the
		// current one, resets its icon and starts the new one. Any failure in opening, preparing
		// or starting is printed and swallowed, and playingPath keeps its earlier value.
		try {
			// 点击的是正在播放的语音
			if (playingPath.equals(url)) {
				// After completion playingPath is empty, so tapping the same clip again takes the
				// else branch and replays it.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					animationTimer.cancel();
					if (rightSide) {
						icon.setImageResource(R.drawable.voice_right_normal);
					} else {
						icon.setImageResource(R.drawable.voice_left_normal);
					}
					// Clearing the path lets the next tap on this clip start it again.
					playingPath = "";
				}
			} else {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					animationTimer.cancel();
					// playingIcon and playingRightSide were saved by the previous playVoice call,
					// so the old row gets its own side's idle image.
					if (playingRightSide) {
						playingIcon
								.setImageResource(R.drawable.voice_right_normal);
					} else {
						playingIcon
								.setImageResource(R.drawable.voice_left_normal);
					}
				}

				// reset returns the player to its idle state, which a new setDataSource needs
				// after a stop or a completed clip.
				mediaPlayer.reset();
				File file = new File(url);
				FileInputStream fis = new FileInputStream(file);
				try {
					// The stream may be closed once setDataSource returns; the player keeps its
					// own reference to the file.
					mediaPlayer.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
				// prepare blocks until the file is ready, so playback begins before this method
				// returns.
				mediaPlayer.prepare();
				mediaPlayer.start();
				// Cleared before the animation starts so the first frames animate rather than draw
				// the idle image.
				playbackStopped = false;
				playingIcon = icon;
				playingRightSide = rightSide;
				// The completion listener is replaced on each play, so it always holds the icon
				// and side of the latest clip.
				mediaPlayer
						.setOnCompletionListener(new ChatVoiceCompletionListener(
								this, rightSide, icon));
				startVoiceAnimation(icon, rightSide);
				playingPath = url;// 记录当前播放的语音
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放语音动画
	 */
	public void startVoiceAnimation(ImageView icon, boolean isRightSide) {
		// The frame restarts at 0, and a new Timer is made each time because a cancelled Timer
		// cannot schedule again.
		animFrame = 0;
		animationTimer = new Timer();
		animationTask = new ChatVoiceAnimationTask(this, isRightSide, icon);
		// The first frame runs at once, then one every 200ms, so a full three-image cycle takes
		// 600ms.
		animationTimer.schedule(animationTask, 0, 200);// 每隔200ms执行一次
	}

	public List<Integer> getSelectedIds() {
		// Only ids whose box is checked are returned, in HashMap order, which need not match list
		// order.
		List<Integer> list = new ArrayList<Integer>();
		for (java.util.Map.Entry<Integer, Boolean> entry : checkedStates
				.entrySet()) {
			if (entry.getValue()) {
				list.add(entry.getKey());
			}
		}
		return list;
	}

	/**
	 * 显示重发错误
	 */
	public void showResendError(ImageView statusIcon) {
		// Shows the failed-send icon again, keeping its resend listener, and toasts a network
		// hint.
		statusIcon.setVisibility(View.VISIBLE);
		ToastUtil.showToast(context, "消息重发失败，请检查网络是否畅通");
	}

	public void markUploaded(String pid) {
		// Every message with this pid is marked uploaded ("1"); messages without a pid are
		// skipped, and the list is not redrawn here.
		for (int i = 0; i < messages.size(); i++) {
			Message M = messages.get(i);
			if (M.getPid() != null && M.getPid().equals(pid)) {
				M.setUpload("1");
			}
		}
	}

	/**
	 * 刷新列表适配器里的数据。
	 */
	public void setMessages(List<Message> messages) {
		notifyDataSetChanged();
	}

	/**
	 * 进入多选模式
	 */
	public void enterSelectMode() {
		// The redraw makes getView show checkboxes on all visible rows.
		selectMode = true;
		notifyDataSetChanged();
	}

	/**
	 * 标记消息为已读状态
	 * 
	 * @param jid
	 *            用户jabber id
	 */
	public void markAsRead(String jid) {
		// 标记消息为已读状态
		Uri queryUri = Uri
				.parse("content://com.vellavel.datecar.provider.Chat/chats");
		com.nostra13.universalimageloader.utils.L.d("markAsRead: " + queryUri, new Object[0]);
		ContentValues values = new ContentValues();
		values.put("read", 1);
		// Marks every stored chat row for this JID as read; the JID goes in as an escaped SQL
		// literal, and the count of updated rows feeds the unread badge.
		int readCount = context.getContentResolver().update(queryUri, values,
				"jid = " + DatabaseUtils.sqlEscapeString(String.valueOf(jid)), null);
		// 刷新未读消息总数，最近联系人列表里标记为已读
		if (RecentChatFragment.getInstance() != null) {
			// When the recent-chat list exists, it clears this JID's unread count one second
			// later; otherwise the main screen's total drops by the rows just marked.
			new Handler().postDelayed(new MarkReadRunnable(this, jid), 1000);
		} else {
			if (MainActivity.getCurrentInstance() != null) {
				MainActivity.getCurrentInstance().decrementUnread(readCount);
			}
		}
	}

	/**
	 * 退出多选模式
	 */
	public void exitSelectMode() {
		selectMode = false;
		notifyDataSetChanged();
	}

	/**
	 * 停止正在播放的语音
	 */
	public void stopVoice() {
		// Acts only while a clip plays, and clears playingPath so the next tap on that clip starts
		// it from the beginning.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			animationTimer.cancel();
			playingPath = "";
		}
	}
}
