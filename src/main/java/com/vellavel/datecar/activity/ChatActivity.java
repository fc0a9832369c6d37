/*
 * Runs a one-to-one chat screen. It reads the stored conversation for one jid from ChatProvider,
 * twenty rows at a time, builds Message objects and shows them in a ListView through a
 * ChatAdapter. New text, image, location and voice messages go out through a bound MessageService.
 * Media messages first get a record from createMessage, then the file is posted over HTTP and the
 * reply goes to ImageUploadHandler or VoiceSendHandler along with that record's id. onCreate must
 * settle friendInfo and jid before initViews, loadMessages and bindChatService run, because the
 * query, the per-jid preferences and the service intent all depend on jid. Voice recording is
 * driven by touch events, a Timer that counts seconds and Handler callbacks that refresh the level
 * icon.
 */
package com.vellavel.datecar.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zentenix.emojicon.view.Emojicon;
import com.zentenix.emojicon.view.EmojiconGridFragment;
import com.zentenix.emojicon.view.EmojiconsFragment;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.ChatAdapter;
import com.vellavel.datecar.application.MyApplication;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.db.ChatProvider;
import com.vellavel.datecar.entity.Message;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.map.RecentChatFragment;
import com.vellavel.datecar.packet.ChatEventListener;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.ImageUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.ToastUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.util.VoiceRecorder;
import com.vellavel.datecar.view.DialogUtils;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.jivesoftware.smack.util.StringUtils;

public class ChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,ChatEventListener{
	
	/**
	 * Never assigned in this class; sendTextMessage skips sending while it is null.
	 */
	public MessageService messageService;
	/**
	 * Columns read by loadMessages. loadMessages looks up each one by name with getColumnIndex, so
	 * every name must exist in the ChatProvider table.
	 */
	private final static String[] MESSAGE_COLUMNS = {
		"_id", "date", "from_me", "jid", "message", "read", "send_type", "upload",
		"duration", "pid", "location_title", "location_lat", "location_lon", "business_type"
	};
	
	
	private ImageView closeImage;
	LinearLayout selectImageLayout;
	ImageView sendPositionButton;
	ImageView sendImageButton;
	ImageView takePhotoButton;
	private Button cancelDeleteButton;
	public LinearLayout deleteBar;
	public LinearLayout bottomLayout;
	Button sendButton;
	ImageView keyboardSelectImage;
	ImageView recordButton;
	private TextView deleteVoiceTip;
	private ImageView voiceIcon;
	LinearLayout voiceRecordingHint;// 正在录音ui
	LinearLayout voiceShortHint;// 录音太短ui
	ProgressBar voiceProgress;// 声音强度ui
	TextView voiceTimeText;// 录音时间显示
	private String voiceFilePath;// 录音文件路径
	private ImageView cancelVoiceImage;// 截断录音ui
	ImageView sendVoiceButton;
	private View popupView;
	private LinearLayout deleteLayout;
	ProgressBar historyProgress;
	private ListView msgListView;
	EditText inputEdit;
	ImageView faceSwitchButton;
	ImageView faceImageButton;
	Dialog loadingDialog;
	private boolean emojiPanelShown = false;
	private String contactAlias;
	LinearLayout faceLayout;
	private TextView titleText;
	LinearLayout mainLayout;
	/**
	 * 输入法管理
	 */
	InputMethodManager inputMethodManager;
	ChatAdapter chatAdapter;

	/**
	 * 标记当前会话的JID
	 */
	String jid = null;
	/**
	 * Type code of the message being composed, as set by the send paths below: "0" text, "1"
	 * image, "2" voice, "3" location. processIncomingMessage treats "1" and "3" as image-backed.
	 */
	String messageType = "0";
	/**
	 * While false, onTouchEvent ignores every recording gesture; it is not changed in this class.
	 */
	boolean voiceEnabled = false;
	/**
	 * 1 means idle and 2 means a press has begun a gesture. ACTION_DOWN acts only in state 1 and
	 * ACTION_UP only in state 2, so a release with no matching press does nothing.
	 */
	volatile int touchState = 1;
	Handler handler = new Handler();
	RelativeLayout chatBackground;
	/**
	 * Messages in display order, oldest first. When an older page loads, loadMessages swaps in a
	 * new list and builds a fresh adapter over it.
	 */
	List<Message> messages = new ArrayList<Message>();

	/**
	 * 历史消息列表
	 */
	ArrayList pendingMessages = new ArrayList();
	/**
	 * When true, loadMessages advances pageIndex and puts the next older page in front instead of
	 * appending; it is not set in this class.
	 */
	boolean isLoadingMore = false;
	/**
	 * Number of 20-row pages skipped by the query; with pageIndex 2 the offset is 40.
	 */
	private int pageIndex = 0; // 消息分页

	/**
	 * Read from preferences in onCreate. uploadImage puts it in front of the uploaded file's name
	 * to form the remote path passed to the response handler.
	 */
	private String imagePathPrefix = null;
	private String audioPathPrefix = null;

	/**
	 * 联系人详细
	 */
	UserInfo friendInfo = null;
	
	String avatarSuffix = ChatUtil.buildThumbnailSuffix(40);
	
	/**
	 * Appended to the remote body of received image and location messages in
	 * processIncomingMessage.
	 */
	String messageSuffix=ChatUtil.buildWidthSuffix(134);
    ServiceConnection serviceConnection = new ChatServiceConnection(this);
    
	/** 聊天记录存储 */
	SharedPreferences chatPrefs;
	boolean loadingHistory = false;
	/**
	 * Seconds counted during a recording. On release it is copied to lastVoiceSeconds, which
	 * decides between the too-short hint and sending.
	 */
	int voiceSeconds = 0;
	Timer timer;//录音计时器
	private TimerTask timerTask;
	boolean unusedFlag = false;
	int lastVoiceSeconds = 0;
	volatile boolean voiceTooShort = false;
	Object lock = new Object();
	/**
	 * Both runnables are removed in stopVoiceRecording. voiceRefreshRunnable is first posted 300
	 * ms after recording starts.
	 */
	private Runnable voiceTimeoutRunnable = new ChatRefreshRunnable(this);
	Runnable voiceRefreshRunnable = new AmplitudeUpdater(this);
	boolean markedAsRead=false;
	private BroadcastReceiver newMessageReceiver = new NewMessageReceiver(this);
	/**
	 * SELECT_PICTURE_BACK and LOCATION_RESULT_CODE are matched against the result code that the
	 * picker and location screens return. CAMERA_RESULT_CODE is matched against the request code,
	 * because the camera returns a standard result.
	 */
	private static final int SELECT_PICTURE_BACK = 13;
	private static final int CAMERA_RESULT_CODE = 51;
	private static final int LOCATION_RESULT_CODE = 31;
	VoiceRecorder voiceRecorder;

	/**
	 * Target file handed to the camera in takePhoto; onActivityResult sends it only if it exists
	 * by then.
	 */
	private File captureFile;
	int counter;
	int voiceIndex;
	/**
	 * When true, onBack opens MainActivity instead of finishing; it is not set in this class.
	 */
	boolean fromMain;
	private UserInfo selfInfo;
	private ContentResolver contentResolver;
	private boolean isSystemUser;
	ResponseParser appManager;
	ImageView addPrivacyButton;
	
	String getAvatar(int come) {
		String tempAvatar = selfInfo.getImage();
		String avatarPath = null;
		if (come == 1) {
			if (!TextUtils.isEmpty(tempAvatar)) {
				if(tempAvatar.contains("/"))
					avatarPath = "file://"+tempAvatar;
				else
					avatarPath = selfInfo.getPhotoPath() + tempAvatar + ChatUtil.buildThumbnailSuffix(40);
			}
		}
		else {
			String tempAvatarName = friendInfo.getImage();
			if (!TextUtils.isEmpty(tempAvatarName)) {
				avatarPath = friendInfo.getPhotoPath() + tempAvatarName + ChatUtil.buildThumbnailSuffix(40);
			} else 
			{
				Context friendContext = null;
				try {
					friendContext = createPackageContext(getPackageName(), Context.CONTEXT_RESTRICTED);
					Resources res = friendContext.getResources();
					if("xt_push_user@chat.example".equals(friendInfo.getJid()))
					{
						avatarPath = "drawable://" + R.drawable.uesr_100_system;
					}else if("hd_push_user@chat.example".equals(friendInfo.getJid()))
					{
						avatarPath = "drawable://" + R.drawable.uesr_100_activity; 
					}
				} catch (PackageManager.NameNotFoundException e) {
					// Reached only if the package context cannot be created; avatarPath then stays
					// null.
					e.printStackTrace();
				}
			}
		}
		return avatarPath;
	}

	/**
	 * Truncates the level to int and picks one of seven icon frames. 0 and 1 show frame 1, 2 to 6
	 * show their own frame, 7 to 11 show frame 7, and anything else, negatives included, shows
	 * frame 1. For example, 4.8 becomes 4 and shows voice_icon_4.
	 */
	void updateDisplay(double icon) {
		switch ((int) icon) {
		case 1:
			voiceIcon.setImageResource(R.drawable.voice_icon_1);
		case 0:
			voiceIcon.setImageResource(R.drawable.voice_icon_1);
			break;
		case 2:
			voiceIcon.setImageResource(R.drawable.voice_icon_2);
			break;
		case 3:
			voiceIcon.setImageResource(R.drawable.voice_icon_3);
			break;
		case 4:
			voiceIcon.setImageResource(R.drawable.voice_icon_4);
			break;
		case 5:
			voiceIcon.setImageResource(R.drawable.voice_icon_5);
			break;
		case 6:
			voiceIcon.setImageResource(R.drawable.voice_icon_6);
			break;
		case 7:
		case 8:
			voiceIcon.setImageResource(R.drawable.voice_icon_7);
			break;
		case 9:
			voiceIcon.setImageResource(R.drawable.voice_icon_7);
			break;
		case 10:
			voiceIcon.setImageResource(R.drawable.voice_icon_7);
			break;
		case 11:
			voiceIcon.setImageResource(R.drawable.voice_icon_7);
			break;
		default:
			voiceIcon.setImageResource(R.drawable.voice_icon_1);
			break;
		}
	}
	
	/**
	 * Shows an optional status view and redraws the list; tip may be null.
	 */
	void showViewAndRefresh(ImageView tip){
		if(tip!=null)
			tip.setVisibility(View.VISIBLE);
		chatAdapter.notifyDataSetChanged();
	}

	void processIncomingMessage(Message mes) {
		boolean fromMe = mes.getCome() == 1;
		if("1".equals(mes.getType())|| "3".equals(mes.getType())){
			if(fromMe){
				String file=mes.getMessage();
				mes.setMessage("file://" + file);
				mes.setBigImg("file://" + file);
			}
			else{
				mes.setMessage(mes.getMessage()+messageSuffix);
				mes.setBigImg(mes.getMessage());
			}
		}
	}

	/**
	 * Starts the recorder writing to path, then schedules the first level refresh 300 ms later.
	 */
	private void startVoiceRecording(String path) {
		voiceRecorder.start(path);
		handler.postDelayed(voiceRefreshRunnable, 300);
	}

	/**
	 * Creates the message record through createMessage before checking the connection. When
	 * disconnected, it only shows a toast and asks the service to reconnect. When connected, it
	 * sends, and marks the message uploaded if sendMessage returns a positive value. Empty text or
	 * a null service sends nothing, but the input box is cleared in every case.
	 */
	final void sendTextMessage(String content) {
		if (content.length() >= 1 && messageService != null) {
			String msgId = messageService.createMessage(jid, content, "0", "0", "", 0,
					0);
			boolean isServiceRunning = messageService.isConnected();
			if (!isServiceRunning) {
				ToastUtil.showToast(ChatActivity.this, "已和服务器断开连接，请检查网络是否正常");
				messageService.reconnect();
			} else {
				if (messageService.sendMessage(jid, content, "0", msgId, "0", "", 0, 0) > 0) {
					chatAdapter.markUploaded(msgId);
				}
			}
		}
		inputEdit.setText(null);
	}

	/**
	 * unbindService throws IllegalArgumentException when nothing was bound, for example after
	 * onCreate returned early; that case is only logged.
	 */
	private void unbindChatService() {
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
			com.nostra13.universalimageloader.utils.L.w("Service wasn't bound!");
		}
	}

	/**
	 * Binds with the jid as the intent's data, so the service receives the open conversation.
	 * Nothing is bound while jid is null.
	 */
	private void bindChatService() {
		if (jid != null) {
			Intent mIntent = new Intent(this, MessageService.class);
			mIntent.setData(Uri.parse(jid));
			bindService(mIntent, serviceConnection, BIND_AUTO_CREATE);
		}
	}

	
	/**
	 * Loads one page of up to 20 rows for the current jid and turns each row into a Message. On a
	 * first load the rows are appended to messages and the list scrolls to the bottom. With
	 * isLoadingMore set, pageIndex advances first and the page goes in front of the existing
	 * messages. An empty page only makes sure an adapter exists. A non-empty page rebuilds the
	 * adapter, sets the selection and marks the conversation read.
	 */
	final void loadMessages() {
	    hideLoading();
	    bottomLayout.setVisibility(View.VISIBLE);
	    deleteBar.setVisibility(View.GONE);
	    cancelDeleteButton.setVisibility(View.GONE);
	    if (isLoadingMore)
	      this.pageIndex += 1;
	    String selection = "jid = ?";
	    // The sort clause carries the paging: with pageIndex 2 it reads "_id desc limit 20 offset
	    // 40", which selects the 41st to 60th newest rows.
	    Cursor cursor = this.contentResolver.query(ChatProvider.CONTENT_URI, MESSAGE_COLUMNS, selection, new String[]{ String.valueOf(this.jid) }, new StringBuilder().append("_id desc limit 20 offset ").append(this.pageIndex * 20).toString());
	    try
	    {
	      int count = cursor.getCount();
	      if (count <= 0) {
	    	  if (chatAdapter == null) {
					chatAdapter = new ChatAdapter(this, this.messages, this.friendInfo,this.selfInfo);
					msgListView.setAdapter(chatAdapter);
				}
				loadingHistory = false;
	    	  return;
	      }
	      else {
	        if (isLoadingMore)
	          pendingMessages = new ArrayList();
	        // Walking from last to first reverses the descending query, so each page is built
	        // oldest to newest.
	        cursor.moveToLast();
	        while ((!cursor.isBeforeFirst())) {
	          Message msg = new Message();
	          long date = cursor.getLong(cursor
	              .getColumnIndex("date"));
	          int _id = cursor.getInt(cursor
	              .getColumnIndex("_id"));
	          String dateStr = DateUtil.formatRelativeTime(date);
	          String message = cursor.getString(cursor.getColumnIndex("message"));
	          int fromMe = cursor.getInt(cursor.getColumnIndex("from_me"));
	          String jid = cursor.getString(cursor.getColumnIndex("jid"));
	          int delivery_status = cursor.getInt(cursor
	              .getColumnIndex("read"));
	          String messageType = cursor.getString(cursor
	              .getColumnIndex("send_type"));
	          String upload = cursor.getString(cursor.getColumnIndex("upload"));
	          
	          String duration = cursor.getString(cursor.getColumnIndex("duration"));
	          String pid = cursor.getString(cursor.getColumnIndex("pid"));
	          String title = cursor.getString(cursor.getColumnIndex("location_title"));
	          double lan = cursor.getDouble(cursor.getColumnIndex("location_lat"));
	          double lon = cursor.getDouble(cursor.getColumnIndex("location_lon"));
	          int businessType=cursor.getInt(cursor.getColumnIndex("business_type"));
	          
	          // The stored "timeid" anchors time headers across rows and across pages. The first
	          // row ever, a row with the anchor's exact timestamp, or the cursor's last row (the
	          // page's oldest) resets the anchor without setting showTime. A row less than 300000
	          // ms after the anchor hides its time; a row more than 300000 ms after shows its time
	          // and becomes the new anchor. With anchor 1000000, a date of 1200000 hides the time
	          // and 1400000 shows it.
	          long lastTime = chatPrefs.getLong("timeid", 0);
	          if ((lastTime == 0) || (date - lastTime == 0) || (cursor.isLast())) {
	            chatPrefs.edit().putLong("timeid", date).commit();
	          } 
	          else if ((date - lastTime < 300000) && (date - lastTime > 0)) {
	            msg.setShowTime(false);
	          }
	          else if (date - lastTime > 300000) {
	            chatPrefs.edit().putLong("timeid", date).commit();
	            msg.setShowTime(true);
	          }
	          
	          msg.setTime(dateStr);
	          msg.set_id(_id);
	          msg.setCome(fromMe);
	          msg.setJid(jid);
	          msg.setDelivery_status(delivery_status);
	          msg.setType(messageType);
	          msg.setUpload(upload);
	          msg.setDuration(duration);
	          msg.setPid(pid);
	          msg.setLocation_title(title);
	          msg.setLan(lan);
	          msg.setLon(lon);
	          msg.setBusinessType(businessType);
	          // getAvatar reads come, so setCome must run first.
	          msg.setAvatar(getAvatar(msg.getCome()));
	          msg.setMessage(message);
	          
	          // Runs after setType and setMessage, because it reads both.
	          processIncomingMessage(msg);
	          
	          if (isLoadingMore){
	        	  this.pendingMessages.add(msg);
	          }
	          else{
	        	  this.messages.add(msg);
	        	  
	          }
	          cursor.moveToPrevious();
	        }
	      }
	    }
	    catch (Exception e) {
	      // An exception stops the loop; the rows already read are still shown below.
	      e.printStackTrace();
	    } finally {
	      cursor.close();
	    }

	    // The older page stays first and the current list follows it, so the order remains oldest
	    // first.
	    if (isLoadingMore) {
	      this.pendingMessages.addAll(this.messages);
	      this.messages = this.pendingMessages;
	    }
	    chatAdapter = new ChatAdapter(this, this.messages, this.friendInfo,this.selfInfo);
	    msgListView.setAdapter(chatAdapter);
	    // A first load shows the newest message. After paging, the selection index comes from the
	    // page's row count rather than from the whole list.
	    if ((!(isLoadingMore)) && (msgListView.getCount() > 0)) {
	    	scrollToBottom();	    		
	    }else{
	        msgListView.setSelection(cursor.getCount()-1);
	    }
	    chatAdapter.markAsRead(jid);
	    loadingHistory = false;
	}
	

	private void hideLoading() {
		historyProgress.setVisibility(View.GONE);	
	}

	/**
	 * Finds each widget of the chat layout and wires its listeners. It must run after
	 * setContentView and before loadMessages, which uses msgListView, bottomLayout and
	 * historyProgress. Recording touches go to ChatTouchListener. The list's own scroll listener
	 * is wrapped in PauseOnScrollListener, which pauses image loading while the list scrolls or
	 * flings.
	 */
	private void initViews() {
		chatBackground = (RelativeLayout) findViewById(R.id.chat_bg);
		mainLayout = (LinearLayout) findViewById(R.id.main_view);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		deleteVoiceTip = (TextView) findViewById(R.id.delete_voice_tip);

		msgListView = (ListView) findViewById(R.id.msg_listView);
		msgListView.setOnTouchListener(this);
		closeImage = (ImageView) findViewById(R.id.close_image);
		selectImageLayout = (LinearLayout) findViewById(R.id.select_image_position);
		sendPositionButton = (ImageView) findViewById(R.id.select_send_position);
		sendImageButton = (ImageView) findViewById(R.id.select_send_image);
		takePhotoButton = (ImageView) findViewById(R.id.select_send_take);
		sendPositionButton.setOnClickListener(this);
		sendImageButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);

		sendButton = (Button) findViewById(R.id.send);
		
		faceSwitchButton = (ImageView) findViewById(R.id.face_switch_btn);
		faceImageButton = (ImageView)findViewById(R.id.face_image_btn);
		faceImageButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.input);
		faceLayout = (LinearLayout) findViewById(R.id.face_ll);
		inputEdit.setOnTouchListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);

		deleteBar = (LinearLayout) findViewById(R.id.select_delete);
		deleteBar.setOnClickListener(this);
		
		keyboardSelectImage = (ImageView) findViewById(R.id.keyboard_select);
		voiceTimeText = (TextView) findViewById(R.id.voicetime);
		cancelDeleteButton = (Button) findViewById(R.id.cancel_delete);
		cancelDeleteButton.setOnClickListener(this);
		voiceProgress = (ProgressBar) findViewById(R.id.progress_voice);
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		faceSwitchButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		recordButton = (ImageView) findViewById(R.id.btn_rcd);

		sendVoiceButton = (ImageView) findViewById(R.id.send_voice);

		popupView = findViewById(R.id.rcChat_popup);
		voiceIcon = (ImageView) findViewById(R.id.sc_img1);

		deleteLayout = (LinearLayout) findViewById(R.id.del_re);
		voiceRecordingHint = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voiceShortHint = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		

		voiceRecorder = new VoiceRecorder();

		View view = LayoutInflater.from(this).inflate(
				R.layout.history_message, null);
		historyProgress = (ProgressBar) view.findViewById(R.id.message_historys);
		// The header with the history progress bar is added here, before any adapter is set in
		// loadMessages; older Android versions require that order.
		msgListView.addHeaderView(view);
		cancelVoiceImage = (ImageView) findViewById(R.id.cancel_voice);
		sendVoiceButton.setOnClickListener(new InputToggleListener(this));
		keyboardSelectImage.setOnClickListener(new ResetLayoutListener(this));
		recordButton.setOnTouchListener(new ChatTouchListener(this));
		ChatScrollListener scrollListener = new ChatScrollListener(this);
		msgListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, 
								true, scrollListener));
	}

	/**
	 * Removes both pending callbacks before stopping the recorder, so no level refresh runs
	 * afterwards. Any exception is swallowed, which lets onDestroy call this whether or not a
	 * recording is active.
	 */
	final void stopVoiceRecording() {
		try{
			handler.removeCallbacks(voiceTimeoutRunnable);
			handler.removeCallbacks(voiceRefreshRunnable);
			voiceRecorder.stop();
			voiceIcon.setImageResource(R.drawable.voice_icon_1);
		}catch(Exception e){
		}
	}


	/**
	 * Leaves selection mode and brings back the input bar and the close icon.
	 */
	private void hideDeleteMode() {
		bottomLayout.setVisibility(View.VISIBLE);
		deleteBar.setVisibility(View.GONE);
		cancelDeleteButton.setVisibility(View.GONE);
		closeImage.setVisibility(View.VISIBLE);	
		chatAdapter.exitSelectMode();
	}

	/**
	 * Swaps the input bar and emoji panel for the delete bar and puts the adapter into selection
	 * mode.
	 */
	private void showDeleteMode() {
		bottomLayout.setVisibility(View.GONE);
		faceLayout.setVisibility(View.GONE);
		deleteBar.setVisibility(View.VISIBLE);
		closeImage.setVisibility(View.GONE);
		cancelDeleteButton.setVisibility(View.VISIBLE);
		chatAdapter.enterSelectMode();
	}

	/**
	 * Turns the result of the picker, camera or location screen into outgoing messages. Each item
	 * first gets a record from createMessage and is then uploaded under that id. Picked images are
	 * compressed into new copies with random names; a camera photo is compressed over itself. The
	 * attachment panel and image button are reset for every result, including cancelled ones.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		ArrayList<String> imgIdArray = new ArrayList<String>();
		selectImageLayout.setVisibility(View.GONE);
		faceImageButton.setImageResource(R.drawable.image_btn);
		
		if (SELECT_PICTURE_BACK == resultCode) {
			if(data!=null){
				ArrayList<String> imageArray = data.getExtras().getStringArrayList(
						"select_image");
				// The first pass creates every record, so imgIdArray matches imageArray index by
				// index in the upload pass.
				for (int i = 0; i < imageArray.size(); i++) {
					File photo = new File(imageArray.get(i));
					messageType = "1";
					String msgId = messageService.createMessage(jid,photo.getAbsolutePath(),
							messageType, "0", "", 0, 0);
					imgIdArray.add(msgId);
				}
				File folder = FileDeskAllocator.allocateFile(this,
						false, "yueche8Photo");
				for (int i = 0; i < imageArray.size(); i++) {
					File currentCompressPic = new File(
							folder.getAbsolutePath() + "/"
									+ UUID.randomUUID() + ".jpg");
					ImageUtil.compressImageFile(imageArray.get(i), currentCompressPic);
					//压缩后上传
					uploadImage(currentCompressPic, imgIdArray.get(i), 0, 0, "", "1");
				}
			}
		}
		if (CAMERA_RESULT_CODE == requestCode) {
			// takePhoto only creates the folder, so the file exists only if the camera wrote it;
			// resultCode is not checked.
			if (captureFile != null && captureFile.exists()) {
				messageType = "1";
				String msgId = messageService.createMessage(jid, captureFile.getAbsolutePath(), messageType, "0", "", 0, 0);
		        
				ImageUtil.compressImageFile(captureFile.getAbsolutePath(), captureFile);
				//压缩后上传
				uploadImage(captureFile, msgId, 0, 0, "", "1");
			}
		}
		if (LOCATION_RESULT_CODE == resultCode) {
			messageType = "3";
			if(data!=null){
				// The location screen supplies a snapshot image path, a title and coordinates, and
				// all of them travel with the upload.
				String path = data.getExtras().getString("path");
				String title = data.getExtras().getString("title");
				double lan = data.getExtras().getDouble("lat");
				double lon = data.getExtras().getDouble("lon");
				String msgId = messageService.createMessage(jid, path, "3", "0", title,
						lan, lon);
				uploadImage(new File(path), msgId, lan, lon, title, "3");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBack(View v) {
		// After a launch with fromMain set, this opens MainActivity and leaves this screen in
		// place.
		if (fromMain)
			startActivity(new Intent(this, MainActivity.class));
		else
			ChatActivity.this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			messageType = "0";
			sendTextMessage(inputEdit.getText().toString());
			break;
		case R.id.select_send_image:

			Intent imagePickerIntent = new Intent(this, SelectPhotoActivty.class);
			imagePickerIntent.putExtra("type", 1);
			// Request code 40. The answer is recognised by its result code SELECT_PICTURE_BACK,
			// not by this number.
			startActivityForResult(imagePickerIntent, 40);// 进入图片选择界面
		
			break;
		case R.id.select_send_take:
			takePhoto();
			break;
		case R.id.select_send_position:
			// Request code 50. The answer is recognised by its result code LOCATION_RESULT_CODE.
			startActivityForResult(new Intent(this, LocationActivity.class),	50);
			break;
		case R.id.select_delete:
			// Deletes each selected row from the provider and from messages by _id. It then gives
			// the recent chats list the new last message, or null when none is left.
			List<Integer> ids = chatAdapter.getSelectedIds();
			for(int i=0;i<ids.size();i++){
				getContentResolver().delete(
						ChatProvider.CONTENT_URI,"_id = ?", new String[]{String.valueOf(ids.get(i))});
				for(int j=0;j<messages.size();j++){
					if(messages.get(j).get_id()==ids.get(i))
						messages.remove(j);
				}
			}
			hideDeleteMode();
			Message lastMsg=messages.size()>0?messages.get(messages.size()-1):null;
			if (RecentChatFragment.getInstance() != null)
				RecentChatFragment.getInstance().updateLastMessage(jid, lastMsg);
			break;
		case R.id.cancel_delete:
			hideDeleteMode();
			break;
		case R.id.face_switch_btn:
		case R.id.input:
			// The emoji button switches between the emoji panel and the soft keyboard, tracked by
			// emojiPanelShown. Opening the panel also closes the attachment panel.
			if (!emojiPanelShown) {
				inputMethodManager.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
				faceLayout.setVisibility(View.VISIBLE);
				faceSwitchButton.setImageResource(R.drawable.aio_keyboard);
				emojiPanelShown = true;
				selectImageLayout.setVisibility(View.GONE);
				faceImageButton.setImageResource(R.drawable.image_btn);
			} else {
				faceLayout.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(inputEdit, 0);
				faceSwitchButton.setImageResource(R.drawable.express_btn);
				emojiPanelShown = false;
			}
			break;
		case R.id.face_image_btn:
			messageType="1";
			// Opening the attachment panel also restores text mode. It shows the input, hides the
			// hold-to-talk button, and shows either send or the voice button depending on whether
			// any text is typed.
			if(selectImageLayout.getVisibility()==View.GONE){
				selectImageLayout.setVisibility(View.VISIBLE);
				inputMethodManager.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
				faceImageButton.setImageResource(R.drawable.im_close_normal);
				inputEdit.setVisibility(View.VISIBLE);
				faceSwitchButton.setVisibility(View.VISIBLE);
				recordButton.setVisibility(View.GONE);
				keyboardSelectImage.setVisibility(View.GONE);
				if(inputEdit.length()>0){
					sendButton.setVisibility(View.VISIBLE);
					sendVoiceButton.setVisibility(View.GONE);
				}else{
					sendButton.setVisibility(View.GONE);
					sendVoiceButton.setVisibility(View.VISIBLE);
				}
				faceSwitchButton.setImageResource(R.drawable.express_btn);
				emojiPanelShown = false;
			}else{
				selectImageLayout.setVisibility(View.GONE);
				faceImageButton.setImageResource(R.drawable.image_btn);
			}
			faceLayout.setVisibility(View.GONE);
			break;
		case R.id.add_privacy:
			Intent intent = new Intent(this, FriendInfosActivity.class);
			// A contact without a mobile number gets the part of the jid before the at sign, so
			// "alice@host" gives "alice".
			if (StringUtils.isNullOrEmpty(friendInfo.getMobile()))
				friendInfo.setMobile(jid.split("@")[0]);
			intent.putExtra("roster", friendInfo);
			startActivity(intent);
			break;
		}
	}


	/**
	 * Works out the chat partner before anything uses jid. A jid extra takes priority over the
	 * roster's jid. Push accounts get a new UserInfo titled by ChatUtil, and the profile button is
	 * hidden. For any other jid without a roster entry, a default domain is added if missing and
	 * the user is looked up in UserInfoDao; a missing name or image triggers
	 * ChatUtil.loadUserInfo. It then opens the per-jid preferences, builds the views, loads the
	 * first page, binds the service and records this jid as the open chat.
	 */
	@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	appManager=ResponseParser.getInstance();
	contentResolver = getContentResolver();
	setContentView(R.layout.chat1);
	// 新消息广播，到 onDestroy 为止
	IntentFilter intentFilter = new IntentFilter();
	intentFilter.addAction("chat.newmessage");
	intentFilter.setPriority(20);
	// Registered here and unregistered in onDestroy. The priority orders this receiver among
	// receivers of ordered broadcasts.
	registerReceiver(newMessageReceiver, intentFilter);
	com.g.a.a_2.c(this);
	selfInfo=UserInfoDao.getCurrentUser(this);
	titleText = (TextView) findViewById(R.id.ivTitleName);
	loadingDialog=DialogUtils.createProgressDialog(this, "加载中...");
	friendInfo = (UserInfo) getIntent().getSerializableExtra("roster");
	// This local shadows the field until it is copied into this.jid below.
	String jid=getIntent().getStringExtra("jid");
	if(StringUtils.isNullOrEmpty(jid))
		jid=friendInfo.getJid();
	addPrivacyButton=(ImageView) findViewById(R.id.add_privacy);
	addPrivacyButton.setOnClickListener(this);
	 isSystemUser=ChatUtil.isPushUser(jid);
	//添加系统通知
	 if(isSystemUser)
	{
		friendInfo=new UserInfo();
		friendInfo.setJid(jid);
	  String titleName = ChatUtil.resolvePushTitle(jid, (RoundImageView) null);
	  friendInfo.setAlias(titleName);
	  addPrivacyButton.setVisibility(View.GONE);
	}
	else {
		if (friendInfo == null) {
			if (jid != null) {
				if (!jid.contains("@"))
					jid = new StringBuilder(String.valueOf(jid)).append("@chat.example").toString();
				friendInfo = UserInfoDao.getUser(this, jid);
			}else
			{
				ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查网络！");
				// Returning here skips the views, the query and the binding; onDestroy still calls
				// unbindChatService, whose catch covers the unbound case.
				return;
			}
		}
		if (friendInfo == null || ChatUtil.anyNullOrEmpty(friendInfo.getAlias(),friendInfo.getImage())) {
			ChatUtil.loadUserInfo(jid, getApplicationContext(),
					titleText,null);
		}
	}
	this.jid=friendInfo.getJid();
	this.contactAlias=friendInfo.getAlias();
	if (!TextUtils.isEmpty(contactAlias)) {
		titleText.setText(contactAlias);
	}
	// Falls back to the jid resolved above when the profile carries none.
	if(TextUtils.isEmpty(this.jid))
		this.jid=jid;
	
	// Preferences are named after the jid, so each conversation keeps its own "timeid" anchor.
	chatPrefs = getSharedPreferences(this.jid, MODE_PRIVATE);
	
	initViews();
	
	loadMessages();
	bindChatService();
	// Read after the first page loads; only the upload methods use these prefixes.
	imagePathPrefix = PreferenceUtil.getString(getApplicationContext(),
				"imImg", "");
	audioPathPrefix = PreferenceUtil.getString(getApplicationContext(),
				"imAudio", "");
    // onPause sets this back to an empty string.
    MyApplication.getInstance().setOpenChatJid(this.jid);
}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service is unbound and the receiver removed before the timer and the recorder are
		// stopped.
		unbindChatService();
		unregisterReceiver(newMessageReceiver);
		if (timer != null)
			timer.cancel();
		stopVoiceRecording();
	}
	
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(inputEdit, emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(inputEdit);		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through onBack, and the default handling still runs because the key is not
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack(null);
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
		// Stops any voice message that is playing when the screen leaves the foreground.
		if (chatAdapter != null)
			chatAdapter.stopVoice();
	    MyApplication.getInstance().setOpenChatJid("");

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	/**
	 * Touching the input moves to the last message, shows the keyboard and closes both panels.
	 * Touching the list hides the keyboard and the emoji panel. It returns false so the views
	 * still handle the touch themselves.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.input:
			msgListView.setSelection(messages.size() - 1);
			inputMethodManager.showSoftInput(inputEdit, 0);
			faceSwitchButton.setImageResource(R.drawable.express_btn);
			faceLayout.setVisibility(View.GONE);
			selectImageLayout.setVisibility(View.GONE);
			emojiPanelShown = false;
			faceImageButton.setImageResource(R.drawable.image_btn);
			break;
		case R.id.msg_listView:
			inputMethodManager.hideSoftInputFromWindow(
					inputEdit.getWindowToken(), 0);
			faceSwitchButton.setImageResource(R.drawable.express_btn);
			faceLayout.setVisibility(View.GONE);
			emojiPanelShown = false;
			break;
		}
		return false;
	}

	/**
	 * Runs the hold-to-talk gesture for touches that reach the activity. A press below and to the
	 * right of the record button's window position starts recording into a file with a random name
	 * in the voice folder, and starts the second counter. Moving above the button changes the
	 * hint, and moving over deleteLayout arms cancellation. Releasing stops everything, then
	 * deletes the file when over deleteLayout, shows the too-short hint when under one counted
	 * second, or otherwise creates a type "2" message and uploads the audio.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event1) {
		boolean flag = false;
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "没找到SD卡，不能录制语音", Toast.LENGTH_LONG).show();
		} else {
			int[] location = new int[2];
			recordButton.getLocationInWindow(location);
			// i holds the button's top edge and height holds its left edge, both in window
			// coordinates, and they are compared with the event's coordinates.
			int i = location[1];
			int height = location[0];
			int[] locationDelete = new int[2];
			deleteLayout.getLocationInWindow(locationDelete);
			int y = locationDelete[1];
			int x = locationDelete[0];
			if (voiceEnabled) {
				if (event1.getAction() == MotionEvent.ACTION_DOWN && this.touchState == 1) {
					deleteLayout.setVisibility(View.VISIBLE);
					cancelVoiceImage.setVisibility(View.GONE);
					voiceIcon.setVisibility(View.VISIBLE);
					if ((event1.getY() > i && event1.getX() > height)) {
						popupView.setVisibility(View.VISIBLE);
						voiceRecordingHint.setVisibility(View.GONE);
						voiceShortHint.setVisibility(View.GONE);
						voiceRecordingHint.setVisibility(View.VISIBLE);
						voiceProgress.setVisibility(View.VISIBLE);
						deleteLayout.setVisibility(View.VISIBLE);
						deleteLayout.setBackgroundResource(R.drawable.voice_bg_normal);
						voiceFilePath = UUID.randomUUID() + ".ayc";
						File folder = FileDeskAllocator.allocateFile(this,
								false, "yueche8Voice");
						File file = new File(folder, voiceFilePath);
						voiceFilePath = file.getAbsolutePath();
						startVoiceRecording(file.getAbsolutePath());
						voiceSeconds = 0;
						startVoiceTimer();
						msgListView.setAlpha((float) 0.25);
						recordButton.setImageResource(R.drawable.im_voice_press);
					}
					// touchState becomes 2 on every press in state 1, even when the press lands
					// outside the button and no recording starts.
					touchState = 2;
				} else if (event1.getAction() == MotionEvent.ACTION_MOVE) {
					if (event1.getY() < i) {// 上滑到录音按钮上方
						deleteVoiceTip.setText("松开手指发送");
						cancelVoiceImage.setVisibility(View.GONE);// 隐藏取消图标
						voiceIcon.setVisibility(View.VISIBLE);
						deleteLayout.setVisibility(View.VISIBLE);
						deleteLayout.setBackgroundResource(R.drawable.voice_bg_normal);
						if ((event1.getY()>=y)&&(event1.getY()<=y+deleteLayout.getHeight())&&(event1.getX()>=x)&&(event1.getX()<=x+deleteLayout.getWidth())) {// 删除
							deleteVoiceTip.setText("松开手指取消发送");
							cancelVoiceImage.setVisibility(View.VISIBLE);// 显示取消图标
							voiceIcon.setVisibility(View.GONE);
							deleteLayout.setBackgroundResource(R.drawable.delete_bg_normal);
						}
					} else {
						deleteVoiceTip.setText("上滑删除语音");
						cancelVoiceImage.setVisibility(View.GONE);// 隐藏取消图标
						voiceIcon.setVisibility(View.VISIBLE);
						deleteLayout.setVisibility(View.VISIBLE);
						deleteLayout.setBackgroundResource(R.drawable.voice_bg_normal);
					}
				} else if (event1.getAction() == MotionEvent.ACTION_UP && this.touchState == 2) {
					if(timer!=null){
						// The count is kept before the reset; a release after three ticks gives
						// lastVoiceSeconds 3, which is sent as the duration "3".
						lastVoiceSeconds = voiceSeconds;
						timer.cancel();
						timerTask.cancel();
						voiceSeconds=0;
					}
					voiceProgress.setProgress(0);
					voiceProgress.setVisibility(View.GONE);
					msgListView.setAlpha(1);
					recordButton.setImageResource(R.drawable.im_voice_normal);
					stopVoiceRecording();
					if ((event1.getY() >= y)
							&& (event1.getY() <= y + deleteLayout.getHeight())
							&& (event1.getX() >= x)
							&& (event1.getX() <= x + deleteLayout.getWidth())) {
						popupView.setVisibility(View.GONE);
						deleteLayout.setVisibility(View.VISIBLE);
						deleteLayout.setBackgroundResource(R.drawable.delete_bg_press);
						touchState = 1;
						File file = new File(voiceFilePath);
						if (file.exists()) {
							file.delete();
						}
					} else if (lastVoiceSeconds < 1) {
						// Returns without resetting touchState; ResetInputRunnable is posted to
						// run 200 ms later.
						this.voiceTooShort = true;
						this.voiceRecordingHint.setVisibility(View.GONE);
						voiceProgress.setVisibility(View.GONE);
						this.voiceShortHint.setVisibility(View.VISIBLE);
						this.handler.postDelayed(new ResetInputRunnable(this), 200);
						return flag;
					} else {
						popupView.setVisibility(View.GONE);
						messageType = "2";
						File voiceFile = new File(voiceFilePath);
						// The duration is stored as a decimal string beside the local file path.
						String voiceId = messageService.createMessage(
								jid, voiceFile.getAbsolutePath(), messageType,
								new StringBuilder(String.valueOf(lastVoiceSeconds))
								.toString(), "", 0, 0);
						
						uploadAudio(voiceFile, voiceId,String.valueOf(lastVoiceSeconds));
						touchState = 1;
					}
				}
			}
			// The default handling runs whether or not a gesture step ran above.
			flag = super.onTouchEvent(event1);
		}
		return flag;
	}

	/**
	 * Inserts a MediaStore image row titled with the current time and writes the bitmap into it as
	 * JPEG at quality 100, then recycles the bitmap. The bucket id is the string hash of a fixed
	 * camera folder path. Any failure is dropped without notice.
	 */
	public void saveImageToGallery(Bitmap photoPicture) {
		ContentValues values = new ContentValues(8);
		String title=DateFormat.format("yyyy-MM-dd kk.mm.ss",
				System.currentTimeMillis()).toString();
		values.put( Media.TITLE ,  title);
		values.put(Media.DISPLAY_NAME, title);
		values.put(Media.DESCRIPTION, "test");
		values.put(Media.DATE_TAKEN, System.currentTimeMillis() );
		values.put(Media.MIME_TYPE, "image/jpeg");
		values.put(Media.ORIENTATION, 0);
		String pathtoLowerCaseHash = String.valueOf("/sdcard/dcim/camera".hashCode());
		String pathtoLowerCase = new File("/sdcard/dcim/camera").getName().toLowerCase();
		values.put(Media.BUCKET_ID, pathtoLowerCaseHash);
		values.put(Media.BUCKET_DISPLAY_NAME, pathtoLowerCase);
		Uri uri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
		
		OutputStream outputStream = null;
		try {
			outputStream = getContentResolver().openOutputStream(uri);
			photoPicture.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.close();
			photoPicture.recycle();
		} catch (Exception e) {
		}
	}
	

	/**
	 * Same upload with no status view passed to the response handler.
	 */
	public void uploadImage(final File file,final String msgId, double lan, double lon, String title, final String type) {
		uploadImage(file, msgId, lan, lon, title, type,null);
	}
	/**
	 * Posts the file as multipart form data with the account, the auth id and the login token,
	 * using a 20 s timeout. The remote path given to ImageUploadHandler is imagePathPrefix
	 * followed by the file's last path segment, so prefix P and /x/y/ab.jpg give P + "ab.jpg".
	 * Location messages also use this method, with type "3", their coordinates and their title.
	 */
	public void uploadImage(final File file,final String msgId, double lan, double lon, String title, final String type,ImageView tip) {

		String filePath = file.getAbsolutePath();
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(20000);
		RequestParams rp = new RequestParams();
		String phone = PreferenceUtil.getString(this, "account", "");
		rp.put("mobile", phone);
		String authId = UserInfoDao.getAccount(this);
		rp.put("auth_id", authId);
		rp.put("sid",CommonUtil.getLoginToken(this));
		if (filePath != null && filePath.contains("/"))
			filePath = filePath.split("/")[filePath.split("/").length - 1];
		final String pic = imagePathPrefix + filePath;
		final long sendTime=System.currentTimeMillis();
		try {
			rp.put("uploadfile", filePath);
			// RequestParams throws FileNotFoundException for a missing file; the error is logged
			// and the request is still posted without the file.
			rp.put("currentIconfile", file);
		} catch (FileNotFoundException e) {
			Log.e("ChatActivity", "聊天上传图片未找到", e);
		}
		client.post("https://www.ridechat.example/aboutcar/app/tuser/imuploadimg?",
				rp, new ImageUploadHandler(this,pic,type,msgId,title,lan,lon,sendTime,
						tip));
						
	}

	public void uploadAudio(final File file,final String msgId,String timeLength) {
		uploadAudio(file, msgId, timeLength,null);
	}
	/**
	 * Mirrors uploadImage, but uses audioPathPrefix and hands the duration string to
	 * VoiceSendHandler.
	 */
	public void uploadAudio(final File file,final String msgId,String timeLength,ImageView tip) {

		String filePath = file.getAbsolutePath();
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(20000);
		RequestParams rp = new RequestParams();
		String phone = PreferenceUtil.getString(this, "account", "");
		rp.put("mobile", phone);
		String authId = UserInfoDao.getAccount(this);
		rp.put("auth_id", authId);
		rp.put("sid",CommonUtil.getLoginToken(this));
		if (filePath != null && filePath.contains("/"))
			filePath = filePath.split("/")[filePath.split("/").length - 1];
		final String pic = audioPathPrefix + filePath;
		final long sendTime=System.currentTimeMillis();
		try {
			rp.put("uploadfile", filePath);
			rp.put("currentIconfile", file);
		} catch (FileNotFoundException e) {
			Log.e("ChatActivity", "聊天上传图片未找到", e);
		}
		client.post("https://www.ridechat.example/aboutcar/app/tuser/imuploadaudio?",
				rp, new VoiceSendHandler(this,msgId,pic,timeLength,sendTime,
						tip));
	}

	@SuppressWarnings("deprecation")
	public void copyText(String msg) {
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cm.setText(msg);
	}

	/**
	 * Sends an already-created message over the service without location data. It returns
	 * sendMessage's value, which sendTextMessage treats as success when positive.
	 */
	public int insertMessage(String type, String message, String msgId) {
		return messageService.sendMessage(jid, message, type, msgId, "0", "", 0, 0);
	}

	public void enterDeleteMode() {
		showDeleteMode();

	}
	
	/**
	 * A cancelled Timer cannot be scheduled again, so any previous one is cancelled and a new one
	 * built. Ticks start one second after the call and repeat every second.
	 */
	public void startVoiceTimer() {
		if(timer!=null){
			timer.cancel();
			timerTask.cancel();
		}
		voiceSeconds = 0;
		voiceTimeText.setText(voiceSeconds+"\"");
		setProgress(0);
		timer = new Timer();
		timerTask = new RecordTimerTask(this);
		timer.schedule(timerTask, 1000, 1000);//1000ms执行一次
		
	}

	/**
	 * Needs mounted external storage. The target file is created and kept in captureFile before
	 * the camera opens, so onActivityResult can find it when the camera returns.
	 */
	public void takePhoto() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
			return;
		}
		File showFileDir = FileDeskAllocator.allocateFile(this, false,
				"yueche8Photo");
		File showImageFile = new File(showFileDir.getAbsolutePath() + "/" + UUID.randomUUID() + ".jpg");
		captureFile=showImageFile;
		captureFile.getParentFile().mkdirs();
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(showImageFile)), CAMERA_RESULT_CODE);
		
	}
 /**
  * Selects the position equal to the last index of messages.
  */
 public void scrollToBottom() {
	  msgListView.setSelection(this.messages.size()-1);
  }

 /**
  * Required by ChatEventListener; events are ignored here.
  */
 @Override
 public void onChatEvent(int orientation, String remark) {
	}
 
}
