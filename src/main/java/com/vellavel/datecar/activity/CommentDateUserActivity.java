/*
 * Shows one ride posting with its header details, a paged list of comments and a row of avatars of
 * users who liked it, and lets the user like, unlike and post text, emoji or recorded voice
 * comments. onCreate either builds the screen from a ReleaseCar passed in the intent or first
 * fetches the posting by id; initViews wires the header and input bar, and loadComments requests
 * pages whose response handler is built with this activity and a load state. Voice comments start
 * in the activity's onTouchEvent, which records to a file while a one-second Timer counts, then
 * hands the file path and duration to a handler running on a background HandlerThread. Every
 * network call is an AsyncHttpClient post carrying auth_id and sid, and its result returns through
 * a separate handler or listener object that is given this activity.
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
import com.vellavel.datecar.adapter.PraiseAvatarAdapter;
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
import java.util.UUID;

/**
 * 约车评论页面类
 */
@SuppressLint("NewApi")
public class CommentDateUserActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * 上次点击时间
     */
    private static long lastClickTime = 0;
    /**
     * 约车实体bean
     */
    ReleaseCar releaseCar; // 约车对象
    String photoPath;
    /**
     * item的索引
     */
    int itemIndex = 0;
    /**
     * 头部布局
     */
    LinearLayout headerLayout;
    /**
     * 尾部布局
     */
    LinearLayout footerLayout;
    /**
     * Header sections for likes and comments; initFooter shows each only when its list is
     * non-empty, and showLovePhotos re-shows the likes section whenever it has avatars.
     */
    LinearLayout praiseShowLayout;
    LinearLayout commentShowLayout;
    /**
     * Looked up with the same view id as commentCountText, so both fields refer to one TextView.
     */
    TextView commentCountView; // 评论个数；
    ImageView praiseImage; // 赞按钮
    /**
     * Reply target sent as toMobile and toName with the next comment; an empty string means a
     * plain comment, and the send branch of onClick clears both after every text send.
     */
    String toMobile = "";
    String toName = "";
    int replyIndex = -1;
    /**
     * 赞用户头像布局
     */
    LinearLayout carPhotoLayout;
    /**
     * Scroll container for the like avatars; showLovePhotos hides it when there are no likes.
     */
    HorizontalScrollView carHorizontalScroll;
    TextView commentCountText;
    TextView praiseCountText;
    Bitmap bitmap = null;

    /**
     * 图片加载类
     */
    public ImageLoader imageLoader;
    ResponseParser carDataManager;
    private com.android.volley.RequestQueue requestQueue;
    /**
     * 提交加载dialog
     */
    Dialog addingDialog;
    /**
     * 约车id
     */
    int activityId; // 约车id

    /**
     * 返回时的item索引
     */
    int selectedItem;
    /**
     * Set to the posting id each time a text comment is sent.
     */
    int commentId;
    TextView commentNumberText; // 评论个数；
    TextView praiseNumberText; // 赞个数；

    /**
     * 评论集合
     */
    List<CommentInfo> comments = new ArrayList<CommentInfo>();

    /**
     * Built over the shared comments list, first in initViews and again in initFooter, so both
     * adapters read the same list object.
     */
    CommentAdapter commentListAdapter;
    /**
     * 评论控件
     */
    ListView commentList;
    /**
     * 分页加载索引
     */
    int pageIndex = 1;
    /**
     * loading more
     */
    boolean loadingMore = false;
    /**
     * refresh
     */
    boolean refreshing = false;

    /**
     * Progress dialog shown when a text comment is sent; onPause dismisses it so it is not left
     * showing after the page is hidden.
     */
    Dialog sendingDialog;

    ImageView moreButton;
    FrameLayout photoFrameLayout;
    /**
     * Created while the activity is being constructed on the main thread, so its runnables
     * (amplitude polling, hint hiding) run on the UI thread.
     */
    Handler uiHandler = new Handler();// ui线程事件处理类
    RelativeLayout commentInfoLayout;

    LinearLayout commentLinear;
    ImageView carBrandImage;

    /**
     * 输入法工具类
     */
    InputMethodManager inputMethodManager;
    /**
     * 输入框
     */
    EditText inputEdit;
    /**
     * 文字输入长度
     */
    private TextView countText;
    /**
     * 发送按钮
     */
    Button sendButton;
    /**
     * 表情主布局
     */
    LinearLayout faceLayout;
    /**
     * 表情切换按钮
     */
    ImageView faceSwitchButton;
    /**
     * 标记是否显示表情，最初的状态为false
     */
    boolean emojiVisible = false;

    /**
     * 未使用标记
     */
    private int unusedCounter = 0;
    /**
     * 输入属性
     */
    WindowManager.LayoutParams windowParams;
    /**
     * 语音输入切换按钮
     */
    ImageView sendVoiceButton;
    /**
     * 键盘输入切换按钮
     */
    ImageView keyboardSelectButton;
    /**
     * 录音按钮
     */
    ImageView recordButton;

    /**
     * 语音及取消提示面板
     */
    private View voicePopupView;
    /**
     * 是否语音输入模式
     */
    boolean voiceInputMode = false;
    /**
     * 取消录音布局
     */
    private LinearLayout deleteVoiceLayout;
    /**
     * 语音状态，1为起始，2为录制
     */
    volatile int voiceState = 1;
    /**
     * 取消录音图标
     */
    private ImageView cancelVoiceIcon;
    /**
     * 取消提示
     */
    private TextView deleteVoiceTip;
    /**
     * The three hint panels inside the voice popup: one shown while recording, one while loading,
     * and one when the recording was too short.
     */
    LinearLayout voiceTooShortLayout;
    private ImageView voiceIcon;
    LinearLayout voiceRecordingLayout;
    private LinearLayout voiceLoadingLayout;
    /**
     * 语音文件路径
     */
    private String voiceFilePath;
    /**
     * 录音进度条
     */
    ProgressBar voiceProgress;
    /**
     * 录音计时器
     */
    Timer timer;
    /**
     * Task scheduled by startVoiceTimer; it is cancelled together with timer when the finger is
     * released.
     */
    private TimerTask timerTask;
    /**
     * 录音各状态消息线程处理句柄
     */
    private DateUserCommentSendHandler voiceHandler;
    /**
     * Starts a new background HandlerThread and binds voiceHandler to its looper, so the messages
     * it handles run off the UI thread; onDestroy quits that looper to end the thread.
     */
    private void startVoiceHandler(int index) {
        HandlerThread thread = new HandlerThread(
                "handler_thread");
        thread.start();
        voiceHandler = new DateUserCommentSendHandler(
                this, thread.getLooper());
        // The first message, with the given what code, is queued as soon as the handler exists;
        // initViews passes 2.
        voiceHandler.sendEmptyMessage(index);
    }

    /**
     * 语音是太短
     */
    volatile boolean voiceTooShort = false;
    /**
     * Page number sent with the next comment list request; loadComments resets it to 1 for state 0
     * and moves it from 1 to 2 for state 1.
     */
    int pageNumber = 1;
    /**
     * Page size of 10, which is also the count initFooter checks to decide whether to show the
     * load-more footer.
     */
    int pageSize = 10;

    int pendingCount = 0; // 挂起数量

    /**
     * Reset to 0 before each recording and copied into lastVoiceTime when the finger is lifted.
     */
    int voiceSeconds = 0; // 语音秒
    boolean pendingFlag = false; // 是否有挂起
    /**
     * 语音时长备份，用于发送语音
     */
    int lastVoiceTime = 0; // 最后语音时间
    /**
     * 录音秒计时器
     */
    TextView voiceTimeText;
    /**
     * Removed from uiHandler whenever recording stops, together with voiceRunnable.
     */
    private Runnable scrollRunnable = new StopVoiceRecordRunnable(
            this);
    /**
     * 录音开始后延时执行的线程
     */
    Runnable voiceRunnable = new AmplitudeRunnable(this);

    /**
     * Starts the recorder writing to the given absolute path, then schedules voiceRunnable 300 ms
     * later on the UI thread.
     */
    private void startVoiceRecord(String path) {
        voiceRecorder.start(path);
        uiHandler.postDelayed(voiceRunnable, 300);

    }

    /**
     * Cancels both pending runnables before stopping the recorder, so no delayed UI update runs
     * against a recorder that has already stopped.
     */
    final void stopVoiceRecord() {
        uiHandler.removeCallbacks(scrollRunnable);
        uiHandler.removeCallbacks(voiceRunnable);
        voiceRecorder.stop();

        // Resets the level icon to its lowest image so the next recording starts from a quiet
        // meter.
        voiceIcon.setImageResource(R.drawable.voice_icon_1);
    }

    /**
     * 录音管理类
     */
    VoiceRecorder voiceRecorder; // 录音管理类

    /**
     * Truncates the level to an int and picks an icon: 0 and 1 show icon 1, 2 to 6 show the
     * matching icon, 7 to 11 all show icon 7, and anything else (negative or above 11) shows icon
     * 1. For example 6.8 becomes 6 and shows icon 6.
     */
    void setVoiceLevelIcon(double d) {
        switch ((int) d) {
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

    // 输入框文字监听
    TextWatcher inputWatcher = new TextLengthWatcher(
            this);
    /**
     * Handler created on the main thread during construction; the offline branch of loadActivity
     * sends it what codes 3 and 5.
     */
    Handler voiceTimeHandler = new ActivityMessageHandler(
            this);

    /**
     * Weighted length in which each character from 1 to 126 counts one half and every other
     * character counts one, with the total rounded. For example "ab中" is 0.5 + 0.5 + 1 = 2, "abc"
     * is 1.5 and rounds to 2, and an empty sequence gives 0.
     */
    long textLength(CharSequence cs) {
        double len = 0;
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            // The range excludes 0 and 127, so NUL, DEL and every non-ASCII character count as a
            // full unit.
            if (c > 0 && c < 127) {
                len = len + 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);

    }

    /**
     * 加载更多
     */
    TextView footerMoreText;

    /**
     * Footer spinner and "more" text; initFooter hides both unless the first page held exactly 10
     * comments.
     */
    ProgressBar footerProgress;


    /**
     * 开始录音计时，每秒执行一次
     */
    public void startVoiceTimer() {
        // Each call creates a fresh Timer whose thread runs VoiceTimerTask immediately and then
        // every 1000 ms; the touch-release path cancels the timer and its task and reads the
        // count.
        voiceSeconds = 0;
        timer = new Timer();
        timerTask = new VoiceTimerTask(this);
        timer.schedule(timerTask, 0, 1000); // 每秒
    }

    /**
     * Looks up and fills the header from releaseCar, then sets up the comment list, the emoji and
     * voice input bar and their listeners. It needs releaseCar and imageLoader to be set first,
     * which onCreate does before calling it.
     */
    public void initViews() {
        // Any failure while building the page, such as a missing view or a bad field in
        // releaseCar, reaches the catch below and closes the activity.
        try {

            ImageView carImage;

            commentLinear = (LinearLayout) findViewById(R.id.comment_linear);

            commentInfoLayout = (RelativeLayout) findViewById(R.id.comment_info);

            // 语音取消提示
            deleteVoiceTip = (TextView) findViewById(R.id.delete_voice_tip);
            // 录音进度条
            voiceProgress = (ProgressBar) findViewById(R.id.progress_voice);

            commentList = (ListView) findViewById(R.id.comment_list);

            moreButton = (ImageView) findViewById(R.id.more);
            moreButton.setOnClickListener(this);
            // 按着listview结构初始前部资源
            headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.date_user_header, null);
            // The header is added before setAdapter, as ListView requires on older platform
            // versions; it takes list position 0, so comment rows start at position 1.
            commentList.addHeaderView(headerLayout);

            // 用户名
            TextView nickName = (TextView) headerLayout
                    .findViewById(R.id.nick_name);
            nickName.setText(releaseCar.getNickName());
            // 评论个数监听控件
            commentNumberText = (TextView) headerLayout
                    .findViewById(R.id.comment_number);
            praiseNumberText = (TextView) headerLayout
                    .findViewById(R.id.praise_number);
            praiseShowLayout = (LinearLayout) headerLayout
                    .findViewById(R.id.praise_show_linear);

            commentShowLayout = (LinearLayout) headerLayout
                    .findViewById(R.id.comment_show_linear);

            carBrandImage = (ImageView) headerLayout
                    .findViewById(R.id.car_brand);
            bigVImage = (ImageView) headerLayout.findViewById(R.id.big_v);
            if (releaseCar.isAuthenticate()) {
                bigVImage.setVisibility(View.VISIBLE);
            } else {
                bigVImage.setVisibility(View.GONE);
            }
            // A positive brand id picks a drawable named "brand_" plus that id; for example id 12
            // looks up "brand_12", and getIdentifier returns 0 when no such drawable exists.
            if (releaseCar.getBrandId() > 0) {
                carBrandImage.setVisibility(View.VISIBLE);
                int index = getResources().getIdentifier("brand_"
                        + releaseCar.getBrandId(), "drawable",
                        "com.vellavel.datecar");
                carBrandImage.setImageResource(index);
            } else {
                carBrandImage.setVisibility(View.GONE);
            }
            commentNumberText.setText(CommonUtil.formatCount(releaseCar.getCommentCount()));
            praiseNumberText.setText(CommonUtil.formatCount(releaseCar.getLoveCount()));
            // 个人头像
            RoundImageView personImage = (RoundImageView) headerLayout
                    .findViewById(R.id.person_image);

            if (releaseCar.getPhotoName() != null
                    && !"".equals(releaseCar.getPhotoName())) {
                if (releaseCar.getPhotoName() != null
                        && releaseCar.getPhotoName().contains("/")) {
                    imageLoader
                            .displayImage("file://"
                                            + releaseCar.getPhotoName(),
                                    personImage);
                } else {

                    imageLoader
                            .displayImage(releaseCar.getPhotoPath()
                                            + releaseCar.getPhotoName(),
                                    personImage);
                }
            }
            LinearLayout praiseLinear = (LinearLayout) headerLayout
                    .findViewById(R.id.praise_linear);
            
            // Tapping the poster's avatar is handled by a listener that holds this activity.
            personImage.setOnClickListener(new UserProfileClickListener(this));
            
            praiseImage = (ImageView) headerLayout
                    .findViewById(R.id.praise_Image);
            ImageView commentIcon = (ImageView) headerLayout
                    .findViewById(R.id.comment_Image);

            TextView tradeNameText = (TextView) headerLayout
                    .findViewById(R.id.trade_name);

            ImageView sex = (ImageView) headerLayout.findViewById(R.id.sex);
            TextView ageText = (TextView) headerLayout.findViewById(R.id.age);
            // Sex 0 shows the female icon; any other value shows the male icon.
            if (releaseCar.getSex() == 0) {
                sex.setImageResource(R.drawable.me_female);
            } else {
                sex.setImageResource(R.drawable.me_male);
            }
            ageText.setText(releaseCar.getAge() + "");
            commentCountView = (TextView) headerLayout
                    .findViewById(R.id.comment_count);
            int trade = releaseCar.getTrade();
            // -1 means no trade and hides the label; any other value is used directly as an index
            // into industryNames, so it must be within that array.
            if (trade == -1) {
                tradeNameText.setVisibility(View.GONE);
            } else {
                tradeNameText.setVisibility(View.VISIBLE);
                tradeNameText.setText(CommonUtil.industryNames[releaseCar
                        .getTrade()]);
            }

            TextView requeret = (TextView) headerLayout
                    .findViewById(R.id.require);

            carImage = (ImageView) headerLayout.findViewById(R.id.car_image);
            FrameLayout carImageFrame = (FrameLayout) headerLayout
                    .findViewById(R.id.car_image_frame);
            FrameLayout itemFrame = (FrameLayout) headerLayout.findViewById(R.id.item_frame_width);

            TextView themeText = (TextView) headerLayout
                    .findViewById(R.id.theme); // 主题

            themeText.setText(releaseCar.getTheme());

            praiseCountText = (TextView) headerLayout
                    .findViewById(R.id.praise_count);
            commentCountText = (TextView) headerLayout
                    .findViewById(R.id.comment_count);
            TextView createTimeText = (TextView) headerLayout
                    .findViewById(R.id.create_time_text); // 创建时间
            createTimeText.setText(DateUtil.formatMonthDayTime(releaseCar
                    .getCreateTime()));
            commentCountText
                    .setText(CommonUtil.formatCount(releaseCar
                            .getCommentCount()));
            // Touches on the list go through a listener that holds this activity; judging by its
            // name it hides the keyboard.
            commentList.setOnTouchListener(new DateUserHideKeyboardTouchListener(
                    this));
            praiseLinear
                    .setOnClickListener(new DateUserPraiseClickListener(
                            this));
            praiseCountText
                    .setText(CommonUtil.formatCount(releaseCar.getLoveCount()));
            // The avatar adapter wraps the same praises list that showLovePhotos and initFooter
            // read.
            commentAdapter2 = new PraiseAvatarAdapter(CommentDateUserActivity.this,
                    praises);
            carHorizontalScroll = (HorizontalScrollView) headerLayout
                    .findViewById(R.id.car_hor);
            carPhotoLayout = (LinearLayout) headerLayout
                    .findViewById(R.id.linearLayout_car_photo);
            ImageView markImage = (ImageView) headerLayout
                    .findViewById(R.id.mark_image);
            FrameLayout.LayoutParams carImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtil.dpToPx(this, 80.0F));

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtil.dpToPx(this, 105.0F));

            // is_car 0 hides the photo and gives the frame a fixed 80 dp height and the item a
            // fixed 105 dp height, with a background and mark chosen by the default image index;
            // is_car 2 loads a custom image; any other value leaves these views as inflated.
            if (releaseCar.getIs_car() == 0) {// 默认用户图片
                carImage.setVisibility(View.GONE);
                carImageFrame.setLayoutParams(carImageParams);
                itemFrame.setLayoutParams(itemParams);
                CommonUtil.setUserBackground(this, carImageFrame, releaseCar.getDefaultImageIndex());
                CommonUtil.setMarkImage(this, markImage, releaseCar.getDefaultImageIndex());
            } else if (releaseCar.getIs_car() == 2) {// 自定义图片
                // Shows bg_car for an empty address or a failed load, clears the view before
                // loading, caches in memory and on disk, and decodes as RGB_565, which uses two
                // bytes per pixel instead of four.
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_car).showImageOnFail(R.drawable.bg_car)
                        .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                if (releaseCar.getCar_bg() != null
                        && !"".equals(releaseCar.getCar_bg())) {
                    imageLoader.displayImage(releaseCar.getCar_path() + releaseCar.getCar_bg(), carImage, options);
                }
                carImage.setVisibility(View.VISIBLE);
            }

            requeret.setText(releaseCar.getRemark());
            // The like icon reflects whether the current user has already liked this posting.
            if (releaseCar.isPraise()) // 已赞
                praiseImage.setImageResource(R.drawable.list_like_press);
            else
                praiseImage.setImageResource(R.drawable.list_like_normal);

            countText = (TextView) findViewById(R.id.count);
            photoFrameLayout = (FrameLayout) findViewById(R.id.photo_frameLayout);

            // The list adapter is set after the header is added, so the adapter's rows appear
            // below the header.
            commentListAdapter = new CommentAdapter(this, comments);
            commentList.setAdapter(commentListAdapter);
            // 定义输入布局
            inputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            faceLayout = (LinearLayout) findViewById(R.id.face_ll);
            faceSwitchButton = (ImageView) findViewById(R.id.face_switch_btn);
            faceSwitchButton.setOnClickListener(this);

            sendButton = (Button) findViewById(R.id.send);
            sendButton.setOnClickListener(this);
            inputEdit = (EditText) findViewById(R.id.input);
            // 开启消息线程句柄
            startVoiceHandler(2);
            sendVoiceButton = (ImageView) findViewById(R.id.send_voice);
            sendVoiceButton.setOnClickListener(this);

            windowParams = CommentDateUserActivity.this.getWindow()
                    .getAttributes();

            // Key events, touches and text changes on the input box go to separate listener
            // objects that all hold this activity.
            inputEdit.setOnKeyListener(new BackKeyListener(this));
            inputEdit.setOnTouchListener(new InputFocusTouchListener(
                    this));
            inputEdit.addTextChangedListener(inputWatcher);

            cancelVoiceIcon = (ImageView) findViewById(R.id.cancel_voice);
            voiceTimeText = (TextView) findViewById(R.id.voicetime);
            voicePopupView = findViewById(R.id.rcChat_popup);
            voiceIcon = (ImageView) findViewById(R.id.sc_img1);
            deleteVoiceLayout = (LinearLayout) findViewById(R.id.del_re);
            voiceLoadingLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
            voiceRecordingLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
            voiceTooShortLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
            // A single recorder instance is reused for every recording on this page.
            voiceRecorder = new VoiceRecorder();
            recordButton = (ImageView) findViewById(R.id.btn_rcd);
            keyboardSelectButton = (ImageView) findViewById(R.id.keyboard_select);
            keyboardSelectButton.setOnClickListener(this);
            // The record button's own touch listener resets state; the recording gesture itself is
            // handled in the activity's onTouchEvent.
            recordButton.setOnTouchListener(new TouchResetListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Closing the activity here avoids leaving a half-built page whose fields may still be
            // null.
            finish();
        }

    }

    /**
     * Adds the load-more footer, rebinds the comment adapter, installs the scroll and item-click
     * listeners and rebuilds the like avatars. It is meant to run once the comments and praises
     * lists are filled, because the sizes it checks decide what is visible.
     */
    public void initFooter() {
        commentList.setVisibility(View.VISIBLE);
        footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.footer, null);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.pg);
        footerMoreText = (TextView) footerLayout.findViewById(R.id.btMore);
        // Exactly 10 comments, a full page, keeps the footer visible as a hint that more may
        // exist; 0 to 9 comments hide it.
        if (comments == null || comments.size() != 10) {
            footerProgress.setVisibility(View.GONE);
            footerMoreText.setVisibility(View.GONE);
        }
        // With the header at position 0 and this footer last, a list with n comments has its
        // footer at position n + 1, which is the position onScrollStateChanged checks.
        commentList.addFooterView(footerLayout);
        commentListAdapter = new CommentAdapter(this, comments);
        commentList.setAdapter(commentListAdapter);
        commentList.setOnScrollListener(this);
        commentList
                .setOnItemClickListener(new DateUserCommentItemClickListener(
                        this));
        showLovePhotos();

        if (praises != null && praises.size() > 0) {
            praiseShowLayout.setVisibility(View.VISIBLE);
        } else {
            praiseShowLayout.setVisibility(View.GONE);
        }
        if (comments != null && comments.size() > 0) {
            commentShowLayout.setVisibility(View.VISIBLE);
        } else {
            commentShowLayout.setVisibility(View.GONE);
        }

        // Hands the praises list to the avatar adapter again after the list has been filled.
        commentAdapter2.setComments(praises);

    }

    /**
     * Shows the dialog first and only then replaces its window content with the custom layout; the
     * OK button gets a listener that holds both this activity and the dialog.
     */
    public void showConfirmDialog() {
        AlertDialog dialog1 = new AlertDialog.Builder(this)
                .create();
        dialog1.show();

        Window window = dialog1.getWindow();
        window.setContentView(R.layout.my_confrim_dialog);
        TextView weinBtn = (TextView) window
                .findViewById(R.id.btn_ok);
        weinBtn.setOnClickListener(new CloseClickListener(this, dialog1));

    }

    /**
     * Returns result code 21 with the list item index and the possibly changed releaseCar, so the
     * caller can refresh its like and comment counts.
     */
    @Override
    public void onBack(View view) {
        Intent intent = new Intent();
        intent.putExtra("item", selectedItem);
        // 创建Bundle对象
        Bundle bundle_data = new Bundle();

        // 往Bundle中放置数
        bundle_data.putSerializable("releaseCar", releaseCar);
        intent.putExtras(bundle_data);
        this.setResult(21, intent);
        finish();
    }

    /**
     * Hardware back returns result code 21 with only the item index and no releaseCar.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        intent.putExtra("item", selectedItem);
        this.setResult(21, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                showMore(moreButton);
                break;
            // Returns to text mode and toggles between the emoji panel and the soft keyboard;
            // emojiVisible records which one is showing and the button icon shows the other.
            case R.id.face_switch_btn:
                inputEdit.setVisibility(View.VISIBLE);
                sendVoiceButton.setVisibility(View.VISIBLE);
                keyboardSelectButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                faceSwitchButton.setVisibility(View.VISIBLE);
                voiceInputMode = false;
                if (!emojiVisible) {
                    inputMethodManager.hideSoftInputFromWindow(
                            inputEdit.getWindowToken(), 0);
                    faceLayout.setVisibility(View.VISIBLE);
                    faceSwitchButton
                            .setImageResource(R.drawable.aio_keyboard);
                    emojiVisible = true;
                } else {
                    faceLayout.setVisibility(View.GONE);
                    inputMethodManager.showSoftInput(inputEdit, 0);
                    faceSwitchButton.setImageResource(R.drawable.express_btn);
                    emojiVisible = false;
                }
                break;
            // Switches to voice mode by hiding the text input, send button and emoji panel,
            // showing the record button and closing the keyboard; from here onTouchEvent handles
            // recording.
            case R.id.send_voice:
                inputEdit.setVisibility(View.GONE);
                sendVoiceButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                keyboardSelectButton.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.VISIBLE);
                faceLayout.setVisibility(View.GONE);
                voiceInputMode = true;
                inputMethodManager.hideSoftInputFromWindow(
                        inputEdit.getWindowToken(), 0);
                break;
            // Returns to text mode without changing the emoji panel or the keyboard.
            case R.id.keyboard_select:
                inputEdit.setVisibility(View.VISIBLE);
                sendVoiceButton.setVisibility(View.VISIBLE);
                keyboardSelectButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                faceSwitchButton.setVisibility(View.VISIBLE);
                voiceInputMode = false;
                break;
            case R.id.send:
                // 发送编辑内容
                if (NetworkUtil.getNetworkType(this) != 0) {
                    // The limit counts Java chars in the string, not the weighted textLength, so
                    // 150 Latin letters and 150 Chinese characters are both allowed.
                    if (inputEdit.getText().toString().length() > 150) {
                        UserInfoDao.showToast(this, "评论内容最多150个字");
                    } else {
                        // The dialog may still be null if the activity was not set up; it is only
                        // shown when it exists and is not already visible.
                        if (sendingDialog != null && !sendingDialog.isShowing()) {
                            sendingDialog.show();
                        }
                        faceLayout.setVisibility(View.GONE);
                        faceSwitchButton.setImageResource(R.drawable.express_btn);
                        emojiVisible = false;
                        // Sends content type 1 (text) with no voice file and a duration of 0,
                        // replying to the current toMobile and toName if they are set.
                        sendComment(UserInfoDao.getAccount(this),
                                inputEdit.getText().toString(), releaseCar.getId(),
                                1, "", 0, toMobile, toName);
                        commentId = releaseCar.getId();
                        // Clearing the reply target after sending makes the next comment a plain
                        // comment unless a reply is chosen again.
                        toMobile = "";
                        toName = "";
                        break;
                    }
                } else {
                    UserInfoDao.showToast(this, getResources()
                            .getString(R.string.no_network));
                }
                break;
        }
    }

    /**
     * Posts a comment as multipart parameters: type 1 sends the text as content, and any other
     * type uploads the file at voicePath as uploadfile. The response handler receives the content,
     * voice path, duration and reply target, so it can act on what was just sent.
     */
    final void sendComment(String mobile, String content, int releaseCarId,
                           int contentType, String voicePath, int voiceTime, String toMobile,
                           String toName) {
        if (NetworkUtil.getNetworkType(CommentDateUserActivity.this) != 0) {
            com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("mobile", mobile);
            if (1 == contentType) {
                params.put("content", content);
            } else {
                File file = new File(voicePath);
                try {
                    params.put("uploadfile", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A missing voice file sends what code 1 to commentHandler and skips the
                    // request.
                    commentHandler.sendEmptyMessage(1);
                    return;
                }
            }
            params.put("activityId", String.valueOf(releaseCarId));
            params.put("toMobile", toMobile);
            // The duration goes as a string, "0" for text comments.
            params.put("duration", String.valueOf(voiceTime));
            /**
             * 认证信息
             */
            params.put("auth_id", UserInfoDao.getAccount(this));
            params.put("sid", CommonUtil.getLoginToken(this));
            httpClient.post("https://www.ride-meet.example/aboutcar/app/tactivity/review?", params,
                    new SendCommentResponseHandler(this, content, voicePath, voiceTime, toMobile, toName, mobile));
        } else {
            UserInfoDao.showToast(CommentDateUserActivity.this,
                    getResources().getString(R.string.no_network));
        }
    }

    /**
     * 两秒内重复点击时返回true
     */
    public static boolean isFastDoubleClick() {
        // Time is measured from the last click that was not rejected, and lastClickTime is static,
        // so it is shared by every instance. For example, clicks at 1000 ms, 2500 ms and 3100 ms:
        // the first is recorded and returns false, the second is 1500 ms later and returns true
        // without updating, and the third is 2100 ms after the first, so it returns false and is
        // recorded.
        long curClickTime = System.currentTimeMillis();
        long time = curClickTime - lastClickTime;
        boolean exists = false;
        // The first call ever only records the time. A gap of 0, or a negative gap if the clock
        // went back, also falls to the last branch and resets the time.
        if (lastClickTime == 0) {
            lastClickTime = curClickTime;
        } else if (0 < time && time < 2000) {
            exists = true;

        } else {
            lastClickTime = curClickTime;

        }
        return exists;
    }

    /**
     * Copies the like and comment counts from releaseCar into both pairs of header views; call it
     * after the handlers change those counts.
     */
    public void updateCounts() {
        commentNumberText.setText(CommonUtil.formatCount(releaseCar
                .getCommentCount()));
        praiseNumberText.setText(CommonUtil.formatCount(releaseCar.getLoveCount()));
        commentCountText
                .setText(CommonUtil.formatCount(releaseCar
                        .getCommentCount()));
        praiseCountText.setText(CommonUtil.formatCount(releaseCar.getLoveCount()));
    }

    /**
     * Rebuilds the avatar row from scratch on each call, so calling it twice does not duplicate
     * views; it only hides the scroll when the list is empty and never hides praiseShowLayout.
     */
    public void showLovePhotos() {
        carPhotoLayout.removeAllViews();
        for (int i = 0; i < praises.size(); i++) {
            // Avatar indexes start at 1, and type 1 is passed for the like row.
            View view = createCommentView(praises.get(i), i + 1, 1);
            carPhotoLayout.addView(view);

        }
        if (praises.size() == 0)
            carHorizontalScroll.setVisibility(View.GONE);
        else {
            praiseShowLayout.setVisibility(View.VISIBLE);
            carHorizontalScroll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Backspace and emoji clicks from the emoji fragment are applied directly to the input box
     * through the fragment's static helpers.
     */
    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(inputEdit);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(inputEdit, emojicon);
    }

    /**
     * 创建点赞用户头像视图
     */
    private View createCommentView(CommentInfo comment, int index, int type) {
        // The wrapper layout is built with the application context, while the avatar is inflated
        // with the activity.
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.CENTER);

        RoundImageView imageView = (RoundImageView) LayoutInflater.from(this).inflate(R.layout.comment_love_image, null);
        // Each avatar is 36 dp square with a 6 dp right margin; dpToPx turns those values into
        // pixels for this screen.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                CommonUtil.dpToPx(this, 36.0F),
                CommonUtil.dpToPx(this, 36.0F));
        if (index == 0) {
            imageParams.rightMargin = CommonUtil.dpToPx(this, 6.0F);
        } else {
            imageParams.rightMargin = CommonUtil.dpToPx(this, 6.0F);
        }
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same rule as for the header photo: a name containing "/" is a local file, otherwise
        // the photo path and the name are joined into a remote address.
        if (comment.getPhotoName() != null && !"".equals(comment.getPhotoName())) {
            if (comment.getPhotoName() != null
                    && comment.getPhotoName().contains("/")) {
                imageLoader
                        .displayImage("file://"
                                        + comment.getPhotoName(),
                                imageView);
            } else {

                imageLoader
                        .displayImage(comment.getPhotoPath()
                                        + comment.getPhotoName(),
                                imageView);
            }

        }
        // Tapping an avatar is handled by a listener that holds this activity and the user's
        // CommentInfo.
        imageView.setOnClickListener(new CommentAuthorClickListener(this, comment));
        layout.addView(imageView);
        return layout;
    }

    /**
     * 赞
     */
    final void praise(String mobile, int activityId,
                      final TextView praiseCount, final TextView praiseCount2, final ImageView praiseImage,
                      final ReleaseCar releaseCar) {
        // Posts a like for the posting; the response handler receives the views and the ReleaseCar
        // to update once the server answers, and nothing changes locally before that.
        com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", mobile);
        params.put("activityId", activityId);
        /**
         * 认证信息
         */
        params.put("auth_id", UserInfoDao.getAccount(this));
        params.put("sid", CommonUtil.getLoginToken(this));
        httpClient.post("https://www.ride-meet.example/aboutcar/app/tpraise/new?", params,
                new DateUserPraiseResponseHandler(this, releaseCar, praiseImage, praiseCount, praiseCount2));
    }

    /**
     * 取消赞
     */
    final void cancelPraise(String mobile, int activityId,
                            final TextView praiseCount, final TextView praiseCount2, final ImageView praiseImage,
                            final ReleaseCar releaseCar) {
        // Mirrors praise but posts to the cancel endpoint, with a handler for undoing the like.
        com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobile", mobile);
        params.put("activityId", activityId);
        /**
         * 认证信息
         */
        params.put("auth_id", UserInfoDao.getAccount(this));
        params.put("sid", CommonUtil.getLoginToken(this));
        httpClient.post("https://www.ride-meet.example/aboutcar/app/tpraise/cancel?", params,
                new CancelPraiseResponseHandler(this, releaseCar, praiseImage, praiseCount, praiseCount2));
    }

    /**
     * Main-thread handler for comment events; what code 0 is sent before a voice upload, and code
     * 1 when the voice file is missing.
     */
    Handler commentHandler = new DateUserMessageHandler(this);
    /**
     * Updated on every scroll callback and read when scrolling stops to tell whether the footer
     * row has been reached.
     */
    private int lastVisiblePosition = 0;
    private int visibleItemCount = 0;

    /**
     * 加载评论列表
     *
     * @param state 状态，0为从第一页加载
     */
    final void loadComments(int state, int activityId) {
        // State 0 loads from page 1, for example on first open; state 1 is a load-more. This
        // method only moves the page from 1 to 2 and never further, so any later advance has to
        // happen outside it.
        if (NetworkUtil.getNetworkType(CommentDateUserActivity.this) != 0) {
            com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            // For example, state 0 requests page 1, the next state 1 call requests page 2, and a
            // state 1 call made while pageNumber is already 2 requests page 2 again.
            if (state == 0) {
                pageNumber = 1;
            }
            if (state == 1 && pageNumber == 1) {
                pageNumber++;
            }

            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            params.put("activityId", activityId);
            params.put("auth_id", UserInfoDao.getAccount(this));
            params.put("sid", CommonUtil.getLoginToken(this));
            // Records the page being requested before the asynchronous post, so the response
            // handler can compare it.
            currentPage = pageNumber;
            httpClient.post("https://www.ride-meet.example/aboutcar/app/tactivity/reviewList?", params,
                    new CommentListResponseHandler(this, state));
        } else {
            UserInfoDao.showToast(CommentDateUserActivity.this,
                    getResources().getString(R.string.no_network));
        }
    }

    /**
     * 滑动时事件控制器
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int _visibleItemCount, int totalItemCount) {
        // The last visible position counts from the header row, for example first 3 and 5 visible
        // items gives position 7.
        visibleItemCount = _visibleItemCount;
        lastVisiblePosition = firstVisibleItem + _visibleItemCount - 1;
    }

    /**
     * 当前页码
     */
    int currentPage = 1;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling has stopped (state 0) and the last visible row is at the
        // adapter count plus one, the footer's position just past the header and the comment rows.
        // For example, with 10 comments the footer is at position 11.
        int followItemCount = commentListAdapter.getCount();
        int commentCount = followItemCount + 1;
        if (scrollState == 0 && lastVisiblePosition == commentCount) {
            loadComments(1, releaseCar.getId());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drives recording with a press-and-hold gesture: press starts recording and the timer,
        // moving up over the delete area offers cancelling, and lifting either deletes the file,
        // rejects a recording under one second, or queues the file for upload. Any exception is
        // printed and the event is passed on.
        try {
            if (NetworkUtil.getNetworkType(CommentDateUserActivity.this) == 0) {
                UserInfoDao.showToast(CommentDateUserActivity.this,
                        getResources().getString(R.string.no_network));
                return false;
            }

            // Recording needs external storage; without it the gesture is ignored.
            if (!android.os.Environment.getExternalStorageDirectory()
                    .exists()) {
                Toast.makeText(this, "没找到SD卡，不能录制语音", Toast.LENGTH_LONG).show();
                return false;
            }
            // The event coordinates are compared with the record button's and delete area's
            // positions in the window, read again on every event.
            int[] location = new int[2];
            recordButton.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
            int btn_rc_Y = location[1];
            int btn_rc_X = location[0];
            int[] del_location = new int[2];
            deleteVoiceLayout.getLocationInWindow(del_location);
            int del_Y = del_location[1];
            int del_x = del_location[0];

            // Only voice mode reacts; in text mode the gesture falls through to the default
            // handling.
            if (voiceInputMode) {
                // voiceState 1 means idle and 2 means a press is being tracked, so a second press
                // while tracking is ignored.
                if ((event.getAction() == MotionEvent.ACTION_DOWN)
                        && voiceState == 1) {// 按下录音
                    deleteVoiceLayout.setVisibility(View.VISIBLE);
                    cancelVoiceIcon.setVisibility(View.GONE);
                    voiceIcon.setVisibility(View.VISIBLE);
                    // Recording starts only if the press is below and to the right of the record
                    // button's top-left corner; otherwise the state still becomes 2, and lifting
                    // later runs the release steps with whatever voiceFilePath holds.
                    if (event.getY() > btn_rc_Y) {// 判断手势按下的位置是否是语音录制按钮的范围内
                        if (event.getX() > btn_rc_X) {
                            voicePopupView.setVisibility(View.VISIBLE);
                            voiceRecordingLayout.setVisibility(View.GONE);
                            voiceTooShortLayout.setVisibility(View.GONE);
                            voiceRecordingLayout.setVisibility(View.VISIBLE);
                            voiceProgress.setVisibility(View.VISIBLE);
                            deleteVoiceLayout.setVisibility(View.VISIBLE);
                            deleteVoiceLayout
                                    .setBackgroundResource(R.drawable.voice_bg_normal);
                            // A random UUID name with the ".ayc" suffix is placed in the allocated
                            // "yueche8Voice" folder, and the field then keeps the absolute path
                            // used for deleting or uploading.
                            voiceFilePath = UUID.randomUUID() + ".ayc";// 随机生成文件名称
                            File storeDir = FileDeskAllocator.allocateFile(
                                    CommentDateUserActivity.this, false,
                                    "yueche8Voice");
                            File file = new File(storeDir, voiceFilePath);
                            voiceFilePath = file.getAbsolutePath(); // 拿到绝对路径
                            startVoiceRecord(file.getAbsolutePath());
                            voiceSeconds = 0;
                            startVoiceTimer(); // 录音计时
                            commentList.setAlpha(0.25f);
                            recordButton
                                    .setImageResource(R.drawable.im_voice_press);
                        }
                    }
                    // Marks a press as in progress so that a later lift runs the release steps.
                    voiceState = 2;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {// 手指在录音位置移动，目的是为了是否取消发送语音
                    // Above the record button's top edge, the popup shows the cancel tip; if the
                    // finger is also inside the delete area's bounds, the cancel icon and
                    // background appear.
                    if (event.getY() < btn_rc_Y) {// 判断手势按下的位置是否是语音录制按钮的范围内
                        deleteVoiceTip.setText("松开手指取消发送");
                        cancelVoiceIcon.setVisibility(View.GONE);
                        voiceIcon.setVisibility(View.VISIBLE);
                        deleteVoiceLayout.setVisibility(View.VISIBLE);
                        deleteVoiceLayout
                                .setBackgroundResource(R.drawable.voice_bg_normal);
                        // Inside means the top edge is at or above the finger, the bottom edge at
                        // or below it, and likewise for the left and right edges.
                        if ((event.getY() >= del_Y)
                                && (event.getY() <= (del_Y + deleteVoiceLayout
                                .getHeight()))) {
                            if ((event.getX() >= del_x)
                                    && event.getX() <= (del_x + deleteVoiceLayout
                                    .getWidth())) {
                                cancelVoiceIcon.setVisibility(View.VISIBLE);
                                voiceIcon.setVisibility(View.GONE);
                                deleteVoiceLayout
                                        .setBackgroundResource(R.drawable.delete_bg_normal);
                            }
                        }
                    } else {
                        // Back at or below the button's top edge, the tip returns to the slide-up
                        // prompt with the normal icon.
                        deleteVoiceTip.setText("上滑删除语音");
                        cancelVoiceIcon.setVisibility(View.GONE);
                        voiceIcon.setVisibility(View.VISIBLE);
                        deleteVoiceLayout.setVisibility(View.VISIBLE);
                        deleteVoiceLayout
                                .setBackgroundResource(R.drawable.voice_bg_normal);
                    }
                } else if ((event.getAction() == MotionEvent.ACTION_UP)
                        && voiceState == 2) {
                    // The elapsed seconds are saved before the timer is cancelled; if timer is
                    // null, lastVoiceTime keeps its earlier value.
                    if (timer != null) {
                        lastVoiceTime = voiceSeconds;
                        timer.cancel();
                        timerTask.cancel();
                        voiceSeconds = 0;
                    }
                    voiceProgress.setProgress(0);
                    voiceProgress.setVisibility(View.GONE);
                    commentList.setAlpha(1.0f);
                    recordButton.setImageResource(R.drawable.im_voice_normal);
                    // The recorder is stopped before any cancel, length or send check, so the file
                    // is complete whichever path follows.
                    stopVoiceRecord();

                    // Lifting inside the delete area cancels: the popup closes, the state returns
                    // to idle, the recorded file is deleted if it exists, and nothing is sent.
                    if ((event.getY() >= del_Y)
                            && (event.getY() <= (del_Y + deleteVoiceLayout
                            .getHeight()))) {
                        if ((event.getX() >= del_x)
                                && event.getX() <= (del_x + deleteVoiceLayout
                                .getWidth())) {
                            voicePopupView.setVisibility(View.GONE);
                            deleteVoiceLayout.setVisibility(View.VISIBLE);
                            deleteVoiceLayout
                                    .setBackgroundResource(R.drawable.delete_bg_press);
                            voiceState = 1;
                            File file = new File(voiceFilePath);
                            if (file.exists())
                                file.delete();
                            return super.onTouchEvent(event);// 取消录音
                        }
                    }
                    // Anything under one counted second is rejected: the too-short panel replaces
                    // the recording panel and nothing is sent.
                    if (lastVoiceTime < 1) {
                        voiceTooShort = true;
                        voiceRecordingLayout.setVisibility(View.GONE);
                        voiceProgress.setVisibility(View.GONE);
                        voiceTooShortLayout.setVisibility(View.VISIBLE);
                        // A runnable holding this activity is posted 200 ms later, presumably to
                        // hide the too-short hint.
                        uiHandler
                                .postDelayed(
                                        new DateUserHideHintRunnable(
                                                this),
                                        200);
                        return false;
                    }

                    voicePopupView.setVisibility(View.GONE);
                    try {
                        // Signals commentHandler with what code 0, then passes the file path and
                        // duration to the background voiceHandler as what code 5.
                        commentHandler.sendEmptyMessage(0);
                        Message message = new Message();
                        message.what = 5;
                        Bundle bundle = new Bundle();
                        bundle.putString("voicepath", voiceFilePath);

                        bundle.putInt("voicetimes", lastVoiceTime);// 时间存储

                        message.setData(bundle);
                        voiceHandler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Back to idle so the next press can start a new recording.
                    voiceState = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Events not returned early above go to the default activity handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        com.g.a.a_2.c(CommentDateUserActivity.this);
        // The posting may arrive whole as a serialized extra, or only as an activityId when opened
        // from elsewhere.
        releaseCar = (ReleaseCar) intent.getSerializableExtra("releaseCar"); // 约车对象
        if (releaseCar != null) {
            releaseCarId = releaseCar.getId();
        }
        itemIndex = intent.getIntExtra("item", 0); // item 索引

        activityId = intent.getIntExtra("activityId", -1); // 约车id

        photoPath = intent.getStringExtra("photoPath");

        // The image loader must exist before initViews, which uses it for the header photos.
        imageLoader = ImageLoader.getInstance();

        carDataManager = ResponseParser.getInstance();

        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        addingDialog = DialogUtils.createProgressDialog(this, "添加中...");

        sendingDialog = DialogUtils.createProgressDialog(this, "发送中...");
        // With a posting in hand the page is built at once and page 1 of the comments is
        // requested; without network only a toast is shown.
        if (releaseCar != null) {
            setContentView(R.layout.datecar_comment);
            // 初始化界面
            initViews();
            if (NetworkUtil.getNetworkType(CommentDateUserActivity.this) != 0) {
                loadComments(0, releaseCar.getId());// 刷新评论
            } else {
                UserInfoDao.showToast(this, getResources().getString(
                        R.string.no_network));
            }
        } else {
            // Without a posting, only the layout is set here and the page is built after the
            // posting is fetched by id.
            setContentView(R.layout.datecar_comment);
            loadActivity(activityId);
        }
    }

    /**
     * Fetches the posting by id, sending the account as both mobile and auth_id; the response
     * handler holds this activity to finish setting up the page.
     */
    private void loadActivity(int activityId) {
        if (NetworkUtil.getNetworkType(this) != 0) {

            com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

            params.put("activityId", activityId);
            params.put("mobile", UserInfoDao.getAccount(this));

			/*
             * 认证信息
			 */
            params.put("auth_id", UserInfoDao.getAccount(this));
            params.put("sid", CommonUtil.getLoginToken(this));

            httpClient.post("https://www.ride-meet.example/aboutcar/app/tactivity/index?", params,
                    new ReleaseCarResponseHandler(this));
        } else {
            UserInfoDao.showToast(this, getResources().getString(
                    R.string.no_network));
            // Offline, a placeholder ReleaseCar that has only the id is created so later steps
            // have an object to work with.
            releaseCar = new ReleaseCar();
            releaseCar.setId(activityId);
            // Then what codes 3 and 5 are queued in that order on the main-thread handler.
            voiceTimeHandler.sendEmptyMessage(3);
            voiceTimeHandler.sendEmptyMessage(5);

        }

    }

    /**
     * 赞用户集合
     */
    List<CommentInfo> praises = new ArrayList<CommentInfo>();
    /**
     * Adapter over the praises list, created in initViews and refreshed in initFooter.
     */
    PraiseAvatarAdapter commentAdapter2;
    /**
     * 约车id
     */
    int releaseCarId; // 约车id
    /**
     * Verified-user badge, shown only when releaseCar is authenticated.
     */
    ImageView bigVImage;

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.a_2.a(CommentDateUserActivity.this);
        if (commentListAdapter != null) {
            // Stops any comment voice playback when the page leaves the foreground.
            commentListAdapter.stopVoice();
        }
        // A sending dialog still showing is dismissed on pause, even if the request is not
        // finished.
        if (sendingDialog != null && sendingDialog.isShowing()) {
            sendingDialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.a_2.b(CommentDateUserActivity.this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voiceHandler != null) {
            // Quitting the looper ends the background voice thread started in initViews.
            voiceHandler.getLooper().quit();
        }
    }

    /**
     * Shows a menu dialog that closes when touched outside; the share and report items each get a
     * listener holding this activity, the anchor view and the dialog.
     */
    public void showMore(View v) {
        AlertDialog dialog = new AlertDialog.Builder(
                this).create();
        // The dialog is shown before its window content is replaced, as in showConfirmDialog.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.share_item);

        dialog.setCanceledOnTouchOutside(true);

        View shareView = window.findViewById(R.id.share_frame);

        shareView.setOnClickListener(new ShowPhotoClickListener(this, v, dialog));

        View report = window.findViewById(R.id.report_frame);
        report.setOnClickListener(new ReportClickListener(this, v, dialog));
    }

}
