/*
 * Settings screen fragment that shows the account entries, a push-notification switch, the app
 * version, cache clearing, sharing and logout. Each onResume asks the server for update info, and
 * the reply comes back to the AppHandler built in initHandler. That handler turns numbered message
 * codes into UI changes, toasts and the logout cleanup. Clicks are routed through onClick to other
 * activities, dialogs and requests, whose replies also land in the same handler. The fields
 * mUpdateApk, mUpdateReplied and mUpdateCheckPending let the background update request started in
 * onResume and a manual "check version" click share one server reply.
 */
package com.brilero.punkhoo.my;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.AccountSecurityActivity;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.activity.PrivacySettingActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.UpdateApk;
import com.brilero.punkhoo.dialog.PopDialogIosStyle;
import com.brilero.punkhoo.my.restructure.activity.AddressRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyFeedBackRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyIdentificationChooseRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MyInfoRestructureActivity;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.SlideSwitchView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 设置的重构页面
 */
public class MySetFragmentRestructure extends BaseFragment implements View.OnClickListener {

    private RelativeLayout my_set_rl_agreement, my_set_rl_yinsi;
    private Context mContext;
    private RelativeLayout my_updata_all;
    private RelativeLayout my_tv_backfree_all;

    private ImageView version_new_logo;

    private TextView mViewExit;
    private TextView mViewUpdate;
    private TextView my_tv_feedback;


    /**
     * Receives the replies of every request this fragment starts: update info, logout, cache
     * clearing, and the share popup.
     */
    private AppHandler handler;

    /**
     * When not blank, this text is shown in place of the default toast text for session-expired
     * and logout messages.
     */
    private String message;


    private SlideSwitchView mSwitchView;

    private TextView mViewMark;

    private AppContext mAppContext;

    private PushAgent mPushAgent;

    /**
     * Mirrors the "perf_message" preference and is written back to it whenever the switch changes.
     */
    private boolean isMessagePushBackground;

    private RelativeLayout my_tv_about_punkhoo_all;

    private TextView my_tv_about_punkhoo;

    private DecimalFormat df;

    private RelativeLayout mViewClearCache;

    private RelativeLayout my_tv_help_all;

    private RelativeLayout mViewShare;


    /**
     * Latest update info from a message-8513 reply. It stays null until such a reply carries an
     * UpdateApk, and the manual version check reads it.
     */
    private UpdateApk mUpdateApk;

    /**
     * Set to true by either update reply (8513 or 8514) and reset to false before each new request
     * in onResume. The manual check uses it to tell "no reply yet" from "replied with nothing".
     */
    private boolean mUpdateReplied;

    /**
     * True while a manual version check is waiting for a reply that had not arrived within 300 ms.
     * The reply handler then shows the result and clears the flag.
     */
    private boolean mUpdateCheckPending;

    private RelativeLayout grxx;
    private RelativeLayout grdz;
    private LinearLayout ll;
    private ScrollView set_activity_all;
    private RelativeLayout sqrz;

    private RelativeLayout zhyaq;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both contexts are kept for the handler and the click code. Android calls onAttach before
        // onCreate, so they are set before initHandler runs.
        mContext = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initHandler();
        // Two-decimal format, for example 1.5 becomes "1.50".
        df = new DecimalFormat("######0.00");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity().getApplicationContext(), "设置");
        MobclickAgent.onPageStart("设置");
        MobclickAgent.onResume(getActivity().getApplicationContext());
        // The flag is cleared before the request, so a reply from an earlier resume is not counted
        // as the answer to this one.
        mUpdateReplied = false;
        ApiClientNew.getUpdateNewApk(mAppContext, handler);
    }

    private void initHandler() {
        // Built in onCreate, after onAttach has set mContext, because the handler passes both the
        // activity and mContext to AppHandler.
        handler = new AppHandler(getActivity(), mContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Messages that arrive while mContext is null are dropped completely, including
                // the AppHandler's own handling in super.dispatchMessage.
                if (MySetFragmentRestructure.this.mContext != null) {
                    // Any progress dialog is closed first for every code, so each reply ends the
                    // dialog opened by its click (for example the cache or version-check dialogs).
                    dismissDialog();
                    switch (msg.what) {
                        case 269553936: {
                            if (StringUtils.isBlank(message)) {
                               ToastUtils.show(mAppContext, "登录失效");
                            } else {
                               ToastUtils.show(mAppContext, message);
                            }
                        }
                        break;
                        case 269549568://清除缓存的成功返回
                            ToastUtils.show(mAppContext, "缓存已清除");
                            break;
                        // Only hides the new-version badge.
                        case 269549841:
                            version_new_logo.setVisibility(View.GONE);
                            break;
                        case 269484032: {//退出登录的成功返回
                            // The user's token, id, avatar, chat id, expert flag and favourites
                            // are cleared in memory and saved through mConfig. The saved like
                            // lists, login flag, h5 token, API token and invitation number are
                            // then reset as well.
                            SharedPreferenceUtil.saveString(mContext, "loginoutvalue", "ok");
                            SharedPreferenceUtil.saveString(mContext, "loginjdflag", "0");
                            ArrayList<String> lists = new ArrayList<String>();
                            mUser.setToken("");
                            mUser.setId("");
                            mUser.setHeaderpic("");
                            mUser.setHx_user("");
                            mUser.setIs_expert(0);
                            mUser.setFavoritelist(lists);
                            mConfig.setUser(mUser);
                            if (StringUtils.isBlank(message)) {
                               ToastUtils.show(mAppContext, "退出成功");
                            } else {
                               ToastUtils.show(mAppContext, message);
                            }
                            logout();
                            ApiClient.saveLikeList(mAppContext, "picId", lists);
                            ApiClient.saveLikeList(mAppContext, "brandId", lists);
                            try {
                                Helper.saveConfigBooleanPreference(mContext, "isLogin", false);

                                Helper.saveConfiglistPreference(mAppContext, "favo_uids", lists);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            /********************清除缓存*************************/
                            SharedPreferenceUtil.saveString(AppContext.applicationContext, "tokenh5", "");
                            ApiClientNew.saveToken(mAppContext, "");
                            Helper.saveConfigStringPreference(mAppContext, "invitationNum", "");
                            // These three broadcasts let other screens refresh to the logged-out
                            // state. They are sent before getActivity().finish() below, while the
                            // activity still exists.
                            Intent it = new Intent();
                            it.setAction("action.mainHXTSum");
                            getActivity().sendBroadcast(it);

                            Intent it1 = new Intent();
                            it1.setAction("action.freshhomepageone");
                            getActivity().sendBroadcast(it1);

                            Intent it2 = new Intent();
                            it2.setAction("action.freshactivityptwo");
                            getActivity().sendBroadcast(it2);
                            MobclickAgent.onProfileSignOff();
                            Helper.saveConfigBooleanPreference(mContext, "isLogin", false);
                            // MainActivity is restarted with position 5. CLEAR_TOP removes
                            // activities stacked above it, then the host activity is finished.
                            Intent homeintent = new Intent(mContext, MainActivity.class);// 首页没有登录的
                            homeintent.putExtra("position", 5);
                            homeintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeintent);
                            getActivity().finish();
                        }
                        break;
                        case 269484033:
                            if (StringUtils.isBlank(message)) {
                               ToastUtils.show(mAppContext, "退出失败");
                            } else {
                               ToastUtils.show(mAppContext, message);
                            }
                            break;
                        // Update reply. A manual check that is still waiting gets "onclient",
                        // which can show the popup or toast; a background reply gets "http", which
                        // only sets the badge.
                        case 8513:
                            mUpdateReplied = true;
                            if (msg.obj instanceof UpdateApk) {
                                mUpdateApk = (UpdateApk) msg.obj;
                                if (mUpdateApk != null) {
                                    updataUI(mUpdateCheckPending ? "onclient" : "http");
                                    // The pending flag is cleared after updataUI, so the "already
                                    // latest" toast below is not shown again when an UpdateApk was
                                    // handled.
                                    mUpdateCheckPending = false;

                                } else {
                                    version_new_logo.setVisibility(View.GONE);
                                }
                            } else {
                                version_new_logo.setVisibility(View.GONE);
                            }
                            // Still true here only when the reply carried no UpdateApk, so the
                            // waiting manual check ends with the "already latest" toast.
                            if (mUpdateCheckPending) {
                                mUpdateCheckPending = false;
                                ToastUtils.show(mContext, "当前已是最新版本");
                            }
                            break;
                        // Update request failed or returned nothing usable: the badge is hidden,
                        // and a waiting manual check is answered as "already latest".
                        case 8514:
                            mUpdateReplied = true;
                            version_new_logo.setVisibility(View.GONE);
                            if (mUpdateCheckPending) {
                                mUpdateCheckPending = false;
                                ToastUtils.show(mContext, "当前已是最新版本");
                            }
                            break;
                        // After the toast, the reset and the login prompt wait 300 ms. They clear
                        // the store and login flags, then start the same verification flow that
                        // goToLogin uses.
                        case 132:
                            dismissDialog();
                            String accesstoken_fail = mContext.getResources().getString(R.string.accesstoken_fail);
                           ToastUtils.show(mContext, accesstoken_fail);
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferenceUtil.saveBoolean(mAppContext, "isStorePeople", false);
                                    Helper.saveConfigBooleanPreference(mContext, "isLogin",
                                            false);
                                    AuthArouseUtil.uverifyUtil(getActivity(), 1001,
                                            -1, -1, -1, "", 2);
                                }
                            }, 300);
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View my_set = inflater.inflate(R.layout.fragment_my_set_restructure, container, false);
        ll = (LinearLayout) my_set.findViewById(R.id.ll);
        set_activity_all = (ScrollView) my_set.findViewById(R.id.set_activity_all);
        version_new_logo = (ImageView) my_set.findViewById(R.id.version_new_logo);
        mViewExit = (TextView) my_set.findViewById(R.id.my_set_exit);
        my_updata_all = (RelativeLayout) my_set.findViewById(R.id.my_updata_all);
        my_tv_backfree_all = (RelativeLayout) my_set.findViewById(R.id.my_tv_backfree_all);
        my_tv_about_punkhoo_all = (RelativeLayout) my_set.findViewById(R.id.my_tv_about_punkhoo_all);
        my_tv_about_punkhoo = (TextView) my_set.findViewById(R.id.my_tv_about_punkhoo);
        mViewMark = (TextView) my_set.findViewById(R.id.my_tv_mark);

        mViewUpdate = (TextView) my_set.findViewById(R.id.my_tv_update);
        my_tv_feedback = (TextView) my_set.findViewById(R.id.my_tv_feedback);

        my_set_rl_agreement = (RelativeLayout) my_set.findViewById(R.id.my_set_rl_agreement);
        my_set_rl_yinsi = (RelativeLayout) my_set.findViewById(R.id.my_set_rl_yinsi);
        grdz = (RelativeLayout) my_set.findViewById(R.id.grdz);
        grxx = (RelativeLayout) my_set.findViewById(R.id.grxx);
        sqrz = (RelativeLayout) my_set.findViewById(R.id.sqrz);
        zhyaq = (RelativeLayout) my_set.findViewById(R.id.zhyaq);


        my_updata_all.setOnClickListener(this);
        my_tv_backfree_all.setOnClickListener(this);
        my_set_rl_agreement.setOnClickListener(this);
        mViewMark.setOnClickListener(this);
        my_tv_feedback.setOnClickListener(this);
        mViewUpdate.setOnClickListener(this);
        mViewExit.setOnClickListener(this);
        grdz.setOnClickListener(this);
        grxx.setOnClickListener(this);
        sqrz.setOnClickListener(this);
        zhyaq.setOnClickListener(this);
        my_set_rl_yinsi.setOnClickListener(this);
        my_tv_about_punkhoo_all.setOnClickListener(this);
        // The version text is built once and used on two rows; for example "3.1.0" becomes "(
        // v3.1.0 )".
        String version = "( v" + Helper.GetVersion(mContext) + " )";
        mViewUpdate.setText(getString(R.string.my_update, version));
        my_tv_about_punkhoo.setText("关于胖虎奢侈品" + version);

        mViewClearCache = (RelativeLayout) my_set.findViewById(R.id.my_tv_cache_all);
        mViewClearCache.setOnClickListener(this);

        my_tv_help_all = (RelativeLayout) my_set.findViewById(R.id.my_tv_help_all);
        mViewShare = (RelativeLayout) my_set.findViewById(R.id.my_tv_share_all);
        my_tv_help_all.setOnClickListener(this);
        mViewShare.setOnClickListener(this);

        // The push agent must exist before initSwitch, because the switch listener calls enable or
        // disable on it.
        mSwitchView = (SlideSwitchView) my_set.findViewById(R.id.SlideSwitchView);
        mPushAgent = PushAgent.getInstance(mContext);

        initSwitch();
        return my_set;
    }

    private void initSwitch() {
        // The default is true, so push is shown as on when the preference was never saved.
        isMessagePushBackground = Helper.getConfigBooleanPreference(mContext, "perf_message", true);
        if (isMessagePushBackground) {
            mSwitchView.setChecked(true);
        } else {
            mSwitchView.setChecked(false);
        }
        mSwitchView.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
            @Override
            public void onSwitchChange(SlideSwitchView switchView, boolean isChecked) {
                if (isChecked) {
                    isMessagePushBackground = true;
                    mPushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                           ToastUtils.show(mContext, "推送已开启！");
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                           ToastUtils.show(mContext, "推送开启洗白！");
                        }
                    });
                } else {
                    isMessagePushBackground = false;
                    mPushAgent.disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                           ToastUtils.show(mContext, "推送已关闭！");
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                           ToastUtils.show(mContext, "推送关闭洗白！");
                        }
                    });
                }
                // The preference is saved at once from the switch position. The push callbacks
                // only report success or failure by toast and do not change the preference back.
                Helper.saveConfigBooleanPreference(mContext, "perf_message", isMessagePushBackground);

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Feedback row, guarded by both the login check and a double-click check.
            case R.id.my_tv_backfree_all:

                // Feedback opens only for a logged-in user, and only when isNotFastDoubleClick
                // returns true.
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    if (LogUtils.isNotFastDoubleClick()) {
                        JumpToActivity(MyFeedBackRestructureActivity.class);
                    }
                } else {
                    goToLogin();
                }
                break;
            // Each of these account rows checks the "isLogin" preference first and starts the
            // login flow instead when it is false.
            case R.id.grxx:
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    jumpMyWant(MyInfoRestructureActivity.class);
                } else {
                    goToLogin();
                }
                break;
            case R.id.grdz://地址
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    Intent intent = new Intent(mContext, AddressRestructureActivity.class);
                    startActivity(intent);
                } else {
                    goToLogin();
                }
                break;
            case R.id.my_set_rl_agreement:
                JumpImg(8);
                break;
            case R.id.my_set_rl_yinsi:
                jumpMyWant(PrivacySettingActivity.class);
                break;
            // Opens this app's own store page; devices with no app-store handler get a toast
            // instead of a crash.
            case R.id.my_tv_mark:
                Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "无法启动应用市场!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Unlike the my_tv_backfree_all row, this entry opens feedback with no login or
            // double-click check.
            case R.id.my_tv_feedback://意见反馈

                JumpToActivity(MyFeedBackRestructureActivity.class);
                break;
            case R.id.my_updata_all:
                showDialog("检测版本");
                // The check waits 300 ms, then reads mUpdateApk. mUpdateApk is set only when
                // message 8513 carries an UpdateApk from the request started in onResume. If that
                // reply has not arrived within 300 ms, the result is shown when it arrives.
                new CountDownTimer(300, 200) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (mUpdateApk != null) {
                            dismissDialog();
                            updataUI("onclient");
                        } else if (!mUpdateReplied) {
                            mUpdateCheckPending = true;
                        } else {

                            dismissDialog();
                            version_new_logo.setVisibility(View.GONE);
                           ToastUtils.show(mContext, "当前已是最新版本");
                        }

                    }
                }.start();


                break;
            case R.id.my_tv_about_punkhoo_all:
                JumpImg(2);
                break;
            case R.id.my_tv_cache_all://清除缓存
                showDialog("正在清除缓存");
                // Both image caches are cleared right away. The success toast comes 3000 ms later
                // through message 269549568, whose handling also closes the "clearing" dialog.
                mImageLoader.clearMemoryCache();
                mImageLoader.clearDiskCache();
                // Created inside a click callback, so this Handler posts to the main thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       handler.sendEmptyMessage(269549568);
                    }
                }, 3000);
                break;
            case R.id.my_tv_help_all://帮助
                // Help opens the same image viewer as JumpImg, with img_id 33.
                Intent i = new Intent(getActivity(), PhotoImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("img_id", 33);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.my_tv_share_all://分享

                // The share popup gets the shared handler and uses the ll layout as its anchor.
                UMengShareUtils.showSharePopview(mAppContext, getActivity(), ll, "", getString(R.string.share_content_Setting), "http://www.luxshop.example", "", handler, 1);
                break;
            case R.id.my_set_exit:
                showDialogback();
                break;
            // Qualification entry requires a non-empty bound phone number; otherwise the user is
            // sent to phone binding with tabIndex 7.
            case R.id.sqrz:
                if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                    //绑定了有权限
                    jumpMyWant(MyIdentificationChooseRestructureActivity.class);
                } else {//没绑定没有权限需要去绑定
                    ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                    Intent intent2 = new Intent(mContext, BindingPhoneActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("tabIndex", 7);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                }
                break;
            case R.id.zhyaq:
                jumpMyWant(AccountSecurityActivity.class);
                break;
        }
    }

    /**
     * Opens PhotoImageActivity with the given img_id; the agreement row passes 8 and the about row
     * passes 2. Nothing happens when the fragment has no context.
     */
    private void JumpImg(int i) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, PhotoImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("img_id", i);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Reads versionName from the package manager; returns null if the package lookup throws
     * NameNotFoundException.
     */
    public String getVersonName() {

        String versionName = null;

        PackageManager mgr = getActivity().getPackageManager();

        try {
            PackageInfo pack = mgr.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pack.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void JumpToActivity(Class<?> cls) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, cls);
            startActivity(intent);
        }
    }

    /**
     * Shows the token-failure string, then starts the verification flow with the same arguments as
     * the 132 handler.
     */
    private void goToLogin() {
        String accesstoken_fail = mContext.getResources().getString(R.string.accesstoken_fail);
        ToastUtils.show(mContext, accesstoken_fail);
        AuthArouseUtil.uverifyUtil(getActivity(), 1001,
                -1, -1, -1, "", 2);
    }


    /**
     * Logs the user out of the Sobot IM client; called in the logout-success handler after the
     * user fields are cleared.
     */
    void logout() {
        SobosMessage.logOutIM(mContext);
    }

    /**
     * 递归获得文件的大小（MB）
     */
    public double getDirSize(File dir) {
        // Returns megabytes. A file gives its length divided by 1024 twice, for example 2,097,152
        // bytes gives 2.0. A directory returns the sum of its children's values, which are already
        // in MB, so it is not divided again; a missing path or empty directory gives 0.0.
        if (dir.exists()) {
            double dirSize = 0;
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    dirSize += getDirSize(file);
                }
                return dirSize;
            } else {
                dirSize += (double) dir.length();
            }
            dirSize = dirSize / 1024 / 1024;
            return dirSize;
        } else {
            return 0.0;
        }
    }

    private void jumpMyWant(Class<?> cls) {


        // The Intent is built from the application context and started for a result with request
        // code 0.
        Intent intent = new Intent(getActivity().getApplicationContext(), cls);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking that onResume started under the same "设置" page name.
        TCAgent.onPageEnd(getActivity().getApplicationContext(), "设置");
        MobclickAgent.onPageEnd("设置");
        MobclickAgent.onPause(getActivity().getApplication());
    }

    /**
     * Logout confirmation. The positive-button slot holds cancel, which only dismisses; the
     * negative slot holds confirm.
     */
    public void showDialogback() {
        PopDialogIosStyle.Builder builder = new PopDialogIosStyle.Builder(
                mContext);
        builder.setTitle("确定要退出登录？");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The saved userId is cleared before the exit request. The reply arrives
                        // in the handler as 269484032 (success) or 269484033 (failure).
                        SharedPreferenceUtil.saveString(mContext, "userId", "");
                        ApiClientNew.PostExit(mAppContext, handler);
                    }
                });
        builder.create().show();
    }

    /**
     * Shows a full-screen update popup with release notes s and version countNum. Type 1 hides the
     * close icon and the "later" button, leaving only the update action; type 2 shows both; any
     * other value leaves the layout's default visibility.
     */
    private void showUpdatePop(String s, String countNum, int type) {
        LayoutInflater mlayout = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mlayout.inflate(R.layout.dialog_update_home_layout, null);
        contentView.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        final PopupWindow window = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(false);
        window.setOutsideTouchable(false);
        // The back key dismisses the window while it is showing. Returning false lets the key
        // event continue to other handlers.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // Semi-transparent dark background behind the content. The popup is anchored at the bottom
        // of the settings scroll view.
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.showAtLocation(set_activity_all, Gravity.BOTTOM, 0, 0);
        ImageView pop_img_dismiss = (ImageView) contentView.findViewById(R.id.pop_img_dismiss);
        TextView negativeButton = (TextView) contentView.findViewById(R.id.negativeButton);//确定更新
        TextView positiveButton = (TextView) contentView.findViewById(R.id.positiveButton);//以后再说
        switch (type) {
            case 1://强制更新
                pop_img_dismiss.setVisibility(View.GONE);//右边的X
                positiveButton.setVisibility(View.GONE);//以后再说

                break;
            case 2://可以操作
                pop_img_dismiss.setVisibility(View.VISIBLE);//右边的X

                positiveButton.setVisibility(View.VISIBLE);//以后再说
                break;
        }
        TextView update_count_text = (TextView) contentView.findViewById(R.id.update_count_text);
        TextView update_title_bottom_value = (TextView) contentView.findViewById(R.id.update_title_bottom_value);

        update_count_text.setText(s);
        // For example, a countNum of "3.2.0" is shown as "V 3.2.0".
        update_title_bottom_value.setText("V " + countNum);
        pop_img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tries the app store page for the package first. If no store app handles it, the
                // catch opens a web download page instead, then the popup is dismissed.
                Uri uri = Uri.parse("market://details?id=com.brilero.punkhoo");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent2 = new Intent();
                    intent2.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.brilero.punkhoo"));
                    intent2.setAction("android.intent.action.VIEW");
                    startActivity(intent2);
                }

                window.dismiss();
            }

        });
    }

    /**
     * Joins the release-note lines, each followed by a newline, so ["A","B"] becomes "A\nB\n". The
     * server version is compared with LogUtils.pageCode. The new-version badge is always updated,
     * while the popup or the "already latest" toast appear only when flag is "onclient".
     */
    private void updataUI(String flag) {
        String message = "";
        for (int i = 0; i < mUpdateApk.getList().getMain().size(); i++) {
            message += mUpdateApk.getList().getMain().get(i) + "\n";
        }
        String version = mUpdateApk.getList().getVersion();
        if (!TextUtils.isEmpty(version) && version != null) {
            // Dots are removed before parsing, so "3.1.0" becomes 310, and that number is compared
            // with LogUtils.pageCode.
            int newversion = Integer.parseInt(version.replace(".", "").replace(".", ""));
            LogUtils.d("网络版本号", newversion + "");
            if (newversion > LogUtils.pageCode) {
                version_new_logo.setVisibility(View.VISIBLE);
                if (flag.equals("onclient")) {
                    // A status of 1 opens the popup as type 1 (no close or later); any other
                    // status opens it as type 2.
                    if (mUpdateApk.getList().getStatus() != 1) {
                        showUpdatePop(message, version, 2);
                    } else {
                        showUpdatePop(message, version, 1);
                    }
                }
            } else {
                version_new_logo.setVisibility(View.GONE);
                if (flag.equals("onclient")) {
                   ToastUtils.show(mContext, "当前已是最新版本");
                }
            }
        } else {
            // An empty or null server version is treated as no update available.
            version_new_logo.setVisibility(View.GONE);
            if (flag.equals("onclient")) {
               ToastUtils.show(mContext, "当前已是最新版本");
            }
        }

    }
}
