/*
 * Shows a splash ad at startup, then moves on to MainActivity or, when the ad is tapped, to a
 * screen chosen by the ad's type. Ad data arrives either serialized in the launch Intent or from
 * ApiClient.getLoadingAds, and both paths end in the AppHandler built by initHandler. That handler
 * chooses an image countdown, a muted video, or a direct jump to the main page. The TimeCount
 * countdown, the skip button and ad taps share the openTheTime flag so that only one of them opens
 * the next screen. mDestroyed stops delayed timers and the video polling loop once the activity is
 * gone, and the music stream volume read in onCreate is muted for video ads and restored in
 * onDestroy.
 */
package com.brilero.punkhoo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Ads;
import com.brilero.punkhoo.bean.HomePageTitleBar;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.my.prize.activity.TreasureHomeActivity;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.videoplayer.CustomVideoView;
import com.brilero.punkhoo.wechat.MD5Util;
import com.jaeger.library.StatusBarUtil;

/**
 * 启动页：展示开屏广告后进入主页
 */
@SuppressLint("HandlerLeak")
public class LoadingActivity extends BaseActivity implements View.OnClickListener {

    private AppContext mAppContext;// 全局

    private Context mContext;

    private AppHandler handler;

    private boolean isFirst = false;

    private LinearLayout mLayout;

    /**
     * Milliseconds spent waiting for the video to start, raised by 10 on each poll in initVideo
     * and only logged.
     */
    private int timeOut = 0;

    /**
     * Countdown for the ad currently on screen. It is created anew for each image or video ad and
     * cancelled by onDestroy, the skip button and cancelTimeDown.
     */
    private TimeCount time;

    private TextView mViewTime;// 点击倒计时时候的显示

    private ImageView mImageViewAds;// 加载图片

    private Ads mAds;

    private String indexFlag = "";

    /**
     * Holds either "no" or "ok". The skip button and cancelTimeDown set "ok" so that a jump
     * already scheduled by TimeCount.onTick leaves navigation to the click; that jump then resets
     * the flag to "no".
     */
    private String openTheTime = "no";

    private int loadTime = 0;// 视频或图片展示时间

    public static HomePageTitleBar mHomePageTitleBar;

    private int toIndex;

    private ImageView bottom_img;

    private String homeHttpFlag = "";

    private CustomVideoView videoplayerJiaozi;

    private LinearLayout rl_timer_client;

    /**
     * Whether the sound toggle has turned video sound back on. It starts false because a video ad
     * is played with the music stream muted.
     */
    private boolean videoSyBtn = false;

    private AudioManager am;

    /**
     * Captured once in onCreate, before any ad can mute the stream, so onDestroy and the sound
     * toggle can restore the user's level.
     */
    private int MEITI_MUSIC = 0;//媒体声音大小

    /**
     * Set in onDestroy and checked by every delayed callback (the IsFirst timer, the TimeCount
     * jump and the initVideo poll), so none of them opens a screen or reschedules after the
     * activity is gone.
     */
    private boolean mDestroyed = false;

    /**
     * Order matters here: views are bound and the handler is built before any request or message
     * is sent. The handler's ad case touches those views, and both GetTimeStrResult and the ad
     * request are given this handler.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(LoadingActivity.this,0,null);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_loading);

        mContext = this;
        indexFlag = "";// 每次进来必须为“”

        FindViewById();

        LogUtils.d("我想要的", "加载页-----------------------------------");

        mAppContext = (AppContext) mContext.getApplicationContext();

        //清楚上次图片加载的颜色
        SharedPreferenceUtil.saveString(mContext, "colorMatrixColor", "");

        SharedPreferenceUtil.saveBoolean(mContext, "UMConfigureInit", true);

        //获取媒体流的大小
        am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Read before any ad mutes the stream, so this is the level that is restored later.
        MEITI_MUSIC = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.d("媒体音量",MEITI_MUSIC+"----1----------");

        initHandler();

        SharedPreferenceUtil.saveString(mContext, "updateFlag", "ok");
        initData();// 获取服务器时间

        // 启动时带入的广告数据
        Intent data = getIntent();
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Ad data passed in with the launch Intent goes through the same handler path as
                // data from the server. With no extras or no welcomeData key, the start ad is
                // requested; without one the activity moves on to the main page.
                if (bundle.containsKey("welcomeData")) {
                    // The extra must hold a serialized Ads; any other type makes this cast throw
                    // ClassCastException.
                    mAds = (Ads) bundle.getSerializable("welcomeData");
                    Message msg = handler.obtainMessage();
                    msg.what = 269484032;// 广告数据
                    msg.obj = mAds;
                    handler.sendMessage(msg);
                } else {
                    ApiClient.getLoadingAds(mAppContext, handler);// 无带入广告时请求启动广告
                }
            } else {
                ApiClient.getLoadingAds(mAppContext, handler);
            }
        } else {
            ApiClient.getLoadingAds(mAppContext, handler);
        }
    }

    private LinearLayout video_device_all;

    private ImageView video_device_btn;

    /**
     * Binds the views that the handler and onClick rely on. The image, the video view, the skip
     * area and the sound toggle all route clicks to onClick, so this must run before any ad is
     * shown.
     */
    private void FindViewById() {
        video_device_all = (LinearLayout) findViewById(R.id.video_device_all);
        video_device_btn = (ImageView) findViewById(R.id.video_device_btn);
        video_device_all.setOnClickListener(this);

        videoplayerJiaozi = (CustomVideoView) findViewById(R.id.videoplayer_jiaozi);

        mImageViewAds = (ImageView) findViewById(R.id.imageView_Ads);
        bottom_img = (ImageView) findViewById(R.id.bottom_img);

        mLayout = (LinearLayout) findViewById(R.id.rl_timer);

        rl_timer_client = (LinearLayout) findViewById(R.id.rl_timer_client);// 倒计时关闭按钮
        rl_timer_client.setOnClickListener(this);

        mViewTime = (TextView) findViewById(R.id.textView_timer);

        mImageViewAds.setOnClickListener(this);
        videoplayerJiaozi.setOnClickListener(this);
    }

    /**
     * Sets mDestroyed so pending 500 ms jumps and the initVideo poll stop, and cancels the ad
     * countdown. It then puts the music stream back to the level read in onCreate, undoing the
     * mute applied for video ads or by the sound toggle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        if (time != null) {
            time.cancel();
        }
        LogUtils.d("媒体音量", MEITI_MUSIC + "-------2-------");
        setStreamVolume(AudioManager.STREAM_MUSIC, MEITI_MUSIC,
                AudioManager.FLAG_PLAY_SOUND);

    }

    /**
     * handler 接收线程发来的消息
     */
    private void initHandler() {
        // Every message goes through this switch first and then on to AppHandler's own
        // dispatchMessage. Any code not listed falls into default and leaves for MainActivity, so
        // an unexpected reply ends the splash instead of leaving it waiting.
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {

                switch (msg.what) {
                    // Like the separate code further down and the default branch, this only hands
                    // off to IsFirst.
                    case 4352:
                        IsFirst();
                        break;

                    case 269484032:// 广告数据
                        // An obj that is not an Ads falls through to break, so this message starts
                        // neither a countdown nor a jump.
                        if (msg.obj instanceof Ads) {
                            mAds = (Ads) msg.obj;
                            if (mAds != null) {
                                if (mAds.getCategory() != null) {
                                    final String adsPicUrl = mAds.getAdimg();

                                    // Display time in milliseconds, one second longer than the
                                    // ad's duration: duration 3 gives (3 + 1) * 1000 = 4000. The
                                    // image countdown uses it when duration is not 0, and
                                    // initVideo uses it for the video countdown.
                                    loadTime = (mAds.getDuration() + 1) * 1000;
                                    // Any category other than "2" is handled as an image ad in the
                                    // else branch.
                                    if (mAds.getCategory().equals("2")) {//视频初始音量0 播放
                                        if (adsPicUrl != null && !adsPicUrl.equals("")) {
                                            // Muted before playback starts; the sound toggle or
                                            // onDestroy restores the level saved in onCreate.
                                            setStreamVolume(AudioManager.STREAM_MUSIC, 0,
                                                    AudioManager.FLAG_PLAY_SOUND);
                                            // 视屏+播放
                                            long nowTime = Long.valueOf(LogUtils.getPhoneTimeStr10());
                                            long lastTime = SharedPreferenceUtil.getLong(mContext,"VideoFlagTime");
                                            // Elapsed stamp difference since the last video start,
                                            // compared with 30*60 = 1800. For example, a stored
                                            // 1000 and a current 2500 give 1500, which is at most
                                            // 1800, so if VideoVoiceFlag is set the video is
                                            // skipped.
                                            long time = nowTime-lastTime;
                                            LogUtils.d("时间差",time+"------------");
                                            if (SharedPreferenceUtil.getBoolean(mContext,"VideoVoiceFlag")
                                                    && time <= 30*60) {// 30分钟内已播放过视频，直接进入主页
                                                IsFirst();
                                            }else{
                                                // The prepared listener starts playback. initVideo
                                                // polls isPlaying, so the countdown only begins once
                                                // the video is actually playing, and a playback
                                                // error jumps straight to the main page.
                                                videoplayerJiaozi.setVideoURI(Uri.parse(adsPicUrl));
                                                videoplayerJiaozi.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mp) {
                                                        mp.start();
                                                        videoplayerJiaozi.start();
                                                    }
                                                });
                                                videoplayerJiaozi.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                                    @Override
                                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                                        // Returning true tells the player the error has been
                                                        // handled.
                                                        IsFirst();
                                                        return true;
                                                    }
                                                });

                                                // Called right after the URI is set, while nothing
                                                // is playing yet, so it normally enters its 10 ms
                                                // retry loop.
                                                initVideo();
                                                // 记录已播放过视频
                                                SharedPreferenceUtil.saveBoolean(mContext,"VideoVoiceFlag",true);
                                                // 保存视频播放开始时间
                                                SharedPreferenceUtil.saveLong(mContext,"VideoFlagTime",Long.valueOf(LogUtils.getPhoneTimeStr10()));
                                            }
                                        } else {
                                            IsFirst();
                                        }
                                    } else {// 图片广告，倒计时显示
                                        // Image ads never offer the sound toggle.
                                        video_device_all.setVisibility(View.GONE);//隐藏声音显示按钮
                                        // A non-zero duration uses loadTime, while a zero duration
                                        // falls back to a fixed 4000 ms, the same as duration 3.
                                        if (mAds.getDuration() != 0) {
                                            if (adsPicUrl != null && !adsPicUrl.equals("")) {
                                                // 显示倒计时按钮3 2 1 跳过
                                                Glide.with(mContext).load(adsPicUrl).placeholder(R.drawable.ph_image).into(
                                                        mImageViewAds);
                                                mLayout.setVisibility(View.VISIBLE);
                                                // The jump to MainActivity comes from
                                                // TimeCount.onTick once one second remains, because
                                                // TimeCount.onFinish does nothing.
                                                time = new TimeCount(loadTime, 1000);
                                                time.start();
                                            } else {
                                                IsFirst();
                                            }
                                        } else {
                                            if (adsPicUrl != null && !adsPicUrl.equals("")) {
                                                // 显示倒计时按钮3 2 1 跳过
                                                Glide.with(mContext).load(adsPicUrl).placeholder(R.drawable.ph_image).into(
                                                        mImageViewAds);
                                                mLayout.setVisibility(View.VISIBLE);
                                                time = new TimeCount(4000,
                                                        1000);
                                                time.start();
                                            } else {
                                                IsFirst();
                                            }

                                        }
                                    }
                                } else {
                                    // An ad with no category, like a null ad, is never shown and
                                    // goes straight on to the main page.
                                    IsFirst();
                                }
                            } else {
                                IsFirst();
                            }
                        }
                        break;
                    case 269484033:
                        IsFirst();
                        break;

                    case 20000:

                        // Reads the reply as a String and derives device identifiers. The MAC is
                        // upper-cased with its colons removed (for example "a1:b2:c3" becomes
                        // "A1B2C3") before being passed to MD5Util.MD5To32, and the phone device
                        // id goes through the same call.
                        String timeValue = (String) msg.obj;

                        String deviceId = LogUtils.getMac(mContext).toUpperCase();
                        deviceId = deviceId.replaceAll(":", "");
                        final String md5DeviceId = MD5Util.MD5To32(deviceId);
                        final String md5DeviceId2 = MD5Util.MD5To32(
                                LogUtils.getPhoneDeviceId(mContext));
                        final String androidd = LogUtils.getAndroidId(mContext);
                        final String uniquepsuedo = LogUtils.getUniquePsuedoID();
                        final String sn = LogUtils.getPhoneDeviceId(mContext);

                        break;
                    // These two codes are consumed without navigating, unlike the default branch.
                    case 269549568:
                    case 269549569:
                        break;

                    default:
                        IsFirst();
                        break;
                }
                super.dispatchMessage(msg);
            }

        };
    }

    /**
     * Polls every 10 ms until the video view reports that it is playing. While waiting, the ad
     * image and bottom image stay visible. Once playing, both are hidden, the sound toggle and
     * countdown appear, and a TimeCount of loadTime starts. Each poll posts a new Runnable through
     * a fresh Handler, and the mDestroyed check ends the loop after onDestroy.
     */
    private void initVideo() {
        if(videoplayerJiaozi.isPlaying()) {
            mImageViewAds.setVisibility(View.GONE);
            bottom_img.setVisibility(View.GONE);
            video_device_all.setVisibility(View.VISIBLE);//显示声音播放按钮
            mLayout.setVisibility(View.VISIBLE);// 显示倒计时按钮
            // 倒计时
            time = new TimeCount(loadTime,  1000);
            time.start();
        }else{
            mImageViewAds.setVisibility(View.VISIBLE);//播放图片显示
            bottom_img.setVisibility(View.VISIBLE);//播放图片显示
            LogUtils.d("视频加载时间",timeOut+"----");
            // 视频未开始播放时，稍后再检查
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDestroyed) {
                        return;
                    }
                    initVideo();
                    // The counter is raised after the next poll is scheduled, so the logged value
                    // trails by one step.
                    timeOut += 10;
                }
            },10);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        ApiClientNew.GetTimeStrResult(mAppContext, handler);
    }

    /**
     * Leaves the splash for MainActivity after a 500 ms CountDownTimer, and hides the countdown
     * and sound toggle at once. Unlike the TimeCount jump, it ignores openTheTime, so the skip
     * button still navigates after setting that flag; only mDestroyed stops it.
     */
    private void IsFirst() {
        mLayout.setVisibility(View.GONE);
        video_device_all.setVisibility(View.GONE);//隐藏声音显示按钮
        CountDownTimer timeIsFirst = new CountDownTimer(500, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (mDestroyed) {
                    return;
                }
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                // Build.VERSION.SDK is the API level as a string; level 5 and above get the fade
                // transition.
                if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
                // finish removes the splash from the back stack, so pressing Back in MainActivity
                // does not return to the ad.
                finish();
            }
        };
        timeIsFirst.start();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {

        /**
         * Counts down the ad display time in 1000 ms steps. The activity keeps it in the time
         * field so the skip button, taps and onDestroy can cancel it.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Left empty because the jump starts from onTick when one second remains. cancelTimeDown
         * calls this directly, and that call does nothing further.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
        }

        /**
         * Shows the whole seconds left through R.string.ads_timer; integer division truncates, so
         * 2999 ms shows 2.
         */
        @SuppressLint("InlinedApi")
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mViewTime.setText(getString(R.string.ads_timer,
                    (millisUntilFinished / 1000) + ""));

            // Matches the tick with 1000 to 1999 ms left and schedules the jump 500 ms later, so
            // the ad leaves before the countdown's full time has run out.
            if ((millisUntilFinished / 1000) == 1) {
                //时间到跳转主页
                CountDownTimer timeIsFirst = new CountDownTimer(500, 10) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // openTheTime is "ok" only after the user tapped the ad or the skip
                        // button and another screen is already being opened. In that case this
                        // delayed timer must not also open MainActivity, so it only resets the
                        // flag to "no".
                        if (openTheTime.equals("no") && !mDestroyed) {// 执行完最后一步，倒计时才行
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
                                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                            }
                            finish();
                        } else {
                            openTheTime = "no";
                        }
                    }
                };
                timeIsFirst.start();
            }
        }
    }

    /**
     * Handles the skip area, taps on the image or video, and the sound toggle.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_timer_client://跳过
                // 倒计时按钮点击时间中断跳转
                if (time != null) {
                    // Setting "ok" makes a TimeCount jump that is already scheduled stand down,
                    // because IsFirst below does the navigating.
                    openTheTime = "ok";
                    time.cancel();
                }
                IsFirst();
                break;
            case R.id.imageView_Ads:
            case R.id.videoplayer_jiaozi:
                indexFlag = "ok";// 直接点击图片执行相应操作

                // A tap before any ad data arrives does nothing. Each known type stops the
                // countdown through cancelTimeDown before opening its screen, so the pending
                // TimeCount jump cannot also open MainActivity. An unknown type does nothing, and
                // the countdown carries on.
                if (mAds != null) {
                    String mType = mAds.getType();
                    if (mType != null && !"".equals(mType)) {// 不为空进入
                        if ("0".equals(mType)) {// 进入主页
                            cancelTimeDown();// 点击跳转需要停止倒计时

                            Intent _Intent = new Intent(mContext, MainActivity.class);
                            startActivity(_Intent);
                            if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
                                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                            }
                            finish();
                        } else if ("1".equals(mType)) {// 无封面活动入口

                            // Without a list URL this tap does nothing, and the countdown keeps
                            // running.
                            if (mAds.getListurl() != null && !mAds.getListurl().equals("")) {
                                // 跳转到动画列表
                                cancelTimeDown();

                                Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("LoadingActivity", mAds);
                                bundle.putInt("tabIndex", 2);
                                intent.putExtras(bundle);// 传值
                                startActivity(intent);
                                finish();

                            }
                        } else if (mType.equals("2")) {// 跳转商品详情

                            cancelTimeDown();

                            String goodId = mAds.getGoodsid();

                            // Types other than 0, 1 and 16 store loadJumptoMain as "ok" before
                            // leaving.
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            Intent intentgoodinfo = new Intent(this, DetailActivity.class);
                            Bundle b1 = new Bundle();
                            b1.putString("MainTop", goodId);
                            b1.putInt("fromactivity", 4);// 从启动页来
                            intentgoodinfo.putExtras(b1);
                            startActivity(intentgoodinfo);
                            finish();

                        } else if (mType.equals("3")) {// 跳转店铺

                            cancelTimeDown();

                            String mStoreid = mAds.getStoreid();

                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            Intent w_Intent = new Intent(this, UserStoreActivity.class);
                            Bundle b1 = new Bundle();
                            b1.putString("userid", mStoreid);
                            w_Intent.putExtras(b1);
                            startActivity(w_Intent);
                            finish();

                        } else if (mType.equals("4")) {// 邀请有礼

                            cancelTimeDown();

                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            Intent w_intent = new Intent(mContext,  MainNewImageTabActivity.class);
                            Bundle b = new Bundle();
                            b.putString("title", "邀请有礼");
                            b.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");// 邀请好友
                            b.putInt("tabIndex", 26);
                            w_intent.putExtras(b);// 传值
                            startActivity(w_intent);
                            finish();

                        } else if (mType.equals("5")) { // 跳转材质评测

                            cancelTimeDown();

                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            startActivity(
                                    new Intent(mContext, MaterialEvaluationActivity.class));// 材质评测
                            finish();
                        } else if (mType.equals("6")) {
                            cancelTimeDown();// 点击跳转需要停止倒计时

                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            Intent intent = new Intent(this, RecycleActivity.class);
                            Bundle _bundle = new Bundle();
                            int isRecycling = 6;
                            _bundle.putInt("isFrom", isRecycling);
                            intent.putExtras(_bundle);// 传值
                            startActivity(intent);
                            finish();
                        } else if (mType.equals("7")) {
                            cancelTimeDown();// 点击跳转需要停止倒计时
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            // 直接跳转
                            Intent intent = new Intent(this, RecycleActivity.class);
                            Bundle _bundle = new Bundle();
                            int istab = 7;
                            _bundle.putInt("isFrom", istab);
                            intent.putExtras(_bundle);// 传值
                            startActivity(intent);
                            finish();

                        } else if (mType.equals("8")) {
                            cancelTimeDown();// 点击跳转需要停止倒计时

                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            Intent w_Intent = new Intent(this, SpecialListActivity.class);
                            Bundle w_bundle = new Bundle();
                            w_bundle.putInt("tabIndex", 1);
                            w_bundle.putString("Special", mAds.getSpecialid());
                            w_bundle.putString("title", mAds.getTitle());
                            w_Intent.putExtras(w_bundle);// 传值
                            startActivity(w_Intent);

                            finish();
                        } else if (mType.equals("9")) {

                            cancelTimeDown();// 点击跳转需要停止倒计时


                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");

                            Intent mIntent = new Intent(this,PublishedRestructureActivity.class);// 发布
                            Bundle _bundle = new Bundle();
                            int isRecycling = 1;
                            _bundle.putInt("isFrom", isRecycling);
                            mIntent.putExtras(_bundle);// 传值
                            startActivity(mIntent);
                            finish();

                        } else if (mType.equals("10")) {

                            cancelTimeDown();// 点击跳转需要停止倒计时
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            startActivity(new Intent(this, SigninActivity.class));// 登陆页面
                            finish();
                        } else if (mType.equals("11")) {
                            cancelTimeDown();// 点击跳转需要停止倒计时
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");

                            Intent intentH5 = new Intent(mContext,  MainNewImageTabActivity.class);
                            Bundle b1 = new Bundle();
                            b1.putString("title", "权威鉴定");
                            b1.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");// 权威鉴定
                            b1.putInt("tabIndex", 26);
                            intentH5.putExtras(b1);
                            startActivity(intentH5);
                            finish();

                        } else if (mType.equals("12")) {// 权威鉴定的详情
                            cancelTimeDown();// 点击跳转需要停止倒计时
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");

                            Intent intentH5 = new Intent(mContext,  MainNewImageTabActivity.class);
                            Bundle b1 = new Bundle();
                            b1.putString("title", "权威鉴定");
                            b1.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");// 权威鉴定
                            b1.putInt("tabIndex", 26);
                            intentH5.putExtras(b1);
                            startActivity(intentH5);
                            finish();

                        } else if (mType.equals("13")) {// 商品精选页跳转

                            cancelTimeDown();// 点击跳转需要停止倒计时
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            Intent mPublished = new Intent(this, FindRestructureActivity.class);
                            startActivity(mPublished);
                            finish();

                        } else if (mType.equals("14")) {// 品牌页跳转

                            cancelTimeDown();// 点击跳转需要停止倒计时
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            Intent mPublished = new Intent(this, GoodsListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tabindex", 5);// 来自商品列表的类型
                            bundle.putString("brand_id", mAds.getBrand_id());
                            bundle.putString("brand_name", mAds.getBrand_name());
                            bundle.putString("class_id", mAds.getClass_id());
                            bundle.putString("class_name", mAds.getClass_name());
                            mPublished.putExtras(bundle);
                            startActivity(mPublished);
                            finish();

                        } else if (mType.equals("15")) {// 购物车页面

                            cancelTimeDown();// 点击跳转需要停止倒计时
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");
                            Intent mPublished = new Intent(this, ShoppingCartActivity.class);
                            startActivity(mPublished);
                            finish();

                        } else if (mType.equals("16")) {// 兑换中心
                            cancelTimeDown();// 点击跳转需要停止倒计时
                            startActivity(new Intent(this,
                                    DuihuanzhongxinActivity.class));// 兑换中心
                            finish();
                        }else if (mType.equals("17")) {// 优惠页
                            cancelTimeDown();// 点击跳转需要停止倒计时
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");

                            startActivity(new Intent(this,  YouHuiJuanActivityResturcture.class));
                            finish();

                        }else if (mType.equals("18")) {// 夺宝页
                            cancelTimeDown();// 点击跳转需要停止倒计时
                            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "ok");

                            startActivity(new Intent(this, TreasureHomeActivity.class));
                            finish();

                        }
                    }
                }
                break;

            case R.id.video_device_all:
                // Switches between muted and the level saved in onCreate, and the icon follows the
                // new state.
                if (videoSyBtn) {
                    videoSyBtn = false;
                    video_device_btn.setBackgroundResource(R.drawable.video_voice_off);
                    setStreamVolume(AudioManager.STREAM_MUSIC, 0,AudioManager.FLAG_PLAY_SOUND);
                } else {
                    video_device_btn.setBackgroundResource(R.drawable.video_voice_open);
                    setStreamVolume(AudioManager.STREAM_MUSIC, MEITI_MUSIC,
                            AudioManager.FLAG_PLAY_SOUND);
                    videoSyBtn = true;
                }
                break;
        }
    }

    /**
     * 用户点击跳转的时候，取消倒计时执行
     */
    private void cancelTimeDown() {
        // Only acts when a countdown exists; image ads without a URL and skipped videos never
        // create one. It marks openTheTime "ok" so a jump already scheduled by onTick resets the
        // flag instead of opening MainActivity, then calls the empty onFinish and stops further
        // ticks.
        if (time != null) {
            openTheTime = "ok";
            time.onFinish();
            time.cancel();
        }
    }

    /**
     * am is assigned in onCreate, so this needs onCreate to have run first. It is used to mute
     * video ads, to toggle sound and to restore the saved level.
     */
    public void setStreamVolume(int streamType, int index, int flags) {
        am.setStreamVolume(streamType, index, flags);
    }
}
