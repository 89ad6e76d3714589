/*
 * Runs the login screen. A phone number plus an SMS or voice code, a phone number plus a password,
 * or a third-party authorization is sent through ApiClientNew, and each result comes back as a
 * message to the AppHandler built in initHandler. loginType (2 code, 3 password, 4 third-party)
 * decides which rows are visible, which length rule lights the login button, and which success
 * code login() posts. The success branches write login flags to preferences, send refresh
 * broadcasts, log a behaviour-path record and leave through loginBackToDo. That method either
 * returns a result or opens MainActivity, depending on the launch extras. Location updates keep
 * mLocationDateValue current, and it is passed with every login request.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.PlatformInfo;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.fragment.TabMainNewFragment;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.StringUtilsExt;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.Constant;
import com.brilero.punkhoo.uverify.config.AuthPageConfig;
import com.brilero.punkhoo.view.CustomProgress;
import com.brilero.punkhoo.wechat.MD5Util;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Re-read from mConfig.getUser() in initUi and after each success code; its id is what the
     * analytics sign-in calls receive.
     */
    private PhUser mUser;
    private ProgressDialog mProgressDialog;
    private AppHandler handler;
    private AppContext mAppContext;
    private Context mContext;
    private CustomProgress customProgress;

    private ImageView mViewBack, logo_img;
    private TextView mViewLogin, mViewForgetPwd, mViewRegister, user_xieyi_btn, ponhu_xieyi_btn, login_you_agree, textView_forgetPwd;
    private EditText mEditTextPwd, mEditTextphoneNumber;

    private CheckedTextView mCheckedTextView;
    /**
     * Consent flag changed only by the agreement toggle in onClick: 1 after the box is checked and
     * 2 after it is unchecked. It starts at 0, so third-party buttons and both login modes refuse
     * to proceed until the box has been ticked.
     */
    private int isDefault;
    //手机验证登入布局
    private EditText fastlogin_yanzheng;
    private TextView fastlogin_getyanzheng, textView_no_get_code, fast_login;
    private LinearLayout get_yuyin_code_linear, mViewQQ, mViewWechat, mViewSina;
    private RelativeLayout get_no_code_content, code_value_all, cancel_phone_btn, title_left_rela;
    //当前验证码请求的类型
    private String httpType = "";
    /**
     * 60-second SMS countdown created in initCodeView. It is started only after a successful SMS
     * request and cancelled on SMS failure, on a mode switch and in onDestroy.
     */
    private TimeCount time;
    /**
     * isGetValidCode is true while the SMS countdown runs and blocks a second SMS request.
     * yuyinCodeIsClient enables the voice-code link and is recomputed by initChangeLoginBtnBg on
     * every text change.
     */
    private boolean isGetValidCode, yuyinCodeIsClient = true;
    /**
     * While this is true, initChangeLoginBtnBg keeps the voice link disabled even for an 11-digit
     * number; only the delayed runnable in the code-success case clears it.
     */
    private boolean yuyinCodeLocked; //语音验证码发送后的60秒锁定


    private PlatformInfo mPlatformInfo;
    //三方登入
    private int sex;
    /**
     * Profile values filled in authorization's onComplete and forwarded to postThreeLogin; openid
     * keeps its previous value if the platform is none of the three handled there.
     */
    private String openid;
    private String screen_name, headurl, city, province;
    public static final int flagReLogin = 1001; //用户重新登录
    /**
     * Compared with flagReLogin only inside loginBackToDo; it is -1 when the launch intent has no
     * "flag" extra.
     */
    private int flag;//判断是由那个页面跳转过来的 如果是1001代表重新登录
    /**
     * Read from the "position" extra, -1 when absent. The title back button and onBackPressed give
     * 4, 10 and 100 their own exits; any other value just finishes.
     */
    private int fragment_position;
    /**
     * Read from the "Tab" extra, default 0; loginBackToDo puts it into the result bundle only when
     * it is non-zero.
     */
    private int Tab = 0;
    private String token;

    private TextView textView_get_yuyin_code;
    /**
     * Dual-SIM flag and preference key names used by initIsDoubleTelephone. Being static, they are
     * shared by every instance of this activity rather than held per screen.
     */
    static boolean isDouble; // 记录当前手机是否是双卡手机
    static String ISDOUBLE; // SharedPreferences键名 手机是否是双卡
    static String SIMCARD; // SharedPreferences键名 当前使用的卡槽(0是卡1,1是卡2)
    static String SIMCARD_1; // 手机卡1是否可用
    static String SIMCARD_2; // 手机卡2是否可用
    /**
     * Latest address string delivered by the location listener. It stays null until the first fix
     * that is not a server error, and whatever it holds at tap time is sent with the login
     * request.
     */
    private String mLocationDateValue;

    private String message;
    private String msg;

    public LocationClient mLocationClient = null;
    /**
     * Created with the activity and registered in startLocate; onDestroy unregisters this same
     * instance before stopping the client.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Mirror of the button's lit state as computed by initChangeLoginBtnBg; a tap on the login
     * button does nothing while this is false.
     */
    private boolean loginBtnStatus = false;
    //登入类型
    private int loginType = 2;  //2验证码登入，3密码登入，4三方登入
    /**
     * Copied from PlatformInfo.getFlag() only in the 269484032 case. The 181 success case opens
     * SetPassWordActivity when it equals "1"; while empty, that case always goes to loginBackToDo.
     */
    private String isSetPwd = "";

    private boolean sdkAvailable = true;

    private UMTokenResultListener mCheckListener;

    private UMVerifyHelper mPhoneNumberAuthHelper; //闪验登入

    private AuthPageConfig mUIConfig;

    private Constant.UI_TYPE mUIType;

    private UMTokenResultListener mTokenResultListener;

    //统计用
    private String pageIdValue = "A_Login";
    /**
     * Captured once in onCreate, before the success path saves this page's own id.
     */
    private String previousPageIdValue = "";//上一个页面的页面名称

    /**
     * Order matters: findViewById assigns mContext, mAppContext and every view that initHandler,
     * initUi and the receiver registration use, so it has to run first. decodeIntent only reads
     * extras, and startLocate begins filling mLocationDateValue before any login can be sent. The
     * receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById();
        initThreeLogin();
        initHandler();
        initUi();
        decodeIntent();
        startLocate();

        // Writes "ok" under loginStatus each time the screen is created, before any login attempt
        // has happened.
        SharedPreferenceUtil.saveString(mContext, "loginStatus", "ok");

        //退出IM
        SobosMessage.logOutIM(mContext);

        // While this screen is alive, another component can switch it back to code login by
        // broadcasting action.loginTypeYY.
        IntentFilter filter_region = new IntentFilter();
        filter_region.addAction("action.loginTypeYY");
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter_region);
        previousPageIdValue = LogUtils.getPreviousPageId(mContext, false, true);

    }


    //定位
    private void startLocate() {
        // Uses the application context so the client does not hold this activity. A scan span of
        // 1000 ms with address output enabled makes the listener receive a fix with an address
        // string about once a second until onDestroy stops the client.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        // bd09ll only selects the coordinate system of returned fixes; this screen keeps nothing
        // but the address string.
        option.setCoorType("bd09ll");
        int span = 1000;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Keeps only the latest address. A null fix returns early, and a fix whose type is
     * TypeServerError is skipped, so the previous address survives either case.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeServerError) {
            } else {
                mLocationDateValue = location.getAddrStr();
            }
        }

    }

    /**
     * Reads the launch extras with defaults flag -1, position -1 and Tab 0. finishFlag keeps its
     * empty default unless the extra is present, and an empty value sends loginBackToDo down its
     * plain result-and-finish branch.
     */
    private void decodeIntent() {
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", -1);
        fragment_position = intent.getIntExtra("position", -1);
        Tab = intent.getIntExtra("Tab", 0);
        if (intent.getStringExtra("finishFlag") != null) {
            finishFlag = intent.getStringExtra("finishFlag");
        }
    }

    private void initHandler() {
        // Every server result is routed here by msg.what. 127 and 181 complete a login. 269484032,
        // 269549568 and 270532608 lead into login(), which re-posts 127 or 181 on this same
        // handler. The other listed codes report login failures or verification-code results.
        // Every branch, including default, falls through to super.dispatchMessage at the end.
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    //登录校验结果
                    case 269484033:
                        // Failure path: clears isLogin and shows the server text, or the
                        // login_fail string when the text is blank.
                        dismissDialog();
                        message = (String) msg.obj;
                        Helper.saveConfigBooleanPreference(mContext, "isLogin", false);
                        if (!StringUtils.isBlank(message)) {
                            ToastUtils.show(mAppContext, message);
                        } else {
                            ToastUtils.show(mAppContext, mContext.getResources().getString(R.string.login_fail));
                        }
                        break;
                    // Success code that login() also posts when loginType is 3; the user is read
                    // back from mConfig rather than from msg.obj.
                    case 127:
                        dismissDialog();
                        mUser = mConfig.getUser();
                        if (mUser != null) {
                            TalkingDataAppCpa.onLogin(mUser.getId());
                        }
                        Helper.saveConfigBooleanPreference(mContext, "isLogin", true);
                        //登录标志
                        SharedPreferenceUtil.saveString(mContext, "logininvalue", "ok");
                        SharedPreferenceUtil.saveString(mContext, "loginjdflag", "1");

                        // Follow-up requests after login. getIsSetPwd and postMyOtherInfo reply
                        // through this same handler, so their results arrive as later messages.
                        ApiClientNew.getIsSetPwd(mAppContext, handler);
                        ApiClientNew.getMoRenAddress(mAppContext);
                        ApiClientNew.postMyOtherInfo(mAppContext, handler);
                        ToastUtils.show(mAppContext, "登录成功");
                        // A pending treasurePay flag is carried across the login as treaPaylogin;
                        // nothing is written when it is not set.
                        if (SharedPreferenceUtil.getBoolean(mContext, "treasurePay")) {
                            SharedPreferenceUtil.saveBoolean(mContext, "treaPaylogin", true);
                        }
                        MobclickAgent.onProfileSignIn(mUser.getId());
                        // Four broadcasts, one per action string, let any registered receiver
                        // react to the new login; the 181 case sends the same four.
                        Intent intent7 = new Intent();
                        intent7.setAction("action.mainUserInfo");
                        sendBroadcast(intent7);

                        Intent intent_tyd = new Intent();
                        intent_tyd.setAction("action.mainHXTSum");
                        sendBroadcast(intent_tyd);


                        Intent intent_tyd_onehomepage = new Intent();
                        intent_tyd_onehomepage.setAction("action.freshhomepageone");
                        sendBroadcast(intent_tyd_onehomepage);

                        Intent intent_tyd_activity = new Intent();
                        intent_tyd_activity.setAction("action.freshactivityptwo");
                        sendBroadcast(intent_tyd_activity);

                        // This page's id is saved before the previous-page id is read back.
                        // Together with the id captured in onCreate and loginType, it forms the
                        // behaviour-path record.
                        LogUtils.savePreviousPageId(mContext, pageIdValue, false, true);
                        HttpClubUtils.UserbehaviorpathAddData(mAppContext, false,"2", LogUtils.getPreviousPageId(mContext, true, false), pageIdValue, previousPageIdValue, "", "7", "" + loginType);

                        loginBackToDo();
                        break;

                    case 269484032:
                        // Result carrying PlatformInfo: it is stored, its flag goes into isSetPwd,
                        // and when is_newuser is 1 a registration timestamp is requested through
                        // the handler. login() runs even when obj is not a PlatformInfo.
                        if (msg.obj instanceof PlatformInfo) {
                            mPlatformInfo = (PlatformInfo) msg.obj;
                            ApiClientNew.getRongcloudTokenIndex(mAppContext); //登录融云
                            int is_newuser = mPlatformInfo.getIs_newuser(); //1为新用户
                            isSetPwd = mPlatformInfo.getFlag();
                            if (is_newuser == 1) {
                                //统计新用户注册成功
                                ApiClientNew.GetTimeStrResult(mAppContext, handler);
                            }
                        }
                        login(); //跳转
                        break;


                    case 269549568: //登录成功 新用户跳转绑定手机号
                        // Unlike 269484032, here new_register decides the timestamp request and
                        // is_newuser decides navigation. A new user is handed to
                        // BindingPhoneActivity with the PlatformInfo and this screen finishes
                        // without the success path. When obj is not a PlatformInfo, only the
                        // dialog is dismissed.
                        dismissDialog();
                        if (msg.obj instanceof PlatformInfo) {
                            mPlatformInfo = (PlatformInfo) msg.obj;
                            int is_newuser = mPlatformInfo.getIs_newuser(); //1为新用户
                            if (mPlatformInfo.getNew_register() == 1) {
                                //统计新用户注册成功
                                ApiClientNew.GetTimeStrResult(mAppContext, handler);
                            }
                            if (is_newuser == 1) {
                                MobclickAgent.onEvent(mContext, "RegisterSucceed");
                                Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("tabIndex", 1);
                                bundle.putSerializable("PlatformInfo", mPlatformInfo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                login();
                            }
                        }
                        break;

                    case 269549569: //登录失败
                        dismissDialog();
                        message = (String) msg.obj;
                        if (!StringUtils.isBlank(message)) {
                            ToastUtils.show(mAppContext, message);
                        } else {
                            ToastUtils.show(mAppContext, mContext.getResources().getString(R.string.login_fail));
                        }
                        break;

                    case 270532608:
                        // Skips all PlatformInfo handling and goes straight to login().
                        ApiClientNew.getRongcloudTokenIndex(mAppContext); //登录融云
                        login(); //跳转
                        break;

                    case 20000:
                        String logfileId = (String) msg.obj;
                        String symd5value = MD5Util.MD5To32(LogUtils.getMac(mContext).toUpperCase().replaceAll(":", ""));
                        String amdiemi = MD5Util.MD5To32(LogUtils.getPhoneDeviceId(mContext));
                        String ac_id = LogUtils.getAndroidId(mContext);
                        String uniquePsuedoID = LogUtils.getUniquePsuedoID();
                        String amdiemi_iphonewifi = LogUtils.getPhoneDeviceId(mContext);
                        break;

                    //获取验证码
                    case 269488144:
                        // A code request succeeded; httpType, set by the caller just before the
                        // request, decides what follows.
                        dismissDialog();
                        String vcodeResult = (String) msg.obj;
                        // Voice code sent: the voice link is disabled, greyed and locked. A
                        // Handler created on the current thread posts the unlock and recolor 60000
                        // ms later.
                        if (httpType.equals("语音验证")) {
                            //60秒后重新获取语音验证码
                            yuyinCodeIsClient = false;
                            yuyinCodeLocked = true;
                            textView_get_yuyin_code.setTextColor(Color.parseColor("#cccccc"));
                            Handler hand = new Handler();
                            hand.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    yuyinCodeLocked = false;
                                    yuyinCodeIsClient = true;
                                    textView_get_yuyin_code.setTextColor(Color.parseColor("#222222"));
                                }
                            }, 60000);

                        } else if (httpType.equals("获取验证码次数")) {
                            // Reply to the count query. An arg1 of 5 or more shows only the server
                            // text. Below that, the voice-code dialog appears, and its button
                            // issues the actual voice request. Example: arg1 3 opens the dialog;
                            // arg1 5 only shows a toast.
                            if (msg.arg1 >= 5) {
                                ToastUtils.show(mContext, vcodeResult);
                            } else {
                                showDialogBuyOne("语音验证码", "我们将以电话的方式告知你验证码，请注意接听", "我知道了", "");
                            }
                        } else {
                            // SMS sent: shows the server text, or a default when it is blank. It
                            // then starts the 60-second countdown and blocks repeats through
                            // isGetValidCode.
                            if (StringUtils.isBlank(vcodeResult)) {
                                ToastUtils.show(mContext, "发送成功");
                            } else {
                                ToastUtils.show(mContext, vcodeResult);
                            }
                            time.start();
                            isGetValidCode = true;
                        }
                        break;

                    case 269488145:
                        // A code request failed. One specific server message is replaced with a
                        // retry-later notice; any other non-blank text is shown as is.
                        dismissDialog();
                        String resultmsg = (String) msg.obj;
                        if (StringUtils.isBlank(resultmsg)) {
                            ToastUtils.show(mContext, "获取验证码失败");
                        } else {
                            if (resultmsg.equals("该被叫号触发被叫流控")) {
                                ToastUtils.show(mContext, "语音验证码过于频繁，请稍后重试");
                            } else {
                                ToastUtils.show(mContext, resultmsg);
                            }
                        }
                        // Only an SMS failure stops the countdown and restores the button label. A
                        // failed count or voice request leaves the voice state as it was.
                        if (httpType.equals("短信验证")) {
                            isGetValidCode = false;
                            fastlogin_getyanzheng.setText("获取验证码");
                            time.cancel();
                        }
                        break;
                    //快速登录成功
                    case 181:
                        // Mirrors the 127 case, but without the TalkingData login call and the
                        // treasurePay carry-over, and it may detour to SetPassWordActivity before
                        // finishing.
                        dismissDialog();
                        mUser = mConfig.getUser();
                        Helper.saveConfigBooleanPreference(mContext, "isLogin", true);

                        ApiClientNew.getIsSetPwd(mAppContext, handler);
                        ApiClientNew.getMoRenAddress(mAppContext);
                        ApiClientNew.postMyOtherInfo(mAppContext, handler);
                        ToastUtils.show(mAppContext, "登录成功");
                        MobclickAgent.onProfileSignIn(mUser.getId());
                        Intent intent_user = new Intent();
                        intent_user.setAction("action.mainUserInfo");
                        sendBroadcast(intent_user);

                        Intent intent_sum = new Intent();
                        intent_sum.setAction("action.mainHXTSum");
                        sendBroadcast(intent_sum);

                        Intent intent_homepage = new Intent();
                        intent_homepage.setAction("action.freshhomepageone");
                        sendBroadcast(intent_homepage);

                        Intent intent_activity = new Intent();
                        intent_activity.setAction("action.freshactivityptwo");
                        sendBroadcast(intent_activity);

                        //登录标志
                        SharedPreferenceUtil.saveString(mContext, "logininvalue", "ok");
                        SharedPreferenceUtil.saveString(mContext, "loginjdflag", "1");

                        LogUtils.savePreviousPageId(mContext, pageIdValue, false, true);
                        HttpClubUtils.UserbehaviorpathAddData(mAppContext, false,"2", LogUtils.getPreviousPageId(mContext, true, false), pageIdValue, previousPageIdValue, "", "7", "" + loginType);

                        // isSetPwd is non-empty only after a 269484032 message copied the
                        // PlatformInfo flag; otherwise this always continues to loginBackToDo.
                        if (isSetPwd.equals("1")) {
                            //未设置密码 跳转设置密码
                            Intent intentSetPwd = new Intent(mContext, SetPassWordActivity.class);
                            startActivity(intentSetPwd);
                            finish();
                        } else {
                            loginBackToDo();
                        }
                        break;
                    case 128:
                        // Failure code: clears isLogin and shows the server text, or login_fail
                        // when the text is blank.
                        dismissDialog();
                        message = (String) msg.obj;
                        Helper.saveConfigBooleanPreference(mContext, "isLogin", false);
                        if (StringUtils.isBlank(message)) {
                            ToastUtils.show(mAppContext, mContext.getResources().getString(R.string.login_fail));
                        } else {
                            ToastUtils.show(mAppContext, message);
                        }
                        break;

                    default:
                        // Any unlisted code only dismisses the progress dialog before
                        // super.dispatchMessage sees it.
                        dismissDialog();
                        break;
                }
                // Reached after every branch, so AppHandler's own handling always runs after the
                // screen-specific part.
                super.dispatchMessage(msg);
            }
        };

    }

    /**
     * Only "ok" enables the navigation branches in loginBackToDo; it is overwritten only when the
     * launch intent carries the extra.
     */
    private String finishFlag = "";

    /**
     * Leaves the screen after a successful login. With finishFlag "ok" and flag 1001, it returns
     * RESULT_OK, with Tab in the bundle when non-zero. With "ok" and any other flag, it opens
     * MainActivity at position 5. Without "ok", it returns RESULT_OK with an empty bundle.
     * Example: finishFlag "ok" and flag -1 leads to MainActivity.
     */
    private void loginBackToDo() {
        if (finishFlag.equals("ok")) {
            if (flag == flagReLogin) {
                //返回上一个页面
                if (Tab != 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Tab", Tab);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                }
                mUser = mConfig.getUser();
                finish();
            } else {
                //跳到主页面
                Intent intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity in the task instead
                // of stacking a new copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", 5);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            mUser = mConfig.getUser();
            finish();
        }
    }

    /**
     * Besides binding views and click listeners, this assigns mContext and mAppContext, which
     * every later init step and the handler rely on.
     */
    private void findViewById() {
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        get_yuyin_code_linear = (LinearLayout) findViewById(R.id.get_yuyin_code_linear);
        cancel_phone_btn = (RelativeLayout) findViewById(R.id.cancel_phone_btn);
        mCheckedTextView = (CheckedTextView) findViewById(R.id.textView_checked);
        login_you_agree = (TextView) findViewById(R.id.login_you_agree);
        textView_get_yuyin_code = (TextView) findViewById(R.id.textView_get_yuyin_code);
        mViewBack = (ImageView) findViewById(R.id.title_left);
        title_left_rela = (RelativeLayout) findViewById(R.id.title_left_rela);
        logo_img = (ImageView) findViewById(R.id.logo_img);
        textView_forgetPwd = (TextView) findViewById(R.id.textView_forgetPwd);
        mEditTextPwd = (EditText) findViewById(R.id.editText_passWord);
        mEditTextphoneNumber = (EditText) findViewById(R.id.editText_phoneNumber);
        // Strips spaces from the password as it is typed. The text is rebuilt without spaces and
        // written back, which runs this watcher once more with a space-free string. Example:
        // typing a space after "ab" gives "ab ", which is rewritten to "ab" with the cursor at
        // index 2, the change's start.
        mEditTextPwd.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void onTextChanged(CharSequence s, int start,
                                                                          int before, int count) {
                                                    int len = s.toString().length();
                                                    if (s.toString().contains(" ")) {
                                                        String[] temp = s.toString().split(" ");
                                                        String str_result = "";
                                                        for (int i = 0; i < temp.length; i++) {
                                                            str_result += temp[i];
                                                        }
                                                        mEditTextPwd.setText(str_result);
                                                        mEditTextPwd.setSelection(start);
                                                        len = str_result.length();
                                                    }
                                                    // The cleaned length, not the raw one, is used to
                                                    // decide the button state.
                                                    initChangeLoginBtnBg(mEditTextphoneNumber.getText().toString().length(), len, fastlogin_yanzheng.getText().toString().length(), loginType);
                                                }

                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start,
                                                                              int count, int after) {
                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                }
                                            }
        );
        textView_get_yuyin_code.setOnClickListener(this);
        cancel_phone_btn.setOnClickListener(this);
        mCheckedTextView.setOnClickListener(this);
        login_you_agree.setOnClickListener(this);
        title_left_rela.setOnClickListener(this);
        // Shows the clear button for any non-empty text. It darkens the SMS button text only at
        // exactly 11 characters, the cap set further down, and then recomputes the login button.
        mEditTextphoneNumber.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start,
                                                                                  int before, int count) {
                                                            int len = s.toString().length();
                                                            if (len > 0) {
                                                                cancel_phone_btn.setVisibility(View.VISIBLE);
                                                            } else {
                                                                cancel_phone_btn.setVisibility(View.GONE);
                                                            }
                                                            if (len == 11) {
                                                                fastlogin_getyanzheng.setTextColor(Color.parseColor("#222222"));
                                                            } else {
                                                                fastlogin_getyanzheng.setTextColor(Color.parseColor("#cccccc"));
                                                            }
                                                            initChangeLoginBtnBg(len, mEditTextPwd.getText().toString().length(), fastlogin_yanzheng.getText().toString().length(), loginType);
                                                        }

                                                        @Override
                                                        public void beforeTextChanged(CharSequence s,
                                                                                      int start, int count, int after) {
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {
                                                        }
                                                    }
        );
        mViewLogin = (TextView) findViewById(R.id.textView_login);
        // Must run before the lines below use fastlogin_yanzheng, since the two earlier watchers
        // read that field when text changes.
        initCodeView();
        mViewForgetPwd = (TextView) findViewById(R.id.textView_forgetPwd);
        mViewRegister = (TextView) findViewById(R.id.textView_register);
        user_xieyi_btn = (TextView) findViewById(R.id.user_xieyi_btn);
        ponhu_xieyi_btn = (TextView) findViewById(R.id.ponhu_xieyi_btn);
        user_xieyi_btn.setOnClickListener(this);
        ponhu_xieyi_btn.setOnClickListener(this);
        mViewBack.setOnClickListener(this);
        mViewForgetPwd.setOnClickListener(this);
        mViewLogin.setOnClickListener(this);
        mViewRegister.setOnClickListener(this);
        // Phone keypad plus an 11-character cap, matching the length-11 checks that enable the
        // buttons.
        mEditTextphoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditTextphoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mViewQQ = (LinearLayout) findViewById(R.id.imageView_qq);
        mViewWechat = (LinearLayout) findViewById(R.id.imageView_weChat);
        mViewSina = (LinearLayout) findViewById(R.id.imageView_sinaWeiBo);
        fast_login = (TextView) findViewById(R.id.fast_login);
        mViewQQ.setOnClickListener(this);
        mViewWechat.setOnClickListener(this);
        mViewSina.setOnClickListener(this);
        fast_login.setOnClickListener(this);

    }

    /**
     * flag here is the loginType passed by callers, not the field. Code mode (2) needs an
     * 11-character phone and a code of 6 or more characters. Every other mode needs the phone and
     * a password of 6 or more. Example: phone 11 and code 4 in mode 2 stays disabled; a code of 6
     * enables it. The voice link is enabled for an 11-character phone unless the 60-second voice
     * lock is active.
     */
    private void initChangeLoginBtnBg(int telSize, int pwdSize, int codeSize, int flag) {
        if (flag == 2) {
            if (telSize == 11 && codeSize >= 6) { //登录按钮亮起
                loginBtnStatus = true;
                mViewLogin.setBackgroundResource(R.drawable.bg_shape_2222_20_all);
            } else {
                loginBtnStatus = false;
                mViewLogin.setBackgroundResource(R.drawable.bg_shape_eeee_20_all);

            }
        } else {
            if (telSize == 11 && pwdSize >= 6) { //登录按钮亮起
                loginBtnStatus = true;
                mViewLogin.setBackgroundResource(R.drawable.bg_shape_2222_20_all);
            } else {
                loginBtnStatus = false;
                mViewLogin.setBackgroundResource(R.drawable.bg_shape_eeee_20_all);

            }
        }
        if (telSize == 11 && !yuyinCodeLocked) {
            yuyinCodeIsClient = true;
            textView_get_yuyin_code.setTextColor(Color.parseColor("#222222"));
        } else {
            yuyinCodeIsClient = false;
            textView_get_yuyin_code.setTextColor(Color.parseColor("#cccccc"));
        }
    }

//短信验证初始化
    private void initCodeView() {
        // TimeCount(60000, 1000) ticks once a second for 60 seconds. It is created here so that
        // time exists before any click, mode switch or onDestroy uses it.
        time = new TimeCount(60000, 1000);
        isGetValidCode = false;
        get_no_code_content = (RelativeLayout) findViewById(R.id.get_no_code_content);
        fastlogin_yanzheng = (EditText) findViewById(R.id.fastlogin_yanzheng);
        textView_no_get_code = (TextView) findViewById(R.id.textView_no_get_code);
        fastlogin_getyanzheng = (TextView) findViewById(R.id.fastlogin_getyanzheng);
        code_value_all = (RelativeLayout) findViewById(R.id.code_value_all);
        fastlogin_getyanzheng.setOnClickListener(this);
        textView_no_get_code.setOnClickListener(this);
        fastlogin_yanzheng.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the code's length together with the other two fields' current lengths.
                initChangeLoginBtnBg(mEditTextphoneNumber.getText().toString().length(), mEditTextPwd.getText().toString().length(), s.toString().length(), loginType);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Prefills phone and password from the stored user, then forces the code-login layout:
     * loginType 2, password field and forget link hidden, code and voice rows shown. The
     * fast_login toggle and the action.loginTypeYY receiver apply the same layout. Setting the
     * phone text fires its watcher, so the button state already reflects the prefill.
     */
    private void initUi() {
        mUser = mConfig.getUser();
        if (mUser != null) {
            mEditTextphoneNumber.setText(TextUtils.isEmpty(mUser.getPhoneNumber()) ? "" : mUser.getPhoneNumber());
            mEditTextPwd.setText(!TextUtils.isEmpty(mUser.getPassWrod()) ? mUser.getPassWrod() : "");
        }
        loginType = 2;
        fast_login.setText("密码登录");
        get_yuyin_code_linear.setVisibility(View.VISIBLE);
        textView_forgetPwd.setVisibility(View.GONE);
        mEditTextPwd.setVisibility(View.GONE);
        get_no_code_content.setVisibility(View.VISIBLE);
        code_value_all.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        String phoneNumber;//电话号码
        switch (v.getId()) {
            case R.id.cancel_phone_btn://清空
                mEditTextphoneNumber.setText("");
                break;
            case R.id.title_left://返回
            case R.id.title_left_rela://返回
                // fragment_position selects the exit. 4 reopens MainActivity at position 5. 10
                // returns result code 10. 100 returns RESULT_OK. Any other value just finishes.
                // onBackPressed repeats the same rules.
                if (fragment_position == 4) {
                    Intent intent5 = new Intent(mContext, MainActivity.class);
                    intent5.putExtra("position", 5);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent5);
                    finish();
                } else if (fragment_position == 10) {
                    setResult(10, new Intent());
                    finish();

                } else if (fragment_position == 100) {
                    setResult(Activity.RESULT_OK, new Intent(mContext, TabMainNewFragment.class));
                    finish();

                } else if (fragment_position == 200) {
                    finish();

                } else {
                    finish();
                }

                break;

            case R.id.imageView_qq:
                // Third-party login is refused until consent is given. loginType becomes 4 before
                // authorization, so login() later posts 181 for it.
                if (isDefault == 1) {
                    loginType = 4;
                    authorization(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.show(mContext, "请先阅读并同意《用户协议》和《青木隐私政策》");
                }
                break;
            case R.id.imageView_weChat:
                if (isDefault == 1) {
                    loginType = 4;
                    authorization(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.show(mContext, "请先阅读并同意《用户协议》和《青木隐私政策》");
                }
                break;

            case R.id.imageView_sinaWeiBo:
                if (isDefault == 1) {
                    loginType = 4;
                    authorization(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.show(mContext, "请先阅读并同意《用户协议》和《青木隐私政策》");
                }
                break;
            case R.id.textView_register://遇到问题
                // Opens a help page inside MainNewImageTabActivity with tabIndex 39.
                Intent intent4 = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle11 = new Bundle();
                bundle11.putString("title", "遇到问题");
                bundle11.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/help/login/problem");
                bundle11.putInt("tabIndex", 39);
                intent4.putExtras(bundle11);
                startActivity(intent4);
                break;
            case R.id.user_xieyi_btn:
                // Both agreement links open PhotoImageActivity and differ only in img_id, 36 or
                // 37.
                Intent intent = new Intent(this, PhotoImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("img_id", 36);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ponhu_xieyi_btn:
                Intent intent2 = new Intent(this, PhotoImageActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("img_id", 37);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.textView_forgetPwd://忘记密码
                startActivity(new Intent(mContext, ResetPassWordActivity.class));
                break;
            case R.id.textView_get_yuyin_code://获取语音验证码
                // The voice link first only queries the request count (type 10). The voice code
                // itself is requested from the dialog that the success case shows. Taps are
                // ignored while yuyinCodeIsClient is false.
                if (yuyinCodeIsClient) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    phoneNumber = mEditTextphoneNumber.getText().toString();
                    if (StringUtils.isBlank(phoneNumber)) {
                        ToastUtils.show(v.getContext(), "请先输入手机号");
                        return;
                    }
                    if (StringUtilsExt.isMobile(phoneNumber)) {
                        httpType = "获取验证码次数";
                        ApiClientNew.GetValidCode(mAppContext, 10, "123", phoneNumber, "1", handler);
                    } else {
                        ToastUtils.show(v.getContext(), "请输入11位手机号");
                    }
                }
                break;
            case R.id.fastlogin_getyanzheng://获取短信验证码
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                phoneNumber = mEditTextphoneNumber.getText().toString();

                if (StringUtils.isBlank(phoneNumber)) {
                    ToastUtils.show(mContext, "请先输入手机号");
                    return;
                }
                if (StringUtilsExt.isMobile(phoneNumber)) {
                    // A second SMS request is refused while the countdown runs. httpType is set
                    // before the call because the reply is matched against it.
                    if (isGetValidCode) { //验证码已在倒计时中
                        ToastUtils.show(mContext, getString(R.string.isget_validcode));
                        break;
                    }
                    httpType = "短信验证";
                    ApiClientNew.GetValidCode(mAppContext, 3, "123", phoneNumber, "", handler);
                } else {
                    ToastUtils.show(mContext, "请输入11位手机号");
                }
                break;

            case R.id.fast_login: //切换登录方式
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                mEditTextphoneNumber.setFocusable(true);
                mEditTextphoneNumber.setFocusableInTouchMode(true);
                // Switching always stops the SMS countdown and restores its label, so a new code
                // can be requested at once. Any loginType other than 3, including 4 after a
                // third-party attempt, switches to password mode. The login button is not
                // recomputed until the next text change.
                isGetValidCode = false;
                fastlogin_getyanzheng.setText("获取验证码");
                time.cancel();
                if (loginType == 3) {
                    loginType = 2; //验证码登录
                    fast_login.setText("密码登录");
                    get_yuyin_code_linear.setVisibility(View.VISIBLE);
                    textView_forgetPwd.setVisibility(View.GONE);
                    mEditTextPwd.setVisibility(View.GONE);
                    get_no_code_content.setVisibility(View.VISIBLE);
                    code_value_all.setVisibility(View.VISIBLE);
                } else {
                    loginType = 3; //密码登录
                    fast_login.setText("验证码登录");
                    get_yuyin_code_linear.setVisibility(View.GONE);
                    get_no_code_content.setVisibility(View.GONE);
                    code_value_all.setVisibility(View.GONE);
                    mEditTextPwd.setVisibility(View.VISIBLE);
                    textView_forgetPwd.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.textView_login://登录
                String phone = mEditTextphoneNumber.getText().toString();
                // Nothing happens unless initChangeLoginBtnBg lit the button. The checks below
                // repeat its phone and length rules and add the consent check, in an order that
                // shows only the first failing message.
                if (loginBtnStatus) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (loginType == 3) { // 密码登录
                        String passWord = mEditTextPwd.getText().toString();
                        if (StringUtils.isBlank(phone)) {
                            ToastUtils.show(v.getContext(), "请先输入手机号");
                            return;
                        }
                        if (StringUtilsExt.isMobile(phone)) {
                            if (StringUtils.isBlank(passWord)) {
                                ToastUtils.show(v.getContext(), "密码不能为空");
                                return;
                            } else if (passWord.length() < 6) {
                                ToastUtils.show(v.getContext(), "请输入6-11位密码");
                                return;
                            } else if (isDefault != 1) {
                                ToastUtils.show(mContext, "请先阅读并同意《用户协议》和《青木隐私政策》");
                                return;
                            }
                            // The progress dialog stays up until the handler dismisses it when the
                            // result arrives.
                            showDialog("登录中");
                            ApiClientNew.Login(mAppContext,
                                    mLocationDateValue, phone, passWord, handler);
                        } else {
                            ToastUtils.show(v.getContext(), "请输入11位手机号");
                        }
                    } else { //验证码登录
                        String faseCodeValue = fastlogin_yanzheng.getText().toString();
                        if (StringUtils.isBlank(phone)) {
                            ToastUtils.show(mContext, "请先输入手机号");
                            return;
                        }
                        if (StringUtilsExt.isMobile(phone)) {
                            if (StringUtils.isBlank(faseCodeValue)) {
                                ToastUtils.show(mContext, "请先输入验证码");
                                return;
                            } else if (isDefault != 1) {
                                ToastUtils.show(mContext, "请先阅读并同意《用户协议》和《青木隐私政策》");
                                return;
                            }
                            showDialog("登录中");
                            ApiClientNew.FastLogin(mAppContext,
                                    mLocationDateValue, phone, faseCodeValue, handler);
                        } else {
                            ToastUtils.show(v.getContext(), "请输入11位手机号");
                        }
                    }

                }
                break;

            case R.id.login_you_agree: //同意用户须知
            case R.id.textView_checked:
                // The label and the box both toggle consent, and isDefault follows the new checked
                // state.
                if (mCheckedTextView.isChecked()) {
                    mCheckedTextView.setChecked(false);
                    isDefault = 2; //不同意
                } else {
                    mCheckedTextView.setChecked(true);
                    isDefault = 1; //同意
                }
                break;
            case R.id.textView_no_get_code://收不到验证码
                // Opens a help page inside MainNewImageTabActivity with tabIndex 9.
                Intent intent6 = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle6 = new Bundle();
                bundle6.putString("title", "收不到验证码");
                bundle6.putString("h5url", "https://m.shop.example/User/vercodedes.html");
                bundle6.putInt("tabIndex", 9);
                intent6.putExtras(bundle6);
                startActivity(intent6);
                break;

        }
    }


    /* 验证码倒计时 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Allows a new SMS request and gives focus back to the phone field that onTick made
            // unfocusable.
            fastlogin_getyanzheng.setText("重新获取");
            isGetValidCode = false;
            mEditTextphoneNumber.setFocusable(true);
            mEditTextphoneNumber.setFocusableInTouchMode(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds by integer division; for example, 59500 ms left is shown as 59.
            // Marking the phone field unfocusable each tick keeps it from taking focus during the
            // countdown.
            fastlogin_getyanzheng.setText(millisUntilFinished / 1000 + "秒");
            mEditTextphoneNumber.setFocusable(false);
        }
    }

    //三方登录
    private void initThreeLogin() {


    }


    //三方登录
    private void authorization(SHARE_MEDIA platform) {

        // Asks the social SDK for the user's profile on the chosen platform. On completion, QQ and
        // WEIXIN supply openid, while SINA uses uid. A gender of "男" maps to sex 1, and anything
        // else, including a missing value, maps to 2. postThreeLogin then sends the profile with
        // the current address. onError and onCancel only show a toast, so loginType stays 4.
        UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
                Toast.makeText(mContext, "授权开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Toast.makeText(mContext, "授权完成", Toast.LENGTH_SHORT).show();
                Log.d("登录", "onComplete " + "授权完成");
                String uid = data.get("uid");
                String unionid = data.get("unionid");//微博没有
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");//微信没有
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                //男 或者女
                String iconurl = data.get("iconurl");
                Toast.makeText(mContext, "授权完成", Toast.LENGTH_SHORT).show();
                if (platform.equals(SHARE_MEDIA.QQ)) {
                    openid = data.get("openid");

                } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    openid = data.get("openid");
                } else if (platform.equals(SHARE_MEDIA.SINA)) {
                    openid = uid;
                }

                screen_name = name;
                province = data.get("province");
                city = data.get("city");
                if ("男".equals(gender)) {
                    sex = 1;
                } else {
                    sex = 2;
                }
                headurl = iconurl;
                showDialog("登录中");
                ApiClientNew.postThreeLogin(mAppContext,
                        mLocationDateValue, openid,
                        screen_name, sex, headurl, platform, handler);


            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(mContext, "授权失败...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
            }

        });


    }

    //返回键
    @Override
    public void onBackPressed() {
        // Same exits as the title back button. super.onBackPressed is not called, so each branch
        // ends the activity itself.
        if (fragment_position == 4) {
            Intent intent5 = new Intent(mContext, MainActivity.class);
            intent5.putExtra("position", 5);
            intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent5);
            finish();
        } else if (fragment_position == 10) {
            setResult(10, new Intent());
            finish();

        } else if (fragment_position == 100) {
            setResult(Activity.RESULT_OK, new Intent(mContext, TabMainNewFragment.class));
            finish();

        } else if (fragment_position == 200) {
            finish();

        } else {
            finish();
        }
    }


    /**
     * Re-posts a success code on the same handler instead of acting directly. A loginType of 3
     * becomes 127, and any other type, including 4, becomes 181.
     */
    private void login() {
        Message msg = handler.obtainMessage();
        if (loginType == 3) { //密码登录
            msg.what = 127;
            msg.obj = mContext.getResources().getString(
                    R.string.login_success);
            handler.sendMessage(msg);
        } else { //快速登录
            msg.what = 181;
            msg.obj = mContext.getResources().getString(
                    R.string.login_success);
            handler.sendMessage(msg);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is also forwarded to UMShareAPI, which the SDK uses to complete the
        // authorization started in authorization().
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Applies the same code-login layout as initUi. Unlike the fast_login toggle, it neither
     * resets the SMS countdown nor recomputes the login button.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            //切换为验证码登录
            if (intent.getAction().equals("action.loginTypeYY")) {
                loginType = 2; //验证码登录
                fast_login.setText("密码登录");
                get_yuyin_code_linear.setVisibility(View.VISIBLE);
                textView_forgetPwd.setVisibility(View.GONE);
                mEditTextPwd.setVisibility(View.GONE);
                get_no_code_content.setVisibility(View.VISIBLE);
                code_value_all.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the receiver, the location listener and client, and any
        // running countdown.
        super.onDestroy();
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        time.cancel();
    }


    /*
     * 获取双卡手机在sharedpreferences存储的状态
     */
    public void initIsDoubleTelephone(Context context) {
        // Probes dual-SIM support by looking up getSimStateGemini on TelephonyManager through
        // reflection and calling it for slots 0 and 1. Any exception during the lookup or either
        // call marks the phone as single-SIM.
        isDouble = true;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Object li1 = null; //卡1状态
        Object li2 = null; //卡2状态
        try {
            final Method method = TelephonyManager.class.getMethod("getSimStateGemini", new Class[]{int.class});
            //分别获取卡1和卡2的状态
            li1 = method.invoke(tm, new Integer(0));
            li2 = method.invoke(tm, new Integer(1));
        } catch (SecurityException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            isDouble = false;
            e.printStackTrace();
        } catch (Exception e) {
            isDouble = false;
            e.printStackTrace();
        }

        // All writes go through one editor and are committed together at the end. The stored slot
        // choice is read with default "2", which the branches below treat as not yet chosen.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (isDouble == true) {
            editor.putBoolean(ISDOUBLE, true);
            // Each slot's state is compared by its string form with "5", and a match records that
            // slot as available. Example: both "5" sets both flags true and SIMCARD to "0" if
            // unchosen; only slot 2 "5" sets SIMCARD to "1" if unchosen. A stored "0" or "1" is
            // never overwritten in these branches.
            if (li1.toString().equals("5") && li2.toString().equals("5")) {
                // 手机为双卡手机且卡1和卡2都可用
                if (!settings.getString(SIMCARD, "2").equals("0")
                        && !settings.getString(SIMCARD, "2").equals("1")) {

                    editor.putString(SIMCARD, "0");
                }
                editor.putBoolean(SIMCARD_1, true);
                editor.putBoolean(SIMCARD_2, true);
                LogUtils.d("本机手机号", "双卡可用！");
            } else if (!li1.toString().equals("5") && li2.toString().equals("5")) {
                // 手机为双卡手机且卡2可用（优先卡2，卡1不可用的时候直接设置卡2）
                if (!settings.getString(SIMCARD, "2").equals("0")
                        && !settings.getString(SIMCARD, "2").equals("1")) {
                    editor.putString(SIMCARD, "1");
                }
                editor.putBoolean(SIMCARD_1, false);
                editor.putBoolean(SIMCARD_2, true);
                LogUtils.d("本机手机号", "卡二可用！");
            } else if (li1.toString().equals("5") && !li2.toString().equals("5")) {
                // 手机为双卡手机且卡1可用（卡1在默认为0，直接覆盖）
                if (!settings.getString(SIMCARD, "2").equals("0")
                        && !settings.getString(SIMCARD, "2").equals("1")) {
                    editor.putString(SIMCARD, "0");
                }
                editor.putBoolean(SIMCARD_1, true);
                editor.putBoolean(SIMCARD_2, false);
                LogUtils.d("本机手机号", "卡一可用！");
            } else {
                // 手机为双卡手机且卡1和卡2都不可用
                editor.putBoolean(SIMCARD_1, false);
                editor.putBoolean(SIMCARD_2, false);
                LogUtils.d("本机手机号", "飞行模式！");

            }
        } else {
            // 当前手机为单卡手机，默认使用卡1
            editor.putString(SIMCARD, "0");
            // The single-SIM branch writes SIMCARD "0" unconditionally, unlike the dual-SIM
            // branches, which keep an existing choice.
            editor.putBoolean(ISDOUBLE, false);
        }
        editor.commit();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Draws the launcher icon into logo_img as an anti-aliased drawable with a corner radius of
     * 20.
     */
    private void rectRoundBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        //创建RoundedBitmapDrawable对象
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        //抗锯齿
        roundedBitmapDrawable.setAntiAlias(true);
        //设置圆角
        roundedBitmapDrawable.setCornerRadius(20);
        //最后将圆角图片添加到视图中即可实现圆角效果
        logo_img.setImageDrawable(roundedBitmapDrawable);
    }

    /**
     * Dialog for the voice code. The positive button sets httpType to the voice label and requests
     * a type-9 code for the current phone text; on success, the handler starts the 60-second voice
     * lock. The negative button only dismisses. The message parameter shadows the field of the
     * same name.
     */
    public void showDialogBuyOne(String title, String message, String BtnYesValue, String noValue) {
        DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(
                mContext);
        builder.setTitle(title, message);
        builder.setPositiveButton(BtnYesValue, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                httpType = "语音验证";
                String phone = mEditTextphoneNumber.getText().toString();
                ApiClientNew.GetValidCode(mAppContext, 9, "123", phone, "1", handler);
            }
        }).setNegativeButton(noValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


}
