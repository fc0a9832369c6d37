/*
 * Shows one ride-share post (a ReleaseCar) with its likes and comment thread, and lets the user
 * reply with text, emoji or a recorded voice clip. onCreate either takes the post from the intent
 * and runs initViews then loadComments, or fetches the post by message id through loadReleaseCar.
 * The HTTP calls hand their results to separate response-handler classes, which work on this
 * activity's package-visible fields and call methods such as showCommentList, showLovePhotos and
 * updateCounts. Voice input runs through onTouchEvent, with recordState moving from 1 to 2 on a
 * press, a one-second Timer counting voiceSeconds, and a level poll on mainHandler. Each finished
 * clip goes as message 5 to a handler on a background HandlerThread.
 */
package com.vellavel.datecar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentenix.emojicon.view.Emojicon;
import com.zentenix.emojicon.view.EmojiconGridFragment;
import com.zentenix.emojicon.view.EmojiconsFragment;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.CommentAdapter;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.DateUtil;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.util.VoiceRecorder;
import com.vellavel.datecar.view.DialogUtils;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements click, list-scroll and emoji-panel callbacks itself, so the emoji fragments and the
 * comment list report directly to this activity.
 */
@SuppressLint("NewApi")
public class CommentDateCarActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	TextView praiseCount;
	LinearLayout headerView;
	LinearLayout footerView;
	/**
	 * Static, so the double-click window is shared by every instance of this activity in the
	 * process.
	 */
	private static long lastClickTime = 0;
	/**
	 * Created in onCreate; the HTTP calls in this class use AsyncHttpClient, not this queue.
	 */
	private com.android.volley.RequestQueue requestQueue;
	public ImageLoader imageLoader;
	ProgressBar footerProgress;
	TextView loadMoreText;
	ImageView praiseImage;
	TextView commentNumber;
	TextView praiseNumber;
	FrameLayout photoFrame;
	LinearLayout commentLinear;
	RelativeLayout commentInfoLayout;

	ProgressBar voiceProgress;
	private TextView voiceTipText;
	private LinearLayout deleteLayout;

	ImageView moreButton;

	com.vellavel.datecar.car.ResponseParser sessionManager;

	private View voicePopup;
	LinearLayout voiceRecordingLayout;
	LinearLayout voiceTooShortLayout;
	private LinearLayout voiceLoadingLayout;
	ImageView recordButton;
	int messageId;
	private ImageView voiceLevelImage;
	private ImageView cancelVoiceImage;
	int releaseId;
	com.vellavel.datecar.adapter.PraiseAvatarAdapter carPhotoAdapter;
	LinearLayout praiseShowLayout;
	LinearLayout commentShowLayout;
	Dialog addingDialog;
	Dialog sendingDialog;

	/**
	 * Returns true when called again within two seconds of the last recorded call.
	 */
	public static boolean isFastDoubleClick() {
		// Only the first call, or a call at least two seconds after the stored time, updates
		// lastClickTime. Example: calls at 1000, 2500 and 3100 ms return false, true and false.
		// The second call does not move the stored time, so the third measures 2100 ms from 1000.
		boolean fastClick = false;
		long now = System.currentTimeMillis();
		long interval = now - lastClickTime;
		if (lastClickTime == 0) {
			lastClickTime = now;
		} else if (0 < interval && interval < 2000) {
			fastClick = true;
		} else {
			lastClickTime = now;
		}
		return fastClick;
	}

	public void initViews() {
		// Any exception ends setup at the failing step and is ignored, so every field assigned
		// after that step stays null. releaseCar must be set before this runs.
		try{
		commentLinear = (LinearLayout) findViewById(R.id.comment_linear);
		commentInfoLayout = (RelativeLayout) findViewById(R.id.comment_info);

		voiceTipText = (TextView) findViewById(R.id.delete_voice_tip);
		voiceProgress = (ProgressBar) findViewById(R.id.progress_voice);
		commentList = (ListView) findViewById(R.id.comment_list);
		moreButton = (ImageView) findViewById(R.id.more);
		moreButton.setOnClickListener(this);
		// The header is added before setAdapter at the end of this method, which older ListView
		// versions require for header views.
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.date_car_header, null);
		commentList.addHeaderView(headerView);
		TextView nickNameText = (TextView) headerView.findViewById(R.id.nick_name);
		ImageView markImage=(ImageView)headerView.findViewById(R.id.mark_image);
		nickNameText.setText(releaseCar.getNickName());
		carPhotoAdapter=new com.vellavel.datecar.adapter.PraiseAvatarAdapter(this, loveList);
		carPhotoScroll=(HorizontalScrollView)headerView.findViewById(R.id.car_hor);
		carPhotoLayout=(LinearLayout)headerView.findViewById(R.id.linearLayout_car_photo);
		FrameLayout carImageFrame=(FrameLayout)headerView.findViewById(R.id.car_image_frame);
		FrameLayout itemFrame=(FrameLayout)headerView.findViewById(R.id.item_frame_width);
		
		RoundImageView personImage = (RoundImageView) headerView
				.findViewById(R.id.person_image);
		if (releaseCar.getPhotoName() != null
				&& !"".equals(releaseCar.getPhotoName())) {
			if (releaseCar.getPhotoName().contains("/")) {
				imageLoader.displayImage("file://"
						+ releaseCar.getPhotoName(), personImage);
			} else {
				imageLoader.displayImage(releaseCar
						.getPhotoPath() + releaseCar.getPhotoName(), personImage);
			}
		}
		LinearLayout praiseLinear=(LinearLayout)headerView.findViewById(R.id.praise_linear);
		personImage.setOnClickListener(new ReleaseUserClickListener(this));
		commentList.setOnTouchListener(new HideKeyboardTouchListener(this));
		
		praiseImage = (ImageView) headerView
				.findViewById(R.id.praise_Image);
		 
		commentCount = (TextView) headerView
				.findViewById(R.id.comment_count);
		if (releaseCar.isPraise()) {
			praiseImage
					.setImageResource(R.drawable.list_like_press);
		} else {
			praiseImage
					.setImageResource(R.drawable.list_like_normal);
		}
		ImageView commentImage = (ImageView) headerView
				.findViewById(R.id.comment_Image);
		TextView trandNameText=(TextView) headerView.findViewById(R.id.trade_name);
		// A trade of -1 hides the label. Any other value is used as an index into
		// CommonUtil.industryNames, so it must be within that array.
		if (releaseCar.getTrade() == -1) {
			trandNameText.setVisibility(View.GONE);
		} else {
			trandNameText
			.setText(CommonUtil.industryNames[releaseCar.getTrade()]);
		}
		TextView startplaceText = (TextView) findViewById(R.id.start_place);
		TextView endPlaceText = (TextView) headerView
				.findViewById(R.id.end_place);
		TextView startTimeText = (TextView) headerView
				.findViewById(R.id.start_time);
		TextView requireText = (TextView) headerView
				.findViewById(R.id.require);
		ImageView carImage = (ImageView) headerView
				.findViewById(R.id.car_image);
		praiseCount = (TextView) headerView.findViewById(R.id.praise_count);
		commentNumber = (TextView) headerView.findViewById(R.id.comment_number);
		praiseNumber = (TextView) headerView.findViewById(R.id.praise_number);
		praiseShowLayout = (LinearLayout) headerView.findViewById(R.id.praise_show_linear);
		commentShowLayout = (LinearLayout) headerView.findViewById(R.id.comment_show_linear);
		commentNumber.setText(CommonUtil
				.formatCount(releaseCar.getCommentCount()));
		praiseNumber.setText(CommonUtil
				.formatCount(releaseCar.getLoveCount()));
		TextView createTime = (TextView) headerView
				.findViewById(R.id.create_time_text);
		createTime.setText(DateUtil.relativeDateOf(releaseCar
				.getCreateTime()));
		praiseLinear.setOnClickListener(new PraiseClickListener(this));
		praiseCount.setText(CommonUtil
				.formatCount(releaseCar.getLoveCount()));
		startplaceText.setText(releaseCar.getStartPlace());
		endPlaceText.setText(releaseCar.getEndPlace());
		startTimeText.setText(releaseCar.getStartTime());
		// is_car 0 hides the car photo and shrinks the frames to 80 dp and 105 dp. It then draws a
		// background and mark chosen by getDefaultImageIndex. is_car 2 loads the car background
		// into carImage. Other values leave carImage as the layout defines it.
		if (releaseCar.getIs_car() == 0) {
			carImage.setVisibility(View.GONE);
			FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(-1, CommonUtil.dpToPx(this, 80));
			carImageFrame.setLayoutParams(lp);
			LinearLayout.LayoutParams itemLp=new LinearLayout.LayoutParams(-1, CommonUtil.dpToPx(this, 105));
			itemFrame.setLayoutParams(itemLp);
			CommonUtil.setUserBackground(this,carImageFrame,
					releaseCar.getDefaultImageIndex());
			CommonUtil.setMarkImage(this, markImage, releaseCar.getDefaultImageIndex());
			
		} else if (releaseCar.getIs_car() == 2) {
			if (releaseCar.getCar_bg() != null
					&& !"".equals(releaseCar.getCar_bg())) {
				// Shows bg_car for an empty URI or a failed load and clears the view before each
				// load. It caches in memory and on disk, and decodes as RGB_565, which uses half
				// the memory per pixel of ARGB_8888.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_car)
				     .showImageOnFail(R.drawable.bg_car).resetViewBeforeLoading(true).cacheInMemory(true)
				     .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				if (releaseCar.getCar_bg().contains("/")) {
					imageLoader.displayImage(
							"file://" + releaseCar.getCar_bg(), carImage,options);
				} else {
					imageLoader.displayImage(
							releaseCar.getCar_path()
									+ releaseCar.getCar_bg(), carImage,options);
				}

			}
			carImage.setVisibility(View.VISIBLE);
			
		}
		if (releaseCar.getRequire() != null
				&& !"".equals(releaseCar.getRequire())) {
			requireText.setText(releaseCar.getRequire());
		} else {
			requireText.setText("");
		}
		
		countText = (TextView) findViewById(R.id.count);
		photoFrame = (FrameLayout) findViewById(R.id.photo_frameLayout);
		// This first adapter shows the list before any data arrives; showCommentList later
		// replaces it with a new one over the same comments list.
		commentAdapter = new CommentAdapter(this,
				comments);
		commentList.setAdapter(commentAdapter);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		faceLayout = (LinearLayout) findViewById(R.id.face_ll);
		faceSwitchButton = (ImageView) findViewById(R.id.face_switch_btn);
		faceSwitchButton.setOnClickListener(this);

		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.input);

		// Starts the background voice thread and posts message 2 to it before the voice controls
		// below are looked up.
		startVoiceThread(2);
		sendVoiceButton = (ImageView) findViewById(R.id.send_voice);
		sendVoiceButton.setOnClickListener(this);
		windowParams = getWindow().getAttributes();

		inputEdit.setOnKeyListener(new CommentKeyListener(this));
		inputEdit.setOnTouchListener(new CommentTouchListener(this));
		inputEdit.addTextChangedListener(inputWatcher);
		
		cancelVoiceImage = (ImageView) findViewById(R.id.cancel_voice);
		voiceTimeText=(TextView)findViewById(R.id.voicetime);
		voicePopup = findViewById(R.id.rcChat_popup);
		voiceLevelImage = (ImageView) findViewById(R.id.sc_img1);
		deleteLayout = (LinearLayout) findViewById(R.id.del_re);

		voiceLoadingLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voiceRecordingLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voiceTooShortLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		voiceRecorder = new VoiceRecorder();
		recordButton = (ImageView) findViewById(R.id.btn_rcd);
		keyboardButton = (ImageView)findViewById(R.id.keyboard_select);
		keyboardButton.setOnClickListener(this);
		// The record button's touches go to CommentScrollTouchListener; the press-and-slide logic
		// itself is in onTouchEvent.
		recordButton.setOnTouchListener(new CommentScrollTouchListener(this));
		}catch(Exception e){
			
		}
	}

	ReleaseCar releaseCar;

	/**
	 * Uses the integer part of the level. Example: 3.8 gives 3 and voice_icon_3. Values 0 and 1
	 * show icon 1, 2 to 6 show their own icons, and 7 to 11 show icon 7. Anything else, including
	 * negatives below -1 or values of 12 and above, falls to icon 1.
	 */
	void setVoiceLevelIcon(double voiceEMA) {
		switch ((int) voiceEMA) {
		case 0:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_1);
			break;
		case 1:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_1);
			break;
		case 2:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_2);
			break;
		case 3:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_3);
			break;
		case 4:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_4);
			break;
		case 5:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_5);
			break;
		case 6:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_6);
			break;
		case 7:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_7);
		case 8:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_7);
			break;
		case 9:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_7);
			break;
		case 10:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_7);
			break;
		case 11:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_7);
			break;
		default:
			voiceLevelImage.setImageResource(R.drawable.voice_icon_1);
		}
	}

	/**
	 * Its looper belongs to voiceThread, so messages sent to it run off the main thread; onDestroy
	 * quits that thread.
	 */
	private CommentSendHandler voiceHandler;
	private HandlerThread voiceThread;

	private void startVoiceThread(int voiceState) {
		// start() must come before getLooper(), which returns the looper only once the thread is
		// running. Each call creates a new thread and replaces the stored reference.
		HandlerThread handlerThread = new HandlerThread("handler_thread");
		voiceThread = handlerThread;
		handlerThread.start();
		voiceHandler = new CommentSendHandler(this, handlerThread.getLooper());
		voiceHandler.sendEmptyMessage(voiceState);
	}

	int lastSentId;

	/**
	 * 网络抓取评论数据
	 */
	final void loadComments(int type, int rid) {
		// Offline, nothing is sent and no response handler runs, so the list keeps its current
		// contents. Any exception while building the request is ignored.
		try {
			if (NetworkUtil.getNetworkType(this) != 0) {
				com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
				com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
				// Type 0 reloads from page 1. For type 1, this method moves pageNumber only from 1
				// to 2; any other value is sent as it is. Example: a refresh asks for page 1, and
				// the next load-more asks for page 2.
				if (type == 0)
					pageNumber = 1;
				if (type == 1 && pageNumber == 1) {
					pageNumber++;
				}
				requestParams.put("mobile",
						UserInfoDao.getAccount(this));
				requestParams.put("pageNumber", pageNumber);
				requestParams.put("pageSize", pageSize);
				requestParams.put("messageId", rid);
				requestParams.put("sid", CommonUtil.getLoginToken(this));
				requestParams.put("auth_id",
						UserInfoDao.getAccount(this));
				// Records the page being requested before the post is made, so the response
				// handler can compare it with the type it receives.
				loadedPage = pageNumber;
				httpClient.post("https://www.carshare.example/aboutcar/app/tmessage/reviewList?",
						requestParams, new LoadCommentsResponseHandler(this,type));
			}
		} catch (Exception e) {
		}
	}

	private void startRecording(String fileName) {
		// The recorder starts first. levelRunnable then runs on the main thread 300 ms later, and
		// resetVoiceState removes it again.
		voiceRecorder.start(fileName);
		mainHandler.postDelayed(levelRunnable, 300);
	}

	final void praiseComment(String mobile, int messageId,
			TextView praiseNumberText, TextView praiseCountText,
			ImageView praiseImage, ReleaseCar releaseCar) {
		// Sends no connectivity check. The target views and the post are handed to
		// PraiseResponseHandler, which updates them when the reply arrives.
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("mobile", mobile);
		requestParams.put("messageId", messageId);
		requestParams.put("sid", CommonUtil.getLoginToken(this));
		requestParams.put("auth_id",
				UserInfoDao.getAccount(this));
		httpClient.post("https://www.carshare.example/aboutcar/app/tpraise/new?", requestParams,
				new PraiseResponseHandler(this, releaseCar, praiseImage,
						praiseNumberText, praiseCountText));
	}

	final void sendComment(String mobile, String content, int messageId,
			int type, String fileName, int voiceTimes, String username,
			String toName) {
		// Offline, this returns without showing anything. onClick checks the network itself and
		// shows the toast.
		if (NetworkUtil.getNetworkType(this) != 0) {
			com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
			com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
			requestParams.put("mobile", mobile);
			// Type 1 sends the text as content, and any other type attaches the file at fileName
			// as uploadfile. A missing file closes the sending dialog, and nothing is sent.
			// Duration is sent in both cases; onClick passes 0 for text.
			if (1 == type)
				requestParams.put("content", content);
			else {
				File file = new File(fileName);
				try {
					requestParams.put("uploadfile", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					uiHandler.sendEmptyMessage(1);
					return;
				}
			}
			requestParams.put("messageId", String.valueOf(messageId));

			// username is the reply target's mobile number. onClick passes toMobile, which is
			// empty unless a reply target was chosen.
			requestParams.put("toMobile", username);

			requestParams.put("duration", String.valueOf(voiceTimes));
			requestParams.put("sid", CommonUtil.getLoginToken(this));
			requestParams.put("auth_id",
					UserInfoDao.getAccount(this));
			// The sent values are passed to PostCommentResponseHandler along with this activity.
			httpClient.post("https://www.carshare.example/aboutcar/app/tmessage/newreview?",
					requestParams, new PostCommentResponseHandler(this, content,
							fileName, voiceTimes, username, mobile, toName));
		}
	}

	/**
	 * Online, the post is fetched and LoadReleaseCarResponseHandler receives it.
	 */
	private void loadReleaseCar(int messageId) {
		if (NetworkUtil.getNetworkType(this) != 0) {
			com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
			com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
			requestParams.put("messageId", messageId);
			requestParams.put("mobile",
					UserInfoDao.getAccount(this));
			requestParams.put("sid", CommonUtil.getLoginToken(this));
			requestParams.put("auth_id",
					UserInfoDao.getAccount(this));
			httpClient.post("https://www.carshare.example/aboutcar/app/tmessage/index/?",
					requestParams, new LoadReleaseCarResponseHandler(this));
		}else{
			// Offline, a blank ReleaseCar carrying only the id is built from the messageId field,
			// which onCreate also passes in. Messages 3 and 5 then go to sendHandler in that
			// order.
			releaseCar=new ReleaseCar();
			releaseCar.setId(this.messageId);
			sendHandler.sendEmptyMessage(3);
			sendHandler.sendEmptyMessage(5);
		}
}

	final void cancelPraise(String mobile, int messageId,
			TextView praiseNumberText, TextView praiseCountText,
			ImageView praiseImage, ReleaseCar releaseCar) {
		// Mirrors praiseComment with the cancel endpoint and UnpraiseResponseHandler. It updates
		// the same views.
		com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("mobile", mobile);
		requestParams.put("messageId", messageId);
		requestParams.put("sid", CommonUtil.getLoginToken(this));
		requestParams.put("auth_id",
				UserInfoDao.getAccount(this));
		httpClient.post("https://www.carshare.example/aboutcar/app/tpraise/cancel?", requestParams,
				new UnpraiseResponseHandler(this, releaseCar, praiseImage,
						praiseNumberText, praiseCountText));
	}

	int pageNumber = 1;
	/**
	 * A page holds 10 comments. showCommentList shows the load-more footer only when exactly this
	 * many comments are loaded.
	 */
	int pageSize = 10;

	Handler uiHandler = new CommentHandler(this);

	List<CommentInfo> comments = new ArrayList<CommentInfo>();
	CommentAdapter commentAdapter;
	ListView commentList;
	private int lastVisibleItem = 0;

	/**
	 * onScroll assigns these values; onScrollStateChanged reads lastVisibleItem to decide when to
	 * load the next page.
	 */
	private int firstVisibleItem = 0;
	private TextView countText;

	int pageIndex = 1;
	ImageView sendVoiceButton;
	InputMethodManager inputMethodManager;
	LinearLayout faceLayout;

	TextView commentCount;
	TextView voiceTimeText;
	boolean unusedFlagR = false;
	boolean unusedFlagS = false;

	ImageView keyboardButton;
	boolean faceShown = false;
	ImageView faceSwitchButton;
	EditText inputEdit;
	Button sendButton;
	WindowManager.LayoutParams windowParams;

	/**
	 * Reply target for the next text comment. onClick clears both fields right after sending,
	 * before any response arrives.
	 */
	String toMobile = "";
	String replyName = "";
	/**
	 * -1 means no list row is selected.
	 */
	int selectedPosition = -1;
	Bitmap photoBitmap = null;

	TextWatcher inputWatcher = new CommentTextWatcher(this);

	Handler sendHandler = new CommentMessageHandler(this);

	/**
	 * 评论中喜欢用户头像
	 */
	private View createLovePhotoView(final CommentInfo comment, int index,int margin){
		// The avatar is inflated with no parent, so its 36 dp size and margin are set explicitly
		// below. It is wrapped in a centered LinearLayout.
		RoundImageView userImage=(RoundImageView)LayoutInflater.from(this).inflate(R.layout.comment_love_image, null);
		LinearLayout.LayoutParams p;
		LinearLayout ll=new LinearLayout(getApplicationContext());
		ll.setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
		ll.setGravity(Gravity.CENTER);
		p=new LinearLayout.LayoutParams(CommonUtil.dpToPx(this, 36), CommonUtil.dpToPx(this, 36));
		if(index!=0)
		p.rightMargin=CommonUtil.dpToPx(this, 6);
		else
		p.rightMargin=CommonUtil.dpToPx(this, 6);
		userImage.setLayoutParams(p);
		userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (comment.getPhotoName() != null
				&& !"".equals(comment.getPhotoName())) {
			if (comment.getPhotoName() != null
					&& comment.getPhotoName().contains(
							"/")) {
				imageLoader.displayImage(
						"file://"+comment.getPhotoName(), userImage);
			} else {
				imageLoader.displayImage(comment
						.getPhotoPath() + comment.getPhotoName(), userImage);
			}
		}
		// Tapping an avatar goes to CommentUserClickListener with that liker's CommentInfo.
		userImage.setOnClickListener(new CommentUserClickListener(this,comment));
		ll.addView(userImage);
		return ll;
	}
	Handler mainHandler = new Handler();
	List<CommentInfo> loveList = new ArrayList<CommentInfo>();
	LinearLayout carPhotoLayout;
	HorizontalScrollView carPhotoScroll;
	int loadedPage = 1;
	public void showLovePhotos(){
		// Clearing the strip first lets repeated calls rebuild it without duplicating avatars. An
		// empty loveList hides only the scroll view and leaves praiseShowLayout as it was.
		carPhotoLayout.removeAllViews();
		for(int i=0;i<loveList.size();i++){
			carPhotoLayout.addView(createLovePhotoView(loveList.get(i), i+1, 1));
		}
		if(loveList.size()==0){
			carPhotoScroll.setVisibility(View.GONE);
		}else{
			praiseShowLayout.setVisibility(View.VISIBLE);
			carPhotoScroll.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * praiseCount and praiseNumber both show the like count, and commentCount and commentNumber
	 * both show the comment count. All four read releaseCar, so it must be updated before this is
	 * called.
	 */
	public void updateCounts(){
		praiseCount.setText(CommonUtil.formatCount(releaseCar.getLoveCount()));	
		commentCount.setText(CommonUtil.formatCount(releaseCar.getCommentCount()));
		commentNumber.setText(CommonUtil.formatCount(releaseCar.getCommentCount()));
		praiseNumber.setText(CommonUtil
				.formatCount(releaseCar.getLoveCount()));
	}
	private Runnable voiceLevelRunnable = new ResetVoiceStateRunnable(this);
	final void resetVoiceState() {
		// Both pending callbacks are removed before the recorder stops, so no level update runs
		// after recording ends. The icon then returns to its lowest level.
		mainHandler.removeCallbacks(voiceLevelRunnable);
		mainHandler.removeCallbacks(levelRunnable);
		voiceRecorder.stop();
		voiceLevelImage.setImageResource(R.drawable.voice_icon_1);
	}
	private TimerTask voiceTimerTask;
	Timer voiceTimer;
	public void startVoiceTimer() {
		voiceSeconds = 0;
		// A new Timer is made each time. Its task runs at once and then every second on the
		// timer's own thread. The ACTION_UP branch of onTouchEvent reads voiceSeconds and then
		// cancels both timer and task.
		voiceTimer = new Timer();
		voiceTimerTask = new DateCarRecordTimerTask(
				this);
		voiceTimer.schedule(voiceTimerTask, 0, 1000);
	}

	
	public void showCommentList() {
		commentList.setVisibility(View.VISIBLE);

		// A new footer is inflated and added on each call. Example: 7 loaded comments hide its
		// progress bar and text; exactly 10 keep them, which marks a possibly full page.
		footerView = (LinearLayout) LayoutInflater
				.from(this).inflate(R.layout.footer, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pg);
		loadMoreText = (TextView) footerView
				.findViewById(R.id.btMore);
		if (comments == null || comments.size() != 10) {
			footerProgress.setVisibility(View.GONE);
			loadMoreText.setVisibility(View.GONE);
		}
		commentList.addFooterView(footerView);
		 // The adapter is replaced and the scroll and item listeners are set. The liker strip and
		 // both section layouts are then shown or hidden to match the loaded lists.
		 commentAdapter = new CommentAdapter(this,
					comments);
		commentList.setAdapter(commentAdapter);
		commentList.setOnScrollListener(this);
		commentList
				.setOnItemClickListener(new CommentItemClickListener(this));
		showLovePhotos();
		if (loveList == null || loveList.size() <= 0) {
			praiseShowLayout.setVisibility(View.GONE);
		} else {
			praiseShowLayout.setVisibility(View.VISIBLE);
		}
		if (comments == null || comments.size() <= 0) {
			commentShowLayout.setVisibility(View.GONE);
		} else {
			commentShowLayout.setVisibility(View.VISIBLE);
		}
		this.carPhotoAdapter.setComments(loveList);
	}

	public void showConfirmDialog() {
		// The custom layout is set on the window after show(), so it replaces the dialog's default
		// content.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.my_confrim_dialog);
		TextView btnOk = (TextView) window.findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new FinishClickListener(this, dialog));
	}

	/**
	 * Each character from 1 to 126 counts as half a unit and every other character counts as one;
	 * the total is rounded with Math.round. Example: "ab" plus one CJK character gives 0.5 + 0.5 +
	 * 1 = 2. "abc" gives 1.5, which rounds to 2. An empty sequence gives 0.
	 */
	long getCharUnits(CharSequence s) {

		double len = 0.0;

		for (int i = 0; i < s.length(); i++) {

			char c = s.charAt(i);

			if (c > 0 && c < 127) {

				len = len + 0.5;

			} else {

				len = len + 1;

			}

		}

		return Math.round(len);

	}

	private int voiceState = 0;
	boolean voiceMode = false;
	/**
	 * recordState is 1 before a press and 2 after a press in voice mode. Both fields are volatile,
	 * so writes are seen across threads.
	 */
	volatile int recordState = 1;
	volatile boolean voiceTooShortFlag = false;

	@Override
	public void onBack(View view) {
		// Returns result code 21 with the item position and the possibly changed post, so the
		// caller can refresh that row.
		Intent data = new Intent();
		data.putExtra("item",itemPosition);
		Bundle bundle = new Bundle();
		bundle.putSerializable("releaseCar", releaseCar);

		data.putExtras(bundle);
		setResult(21, data);
		finish();
	}
    @Override
    public void onBackPressed() {
    	// The hardware back key returns result code 21 with the item position only, without the
    	// post.
    	Intent data = new Intent();
		data.putExtra("item",itemPosition);
		setResult(21, data);
		finish();
    }
    String photoPath;
    int itemIndex;
    int itemPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		com.g.a.a_2.c(this);
		releaseCar = (ReleaseCar) intent.getSerializableExtra("releaseCar");
		if(releaseCar!=null)
		releaseId = releaseCar.getId();
		itemIndex = intent.getIntExtra("item", 0);
		photoPath = intent.getStringExtra("photoPath");
		messageId = intent.getIntExtra("messageId", -1);
		imageLoader=ImageLoader.getInstance();
		sessionManager = ResponseParser.getInstance();
		this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);	
		// Both progress dialogs are created before any request, so the send and response paths can
		// show and dismiss them.
		addingDialog=DialogUtils.createProgressDialog(this, "添加中...");
		sendingDialog=DialogUtils.createProgressDialog(this, "发送中...");
		
		// without a release car passed in, load it by message id
		if(releaseCar!=null){
					// Both branches use the same layout. Only this branch builds the views here;
					// the other waits for loadReleaseCar and its messages.
					setContentView(R.layout.datecar_comment);
					initViews();
					if (NetworkUtil.getNetworkType(this) != 0) {
						loadComments(0, releaseCar.getId());
					}else{
						Toast.makeText(this, "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
					}
		}else{
			setContentView(R.layout.datecar_comment);
			loadReleaseCar(messageId);
		}
    }

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(inputEdit);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(inputEdit, emojicon);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
		// Stops any comment voice playback and dismisses the sending dialog, so neither outlives
		// the visible screen.
		if(commentAdapter!=null)
		commentAdapter.stopVoice();
		
		if (sendingDialog!=null&&sendingDialog.isShowing()) {
			sendingDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}

	@Override
	protected void onDestroy() {
		if (voiceThread != null) {
			// quit() stops the background looper and drops messages it has not yet handled.
			voiceThread.quit();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			if (NetworkUtil.getNetworkType(this) != 0) {
				// Shows the progress dialog only if it is not already visible, then sends a type 1
				// text comment with an empty file path and zero duration.
				if(sendingDialog!=null&&!sendingDialog.isShowing()){
					sendingDialog.show();
				}
				sendComment(UserInfoDao
						.getAccount(this), inputEdit.getText()
						.toString(), releaseCar.getId(), 1, "",
						0, toMobile, replyName);
				lastSentId = releaseCar.getId();
				toMobile = "";
				replyName = "";
			} else {
				UserInfoDao.showToast(this, "网络连接失败，请检查网络");
			}
			break;
		case R.id.face_switch_btn:

			inputEdit.setVisibility(View.VISIBLE);
			sendVoiceButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			recordButton.setVisibility(View.GONE);
			faceSwitchButton.setVisibility(View.VISIBLE);
			voiceMode=false;
			// The first press hides the keyboard and shows the emoji panel; the next press
			// reverses this. Either press also returns from voice mode to the text input.
			if (!faceShown) {
				inputMethodManager.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
				faceLayout.setVisibility(View.VISIBLE);
				faceSwitchButton
						.setImageResource(R.drawable.aio_keyboard);
				faceShown = true;
			} else {
				faceLayout.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(inputEdit, 0);
				faceSwitchButton
						.setImageResource(R.drawable.express_btn);
				faceShown = false;
			}
			break;
		case R.id.keyboard_select:
			inputEdit.setVisibility(View.VISIBLE);
			sendVoiceButton.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			recordButton.setVisibility(View.GONE);
			faceSwitchButton.setVisibility(View.VISIBLE);
			voiceMode=false;
			break;
		case R.id.send_voice:
			// Switches to voice mode by hiding the text input and showing the record button;
			// onTouchEvent acts only while voiceMode is true.
			inputEdit.setVisibility(View.GONE);
			sendVoiceButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.VISIBLE);
			recordButton.setVisibility(View.VISIBLE);
			inputMethodManager.hideSoftInputFromWindow(
					inputEdit.getWindowToken(), 0);
			voiceMode=true;
			break;
		
		case R.id.more:
			showMore(moreButton);
			break;
		default:
			break;
		}
	}

	int recordLevel = 0;
	int voiceSeconds = 0;
	boolean recordingFlag = false;
	int recordedSeconds = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Without a network or external storage, the touch is refused before any recording
			// starts.
			if (NetworkUtil.getNetworkType(this) == 0) {
				UserInfoDao.showToast(this, "网络连接失败,请检查网络！");
				return false;
			}
			if (Environment.getExternalStorageDirectory().exists() == false) {
				Toast.makeText(this, "没找到SD卡，不能录制语音",
						Toast.LENGTH_LONG).show();
				return false;
			}
			int[] location = new int[2];
			// Window coordinates of the record button and the delete area are compared with the
			// event's coordinates below.
			recordButton.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			int btn_rc_Y = location[1];
			int btn_rc_X = location[0];
			int[] del_location = new int[2];
			deleteLayout.getLocationInWindow(del_location);
			int del_Y = del_location[1];
			int del_x = del_location[0];
			if (voiceMode) {
				// A press starts recording only when recordState is 1 and the touch is below and
				// right of the record button's top-left corner. recordState becomes 2 even when
				// the touch is outside that area.
				if (event.getAction() == MotionEvent.ACTION_DOWN&& recordState == 1) {
					cancelVoiceImage.setVisibility(View.GONE);
					voiceLevelImage.setVisibility(View.VISIBLE);
					if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {
						voicePopup.setVisibility(View.VISIBLE);
						voiceRecordingLayout.setVisibility(View.GONE);
						voiceTooShortLayout.setVisibility(View.GONE);
						voiceRecordingLayout.setVisibility(View.VISIBLE);
						voiceProgress.setVisibility(View.VISIBLE);
						deleteLayout.setVisibility(View.VISIBLE);
						deleteLayout
								.setBackgroundResource(R.drawable.voice_bg_normal);
						// The clip file is named from the current time in milliseconds with the
						// .ayc extension and placed in the yueche8Voice folder. Its absolute path
						// is kept for sending or deleting.
						voiceFilePath = System.currentTimeMillis() + ".ayc";
						File fileDir = FileDeskAllocator.allocateFile(
								this, false, "yueche8Voice");
						File mfile = new File(fileDir, voiceFilePath);
						voiceFilePath = mfile.getAbsolutePath();
						startRecording(mfile.getAbsolutePath());
						voiceSeconds = 0;
						startVoiceTimer();
						commentList.setAlpha(0.25f);
					}
					recordState = 2;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// Moving above the record button shows the cancel tip. Moving into the delete
					// area swaps the level icon for the cancel icon and changes the delete
					// background.
					if (event.getY() < btn_rc_Y) {
						voiceTipText.setText("松开手指取消发送");
						cancelVoiceImage
								.setVisibility(View.GONE);
						voiceLevelImage
								.setVisibility(View.VISIBLE);
						deleteLayout
								.setVisibility(View.VISIBLE);
						deleteLayout
								.setBackgroundResource(R.drawable.voice_bg_normal);
						if (event.getY() >= del_Y
								&& event.getY() <= deleteLayout
										.getHeight() + del_Y
								&& event.getX() >= del_x
								&& event.getX() <= deleteLayout
										.getWidth() + del_x) {
							cancelVoiceImage
									.setVisibility(View.VISIBLE);
							voiceLevelImage
									.setVisibility(View.GONE);
							deleteLayout
									.setBackgroundResource(R.drawable.delete_bg_normal);
						}
					} else {
						voiceTipText.setText("上滑删除语音");
						cancelVoiceImage
								.setVisibility(View.GONE);
						voiceLevelImage
								.setVisibility(View.VISIBLE);
						deleteLayout
								.setVisibility(View.VISIBLE);
						deleteLayout
								.setBackgroundResource(R.drawable.voice_bg_normal);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP
						&& recordState == 2) {
					// Copies the seconds counted so far into recordedSeconds before the timer is
					// cancelled, since voiceSeconds is reset to 0 here.
					if (voiceTimer != null) {
						recordedSeconds = voiceSeconds;
						voiceTimer.cancel();
						voiceTimerTask.cancel();
						voiceSeconds = 0;
					}
					voiceProgress.setProgress(0);
					voiceProgress.setVisibility(View.GONE);
					commentList.setAlpha(1);
					resetVoiceState();
					// Releasing inside the delete area deletes the clip file and returns
					// recordState to 1, so nothing is sent.
					if (event.getY() >= del_Y
							&& event.getY() <= deleteLayout
									.getHeight() + del_Y
							&& event.getX() >= del_x
							&& event.getX() <= deleteLayout
									.getWidth() + del_x) {
						voicePopup.setVisibility(View.GONE);
						deleteLayout.setVisibility(View.VISIBLE);
						deleteLayout
								.setBackgroundResource(R.drawable.delete_bg_press);
						recordState = 1;
						File file = new File(voiceFilePath);
						if (file.exists()) {
							file.delete();
						}
					} else {
						// A clip under one second shows the too-short hint, which HideHintRunnable
						// handles 200 ms later, and returns before the send path.
						if (recordedSeconds < 1) {
							voiceTooShortFlag = true;
							voiceRecordingLayout
									.setVisibility(View.GONE);
							voiceProgress
									.setVisibility(View.GONE);
							voiceTooShortLayout
									.setVisibility(View.VISIBLE);
							mainHandler.postDelayed(
									new HideHintRunnable(this),
									200);
							return false;
						}
						voicePopup.setVisibility(View.GONE);
						try {
							// Message 0 goes to uiHandler. Message 5, carrying the clip path and
							// its length in seconds, then goes to the background voiceHandler.
							uiHandler.sendEmptyMessage(0);
							Message msg = new Message();
							msg.what = 5;
							Bundle data = new Bundle();
							data.putString("voicepath",
									voiceFilePath);
							data.putInt("voicetimes",
									recordedSeconds);
							msg.setData(data);

							voiceHandler.sendMessage(msg);

						} catch (Exception e) {
							e.printStackTrace();
						}

						recordState = 1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(event);
	}

	public void showMore(View btn) {

		// The dialog is passed to both entry listeners along with the button, so either entry can
		// act on the dialog when tapped.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.share_item);
		dialog.setCanceledOnTouchOutside(true);
		window.findViewById(R.id.share_frame).setOnClickListener(
				new ShareClickListener(this, btn, dialog));
		window.findViewById(R.id.report_frame).setOnClickListener(
				new ShowDialogClickListener(this, btn, dialog));
	}

	private String voiceFilePath;
	Runnable levelRunnable = new SoundLevelUpdater(this);
	VoiceRecorder voiceRecorder;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = visibleItemCount;
		// lastVisibleItem counts header and footer rows too. Example: first visible row 3 with 8
		// rows showing gives 10.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With one header and one footer, rows run from 0 to count + 1, so the last index is count
		// + 1. Example: 10 comments put the footer at row 11, and when scrolling stops there the
		// next page is requested with type 1.
		int itemsLastIndex = commentAdapter.getCount();
		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& this.lastVisibleItem == (itemsLastIndex+1)) {
			loadComments(1, releaseCar.getId());
		}
	}

}
