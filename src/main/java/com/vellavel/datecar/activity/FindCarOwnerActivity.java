/*
 * Runs the find-the-car-owner flow. It first shows a searching screen with an image moving on a
 * repeating animated path. After 2.5 s it runs a delayed task built with the small image path. The
 * result screen is one of two. If the owner was found, a profile screen offers chat, profile
 * viewing and leaving. If not, a plate screen lets the user leave a text, emoji or press-and-hold
 * voice message. Owner, plate and recording state live in fields shared across methods. Uploads go
 * through AsyncHttpClient posts with helper response handlers built around this activity. Voice
 * input runs through onTouchEvent, startRecording, startVoiceTimer and stopVoiceRecording in that
 * order.
 */
package com.vellavel.datecar.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentenix.emojicon.view.Emojicon;
import com.zentenix.emojicon.view.EmojiconGridFragment.OnEmojiconClickedListener;
import com.zentenix.emojicon.view.EmojiconsFragment;
import com.zentenix.emojicon.view.EmojiconsFragment.OnEmojiconBackspaceClickedListener;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.ChatUtil;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.util.VoiceRecorder;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 车主查找界面
 */
public class FindCarOwnerActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,OnEmojiconClickedListener, OnEmojiconBackspaceClickedListener
{
	/**
	 * One main-thread handler schedules the volume refresh, poll and reset tasks.
	 * stopVoiceRecording can cancel them only because they are posted on this same instance.
	 */
	Handler handler = new Handler();
	
	ProgressBar voiceProgress;

	/**
	 * Owner and plate data are read by showPage, showOwnerInfo, isSelf and the voice-send path.
	 * They must be filled before showPage runs.
	 */
	String avatarPath,nickName,ownerPhone,plateNumber;
	/**
	 * messageMode 1 sends a finished voice clip through ChatActivity; any other value uploads it
	 * as a leave message. licencePlateId identifies the plate in postLeaveMessage.
	 */
	int messageMode,licencePlateId;
	private String latitude, longitude, address, account, imagePath, voicePath;
	private float screenWidth, screenHeight;
	private ValueAnimator ufoAnimator;
	/**
	 * One second is used both as the timer's first delay and as its period, so voiceSeconds counts
	 * whole seconds.
	 */
	private long interval = 1* 1000;
	Timer timer;
	/**
	 * voiceSeconds is reset to 0 on release, so lastVoiceSeconds keeps the finished clip's length
	 * for the too-short check and the upload.
	 */
	int voiceSeconds = 0;
	private int lastVoiceSeconds;
	private String messageType;
	private TimerTask timerTask;
	String TAG = "FindOwnerActivity";
	ImageView ufoImage;
	/**
	 * Recording gestures in onTouchEvent are ignored until voiceEnabled becomes true. tooShort is
	 * set when a clip lasts under one second.
	 */
	boolean tooShort,voiceEnabled = false;
	/**
	 * A value of 1 means ready and 2 means pressed. A press starts recording only in state 1, and
	 * a release is handled only in state 2.
	 */
	int recordState = 1;
	EditText inputEdit;
	Button sendButton;
	ImageView keyboardSelect, btnRecord, sendVoiceButton, faceSwitchButton;
	private View cancelVoice;
	private boolean faceLayoutShown;
	LinearLayout faceLayout,recordingHint,tooShortHint;
	private LinearLayout deleteRegion;
	InputMethodManager inputMethodManager;
	private TextView deleteVoiceTip;
	private View rcChatPopup;
	private ImageView voiceIcon;
	TextView voiceTime;
	VoiceRecorder recorder;
	/**
	 * The back key is swallowed while this is false, so the user cannot leave during the search.
	 */
	boolean canExit = false;
	
	/**
	 * Type 1 means a network failure; any other value means the plate was not recognised. Either
	 * way the user goes back to the scan screen and this activity closes. ufoAnimator must already
	 * have been created by startUfoAnimation, or end() has nothing to stop.
	 */
	void showFindFailed(int type)//找不到车主
	{
		ufoImage.setVisibility(View.GONE);
		ufoAnimator.end();
		Toast.makeText(this, type == 1 ? "网络不给力，稍后再试吧！" : "没识别出车牌号，再拍一张试试吧!", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this, ScanPlateNumberActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Deletes only an existing regular file; null, missing paths and directories are ignored, and
	 * the delete result is not checked.
	 */
	void deleteFile(File f) {
		if (f != null && f.exists() && f.isFile())f.delete();
		
	}
	
	/**
	 * Posts the photo as a multipart upload with the session id and ownerPhone as auth_id, using a
	 * 20 s timeout. If the file is missing, the error is logged and the request still goes out
	 * without it.
	 */
	void uploadPhoto(String file) {
		
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		client.setTimeout(20 * 1000);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		File newFile = new File(file);
		
		try {
			params.put("uploadfile", newFile);
			params.put("sid", CommonUtil.getSid(getApplicationContext()));
			params.put("auth_id", ownerPhone);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "上传图片未找到", e);
		}
		// The response is handled by PlateRecognizeHandler, which also receives the file object.
		client.post("https://pr.carapp.example/handler", params, new PlateRecognizeHandler(this, newFile));
	}
	
	
	/**
	 * Ends the animation, shows a network message for type 1 or a query-error message otherwise,
	 * then returns to the scan screen. ufoAnimator must be non-null.
	 */
	void showQueryFailed(int type)//查找车主数据出错
	{
		ufoAnimator.end();
		Toast.makeText(this, type == 1 ? "网络不给力，稍后再试吧！" : "查询车主数据出错，请重试哦", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this, ScanPlateNumberActivity.class);
		startActivity(intent);
		this.finish();
	}
	
	/**
	 * Truncates the level to an int. 0 and 1 give icon 1, 2 to 6 their own icons, 7 to 11 icon 7,
	 * and any other value, negatives included, icon 1. For example, 3.8 becomes 3 and shows
	 * voice_icon_3.
	 */
	void setVoiceLevelIcon(double theLevel){
		switch ((int) theLevel) {
		case 0:
			voiceIcon.setImageResource(R.drawable.voice_icon_1);
		case 1:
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
	 * Reports the sighting with the shooter's account, location, a fixed text, the auth id and the
	 * session id. The plate field carries uploadPath.
	 */
	void postPlateReport(String uploadPath) {//上报车牌信息
		
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		client.setTimeout(20 * 1000);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("shootingMobile", account);
		params.put("lon", longitude);
		params.put("lat", latitude);
		params.put("address", address);
		params.put("content", "车不错喔！");
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getSid(this));
		File newFile = null;
		
		// A null or "-1" imagePath means no picture; newFile then stays null and is passed as null
		// to PlateUploadHandler.
		if (imagePath != null && !imagePath.equals("-1")) {
			try {newFile = new File(imagePath);
				params.put("uploadfile", ChatUtil.toUploadFile(imagePath));
				params.put("currentIconfile", newFile);
			} catch (FileNotFoundException e) {Log.e(TAG, "上传图片未找到", e);
			}
		}
		
		params.put("licencePlate", uploadPath);
		client.post("https://www.carapp.example/aboutcar/app/tlicenceplate/new?", params, new PlateUploadHandler(this, newFile));
	}

	
	/**
	 * Replaces the whole content view, so views bound on the searching layout are no longer on
	 * screen. Type 1 builds the found-owner screen; any other value builds the plate message
	 * screen.
	 */
	void showPage(int type) {//显示车主界面
		
		if(type == 1){//找到
			setContentView(R.layout.activity_finded_owner);
			TextView nickView = (TextView) findViewById(R.id.nick_name);
			nickView.setText(nickName);
			Button msgBtn = (Button) findViewById(R.id.sendmsg);
			Button ownerBtn = (Button) findViewById(R.id.seewho);
			Button leaveBtn = (Button) findViewById(R.id.leave);
			RoundImageView avatarView = (RoundImageView)findViewById(R.id.avatar);
			
			msgBtn.setOnClickListener(this);
			ownerBtn.setOnClickListener(this);
			leaveBtn.setOnClickListener(this);
			avatarView.setOnClickListener(this);
			
			// The avatar URL is the stored "userpath" prefix, then avatarPath, then a resize query
			// sized to 100 dp. If dpToPx returns 200, the suffix is "?imageView2/1/w/200/h/200".
			String iconUrl = PreferenceUtil.getString(this, "userpath", "");
			int pix = CommonUtil.dpToPx(getApplicationContext(), 100.0F);
			String operationCondition = "?imageView2/1" + "/w/" + pix + "/h/" + pix;
			iconUrl += avatarPath + operationCondition;
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(iconUrl, avatarView);
			
		}else{//未找到
			setContentView(R.layout.activity_notfind_owner);

			// inputMethodManager is set only in this branch, and onClick's emoji toggle and
			// onTouch depend on it. Those handlers are wired only here too.
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			TextView plateNumberView = (TextView) findViewById(R.id.plate_number);
			plateNumberView.setText(plateNumber);
			
			inputEdit = (EditText) findViewById(R.id.input_edit);
			sendButton = (Button) findViewById(R.id.send);
			sendVoiceButton = (ImageView) findViewById(R.id.send_voice);
			
			btnRecord = (ImageView) findViewById(R.id.btn_rcd);
			faceSwitchButton = (ImageView) findViewById(R.id.face_switch_btn);
			voiceProgress = (ProgressBar) findViewById(R.id.progress_voice);
			faceSwitchButton.setOnClickListener(this);
			sendButton.setOnClickListener(this);
			
			keyboardSelect = (ImageView) findViewById(R.id.keyboard_select);
			deleteVoiceTip = (TextView) findViewById(R.id.delete_voice_tip);

			btnRecord = (ImageView) findViewById(R.id.btn_rcd);
			sendVoiceButton = (ImageView) findViewById(R.id.send_voice);
			
			rcChatPopup = findViewById(R.id.rcChat_popup);
			
			voiceIcon = (ImageView) findViewById(R.id.sc_img1);
			deleteRegion = (LinearLayout) findViewById(R.id.del_re);
			recordingHint = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
			tooShortHint = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);			
			voiceTime = (TextView) findViewById(R.id.voicetime);
			
			// The recorder exists only on this screen. startRecording and stopVoiceRecording need
			// it.
			recorder = new VoiceRecorder();

			// Touching the text field routes to onTouch, which closes the emoji panel and brings
			// up the keyboard.
			inputEdit.setOnTouchListener(this);
			cancelVoice = (ImageView) findViewById(R.id.cancel_voice);
			
			keyboardSelect.setOnClickListener(new ResetViewsClickListener(this));
			btnRecord.setOnTouchListener(new NoopTouchListener(this));
			
			keyboardSelect = (ImageView) findViewById(R.id.keyboard_select);
			faceLayout = (LinearLayout) findViewById(R.id.face_ll);
			inputEdit.addTextChangedListener(new InputWatcher(this));
			sendVoiceButton.setOnClickListener(new ToggleSearchClickListener(this));
			inputEdit.requestFocus();
		}
	}	
	
	
	/**
	 * Starts writing audio to path, then runs the volume refresh task after 300 ms.
	 */
	private void startRecording(String path) {
		recorder.start(path);
		handler.postDelayed(startVoiceTask, 300);
	}

	/**
	 * Kept as a field so stopVoiceRecording can remove the same Runnable from the handler.
	 */
	Runnable startVoiceTask = new VolumeRefreshTask(this);

	
	/**
	 * Builds a UserInfo from the owner fields and opens the profile screen. The "roster" extra
	 * carries the user and the "fromActivty" extra carries "chat".
	 */
	private void showOwnerInfo()
	{
		Intent ownerIntent = new Intent(this, FriendInfosActivity.class);
		UserInfo owner = new UserInfo();
		
		// The chat id is the owner's phone number plus the fixed domain. showOwnerInfo and
		// ChatUtil.toJid must agree on this form.
		owner.setJid(ownerPhone + "@chat.example");
		owner.setMobile(ownerPhone);
		owner.setAlias(nickName);
		owner.setImage(avatarPath);
		
		ownerIntent.putExtra("roster", owner);
		ownerIntent.putExtra("fromActivty", "chat");
		startActivity(ownerIntent);
	}
	
	/**
	 * Returns true and shows a toast when the signed-in account equals ownerPhone. Type 1 picks
	 * the chat wording and any other value the profile wording. An empty account never matches.
	 */
	final boolean isSelf(int type){//检查车主是否是自己

		String alart = (type == 1) ? "自己不能跟自己聊天哦: (" : "自己不能查看自己的资料哦: (";
		if (StringUtils.isNotEmpty(account) && account.equals(ownerPhone)) {//车主手机号跟用户手机号一样
            Toast.makeText(this, alart, Toast.LENGTH_LONG).show();
            return true;
		}
		return false;
	}
	
	/**
	 * Checks connectivity first; if connected, posts the typed text with no attachment and
	 * duration 0.
	 */
	private void postTextMessage(){
		if (!ChatUtil.isNetworkConnected(this)) 
			Toast.makeText(this, "留言提交失败，请检查网络是否连接", Toast.LENGTH_SHORT).show();
		else
			postLeaveMessage(inputEdit.getText().toString(), "", 0);
	}
	
	/**
	 * Both pending callbacks are removed before stopping, so no volume refresh runs after the
	 * recorder stops. Any exception ends the method quietly, so the icon reset is skipped if stop
	 * throws.
	 */
	final void stopVoiceRecording(){
		
		try {
			
			handler.removeCallbacks(pollTask);	
			handler.removeCallbacks(startVoiceTask);
			recorder.stop();
			voiceIcon.setImageResource(R.drawable.voice_icon_1);
			
		} catch (Exception e) {}
	}

	
	/**
	 * Moves a point from (0,0) to (screenWidth,250) through BezierPointEvaluator over 4 s with
	 * deceleration. It repeats forever, reversing each cycle. screenWidth must already be set,
	 * which onWindowFocusChanged does before calling this.
	 */
	public void startUfoAnimation(){//播放飞碟动画
		
		ufoAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(this), new PointF(0, 0), new PointF(screenWidth, 250));
		ufoAnimator.setDuration(4000);
		ufoAnimator.addUpdateListener(new PointAnimatorListener(this));
		ufoAnimator.setInterpolator(new DecelerateInterpolator());
		ufoAnimator.setTarget(ufoImage);
		ufoAnimator.setRepeatCount(ValueAnimator.INFINITE);
		ufoAnimator.setRepeatMode(ValueAnimator.REVERSE);
		ufoAnimator.start();	
	}

	
	/**
	 * Posts a leave message with plate id, text, duration in seconds (cast), auth id and session
	 * id. File parts are added only when voiceOrImage is non-empty; a missing file is logged and
	 * the post still goes out.
	 */
	void postLeaveMessage(String message, String voiceOrImage, int cast){//发布留言
		
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		client.setTimeout(20 * 1000);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		
		File newFile;
		params.put("licencePlateId", licencePlateId);
		params.put("content", message);
		params.put("duration", cast);
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getSid(this));	
		
		try {
			if(StringUtils.isNotEmpty(voiceOrImage)){
				newFile = new File(voiceOrImage);
				params.put("uploadfile", ChatUtil.toUploadFile(voicePath));
				params.put("currentIconfile", newFile);
			}
		} catch (FileNotFoundException e) {Log.e(TAG, "发布语音未找到文件", e);
		}
		
		client.post("https://www.carapp.example/aboutcar/app/tlicenceplate/addLeaveMessage?", params, new MessageSubmitHandler(this));
	}

	/**
	 * Cancels any earlier timer and task, so two timers never count at once. It then resets the
	 * count and display, and schedules ElapsedTimerTask on a fresh Timer thread.
	 */
	public void startVoiceTimer(){//计时器显示录音时长

		if (timer != null) {
			timer.cancel();
			timerTask.cancel();
		}

		voiceSeconds = 0;
		// Seconds are shown followed by a double quote, for example 0" at start.
		voiceTime.setText(voiceSeconds + "\"");
		setProgress(0);	
		timer = new Timer();//重新计数
		timerTask = new ElapsedTimerTask(this);
		timer.schedule(timerTask, interval, interval);
	}
	
	/**
	 * Dispatches clicks by view id. Emoji and send ids exist only on the plate screen; avatar,
	 * sendmsg, seewho and leave exist only on the owner screen.
	 */
	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		
		case R.id.face_switch_btn:
			// Switching between the emoji panel and the keyboard keeps faceLayoutShown and the
			// button icon in step.
			if(!faceLayoutShown){
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				faceLayout.setVisibility(View.VISIBLE);
				faceSwitchButton.setImageResource(R.drawable.aio_keyboard);
				faceLayoutShown = true;
			}else {
				faceLayout.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(inputEdit, 0);
				faceSwitchButton.setImageResource(R.drawable.express_btn);
				faceLayoutShown = false;
			}
			break;
			
		case R.id.send:
			this.messageType = "0";
			// Empty input is ignored; at least one character is required to post.
			if(inputEdit.getText().length() >= 1)postTextMessage();
			break;
			
		case R.id.avatar:
			if(!isSelf(2))showOwnerInfo();
			break;
			
		case R.id.sendmsg:
			if (!isSelf(1)) {
				Intent intent = new Intent(this, ChatActivity.class);
				// The chat roster is looked up by the jid ChatUtil builds from ownerPhone, and
				// this screen closes after opening the chat.
				intent.putExtra("roster", UserInfoDao.getUser(this,ChatUtil.toJid(ownerPhone)));
				startActivity(intent);
				finish();
			}
			break;
			
		case R.id.seewho:
			if(!isSelf(2))showOwnerInfo();
			break;
			
		case R.id.leave:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Kept as a field so stopVoiceRecording can cancel it from the shared handler.
	 */
	private Runnable pollTask = new CarOwnerRefreshTask(this);

	/**
	 * Shows the searching layout and reads the photo paths, location, address and plate from the
	 * intent. If "account" is empty it falls back to "temp_account". The result task is then
	 * scheduled 2500 ms later on a new main-thread handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plate_searching);
		ufoImage = (ImageView) findViewById(R.id.ufo);
		canExit = false;
		
		imagePath = getIntent().getStringExtra("imgPath");
		
		String uploadPath = getIntent().getStringExtra("smallImgPath");
		
		latitude = getIntent().getStringExtra("lat");
		longitude = getIntent().getStringExtra("lon");
		address = getIntent().getStringExtra("address");
		plateNumber = getIntent().getStringExtra("plateNumber");
		account = PreferenceUtil.getString(this, "account" , "");
		
		if(StringUtils.isNullOrEmpty(account)){
			account = PreferenceUtil.getString(this, "temp_account" , "");
		}

		int delay = 2500;
		
		new Handler().postDelayed(new ResultDispatchTask(this, uploadPath), delay);//分发数据
	}

	@Override
	public void onEmojiconBackspaceClicked(View arg0) {
		EmojiconsFragment.backspace(inputEdit);		
	}

	@Override
	public void onEmojiconClicked(Emojicon arg0) {
		EmojiconsFragment.input(inputEdit, arg0);	
	}
	
	/**
	 * While canExit is false, back is consumed and nothing happens. Otherwise MainActivity is
	 * started, then the key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if(!canExit)return true;
			startActivity(new Intent(this, MainActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns false in every case, so the touched view still handles the event itself, such as
	 * cursor placement in the text field.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		
		switch (arg0.getId()) {
		
		case R.id.input_edit:
			inputMethodManager.showSoftInput(inputEdit, 0);
			faceSwitchButton.setImageResource(R.drawable.express_btn);
			faceLayout.setVisibility(View.GONE);
			faceLayoutShown = false;
			break;
			
		case R.id.content:
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);	
			faceSwitchButton.setImageResource(R.drawable.express_btn);
			faceLayout.setVisibility(View.GONE);
			faceLayoutShown = false;
			break;
		}
		return false;
	}
	
	/**
	 * Handles press-and-hold voice recording at activity level. btnRecord is null until the plate
	 * screen is shown, so touches on other screens go nowhere.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(btnRecord==null)return false;

		// The storage check runs on every touch event, including move and release; the network
		// check runs only on the first press.
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "没找到SD卡，不能录制语音", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN && !ChatUtil.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_LONG).show();
			return false;
		}
		
		// Both the record button and the delete region are located in window coordinates and
		// compared with the event's x and y.
		int[] btnLocation = new int[2];
		btnRecord.getLocationInWindow(btnLocation);
		int btnY = btnLocation[1];
		int btnX = btnLocation[0];

		int[] location = new int[2];
		deleteRegion.getLocationInWindow(location);
		int deleteY = location[1];
		int deleteX = location[0];
		
		if(voiceEnabled){
		    
			if(isSelf(1)){
				Log.e(TAG, "log2");
				return false;
			}
		    if (event.getAction() == MotionEvent.ACTION_DOWN
		            && recordState == 1) {//一次按下

		        deleteRegion.setVisibility(View.VISIBLE);
		        cancelVoice.setVisibility(View.GONE);
		        voiceIcon.setVisibility(View.VISIBLE);

		        // A press counts as on the button when it is right of and below the button's
		        // top-left corner; there is no right or bottom bound. With the button at
		        // (40,1700), a press at (100,1750) starts recording but one at (100,1600) does
		        // not.
		        if (event.getY() > btnY && event.getX() > btnX) {//按在按钮上
		        	
		    		rcChatPopup.setVisibility(View.VISIBLE);
		    		recordingHint.setVisibility(View.GONE);
		    		tooShortHint.setVisibility(View.GONE);
		    		
		    		recordingHint.setVisibility(View.VISIBLE);
		    		voiceProgress.setVisibility(View.VISIBLE);
		    		deleteRegion.setVisibility(View.VISIBLE);
		    		deleteRegion.setBackgroundResource(R.drawable.voice_bg_normal);
		    		
		    		// The file gets a random UUID name with ".ayc" under the allocated
		    		// "carappVoice" folder. voicePath then holds the absolute path that is later
		    		// deleted or sent.
		    		voicePath = UUID.randomUUID() + ".ayc";
		    		
		    		File parentFile = FileDeskAllocator.allocateFile(this, false, "carappVoice");
		    		File tempFile = new File(parentFile, voicePath);
		    		voicePath = tempFile.getAbsolutePath();

		    		startRecording(tempFile.getAbsolutePath());//开始录音
		    		
		    		voiceSeconds = 0;
		    		startVoiceTimer();//【计时器显示录音时长】				
		    		btnRecord.setImageResource(R.drawable.im_voice_press);
		        }
		        // The state becomes 2 even when the press missed the button, so the next release
		        // still runs the end-of-recording branch.
		        recordState = 2;
		        
		    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//移动

		        // Dragging above the button's top shows the cancel hint. Inside the delete
		        // region's rectangle, the cancel icon replaces the volume icon.
		        if (event.getY() < btnY) {//滑动到录音按钮上方

		            deleteVoiceTip.setText("松开手指取消发送");
		            cancelVoice.setVisibility(View.GONE);
		            voiceIcon.setVisibility(View.VISIBLE);
		            deleteRegion.setVisibility(View.VISIBLE);
		            deleteRegion.setBackgroundResource(R.drawable.voice_bg_normal);
		            // 根据x.y坐标判断是否想要取消
		            if (event.getY() <= deleteY + deleteRegion.getHeight()
		                    && event.getY() >= deleteY
		                    && event.getX() >= deleteX
		                    && event.getX() <= deleteX + deleteRegion.getWidth()) {

		                cancelVoice.setVisibility(View.VISIBLE);
		        		voiceIcon.setVisibility(View.GONE);
		                deleteRegion.setBackgroundResource(R.drawable.delete_bg_normal);
		            }

		        } else {

		           deleteVoiceTip.setText("上滑删除语音");
		           cancelVoice.setVisibility(View.GONE);
	        	   voiceIcon.setVisibility(View.VISIBLE);
		           deleteRegion.setVisibility(View.VISIBLE);
		           deleteRegion.setBackgroundResource(R.drawable.voice_bg_normal);
		        }

		            
		        } else if (event.getAction() == MotionEvent.ACTION_UP
		                && recordState == 2) {//松开结束录音

			        // 结束录音
			        if (timer != null) {								
			        	// The count is copied before being reset. If no timer exists,
			        	// lastVoiceSeconds keeps its earlier value.
			        	lastVoiceSeconds = voiceSeconds;
			            timer.cancel();
			            timerTask.cancel();
			            voiceSeconds = 0;
			        }
			        
			        // The progress bar is reset and hidden, and the button icon restored, before
			        // the release outcome is decided.
			        voiceProgress.setProgress(0);
			        voiceProgress.setVisibility(View.GONE);
			        btnRecord.setImageResource(R.drawable.im_voice_normal);
			        
			        stopVoiceRecording();
			        
			        // Releasing inside the delete region discards the clip, deletes its file and
			        // returns to state 1.
			        if (event.getY() <= deleteY + deleteRegion.getHeight()
			                && event.getY() >= deleteY
			                && event.getX() >= deleteX
			                && event.getX() <= deleteX + deleteRegion.getWidth()) {

			            rcChatPopup.setVisibility(View.GONE);	// 放弃录音
			            deleteRegion.setVisibility(View.VISIBLE);
			            deleteRegion.setBackgroundResource(R.drawable.delete_bg_press);
			            recordState = 1;

			            // 删除录音文件
			            if (voicePath != null) {
			            	File f = new File(voicePath);
			            	if (f.exists()) {
			            		f.delete();
			            	}
			            }

			        } else if (lastVoiceSeconds < 1) {//时间小于1秒

			            // A clip under one second shows the too-short hint and schedules
			            // ResetStateTask after 200 ms. It returns false without calling super, and
			            // recordState is left at 2 here.
			            tooShort = true;
			            recordingHint.setVisibility(View.GONE);
			            voiceProgress.setVisibility(View.GONE);
			            tooShortHint.setVisibility(View.VISIBLE);	
			            handler.postDelayed(new ResetStateTask(this), 200);
			            
			            return false;

			        } else {// 发送语音

			            rcChatPopup.setVisibility(View.GONE);		            
			            messageType = "2";
			            
			            // Mode 1 hands the clip to ChatActivity with ownerPhone as jid, the file
			            // path, type "2" and the duration as text. Other modes upload it as a
			            // leave message with the same duration.
			            if(messageMode == 1){
			            	
			            	Intent intent = new Intent(this, ChatActivity.class);
			            	intent.putExtra("jid", ownerPhone);
				            intent.putExtra("message", voicePath);
				            intent.putExtra("messageType", messageType);
				            intent.putExtra("duration", lastVoiceSeconds + "");
				            startActivity(intent);
			            }else{
			            	postLeaveMessage("", voicePath, lastVoiceSeconds);
			            }
			            recordState = 1;
			        }
			    }
			}
		    
		    return super.onTouchEvent(event);
		}
	
	/**
	 * Runs on both focus gain and loss. It rereads the display size, ends any running animator and
	 * starts a new one, so the path always uses the current screen width.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		Display display = getWindowManager().getDefaultDisplay();
		Log.d(TAG, "----------width" + display.getWidth());
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		if (ufoAnimator != null) {
			ufoAnimator.end();
		}
		startUfoAnimation();
		
		super.onWindowFocusChanged(hasFocus);
	}
}
