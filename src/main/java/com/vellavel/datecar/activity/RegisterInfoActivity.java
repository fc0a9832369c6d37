/*
 * Collects the profile a new user must finish after phone verification (gender, birthday and
 * avatar) and then either registers them here as a passenger or hands everything to
 * CarInfoActivity. Mobile, password, SMS code and nickname arrive as intent extras in onCreate.
 * The birthday comes back from a picker activity, and the avatar comes from a camera or gallery
 * flow that is handled in onActivityResult. The passenger path posts a registration request;
 * showLoading then asks the bound MessageService to log in, and onChatEvent receives the outcome.
 * The close receiver and the service binding are set up in onCreate and released in onDestroy.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.packet.ChatEventListener;
import com.vellavel.datecar.service.MessageService;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.ImageFileUtil;
import com.vellavel.datecar.util.ImageUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;
import com.vellavel.datecar.view.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

public class RegisterInfoActivity extends BaseActivity implements ChatEventListener {
    private String CURRENT_PAGE_KEY = "CURRENT_PAGE_KEY";


    TextView nicknameText;
    TextView closeText;
    TextView femaleText;
    TextView maleText;
    View tradeLine;
    Button passengerButton;
    Button carButton;
    /**
     * -1 means no gender has been chosen yet, and both the passenger and car buttons refuse to
     * continue while it stays -1; setGender stores 1 for the male choice and 0 for the female one.
     */
    int sex=-1;
    RelativeLayout birthdayLayout;
    TextView birthdayText;
    RoundImageView avatarImage;
    /**
     * An empty string means no avatar has been picked, and onClick tests exactly that;
     * onActivityResult fills it from result codes 12, 10 or 9.
     */
    String avatarPath="";

    String nickname;

    String password;
    String smsCode;
    String mobile;
    /**
     * Both stay empty until the birthday picker returns result code 47: birthday holds the text
     * shown on screen, and birthdayServer is the form sent in the register request and passed to
     * CarInfoActivity.
     */
    String birthday = "";
    String birthdayServer = "";
    int age;
    String constellation;
    ProgressDialog loadingDialog;





    /**
     * Replaces the stored intent so that later getIntent calls see the newest extras, not the ones
     * the activity was first started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String intentAction = intent.getStringExtra("mobile");
        if (intentAction!=null){
            if ("".equals(intentAction)){

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
        unbindMessageService4();
    }

    /**
     * The extras are read before initViews because initViews writes the nickname into the
     * greeting. The mobile is also saved under the "upload_account" preference. The close receiver
     * is registered here and removed in onDestroy, so the two must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.g.a.a_2.c(this);
        loginPrefs=getSharedPreferences("is_invatitaion",MODE_PRIVATE);
        nickname=getIntent().getStringExtra("nickname");
        password=getIntent().getStringExtra("password");
        smsCode=getIntent().getStringExtra("smscode");
        mobile=getIntent().getStringExtra("mobile");
        PreferenceUtil.putString(RegisterInfoActivity.this,"upload_account",mobile);
        setContentView(R.layout.register_my_info);
        dataCenter = ResponseParser.getInstance();
        initViews();
        outPrefs=getSharedPreferences("out",MODE_PRIVATE);

        closeReceiver=new RegisterInfoFinishReceiver(this);
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.vellavel.datecar.register.close");
        registerReceiver(closeReceiver,filter);

        bindMessageService5();
    }

    /**
     * Saves the mobile as the account, together with the password and nickname, and marks
     * status_mode as "available", all through PreferenceUtil.
     */
    final void saveAccount(String mobile,String pass,String nick) {
        PreferenceUtil.putString(this, "account", mobile);
        PreferenceUtil.putString(this, "password", pass);
        PreferenceUtil.putString(this, "nickname", nick);
        PreferenceUtil.putString(this, "status_mode", "available");
    }

    /**
     * Builds a POST with the credentials from the intent, the chosen sex, the mapped user type and
     * the server-format birthday. RegisterInfoResponseHandler receives this activity to act on the
     * reply. In this file it is only called from the passenger button, with 1, so it always sends
     * usertype 0.
     */
    private void requestRegister(final int userType) {
        final com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        final com.loopj.android.http.RequestParams registerParams = new com.loopj.android.http.RequestParams();
        registerParams.put("mobile", mobile);
        registerParams.put("nickname", nickname);
        registerParams.put("password", password);
        registerParams.put("smscode", smsCode);
        registerParams.put("sex", sex);
        // a passenger (1) is sent to the server as user type 0, anything else as 2
        int type;
        if (userType == 1) {
            type = 0;
        } else {
            type = 2;
        }
        registerParams.put("usertype", type);
        registerParams.put("birthday", birthdayServer);
        client.post("https://www.ridesite.example/aboutcar/app/login/register?", registerParams,

                new RegisterInfoResponseHandler(this));

    }


    ResponseParser dataCenter;



    /**
     * Receives the login result from the message service. Any event clears the "is_vatition" flag,
     * then stops the timeout timer and drops it. Because showLoading only starts a non-null timer,
     * later calls run without one. reqType 0 means success and -1 means failure; other values only
     * stop the timer.
     */
    @Override
    public void onChatEvent(int reqType, String mesg) {

        if (loginPrefs!=null){
            loginPrefs.edit().putBoolean("is_vatition",false).commit();
        }

        if (loadingController != null && loadingController.running) {
            loadingController.stop();
            loadingController = null;
        }
        if (reqType == 0) {
            if (progressDialog15 != null && progressDialog15.isShowing()) {
                progressDialog15.dismiss();
            }
            // only the first successful result opens the main screen
            loginCount=loginCount+1;
            if (loginCount==1){
                Intent intent = new Intent(RegisterInfoActivity.this,
                        MainActivity.class);
                startActivity(intent);
                // Broadcasting the close action also reaches this activity's own
                // RegisterInfoFinishReceiver; finish() is called here as well, so this screen
                // closes even without that receiver.
                Intent closeRegister=new Intent();
                closeRegister.setAction("com.vellavel.datecar.register.close");
                sendBroadcast(closeRegister);

                finish();
            }



        } else if (reqType == -1) {

            if (progressDialog15 != null && progressDialog15.isShowing()) {
                progressDialog15.dismiss();
            }
        }
    }

    /**
     * Created in initViews with a back-reference to this activity; its running flag says whether
     * it has been started.
     */
    RegisterInfoTimeoutTimer loadingController;

    /**
     * The running check keeps a repeated call from starting the timer twice. The blocking dialog
     * is kept in progressDialog15 so that onChatEvent can dismiss it. The login request goes out
     * only if the service connection has already supplied messageService.
     */
    public void showLoading(String title, String timeoutMsg) {
        if (loadingController != null && !loadingController.running) {
            loadingController.start();
        }
        progressDialog15 = LoadingDialogHelper.showBlockingProgress(this);
        if (messageService != null) {
            messageService.login(title, timeoutMsg);
        }
    }


    private final Handler mainHandler = new RegisterInfoHandler(this);


    Handler messageHandler = new RegisterInfoTimeoutHandler(this);


    ProgressDialog progressDialog15;
    /**
     * The same connection instance is passed to bindService and unbindService; unbinding with any
     * other instance would not release this binding.
     */
    ServiceConnection serviceConnection8 = new RegisterInfoServiceConnection(this);


    /**
     * BIND_AUTO_CREATE starts the service if it is not running. BIND_DEBUG_UNBIND makes Android
     * keep debugging help for mismatched unbind calls.
     */
    private void bindMessageService5() {

        Intent servIntent = new Intent(this, MessageService.class);
        servIntent.setAction("com.datecar.datecarim.action.LOGIN");
        bindService(servIntent, serviceConnection8,
                Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
    }

    /**
     * unbindService throws IllegalArgumentException when this connection is not bound, so the
     * catch keeps onDestroy from crashing in that case.
     */
    private void unbindMessageService4() {
        try {
            unbindService(serviceConnection8);
        } catch (IllegalArgumentException e) {

        }

    }


    public void pickAvatar() {
        showPhotoSourceDialog();
    }

    /**
     * The custom layout is set on the window after show(), so it replaces the default alert
     * content. Each option's listener receives the dialog so it can dismiss it.
     */
    public void showPhotoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dlg = builder.create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.select_alert_dialog);
        TextView tv = (TextView) window.findViewById(R.id.photograph);
        tv.setOnClickListener(new RegisterInfoConfirmListener(this,dlg));

        TextView tv2 = (TextView) window.findViewById(R.id.select_photo);
        tv2.setOnClickListener(new PhotoPickClickListener(this,dlg));
    }



    /**
     * Deletes any earlier capture whose name was stored under "tempName" in the "temp"
     * preferences, then stores a new UUID-based name with commit() before the camera starts. The
     * camera writes into that file in external storage, and request code 2 makes onActivityResult
     * read the same name back.
     */
    public void takePhoto() {


        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        SharedPreferences preferences = getSharedPreferences("temp",
                Context.MODE_PRIVATE);
        String imagePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String str = preferences.getString("tempName", "");
        ImageFileUtil.deleteFilesNamed(imagePath, str);
        String imageName = UUID.randomUUID() + ".jpg";
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tempName", imageName);
        editor.commit();
        cameraIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), imageName)));
        startActivityForResult(cameraIntent, 2);
    }

    /**
     * setCancelable(false) means the back key cannot close this notice; only the confirm button,
     * through DialogDismissListener, dismisses it.
     */
    public void showGenderNotice(){

        AlertDialog.Builder builderString = new AlertDialog.Builder(this).setCancelable(false);
        final AlertDialog dlgString =builderString.create();
        dlgString.show();
        Window windowString = dlgString.getWindow();
        windowString.setContentView(R.layout.my_confrim_dialog);
        TextView textView=(TextView)windowString.findViewById(R.id.title_view);
        textView.setText("选择性别后，就不能再修改喔！");
        TextView textViewConfrim=(TextView)windowString.findViewById(R.id.btn_ok);
        textViewConfrim.setText("知道啦");
        textViewConfrim.setOnClickListener(new DialogDismissListener(this,dlgString));
    }


    /**
     * The camera is matched by request code 2, while the clipping, photo and birthday results are
     * matched by result code: 12, 10, 9 and 47. These are separate if blocks, not an else chain,
     * so each applicable branch is checked on every call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (2 == requestCode) {
            SharedPreferences preferences = getSharedPreferences("temp",
                    MODE_PRIVATE);
            String imageName = preferences.getString("tempName", "");
            if (imageName != null) {
                String imagePath = Environment.getExternalStorageDirectory()
                        + "/" + imageName;
                File imageFile = new File(imagePath);
                if (imageFile.exists()) {
                    Intent it = new Intent(this, ClipImageHeaderActivity.class);
                    it.putExtra("photoPath", imagePath);
                    // Request code 11 is not checked below; what the clipping screen returns is
                    // handled by the result-code branches.
                    startActivityForResult(it, 11);
                }
            }
        }



        // Result 12 makes a compressed copy under a fresh UUID name in storage from
        // FileDeskAllocator, points avatarPath at the copy and uploads it. A cancelable progress
        // dialog is kept in loadingDialog.
        if (resultCode == 12) {
            String path = data.getExtras().getString("photoPath");
            if (path != null) {
                if (NetworkUtil.getNetworkType(this)!=0){

                    loadingDialog=LoadingDialogHelper.showCancelableProgress(this);
                    File baseStorage = FileDeskAllocator.allocateFile(this, false, "yueche8Photo");
                    File dateCarPhoto=new File(baseStorage.getAbsolutePath()+"/"+UUID.randomUUID()+".jpg");
                    ImageUtil.compressImageFile(path,dateCarPhoto);
                    // avatarPath is set before the upload is sent, so the buttons treat the avatar
                    // as chosen even while the upload is still running.
                    avatarPath=dateCarPhoto.getAbsolutePath();
                    uploadAvatar(avatarPath);

                }else {

                    UserInfoDao.showToast(this,"网络连接失败,请检查网络!");
                }


            }
        }
        // Results 10 and 9 only show the returned image and remember its path; they do not upload.
        // They read different extra keys: "photoPath" and "photo".
        if (resultCode == 10) {
            String path = data.getExtras().getString("photoPath");
            if (path != null) {

                avatarPath=path;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                avatarImage.setImageBitmap(bitmap);

            }else {

                UserInfoDao.showToast(this,"网络连接失败,请检查网络!");
            }
        }
        if (resultCode == 9) {
            String path = data.getExtras().getString("photo");
            if (path != null) {
                avatarPath=path;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                avatarImage.setImageBitmap(bitmap);

            }else {

                UserInfoDao.showToast(this,"网络连接失败,请检查网络!");
            }
        }
        // The "brithday" key spelling must match what UpdateAgeActivity puts in its result. If
        // "age" is missing it falls back to 0.
        if (resultCode == 47) {
            if (data!=null){

                birthdayText.setText(data.getStringExtra("brithday"));
                birthday=data.getStringExtra("brithday");
                birthdayServer=data.getStringExtra("birthday_server");
                age=data.getIntExtra("age",0);
                constellation=data.getStringExtra("constellation");
            }
        }
    }

    /**
     * Needs nickname to be set first, for the greeting. This is the only place the timeout timer
     * is created, with this activity as its back-reference.
     */
    public void initViews(){

        nicknameText=(TextView)findViewById(R.id.user_nickname);
        femaleText=(TextView)findViewById(R.id.female);
        maleText=(TextView)findViewById(R.id.male);

        passengerButton=(Button)findViewById(R.id.passenger);
        carButton=(Button)findViewById(R.id.car);

        femaleText.setOnClickListener(this);
        maleText.setOnClickListener(this);
        passengerButton.setOnClickListener(this);
        carButton.setOnClickListener(this);

        birthdayLayout=(RelativeLayout)findViewById(R.id.brithday_rela);
        birthdayLayout.setOnClickListener(this);
        birthdayText=(TextView)findViewById(R.id.brithday_text);

        closeText=(TextView)findViewById(R.id.close_text);
        closeText.setText("个人资料");

        tradeLine=findViewById(R.id.trade_line);
        avatarImage=(RoundImageView)findViewById(R.id.penson_image);
        avatarImage.setOnClickListener(this);
        nicknameText.setText("你好,  "+nickname+"  !");
        loadingController = new RegisterInfoTimeoutTimer();
        loadingController.activity = this;

    }
    int loginCount=0;

    /**
     * The passenger and car buttons check in the same order: birthday, then avatar, then gender.
     * The first missing item shows a toast and returns. The birthday row opens UpdateAgeActivity
     * with the current value and a register flag, and its answer comes back as result code 47.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.penson_image:
                pickAvatar();


                break;
            case R.id.female:
                // The female choice passes 1, which setGender stores as sex 0; the male choice
                // passes 0, which becomes sex 1.
                setGender(1);
                showGenderNotice();
                break;
            case R.id.male:
                setGender(0);
                showGenderNotice();
                break;
            case R.id.passenger:
                if ("".equals(birthday)){

                    UserInfoDao.showToast(this,"请设置生日");
                    return;
                }
                if ("".equals(avatarPath)){

                    UserInfoDao.showToast(this,"请设置头像");
                    return;
                }
                if (sex==-1){
                    UserInfoDao.showToast(this,"请选择性别");
                    return;
                }

                // A network type of 0 is treated as no connection, so no request is sent and a
                // toast appears instead.
                if (NetworkUtil.getNetworkType(this)!=0){

                    loadingDialog=LoadingDialogHelper.showCancelableProgress(this);
                    requestRegister(1);
                }else {

                    UserInfoDao.showToast(this,"网络连接失败,请检查网络!");
                }



                break;
            case R.id.brithday_rela:

                Intent brithdayIntent=new Intent(this,UpdateAgeActivity.class);
                brithdayIntent.putExtra("brithday",birthday);
                brithdayIntent.putExtra("register",true);
                startActivityForResult(brithdayIntent,11);

                break;
            case R.id.car:
                if ("".equals(birthday)){

                    UserInfoDao.showToast(this,"请设置生日");
                    return;
                }
                if ("".equals(avatarPath)){

                    UserInfoDao.showToast(this,"请设置头像");
                    return;
                }
                if (sex==-1){
                    UserInfoDao.showToast(this,"请选择性别");
                    return;
                }

                Intent carInfo=new Intent(this,CarInfoActivity.class);
                carInfo.putExtra("nickname",nickname);
                carInfo.putExtra("password",password);
                carInfo.putExtra("mobile",mobile);
                carInfo.putExtra("smscode",smsCode);
                carInfo.putExtra("sex",sex);
                // The "brithday" extra carries birthdayServer, the server format, not the display
                // text.
                carInfo.putExtra("brithday",birthdayServer);
                carInfo.putExtra("age",age);
                carInfo.putExtra("constellation",constellation);
                carInfo.putExtra("header",avatarPath);

                startActivity(carInfo);



                break;
        }
    }

    /**
     * The argument picks which button is highlighted, and sex is stored the other way round: 0
     * highlights male and stores 1, and 1 highlights female and stores 0. Any other value changes
     * nothing, leaving sex as it was.
     */
    private void setGender(int gender){
        switch (gender){
            case 0:
                maleText.setBackgroundResource(R.drawable.login_male_press);
                femaleText.setBackgroundResource(R.drawable.login_gender_normal);
                maleText.setTextColor(getResources().getColor(R.color.white));
                femaleText.setTextColor(getResources().getColor(R.color.date_car_item_place_number));
                sex=1;
                break;
            case 1:
                maleText.setBackgroundResource(R.drawable.login_gender_normal);
                femaleText.setBackgroundResource(R.drawable.login_female_press);
                maleText.setTextColor(getResources().getColor(R.color.date_car_item_place_number));
                femaleText.setTextColor(getResources().getColor(R.color.white));
                sex=0;
                break;


        }
    }

    RegisterInfoFinishReceiver closeReceiver;
    SharedPreferences loginPrefs;
    SharedPreferences outPrefs;
    /**
     * Sends the mobile, the last path segment as the icon name (for example "/x/y/abc.jpg" becomes
     * "abc.jpg") and the file itself. If the file is missing, the exception is only printed and
     * the post still goes out without the file part. An empty path sends nothing.
     */
    private void uploadAvatar(String avatar) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.RequestParams avatarParams = new com.loopj.android.http.RequestParams();
        avatarParams.put("mobile", mobile);

        String avatarName = avatar;
        if (avatar != null && avatar.contains("/")) {
            String[] ss = avatar.split("/");
            avatarName = ss[ss.length - 1];
        }
        avatarParams.put("currentIcon", avatarName);


        if (!"".equals(avatar)) {

            File photoFile = new File(avatar);

            try {
                avatarParams.put("currentIconfile",photoFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            client.post("https://www.ridesite.example/aboutcar/app/tuser/personIconUpload?", avatarParams,
                    new PhotoUploadResponseHandler(this,avatar));


        }


    }
}
