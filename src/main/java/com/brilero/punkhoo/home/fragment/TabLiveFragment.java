/*
 * Hosts the live-channel H5 page in a WebView inside a home tab and links that page to native
 * screens through a JavaScript object registered as "anzhuo". Page calls open native activities or
 * start payments, chat, image upload, sharing and login. Their API replies come back as messages
 * to handler, which pushes results into the page through javascript: URLs or fires the next
 * request. String flags such as goToLogin, goHttpFlag, httpsType, PayDjType and mHXClickCall carry
 * state from a bridge call to the later handler message, so each must be set before its request
 * goes out. App-wide broadcasts reload or redirect the page, and NoWifi_linkUrl tracks the last
 * same-host page so offline retries and post-login reloads return there.
 */
package com.brilero.punkhoo.home.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.DuihuanzhongxinActivity;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivityThree;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.activity.RechargeActivity;
import com.brilero.punkhoo.activity.RecycleActivity;
import com.brilero.punkhoo.activity.ShoppingCartActivity;
import com.brilero.punkhoo.activity.SigninActivity;
import com.brilero.punkhoo.activity.SigninHesitoryActivity;
import com.brilero.punkhoo.activity.SpecialListActivity;
import com.brilero.punkhoo.activity.TakeOrderCuringActivity;
import com.brilero.punkhoo.activity.YouHuiJuanActivityResturcture;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.HomeH5BaseFragment;
import com.brilero.punkhoo.bean.AliPayDjInfo;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.CuringPayGoodsInfo;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.bean.RoomAttributeVaule;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.code2d.MipcaActivityCapture;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.photo.TestPicActivityNew;
import com.brilero.punkhoo.rongclub.PlaybackActivity;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.rongclub.room.RoomInfoActivity;
import com.brilero.punkhoo.rongclub.room.bean.RoleType;
import com.brilero.punkhoo.rongclub.room.model.ChatroomInfo;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.FileUtils;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.ShareUtils;
import com.brilero.punkhoo.utils.CookieUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.ScrollConflictWebView;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.WebviewHelper;
import com.brilero.punkhoo.wechat.Util;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.sobot.chat.core.http.OkHttpUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabLiveFragment extends HomeH5BaseFragment implements View.OnClickListener {

    private static HttpClientUtil mHttpClient;
    private RelativeLayout nowifi;
    /**
     * Set by saveCroppedImage to the file it is about to write; Photohandler message 3 uploads
     * whatever file this holds, so that message is only meaningful after a save.
     */
    private File JDZS_ImagUrl;
    private IWXAPI msgApi;
    private AppHandler Photohandler;
    /**
     * Request code for the camera capture started by photo(); onActivityResult needs both this
     * code and RESULT_OK before it uploads the file named in path.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Receives the API and Alipay replies requested from this fragment; built in initHandler,
     * which onCreateView runs before initJs so no bridge call can find it null.
     */
    private AppHandler handler;
    private Special mSpecial;
    private String shareUrl, title, content, shareImg;
    private Context mContext;
    WebviewHelper mDataHelper;
    private boolean isHasSave = false;
    /**
     * Re-entry gate for maintainOrder: "ok" lets a request start and "no" marks one in flight. The
     * handler sets it back to "ok" on the server-time reply and on the settlement success and
     * failure messages, so a second tap while waiting is ignored.
     */
    private String goHttpFlag = "ok";
    private AppContext mAppContext;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private final static int FILECHOOSER_RESULTCODE = 1; // 表单的结果回调
    private Uri imageUri;
    private RelativeLayout all;
    private int bottomXhtm, topXhtm;
    private WebSettings mSettings;
    private PopupWindows popupWindows;
    private HxGoodsInfo info;
    private boolean isFirst;
    private WorkSale sale;
    private int tabIndex;
    /**
     * Fixed entry URL set in onCreateView; its host is the yardstick for same-site checks in
     * CustomWebViewClient, onPageFinished and customJumpToH5.
     */
    private String linkUrl;
    /**
     * Server time string from handler message 20000; it is passed to the follow-up order,
     * room-attribute and settlement requests and to the membership payment calls under message
     * 1000.
     */
    private String timeService;
    private TextView look_live_btn;
    private TextView webview_border_line;
    private AliPayDjInfo mAliPayDjInfo;
    private WxPayDjInfo mWxPayDjInfo;
    /**
     * Last same-host page URL, updated by onPageFinished and customJumpToH5. Offline retry,
     * post-login reloads and the freshactivityptwo broadcast load this instead of the entry URL,
     * and zixun sends it as the goods id and link. onCreateView makes it non-empty, which onStart
     * relies on.
     */
    private String NoWifi_linkUrl = "";
    /**
     * Set to "ok" just before a login screen is opened; onStart sees it when the user comes back,
     * resets it and reloads the page with fresh cookies.
     */
    private String goToLogin = "no";
    private String H5Desc = "";
    private String ActivityTitle = "";
    private String ActivityUrl = "";
    /**
     * Set to "ok" by jumpTodo(17) before phone binding opens; onResume consumes it and reloads the
     * page once, and only if the user now has a phone number.
     */
    private String goBangDingFlag = "no";
    /**
     * Service and order ids from maintainOrder, kept until the settlement reply (269549568) so
     * they can be handed to the curing order screen; mYhOid is also the argument of the settlement
     * request itself.
     */
    private String mYhSid = "";
    private String mYhOid = "";
    private List<LocalMedia> selectList = new ArrayList<>();
    private String mDJNumber = "1";
    /**
     * Slot index the page passed to upImage; upImageUrl echoes it back beside the uploaded URL so
     * the page knows which slot to fill.
     */
    private String mDJIndex = "0";
    private String mDJIndexLast = "0";
    /**
     * Payment method chosen in appPay; in message 8506 "1" makes the reply read as Alipay data and
     * start Alipay, any other value reads it as WeChat data and starts WeChat Pay.
     */
    private String PayDjType = "1";
    private String hx_nameStr = "";
    private String mJdPayType = "1";
    private String IM_Name = "";
    private String IM_Head = "";
    private String IM_Id = "";
    /**
     * Goods card fields filled by zixun or goEasemob before the chat token request; message 1029
     * reads them when mHXClickCall is "1" or "3".
     */
    private String IM_GoodsId = "";
    private String IM_GoodsName = "";
    private String IM_GoodsDesc = "";
    private String IM_GoodsUrl = "";
    private String IM_GoodsImg = "";
    /**
     * Membership purchase inputs parsed in appPay type "3"; they outlive the time request and
     * order creation and are read again under messages 20000 and 1000, where payment "1" selects
     * Alipay.
     */
    private String membership_fee = "";
    private String payment = "";
    /**
     * Default "3" holds only until appPay type "3" runs; optString then yields "" if the page's
     * JSON lacks channelId.
     */
    private String channelId = "3";
    private String token = "";
    private String httpsType = "";
    /**
     * Room id for the viewer flow, set by WatchTheLive or a pushed room in the mainLiveHome
     * broadcast, and read when message 3436 opens the room.
     */
    private String mRoomId = "";
    /**
     * Status bar height in pixels; 40 stays as the fallback when the system dimension cannot be
     * found, and FindViewById uses it as the top margin of rl_top.
     */
    private int stateHight = 40;
    private RelativeLayout rl_top;
    private ScrollConflictWebView mWebView;
    /**
     * Remembers which side of the 30-pixel scroll threshold the page was last on ("0" above, "1"
     * below), so each crossing sends exactly one broadcast instead of one per scroll event.
     */
    private String webviewScrollFlag = "0";
    private ImageView live_open_door_btn;
    /**
     * Permissions the upload popup needs before opening the camera or the picture picker;
     * isPerissions checks all of them.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    /**
     * Rebuilt by isPerissions with only the permissions still denied; an empty list means
     * everything is granted.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Set to false by onRequestPermissionsResult once a permission is refused without the option
     * to ask again.
     */
    boolean mShowRequestPermission = true;

    private IWXAPI iwxapi; //微信分享的api对象
    private static final int NOBINDPHONE = 208;
    private static final int TOKEN_FAIL = 209;
    private static final int NODATA = 201;
    private static final int NOLOGIN = 202;
    private static final int SUCCESS = 200;
    private RoomAttributeVaule mRoomAttributeVaule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Status bar becomes translucent with dark icons before the layout is inflated, which is
        // why FindViewById later pushes rl_top down by the bar height.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
        StatusBarUtil.setLightMode(getActivity());
        View view = inflater.inflate(R.layout.fragment_live_tab, null);
        // Created with a null app id and used by the payment paths (initWeiXinPay and message
        // 35209); sharing builds its own API object in shareWXImage.
        msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        mContext = getActivity();
        mAppContext = (AppContext) mContext.getApplicationContext();
        mDataHelper = new WebviewHelper();
        String jdColor = SharedPreferenceUtil.getString(mContext, "homehdh5color");
        //读取系统状态栏高度
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is unknown, so stateHight keeps its default
        // of 40.
        if (resourceId > 0) {
            stateHight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        // Order matters here: FindViewById needs mContext and stateHight, initTitleBar touches
        // live_open_door_btn found by it, and both handlers exist before initJs exposes the
        // bridge.
        FindViewById(view);
        initHandler();
        initPhotoHandler();
        initTitleBar();
        // Built once and anchored to the decor view; every upImage call reuses this same popup.
        popupWindows = new PopupWindows(getActivity(), getActivity().getWindow().getDecorView());
        linkUrl = "http://wap.demo.example/webapp/liveBroadcast.html#/appraisal?channelid=1&jumpMode=true";
        initJs();
        NoWifi_linkUrl = linkUrl;
        LogUtils.d("首次加载H5链接", "" + NoWifi_linkUrl);
        // Loads only when online, syncing cookies first so the first request carries the user id;
        // offline, the no-network view stays up and a tap on it retries NoWifi_linkUrl.
        if (NetUtils.isConnected(mContext)) {
            syncCookie(linkUrl);
            mWebView.loadUrl(linkUrl);
            mWebView.reload();
            nowifi.setVisibility(View.GONE);
        } else {
            nowifi.setVisibility(View.VISIBLE);
        }
        // One receiver is registered under five separate filters; the single unregisterReceiver in
        // onDestroy removes every filter of that receiver, so all five must use the same receiver
        // object.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.authlivetab");
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("action.freshactivityptwo");
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("action.hyqyh5wxpay2");
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter3);

        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("action.refreshliveroom");
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter4);

        IntentFilter intentFilter5 = new IntentFilter();
        intentFilter5.addAction("action.mainLiveHome");
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter5);


        // OnScrollChangeListener exists only from API 23, so older devices never send the
        // homepagehdl scroll broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: scrolling from 10 to 50 with the flag at "0" sends homepagehdl2 and
                // sets "1"; moving on to 80 sends nothing; returning to 20 sends homepagehdl1 and
                // resets the flag to "0".
                if (30 >= scrollY) {
                    if (webviewScrollFlag.equals("1")) {
                        Intent intentScroll = new Intent();
                        intentScroll.setAction("action.homepagehdl1");
                        getActivity().sendBroadcast(intentScroll);
                        webviewScrollFlag = "0";
                    }
                } else if (30 < scrollY) {
                    if (webviewScrollFlag.equals("0")) {
                        Intent intentScroll = new Intent();
                        intentScroll.setAction("action.homepagehdl2");
                        getActivity().sendBroadcast(intentScroll);
                        webviewScrollFlag = "1";
                    }
                }
            }
        });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("测试", "--------onStart---------");
        // Either the in-fragment flag or the loginStatus preference triggers a reload; both are
        // cleared first so returning to the tab again does not reload twice.
        if (goToLogin.equals("ok") || SharedPreferenceUtil.getString(mContext, "loginStatus").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "loginStatus", "no");
            goToLogin = "no";
            // NoWifi_linkUrl is filled in onCreateView, so this skips only when the view was never
            // created.
            if (!NoWifi_linkUrl.equals("")) {
                AndroidLoginAndOut();
            }
        }
    }

    /**
     * Returns true only when every entry of permissions is granted; otherwise it requests the
     * missing ones with request code 1 and returns false, so the caller does nothing this time and
     * the user must tap again after answering. Below API 23 the list is never filled and the
     * method returns true.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private boolean isPerissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            //逐个判断你要的权限是否已经通过
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
        }
        if (mPermissionList.isEmpty()) {
            return true;
        } else {
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(getActivity(), permissions, 1);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request code used by isPerissions and judgePermission.
        if (requestCode == 1) {
            boolean hinted = false; // the settings hint shows once, for the first permission refused for good
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//权限被拒绝
                    // A refusal that may still be asked again ends the method at once, skipping
                    // the remaining results; only refusals marked never-ask-again reach the
                    // settings dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        // 仍可再次申请
                        return;
                    } else {//选择禁止
                        if (!hinted) {
                            hinted = true;
                            DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                            builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许示例商城访问您的相机、相册");
                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens this app's own details page in system settings, where
                                    // the user can grant the permissions by hand.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",
                                            getActivity().getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                        mShowRequestPermission = false;
                    }
                }
            }
            delayEntryPage();
        }
    }

    // 申请未授予的权限
    @TargetApi(Build.VERSION_CODES.M)
    private void judgePermission() {
        //申请权限 至少是23版本以上
        String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
        ActivityCompat.requestPermissions(getActivity(), permissions, 1);//申请权限
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void delayEntryPage() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the check, so a user who returns without binding a phone gets
        // no reload and no second attempt.
        if (goBangDingFlag.equals("ok")) {
            goBangDingFlag = "no";
            mUser = mConfig.getUser();
            if (mUser.getPhoneNumber() != null && !mUser.getPhoneNumber().equals("")) {
                // Guarded by LogUtils.isNotFastDoubleRefresh, the same guard the broadcast-driven
                // reloads use.
                if (LogUtils.isNotFastDoubleRefresh()) {
                    LogUtils.d("直播频道", "--------onResume---------");
                    mWebView.reload();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebView may already be null when onDestroyView destroyed it because the activity was
        // finishing; the null check keeps destroy from running twice.
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * Single receiver for all five actions registered in onCreateView; each branch either redraws
     * the title bar, opens a pushed live room, or reloads the page.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            /**进入直播间登录
             *
             * 刷新H5页面
             * */
            if (action.equals("action.mainLiveHome")) {
                // Restores the status bar and the open-live button, then consumes a pending pushed
                // room id if one is stored.
                StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
                StatusBarUtil.setLightMode(getActivity());
                initTitleBar();
                if (!SharedPreferenceUtil.getString(mContext, "push_liveroom_id").equals("")) {
                    mRoomId = SharedPreferenceUtil.getString(mContext, "push_liveroom_id");
                    if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                        // Joins as a viewer with the stored stream address; both stored values are
                        // cleared only after the jump, so when the user is logged out they stay
                        // and the room can still open after a later broadcast.
                        ChatroomInfo info = new ChatroomInfo(mRoomId, mUser.getUsername(), SharedPreferenceUtil.getString(mContext, "push_liveroom_mcurl"), mUser.getId(), Uri.parse(mUser.getHeaderpic()));
                        RoomInfoActivity.jumpTo(getActivity(), info, RoleType.VIEWER);
                        SharedPreferenceUtil.saveString(mContext, "push_liveroom_id", "");
                        SharedPreferenceUtil.saveString(mContext, "push_liveroom_mcurl", "");
                    } else {
                        goToLogin = "ok";
                        AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
                    }
                }
            } else if (action.equals("action.authlivetab")) {
                mWebView.reload();
            } else if (action.equals("action.freshactivityptwo")) {
                LogUtils.d("直播频道刷新", "freshactivityptwo直播渠道");
                // History is cleared so back navigation cannot return to pages from before the
                // refresh; the page reloads at the last same-host URL.
                mWebView.clearHistory();
                if (NetUtils.isConnected(mContext)) {
                    syncCookie(NoWifi_linkUrl);
                    if (LogUtils.isNotFastDoubleRefresh()) {
                        mWebView.loadUrl(NoWifi_linkUrl);
                    }
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }
                initTitleBar();
            } else if (action.equals("action.hyqyh5wxpay2")) {
                //webview reload
                LogUtils.d("直播频道刷新", "hyqyh5wxpay2");
                // Asks the user-info screen to refresh through action.mainUserInfo before
                // reloading this page.
                Intent intent2 = new Intent();
                intent2.setAction("action.mainUserInfo");
                mContext.sendBroadcast(intent2);
                if (LogUtils.isNotFastDoubleRefresh()) {
                    mWebView.reload();
                }
            } else if (action.equals("action.refreshliveroom")) {
                LogUtils.d("直播频道刷新", "refreshliveroom1");
                if (LogUtils.isNotFastDoubleRefresh()) {
                    LogUtils.d("直播频道刷新", "refreshliveroom2");
                    mWebView.reload();
                }
            }
        }
    };

    private void FindViewById(View view) {
        all = view.findViewById(R.id.all);
        rl_top = view.findViewById(R.id.rl_top);//top
        // rl_top is pushed below the translucent status bar by its measured height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
        layoutParams.topMargin = stateHight;
        rl_top.setLayoutParams(layoutParams);
        nowifi = view.findViewById(R.id.nowifi);//断网显示页面
        look_live_btn = view.findViewById(R.id.look_live_btn);
        webview_border_line = view.findViewById(R.id.webview_border_line);
        live_open_door_btn = view.findViewById(R.id.live_open_door_btn);
        // Glide loads the drawable resource into the open-live button.
        Glide.with(mContext).load(R.drawable.start_live_button_img).into(live_open_door_btn);

        mWebView = view.findViewById(R.id.webview);
        nowifi.setOnClickListener(this);
        mSettings = mWebView.getSettings();
        // JavaScript must be on for the anzhuo bridge from initJs; DOM storage lets pages use Web
        // Storage.
        mSettings.setSupportZoom(true);
        //启用JavaScript
        mSettings.setJavaScriptEnabled(true);
        //支持本地存储缓存
        mSettings.setDomStorageEnabled(true);
        //设置布局算法
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //一个页面内完整显示所有内容
        mSettings.setUseWideViewPort(true);
        //页面缩放至屏幕大小
        mSettings.setLoadWithOverviewMode(true);

        //清除缓存
        mWebView.clearCache(true);
        //开启硬件加速
        mWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        //清除历史记录
        mWebView.clearHistory();
        // The test is strictly greater than LOLLIPOP, so mixed http/https content is relaxed only
        // from API 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //解决图片不显示
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setWebViewClient(new CustomWebViewClient());//Webview 内部跳转到下一个页面（url 不跳转到系统浏览器）
        mWebView.setWebChromeClient(new WebChromeClient() {
            //获取网站标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            //WebChromeCLient可以覆盖android的alert函数
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
        //设置支持下载
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        // Both buttons route to onClick of this fragment, which switches on the view id.
        look_live_btn.setOnClickListener(this);
        live_open_door_btn.setOnClickListener(this);
    }

    /***
     * 同步cookie
     *
     * @param url
     */
    private void syncCookie(String url) {
        // The user is re-read on every call so the cookie carries the current uid; after
        // cleanUserInfo that id is empty.
        mUser = mConfig.getUser();//自己的uid
        boolean result = CookieUtils.syncCookie(url, mUser.getId());
        LogUtils.d("设置cookie结果：", "" + result);
    }

    /**
     * Runs before the first loadUrl so the page sees anzhuo from its first load.
     */
    private void initJs() {
        //该对象映射到js的"anzhuo"对象，之后调用api通过anzhuo.xx()调用
        mWebView.addJavascriptInterface(new JavascriptInterface(mContext), "anzhuo");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The retry reloads the last same-host page but, unlike the first load, does not sync
            // cookies.
            case R.id.nowifi:
                if (NetUtils.isConnected(mContext)) {
                    mWebView.loadUrl(NoWifi_linkUrl);
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }
                break;
            // Button visible only to experts (see initTitleBar); it starts a room as host with an
            // empty room id and no stream address, and logged-out users get the login flow
            // instead.
            case R.id.live_open_door_btn:
                if (Helper.getConfigBooleanPreference(mContext,"isLogin",false)){
                    mUser = mConfig.getUser();
                    ChatroomInfo info = new ChatroomInfo("", mUser.getUsername(),null, mUser.getId(), Uri.parse(mUser.getHeaderpic()));
                    RoomInfoActivity.jumpTo(getActivity(), info, RoleType.HOST);
                }else {
                    goToLogin();
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setSystemBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            //透明状态栏
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * 去认证
     */
    private void goToLogin() {
        // Unlike the many places that set the goToLogin field first, this method leaves it alone,
        // so onStart reloads after login only if the loginStatus preference is "ok"; it also
        // passes 2 as the last argument where the others pass 1.
        String mtoken_status = mContext.getResources().getString(R.string.accesstoken_fail);
        ToastUtils.show(mContext, mtoken_status);
        AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 2);
    }

    /**
     * 跳转下一页面的方法
     * *
     */
    private void jumpToNextActivity(Class<?> cls, int indexnumber) {
        Intent intentmsg = new Intent(mContext, cls);
        Bundle bundle = new Bundle();
        bundle.putInt("isFrom", indexnumber);
        intentmsg.putExtras(bundle);
        startActivityForResult(intentmsg, 2);
    }

    /**
     * The Alipay result returns to handler as AlipayHelp.SDK_PAY_FLAG, where the result status
     * picks the success or fail page.
     */
    protected void initAlipay(String info) {
        AlipayHelp.pay(getActivity(), handler, info, 1);
    }

    /**
     * 微信支付
     */
    protected void initWeiXinPay(String prepay_id) {
        // No WeChat result comes back through handler, so the jdwxpaytype preference and the
        // TakeOrder broadcast carrying 300 are set before the SDK call is made.
        PayInfo payInfo = new PayInfo();
        payInfo.setPrepay_id(prepay_id);
        LogUtils.d("微信success", "进入微信调起方法");
        SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "ok");
        Intent intent = new Intent();
        intent.setAction("TakeOrder");
        intent.putExtra("TakeOrder", 300);
        getActivity().sendBroadcast(intent);
        WechatPayHelp.pay(msgApi, payInfo);
    }

    /**
     * 微信分享
     */
    public void shareWXImage(final int flag, final String title, final String description, final String webpageUrl, final String imagePath, final int functionType) {

        // Shares a web page card to WeChat: flag picks friends (0) or timeline (1), imagePath
        // supplies the thumbnail, and functionType 1 also reports the share to the server. Without
        // WeChat installed only a toast appears.
        if (LogUtils.isWeChatAppInstalled(mContext)) {
            //第一步注册微信APPID
            iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            //第二步封装分享的数据
            final WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webpageUrl;
            final WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = description;
            // The thumbnail download runs on a new thread because returnBitMap opens a network
            // connection, which Android forbids on the main thread; the request is sent from that
            // thread as well.
            new Thread() {
                public void run() {
                    Bitmap thumb = returnBitMap(imagePath);
                    // returnBitMap yields null on any download or decode failure, so the launcher
                    // icon stands in as the thumbnail.
                    if (thumb == null) {
                        thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_rauo);
                    }
                    // WeChat thumbnails are scaled to 120x120 pixels before being turned into the
                    // byte array the message carries.
                    Bitmap bmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
                    msg.thumbData = Util.bmpToByteArray(bmp, true);
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ShareUtils.buildTransaction("webpage");
                    req.message = msg;
                    req.scene = flag;//flag为0时，分享到微信好友，为1时，分享到微信朋友圈
                    iwxapi.sendReq(req);
                    // The success report is made as soon as the request is handed to WeChat,
                    // without waiting for WeChat's reply.
                    if (functionType == 1) {
                        ApiClientNew.ShareSuccessResult(mAppContext, "1", handler);
                    }
                }
            }.start();
        } else {
            ToastUtils.show(mContext, "您还没有安装微信");
        }
    }

    /**
     * 网络图片转bitMap
     *
     * @param url
     * @return
     */
    public Bitmap returnBitMap(String url) {
        // Null, empty, or any URL containing "undefined" gets the launcher icon without a network
        // call.
        if (url == null || url.contains("undefined") || url.equals("")) {
            return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_rauo);
        } else {
            URL myFileUrl = null;
            Bitmap bitmap = null;
            try {
                myFileUrl = new URL(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            // Any failure in connecting or decoding, including a malformed URL, ends with bitmap
            // still null, which is what the method then returns.
            try {
                conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return bitmap;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is torn down only when the whole activity is finishing; on a plain view
        // recreation it is left for onDestroy.
        if (getActivity().isFinishing()) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // The fragment then removes itself from its manager so it is not restored with the host; a
        // null or destroyed manager skips this.
        FragmentManager fm = getFragmentManager();
        if (fm == null || fm.isDestroyed()) return;
        FragmentTransaction ft = fm.beginTransaction();
        if (ft != null) {
            ft.remove(this).commit();
        }
    }

    private String LoadUrlValue(String url) {
        // Forces os=3 into a URL, first matching test wins: "p?os=1" becomes "p?os=3", "p?a=1"
        // becomes "p?a=1&os=3", and "p" becomes "p?os=3".
        if (url.contains("os=3")) {

            return url;
        } else if (url.contains("os=1")) {
            return url.replace("os=1", "os=3");
        } else if (url.contains("os=2")) {
            return url.replace("os=2", "os=3");
        } else if (url.contains("os=")) {
            return url.replace("os=", "os=3");

        } else if (url.contains("?")) {
            return url + "&os=3";
        } else {
            return url + "?os=3";
        }
    }

    private String shareUrlValue(String url) {
        // Counterpart of LoadUrlValue for os=2: "p?os=3" becomes "p?os=2", "p?a=1" becomes
        // "p?a=1&os=2", and "p" becomes "p?os=2".
        if (url.contains("os=3")) {

            return url.replace("os=3", "os=2");
        } else if (url.contains("os=")) {
            return url.replace("os=", "os=2");

        } else if (url.contains("?")) {
            return url + "&os=2";
        } else {
            return url + "?os=2";
        }
    }

    private boolean isShowShareBtn(String url) {
        // True only when the URL contains Drainage/business.
        if (url.contains("Drainage/business")) {
            return true;
        } else if (!url.contains("Drainage/business")) {
            return false;
        }
        return false;
    }

    private void saveCroppedImage(Bitmap bmap) {
        // File name is the timestamp with _demo inserted before the extension: a timestamp T gives
        // T.jpg, split at the last dot, and becomes T_demo.jpg inside the djzs folder.
        String phoneTime = LogUtils.getPhoneTimeStrMiao();
        File folder = new File("/sdcard/DemoPhoto");
        if (!folder.exists()) {
            folder.mkdir();
        }
        String imagePath = "/sdcard/" + phoneTime + ".jpg";
        final String dateTaken = new File(imagePath.trim())
                .getName();
        String saveimagePath = "/sdcard/DemoPhoto/djzs/"
                + dateTaken.substring(0, dateTaken.lastIndexOf("."))
                + "_demo" + dateTaken.substring(dateTaken.lastIndexOf("."));
        File savefile = new File(saveimagePath);
        try {
            savefile.createNewFile();
            // JDZS_ImagUrl is set before the bitmap is written, so it points at the file even when
            // compression then fails.
            JDZS_ImagUrl = savefile;
            FileOutputStream fos = new FileOutputStream(savefile);
            bmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * 调用系统相机
     */
    public void photo(){
        // Requires mounted external storage; otherwise the user only sees a toast.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //"android.media.action.IMAGE_CAPTURE"
            File path = new File(Environment.getExternalStorageDirectory() + File.separator + "pictures");
            if(!path.exists()) {
                path.mkdir();
            }
            // Named by getCurrentTime, so two photos taken within the same second share one file
            // name.
            File file = new File(path, getCurrentTime() + ".jpg");
            // Stored so onActivityResult can upload the photo once the camera returns.
            this.path = file.getPath();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, "com.brilero.punkhoo.fileProvider", file);//通过FileProvider创建一个content类型的Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                imageUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PICTURE);
        } else {
            ToastUtils.show(getActivity(),"请插入内存卡！");
        }
    }

    /**
     * Shared between photo, which records where the camera should write, and sendUpLoadImage,
     * which overwrites it with the path it receives.
     */
    private String path = "";

    /**
     *  把当前时间作为拍摄照片的名字
     * @return
     */
    public String getCurrentTime() {
        // Fourteen digits in yyyyMMddHHmmss form, so its resolution is one second.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }
    /**
     * 上传图片
     */
    private void sendUpLoadImage(String pathStr) {
        // Null or empty paths only close the dialog; a path to a missing file shows a toast
        // instead.
        path = pathStr;
        if (path!=null&&!path.equals("")) {
            showDialog();
            LogUtils.d("拍照返回的照片参数", path);
            File imagePhotoUrl = new File(path);
            if (FileUtils.isFileExist(path)) {
                LogUtils.d("图片路径", "存在");
                try {
                    // The thread only posts message 0 with the file to Photohandler; the upload
                    // request itself is started there, and its result arrives at handler as
                    // message 117.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message obtainMessage = Photohandler.obtainMessage();
                            final File file = imagePhotoUrl;
                            obtainMessage.what = 0;
                            obtainMessage.obj = file;
                            Photohandler.sendMessage(obtainMessage);
                        }
                    }).start();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                LogUtils.d("图片路径", "不存在");
                ToastUtils.show(mContext, "图片不存在，请重新选择图片");
                dismissDialog();
            }
        }else {
            dismissDialog();
        }
    }

    private void initPhotoHandler() {
        // Side handler for photo upload and session work: 0 uploads the given file with type "2",
        // 3 uploads JDZS_ImagUrl with type "7" and the saved jdzsoid, 4 clears the session and
        // opens login, 5 runs loginOutUtil after one second. Unlike handler, it calls super before
        // its own switch.
        Photohandler = new AppHandler(getActivity(), mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 0:
                        File file = (File) msg.obj;
                        /**
                         * 走正常流程
                         */
                        ApiClientNew.upLoadImageUtil(mAppContext, file, "2", handler);
                        break;
                    case 3:
                        // Result of this upload also arrives at handler, so the same reply cases
                        // apply.
                        ApiClientNew.upLoadImageUtil_DJ(mAppContext, JDZS_ImagUrl, "7", SharedPreferenceUtil.getString(mContext, "jdzsoid"), handler);
                        break;
                    case 4:
                        // goToLogin is set first so onStart reloads the page once login returns.
                        goToLogin = "ok";
                        cleanUserInfo();
                        AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
                        break;
                    case 5:
                        // A no-argument Handler posts to the looper of the thread running this
                        // dispatch; the one-second delay runs loginOutUtil later on that same
                        // thread.
                        Handler mHandler = new Handler();
                        Runnable mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                loginOutUtil();
                            }
                        };
                        mHandler.postDelayed(mRunnable, 1000L);
                        break;
                }
            }
        };
    }

    private void loginOutUtil() {
        LogUtils.d("登录返回写cookie", "-----------111111----------");
        // Acts only once per "ok" in logininvalue: the preference is reset before the reload so
        // repeated messages do not reload again.
        if (SharedPreferenceUtil.getString(mContext, "logininvalue").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "logininvalue", "no");
            LogUtils.d("登录返回写cookie", "---------2222222-------");
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    syncCookie(NoWifi_linkUrl);
                    LogUtils.d("登录返回写cookie", "---------333333------");
                    mWebView.loadUrl(NoWifi_linkUrl);
                    mWebView.reload();
                }
            });
        }
    }


    private void AndroidLoginAndOut() {
        // Logged in: sync cookies and reload the last page. Logged out: wipe the local user,
        // history, cache and cookie first, then reload, so the page no longer sees the old
        // session.
        if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    syncCookie(NoWifi_linkUrl);
                    LogUtils.d("登录返回写cookie", "---------333333------");
                    mWebView.loadUrl(NoWifi_linkUrl);
                    mWebView.reload();
                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    cleanUserInfo();
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    CookieUtils.cleanCookie(NoWifi_linkUrl);
                    mWebView.reload();
                    mWebView.loadUrl(NoWifi_linkUrl);
                }
            });
        }
    }


    private void cleanUserInfo() {
        // Blanks token, uid, head picture, chat user and favourites, saves the user back through
        // mConfig, signs out of SobosMessage, and clears the stored favourites list, token and
        // invitation number; an IOException while saving favourites is only logged.
        ArrayList<String> favoList = new ArrayList<String>();
        mUser.setToken("");// Token
        mUser.setId("");// uid
        mUser.setHeaderpic("");// headpic
        mUser.setHx_user("");
        mUser.setFavoritelist(favoList);
        mConfig.setUser(mUser); //把数据存进去
        logout();
        try {
            Helper.saveConfiglistPreference(mAppContext, "favo_uids", favoList);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ApiClientNew.saveToken(mAppContext, "");
        Helper.saveConfigStringPreference(mAppContext, "invitationNum", "");
    }

    void logout() {
        // Ends the SobosMessage IM session on logout.
        SobosMessage.logOutIM(mContext);
    }

    private void take() {
        // Builds a chooser whose main entry is any image picker and whose extra entries are one
        // explicit capture intent per installed camera app, each writing to the same imageUri; the
        // result uses FILECHOOSER_RESULTCODE.
        File externalPicturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mDir = new File(externalPicturesPath, "MyApp");
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        imageUri = Uri.fromFile(new File(mDir + File.separator + "IMG_"
                + System.currentTimeMillis() + ".jpg"));

        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 获取能处理拍照的应用
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        //将拍照 用户选择 结果返回
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Chooses which chat action message 1029 performs once the peer's info arrives; zixun sets "1"
     * and goEasemob sets "2", "3", "4", "5" or "7".
     */
    private String mHXClickCall = "1";
    private String mJDHx_user = "";
    /**
     * Text sent by RongCloubUtils.sendMessage for modes "4" and "7": a string resource for "4",
     * the page's JSON for "7".
     */
    private String worktime = "";

    private void initHandler() {

        // Central reply handler for API and Alipay results. Every message first dismisses the
        // loading dialog shown before its request, then the code picks the follow-up by msg.what,
        // often reading state fields set by the bridge call that started the request;
        // super.dispatchMessage runs last.
        handler = new AppHandler(getActivity(), mAppContext) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                dismissDialog();
                String createOrderFail = "创建订单失败";
                switch (msg.what) {
                    case 117: //图片上传成功，回传给H5
                        if (msg.obj instanceof String) {
                            upImageUrl((String) msg.obj);
                        }
                        break;
                    case 119:
                        // Calls the page's saveCertificate with the result quoted as a JavaScript
                        // string literal, so quotes inside it cannot break the call.
                        if (msg.obj instanceof String) {
                            mWebView.loadUrl("javascript:saveCertificate(" + JSONObject.quote((String) msg.obj) + ")");
                        }
                        break;
                    case 129:
                        // Peer lookup from zixun: without a seller agreement the chat opens
                        // through SobosMessage; with one, the peer's user id is saved and a chat
                        // token is requested, which leads to 190 and then 1029.
                        if (msg.obj instanceof GetHxInfoHttp) {
                            GetHxInfoHttp hxBean = (GetHxInfoHttp) msg.obj;
                            if (hxBean != null) {
                                if (!hxBean.getList().isOnSellerAgreement()) {
                                    mUser = mConfig.getUser();
                                    SobosMessage.sendMessage(mContext, "", hxBean.getList().getCustomer_name(), mUser);
                                } else {
                                    IM_Id = hxBean.getList().getUserid();
                                    showDialog();
                                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                                }
                            }
                        }
                        break;
                    case 190:
                        // Token obtained: fetch the peer's profile for IM_Id, whose reply is 1029
                        // on success or 1030 on failure.
                        dismissDialog();
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, IM_Id, handler);
                        break;
                    case 191:
                        dismissDialog();
                        break;
                    case 1000: //会员权益订单创建成功，发起支付
                        if (msg.obj instanceof String) {
                            String orderId = (String) msg.obj;
                            // payment "1" pays through Alipay and any other value through WeChat;
                            // both pass the fee and the server time saved earlier.
                            if (payment.equals("1")) {
                                ApiClientNew.PayByAliForHuiYuanQuanYi(mAppContext, orderId, membership_fee,
                                        "https://open-apis.demo.example/miniapps/payCallApi/alipaycallback", "20m",
                                        timeService, handler);
                            } else {
                                ApiClientNew.PayByWeiXinForHuiYuanQuanYi(mAppContext, orderId, membership_fee,
                                        "https://open-apis.demo.example/miniapps/payCallApi/paidmemberCallbackWx",
                                        timeService, handler);
                            }
                        }
                        break;
                    case 1029:
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo mRCUserInfo = (RongCloudUserInfo) msg.obj;
                            // Modes "1" and "3" send a goods card from the IM_Goods fields with
                            // types "2" and "4"; "4" and "7" send worktime as text; "2" and every
                            // other mode only open a plain conversation.
                            if (mHXClickCall.equals("1")) { //H5点击客服
                                RongCloubUtils.sendGoodsMessage(mContext, "2",
                                        mUser.getId(), mUser.getUsername(),
                                        mUser.getHeaderpic(),
                                        mRCUserInfo.getList().getUserid(),
                                        mRCUserInfo.getList().getUser_name(),
                                        mRCUserInfo.getList().getUser_head(),
                                        IM_GoodsName,
                                        IM_GoodsDesc,
                                        IM_GoodsImg,
                                        IM_GoodsId,
                                        IM_GoodsUrl);
                            } else if (mHXClickCall.equals("2")) {
                                RongCloubUtils.sendRongCloudMessage(mContext,
                                        mUser.getId(), mUser.getUsername(),
                                        mUser.getHeaderpic(),
                                        mRCUserInfo.getList().getUserid(),
                                        mRCUserInfo.getList().getUser_name(),
                                        mRCUserInfo.getList().getUser_head());
                            } else if (mHXClickCall.equals("3")) {
                                RongCloubUtils.sendGoodsMessage(mContext, "4",
                                        mUser.getId(), mUser.getUsername(),
                                        mUser.getHeaderpic(),
                                        mRCUserInfo.getList().getUserid(),
                                        mRCUserInfo.getList().getUser_name(),
                                        mRCUserInfo.getList().getUser_head(),
                                        IM_GoodsName,
                                        IM_GoodsDesc,
                                        IM_GoodsImg,
                                        IM_GoodsId,
                                        IM_GoodsUrl);
                            } else if (mHXClickCall.equals("4")) {
                                RongCloubUtils.sendMessage(mContext, mRCUserInfo.getList().getUserid(), worktime);
                            } else if (mHXClickCall.equals("7")) {
                                RongCloubUtils.sendMessage(mContext, mRCUserInfo.getList().getUserid(), worktime);
                            } else {
                                RongCloubUtils.sendRongCloudMessage(mContext,
                                        mUser.getId(), mUser.getUsername(),
                                        mUser.getHeaderpic(),
                                        mRCUserInfo.getList().getUserid(),
                                        mRCUserInfo.getList().getUser_name(),
                                        mRCUserInfo.getList().getUser_head());
                            }
                        }
                        break;
                    case 1030:
                        ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
                        break;
                    case 1043:
                        // Reply is a string id; the user only sees the ended-broadcast toast.
                        if (msg.obj instanceof String) {
                            String mvid = String.valueOf(msg.obj);
                            ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                        }
                        break;
                    case 3436: //获取直播间属性结果
                        if (msg.obj instanceof RoomAttributeVaule) {
                            mRoomAttributeVaule = (RoomAttributeVaule) msg.obj;
                            if(mRoomAttributeVaule.getResultData()!=null){
                                if(!mRoomAttributeVaule.getResultData().equals("")){
                                    try {
                                        if(mRoomAttributeVaule.getResultData().size()>0){
                                            // Each entry's value is parsed as JSON; only entries
                                            // keyed roomInfoAttribute open the room as a viewer
                                            // with their ph_room_mcu_url. A parse error on any
                                            // entry shows the ended toast and stops the loop.
                                            for(int i=0;i<mRoomAttributeVaule.getResultData().size();i++){
                                                JSONObject jsonObject = new JSONObject(mRoomAttributeVaule.getResultData().get(i).getValue());
                                                if(mRoomAttributeVaule.getResultData().get(i).getKey().equals("roomInfoAttribute")){
                                                    ChatroomInfo info = new ChatroomInfo(mRoomId, mUser.getUsername(),jsonObject.optString("ph_room_mcu_url"), mUser.getId(), Uri.parse(mUser.getHeaderpic()));
                                                    RoomInfoActivity.jumpTo(getActivity(), info, RoleType.VIEWER);
                                                }
                                            }
                                        }else{
                                            ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                                    }
                                }else{
                                    ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                                }
                            }else{
                                ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                            }
                        }
                        break;
                    case 4352: //防止重复提交
                        goHttpFlag = "ok";
                        break;
                    case 8506: //鉴定下单成功，按支付方式发起支付
                        // mAliPayDjInfo is kept because the Alipay result case builds its success
                        // and fail page URLs from its order id.
                        if (PayDjType.equals("1")) {
                            if (msg.obj instanceof AliPayDjInfo) {
                                mAliPayDjInfo = (AliPayDjInfo) msg.obj;
                                initAlipay(mAliPayDjInfo.getList());
                            }
                        } else if (msg.obj instanceof WxPayDjInfo) {
                            mWxPayDjInfo = (WxPayDjInfo) msg.obj;
                            initWeiXinPay(mWxPayDjInfo.getList().getPrepay_id());
                        }
                        break;
                    case 20000: //获取到服务器时间后再发起对应请求
                        goHttpFlag = "ok";
                        if (msg.obj instanceof String) {
                            timeService = (String) msg.obj;
                            LogUtils.d("获取时间", "------------" + timeService);
                            showDialog();
                            // httpsType picks what the server time was fetched for: the membership
                            // value creates a membership order, the live-room value queries room
                            // attributes, and anything else, such as the empty value maintainOrder
                            // sets, runs curing settlement for mYhOid.
                            if (httpsType.equals("会员权益")) {
                                ApiClientNew.getMyHuiYuanCreateOrder(mAppContext, timeService, membership_fee,
                                        payment, token, channelId, handler);
                            } else if (httpsType.equals("获取直播间属性")) {
                                ApiClientNew.liveRoomQueryAttriboteValue(mAppContext, timeService, mRoomId,
                                        "roomInfoAttribute", handler);
                            } else {
                                ApiClientNew.goCuringSettlementOne(mAppContext, mYhOid, timeService, handler);
                            }
                        }
                        break;
                    case 35207:
                        if (msg.obj instanceof PayInfo) {
                            PayInfo payInfo = (PayInfo) msg.obj;
                            // Alipay started with the prepay string and flag 5; its result comes
                            // back as AlipayHelp.SDK_PAY_FLAG.
                            AlipayHelp.pay((Activity) mContext, handler, payInfo.getPrepay_id(), 5);
                        }
                        break;
                    case 35208:
                        if (msg.obj instanceof String) {
                            String errorMsg = (String) msg.obj;
                            // Falls back to the generic create-order message when the server text
                            // is blank.
                            ToastUtils.show(mContext, !StringUtils.isBlank(errorMsg) ? errorMsg : createOrderFail);
                        }
                        break;
                    case 35209:
                        if (msg.obj instanceof PayInfo) {
                            PayInfo payInfo = (PayInfo) msg.obj;
                            // If WeChat is not installed or not supported, nothing else happens
                            // here and the dialog is already closed.
                            if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
                                SharedPreferenceUtil.saveString(mContext, "hyqywxpay2", "ok");
                                WechatPayHelp.pay(msgApi, payInfo);
                            }
                        }
                        break;
                    case 35210:
                        if (msg.obj instanceof String) {
                            String errorMsg = (String) msg.obj;
                            ToastUtils.show(mContext, !StringUtils.isBlank(errorMsg) ? errorMsg : createOrderFail);
                        }
                        break;
                    case 269484033:
                        // Reopens the maintainOrder gate.
                        goHttpFlag = "ok";
                        break;
                    case 269484289:
                        if (msg.obj instanceof String) {
                            String errortype = (String) msg.obj;
                            // A blank error text shows no toast at all.
                            if (!StringUtils.isBlank(errortype)) {
                                ToastUtils.show(mAppContext, errortype);
                            }
                        }
                        break;
                    case 269549568: //养护结算成功
                        goHttpFlag = "ok";
                        // Opens the curing order screen at tab 4 with the sid and oid saved by
                        // maintainOrder and the settlement data.
                        if (msg.obj != null && msg.obj instanceof CuringPayGoodsInfo.ResultDataBean) {
                            CuringPayGoodsInfo.ResultDataBean curing = (CuringPayGoodsInfo.ResultDataBean) msg.obj;
                            if (curing != null) {
                                Intent intent = new Intent(mContext, TakeOrderCuringActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("tabindex", 4);
                                bundle.putString("CuringSid", mYhSid);
                                bundle.putString("CuringOid", mYhOid);
                                bundle.putSerializable("Curing", curing);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 269549569: //养护结算失败
                        goHttpFlag = "ok";
                        if (msg.obj instanceof String) {
                            String errorMsg = (String) msg.obj;
                            // A blank failure text falls back to a generic try-again message.
                            if (!StringUtils.isBlank(errorMsg)) {
                                ToastUtils.show(mAppContext, errorMsg);
                            } else {
                                ToastUtils.show(mAppContext, "请稍后重试");
                            }
                        }
                        break;
                    case 269549841:
                        ToastUtils.show(mContext, "联系失败");
                        break;
                    case 285216768:
                        if (msg.obj instanceof String) {
                            String orderid = String.valueOf(msg.obj);
                            // Loads the pay-success page for the returned order id.
                            mWebView.loadUrl("http://wap.demo.example/webapp/appraiser.html#/appraiser/order/pay/success?so=" + orderid);
                        }
                        break;
                    case AlipayHelp.SDK_PAY_FLAG: //支付宝支付结果
                        dismissDialog();
                        String resultStatus = new PayResult((Map) msg.obj).getResultStatus();
                        new MyPayResult().setPayWay(1);
                        // "9000" is success: a membership purchase refreshes user info, reloads
                        // and then loads the membership info page; other orders load the success
                        // page. "8000" only shows a toast. "6001", "6002" and any other status
                        // load the fail page, except for membership purchases.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.show(mContext, "支付成功");
                            if (httpsType.equals("会员权益")) {
                                Intent intent = new Intent();
                                intent.setAction("action.mainUserInfo");
                                mContext.sendBroadcast(intent);
                                mWebView.reload();
                                mWebView.loadUrl("http://wap.demo.example/webapp/custom.html#/custom/inviolable/addinfo?os=3");
                            } else {
                                mWebView.loadUrl("http://wap.demo.example/webapp/appraiser.html#/appraiser/order/pay/success?so=" + mAliPayDjInfo.getOid());
                            }
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show(mContext, "支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.show(mContext, "用户取消支付");
                            if (!httpsType.equals("会员权益")) {
                                mWebView.loadUrl("http://wap.demo.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.show(mContext, "网络连接出错");
                            if (!httpsType.equals("会员权益")) {
                                mWebView.loadUrl("http://wap.demo.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        } else if (!httpsType.equals("会员权益")) {
                            mWebView.loadUrl("http://wap.demo.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                        }
                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }

        };

    }

    /**
     * 把上传后的图片地址回传给H5
     *
     * @param imageUrl
     */
    private void upImageUrl(String imageUrl) {
        // Example: index "2" and URL u give
        // javascript:uploadUrl("{\"index\":\"2\",\"imageUrl\":\"u\"}"), since JSONObject.quote
        // turns the JSON into one escaped string argument.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", mDJIndex);
            jsonObject.put("imageUrl", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            LogUtils.d("H5回调", "jsonObject:" + jsonObject);
        }
        LogUtils.d("H5回调", "选择图片成功");
        LogUtils.d("H5回调", jsonObject + "");
        // WebView calls must run on the UI thread, so the page callback is posted there.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                mWebView.loadUrl("javascript:uploadUrl(" + JSONObject.quote(String.valueOf(jsonObject)) + ")");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: only a successful capture uploads the file recorded in path.
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            sendUpLoadImage(path);
        }
        //扫码结果，打开证书页面
        if (requestCode == 1013 && data != null) {
            String result = data.getStringExtra("result");
            Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "证书");
            bundle.putString("h5url", result + "?auth=demo");
            bundle.putInt("tabIndex", 26);
            intent.putExtras(bundle);
            startActivity(intent);
            LogUtils.d("扫描出来的结果", result + "?auth=demo");
        }
    }

    private void initTitleBar() {
        StatusBarUtil.setLightMode(getActivity());
        // The open-live button shows only for a logged-in user whose getIs_expert() is 1;
        // logged-out users and non-experts hide it.
        if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
            mUser = mConfig.getUser();
            //只有鉴定师显示开播按钮
            if (mUser.getIs_expert() == 1) {
                LogUtils.d("登录通知网页刷新", "是鉴定师");
                live_open_door_btn.setVisibility(View.VISIBLE);
            } else {
                LogUtils.d("登录通知网页刷新", "不是鉴定师");
                live_open_door_btn.setVisibility(View.GONE);
            }
        } else {
            LogUtils.d("登录通知网页刷新", "不是鉴定师");
            live_open_door_btn.setVisibility(View.GONE);
        }
    }

    private void initView() {
    }

    /**
     * Bottom popup offering camera or picture picker for H5 image upload; the constructor builds
     * the view once and show() attaches the actions each time it opens.
     */
    public class PopupWindows extends PopupWindow {
        private View parent;
        Button onlineBtn, phoneBtn;

        public PopupWindows(Context context, View parent) {
            super();
            try {
                this.parent = parent;

                View view = View
                        .inflate(context, R.layout.item_camera_popupwindows, null);
                view.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.fade_ins));
                LinearLayout ll_popup = (LinearLayout) view
                        .findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.push_bottom_in_2));

                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Setting a background drawable lets outside touches and the back key dismiss a
                // focusable PopupWindow on older platforms.
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);
                onlineBtn = (Button) view
                        .findViewById(R.id.item_popupwindows_online);
                phoneBtn = (Button) view
                        .findViewById(R.id.item_popupwindows_phone);
                Button cancelBtn = (Button) view
                        .findViewById(R.id.item_popupwindows_cancel);
                cancelBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });


            } catch (Exception e) {
            }
        }

        public void show() {
            // Listeners are reattached on every show; when permissions are missing, isPerissions
            // asks for them and the popup stays open so the user can tap again.
            onlineBtn.setOnClickListener(new OnClickListener() {
                @TargetApi(Build.VERSION_CODES.O)
                public void onClick(View v) {
                    if (isPerissions()) {
                        photo();
                        dismiss();
                    }
                }
            });

            phoneBtn.setOnClickListener(new OnClickListener() {
                @TargetApi(Build.VERSION_CODES.O)
                public void onClick(View v) {

                    if (isPerissions()) {
                        Intent intent = new Intent(getActivity(), TestPicActivityNew.class);
                        intent.putExtra("activity", "find");
                        // Started from the activity, not the fragment, so result 3000 is delivered
                        // to the host activity's onActivityResult rather than to this fragment's.
                        getActivity().startActivityForResult(intent, 3000);
                        dismiss();
                    }
                }
            });

            // Placed at the bottom of the decor view given to the constructor.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
        }
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Precedence is (not http and not https) or not same site. Example: "tel:1" opens
            // externally, an https link to another site opens externally, and a same-site https
            // link returns false so the WebView loads it.
            if (!url.startsWith("http:") && !url.startsWith("https:") || !CookieUtils.sameSite(url, linkUrl)) {
                // 当链接地址不是http或者https、或者不是本站的时候，交给系统去处理，
                // 本机没有能处理该intent的应用时会抛出异常
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "当前页面功能出错,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // view.getUrl can differ from url after redirects; only pages on the entry URL's host
            // are remembered, so external hosts never become the reload target.
            String pageUrl = view.getUrl();
            if (pageUrl != null && TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(linkUrl).getHost())) {
                NoWifi_linkUrl = pageUrl;
            }
            LogUtils.d("加载H5链接", view.getUrl());
        }

    }


    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed to whatever app handles ACTION_VIEW for the URL; no download
            // happens inside the WebView.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Bridge exposed to the page as anzhuo. Annotated methods run on the WebView's background
     * thread, so the ones that touch the WebView post that work to the UI thread, and many only
     * start activities with extras keyed for the target screen.
     */
    private class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        //支付结果
        @android.webkit.JavascriptInterface
        public void goPayRsult() {
            // A live recharge screen means the payment came from recharge: WeChat recharges
            // (wechatpath 1) also open the wallet, then the recharge screen and the host are
            // closed and the static reference cleared. Otherwise the pay-result screen opens with
            // comefrom 1.
            if (RechargeActivity.rechargeActivity != null) {
                if (RechargeActivity.wechatpath == 1) {
                    ToastUtils.show(context, "充值成功！");
                    Intent intent = new Intent(mContext, WalletActivity.class);
                    startActivity(intent);
                }
                RechargeActivity.rechargeActivity.finish();
                RechargeActivity.rechargeActivity = null;
                getActivity().finish();
            } else {
                Intent intent = new Intent(context, PayResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().finish();
            }
        }

        @android.webkit.JavascriptInterface
        public void jumpTodo(String index) {
            // The string overload handles only "5", opening the same appraisal page as the integer
            // overload's 5.
            if (index.equals("5")) {
                Intent mintents = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "权威鉴定");
                bundle.putString("h5url", "http://wap.demo.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                bundle.putInt("tabIndex", 26);
                mintents.putExtras(bundle);
                startActivity(mintents);
            }
        }

        @android.webkit.JavascriptInterface
        public void jumpTodo(int index) {
            LogUtils.d("万能跳转", "进来了哈" + index);
            // Integer codes map to fixed screens: 1 and 2 open recycling with isFrom 6 and 7, 6
            // repeats isFrom 6 with jdType "2", 16 builds the newcomer page from the current user,
            // and 17 starts phone binding; unknown codes do nothing.
            if (index == 1) {
                Intent intent = new Intent(mContext, RecycleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("isFrom", 6);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (index == 2) {
                Intent intent = new Intent(mContext, RecycleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("isFrom", 7);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (index == 3) {
                Intent intent = new Intent(mContext, PublishedRestructureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("isFrom", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (index == 4) {
                Intent intent = new Intent(mContext, SigninActivity.class);
                startActivity(intent);
            } else if (index == 5) {
                Intent mintents = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "权威鉴定");
                bundle.putString("h5url", "http://wap.demo.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                bundle.putInt("tabIndex", 26);
                mintents.putExtras(bundle);
                startActivity(mintents);
            } else if (index == 6) {
                Intent intent = new Intent(mContext, RecycleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("isFrom", 6);
                bundle.putString("jdType", "2");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (index == 7) {
                Intent mIntent = new Intent(mContext, MaterialEvaluationActivity.class);
                startActivity(mIntent);
            } else if (index == 8) {
                Intent mIntent = new Intent(mContext, FindRestructureActivity.class);
                startActivity(mIntent);
            } else if (index == 9) {
                Intent intentTimeSell = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundleTimeSell = new Bundle();
                bundleTimeSell.putString("title", "限时特卖");
                bundleTimeSell.putString("h5url", "http://wap.demo.example/miniapi/sale/active.html?os=3");
                bundleTimeSell.putInt("tabIndex", 19);
                intentTimeSell.putExtras(bundleTimeSell);
                mContext.startActivity(intentTimeSell);
            } else if (index == 10) {
                Intent intentShopCart = new Intent(mContext, ShoppingCartActivity.class);
                startActivity(intentShopCart);
            } else if (index == 11) { //兑换中心
                Intent mintents = new Intent(mContext, DuihuanzhongxinActivity.class);
                startActivity(mintents);
            } else if (index == 12) { //优惠券
                Intent intentCoupon = new Intent(mContext, YouHuiJuanActivityResturcture.class);
                startActivity(intentCoupon);
            } else if (index == 13) {
                Intent intentInviteGift = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundleInviteGift = new Bundle();
                bundleInviteGift.putString("title", "邀请有礼");
                bundleInviteGift.putString("h5url", "http://wap.demo.example/webapp/native.html#/native/inviteFriends?os=3");
                bundleInviteGift.putInt("tabIndex", 26);
                intentInviteGift.putExtras(bundleInviteGift);
                startActivity(intentInviteGift);
            } else if (index == 14) {
                Intent intentStore = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundleStore = new Bundle();
                bundleStore.putString("title", "示例商城门店");
                bundleStore.putString("h5url", "https://m.demo.example/SpecialStore/special?os=3");
                bundleStore.putInt("tabIndex", 22);
                intentStore.putExtras(bundleStore);
                startActivity(intentStore);
            } else if (index == 15) {
                Intent intentSignin = new Intent(mContext, SigninHesitoryActivity.class);
                startActivity(intentSignin);
            } else if (index == 16) { //新人专享
                mUser = mConfig.getUser();
                String userId = "";
                String token = "";
                // Null id or token becomes an empty query value rather than the text "null".
                if (mUser.getId() != null) {
                    userId = mUser.getId();
                }
                if (mUser.getToken() != null) {
                    token = mUser.getToken();
                }
                Intent intentNewGest = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundleNewGest = new Bundle();
                bundleNewGest.putString("title", "新人专享");
                bundleNewGest.putString("h5url", "https://m.demo.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=" + userId +
                        "&token=" + token);
                bundleNewGest.putInt("tabIndex", 16);
                intentNewGest.putExtras(bundleNewGest);
                mContext.startActivity(intentNewGest);
            } else if (index == 17) { //没有绑定手机号
                // Reopens the maintainOrder gate and arms goBangDingFlag so onResume reloads after
                // binding.
                goHttpFlag = "ok";
                goBangDingFlag = "ok";
                ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 8);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        /**
         * 按品牌、类别跳转到商品列表
         */
        @android.webkit.JavascriptInterface
        public void jumpToGoodsList(String brandId, String brandName, String classId, String className) {
            Intent intent = new Intent(context, GoodsListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tabindex", 7);
            // A null id stores an empty id with the default name; an empty string stores neither
            // id nor name; a non-empty id stores it with the given name or the default when the
            // name is blank. Class ids follow the same rules.
            if (brandId != null) {
                if (!brandId.equals("")) {
                    LogUtils.d("跳搜索引擎brind_id", brandId + "--------------------------");
                    bundle.putString("brand_id", brandId);
                    if (brandName != null && !brandName.equals("")) {
                        bundle.putString("brand_name", brandName);
                    } else {
                        bundle.putString("brand_name", "品牌");
                    }
                }
            } else {
                bundle.putString("brand_id", "");
                bundle.putString("brand_name", "品牌");
            }
            if (classId != null) {
                if (!classId.equals("")) {
                    LogUtils.d("跳搜索引擎class_id", classId + "--------------------------");
                    bundle.putString("class_id", classId);
                    if (className != null && !className.equals("")) {
                        bundle.putString("class_name", className);
                    } else {
                        bundle.putString("class_name", "类别");
                    }
                }
            } else {
                bundle.putString("class_id", "");
                bundle.putString("class_name", "类别");
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        /**
         * 跳转到卖家门店
         */
        @android.webkit.JavascriptInterface
        public void jumpToSellerHome(String userId) {
            // Opens the seller's store screen for the given user id.
            Intent mintents = new Intent(mContext, UserStoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userid", userId);
            mintents.putExtras(bundle);
            startActivity(mintents);
        }

        /**
         * 限时特卖
         */
        @android.webkit.JavascriptInterface
        public void TimelimitMethod() {
            // Same screen and extras as jumpTodo(9).
            Intent intentTimeSell = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundleTimeSell = new Bundle();
            bundleTimeSell.putString("title", "限时特卖");
            bundleTimeSell.putString("h5url", "http://wap.demo.example/miniapi/sale/active.html?os=3");
            bundleTimeSell.putInt("tabIndex", 19);
            intentTimeSell.putExtras(bundleTimeSell);
            mContext.startActivity(intentTimeSell);
        }

        @android.webkit.JavascriptInterface
        public void getTitle(String title) {
            // Only logs the title; the native title is not changed.
            LogUtils.d("获取title", title);
        }

        /**
         * 卖奢侈品
         */
        @android.webkit.JavascriptInterface
        public void goConsignment() {
            // Same screen and extras as jumpTodo(2).
            Intent intent = new Intent(context, RecycleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isFrom", 7);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 按品牌进入商品列表
         */
        @android.webkit.JavascriptInterface
        public void goGoodsList(String brandId, String brandName) {
            // Passes the brand as a serializable Brand at tab 2, unlike jumpToGoodsList, which
            // passes ids as strings at tab 7.
            Intent intent = new Intent(context, GoodsListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tabindex", 2);
            Brand brand = new Brand();
            brand.setId(brandId);
            brand.setName(brandName);
            bundle.putSerializable("Brand", brand);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void sendLoginCommand(String workSale) {
            LogUtils.d("H5进详情", "H5进详情");
            // The raw string from the page is passed to the detail screen under WorkSale with
            // fromactivity 10.
            Intent intent = new Intent(context, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 10);
            bundle.putString("WorkSale", workSale);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 商品咨询客服
         */
        @android.webkit.JavascriptInterface
        public void zixun(String id, String name, String price, String image) {
            LogUtils.d("yanghu", "进来了");
            // Mode "1" makes message 1029 send a goods card once the peer's info arrives.
            mHXClickCall = "1";
            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
            if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                // Requires login and a bound phone; without a phone the binding screen opens at
                // tab 2, and without login goToLogin is armed before the login flow.
                if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                    IM_GoodsDesc = "￥" + price;
                    IM_GoodsName = name;
                    // Both the goods id and the goods link are the current page URL.
                    IM_GoodsId = NoWifi_linkUrl;
                    IM_GoodsImg = image;
                    IM_GoodsUrl = NoWifi_linkUrl;
                    dismissDialog();
                    // Dismissing first replaces any dialog still showing with a fresh one.
                    showDialog();
                    ApiClientNew.getOtherHxInfo(mAppContext, "4", handler);
                } else {
                    ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                    Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                goToLogin = "ok";
                AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
            }
        }

        @android.webkit.JavascriptInterface
        public void checkTaikang() {
            Intent intent = new Intent();
            // Only broadcasts action.shopBuyTaikang; receivers of that action decide what follows.
            intent.setAction("action.shopBuyTaikang");
            getActivity().sendBroadcast(intent);
        }

        /**
         * 门店
         */
        @android.webkit.JavascriptInterface
        public void StoreMethod() {
            // Same screen and extras as jumpTodo(14).
            Intent intentStore = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundleStore = new Bundle();
            bundleStore.putString("title", "示例商城门店");
            bundleStore.putString("h5url", "https://m.demo.example/SpecialStore/special?os=3");
            bundleStore.putInt("tabIndex", 22);
            intentStore.putExtras(bundleStore);
            startActivity(intentStore);
        }

        //带标题跳转H5
        @android.webkit.JavascriptInterface
        public void JumptoH5(String title, String url, boolean flag) {
            LogUtils.d("H5跳转", title + "----" + url);
            // Opens the page in the H5 screen at tab 50 with its title and the share flag from the
            // page.
            Intent mintents = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("h5url", url);
            bundle.putBoolean("shareFlag", flag);
            bundle.putInt("tabIndex", 50);
            mintents.putExtras(bundle);
            startActivity(mintents);
        }

        //不带标题跳转H5
        @android.webkit.JavascriptInterface
        public void JumptoH5NoTitle(String url) {
            LogUtils.d("H5链接", url + "----------------");
            // Opens the page at tab 26 with no title extra.
            Intent mintents = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("h5url", url);
            bundle.putInt("tabIndex", 26);
            mintents.putExtras(bundle);
            startActivity(mintents);
        }

        /**
         * 专题跳转
         *
         * @param id
         */
        @android.webkit.JavascriptInterface
        public void SpecialMethod(int id, String title) {
            LogUtils.d("专题参数", "id:" + id + "title:" + title);
            // The numeric id is passed to the list screen as a string.
            Intent intent = new Intent(context, SpecialListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tabIndex", 1);
            bundle.putString("Special", "" + id);
            bundle.putString("title", title);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        //登陆
        @android.webkit.JavascriptInterface
        public void isLoginCallback(int indexs) {
            // Any index opens login with goToLogin armed; only 2 also records an activity title.
            if (indexs == 2) {
                ActivityTitle = "双十一活动";
            }
            LogUtils.d("登录", "我有值的登录i" + indexs);
            goToLogin = "ok";
            AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
        }

        //跳转发布页面
        @android.webkit.JavascriptInterface
        public void canyu(String gid) {
            // Opens the publish screen with isFrom 1, the same as postgoods and jumpTodo(3).
            Intent intent = new Intent(context, PublishedRestructureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isFrom", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 专题界面跳转进 详情
         *
         * @param gid
         */
        @android.webkit.JavascriptInterface
        public void godetail(String gid, String flag) {
            // Only flag "1" opens the detail screen; other values do nothing.
            if (flag.equals("1")) {
                LogUtils.d("H5进详情", "H5进详情");
                Intent intentdetail = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 11);
                bundle.putString("Special", gid);
                intentdetail.putExtras(bundle);
                startActivity(intentdetail);
            }
        }

        /**
         * 维护保养下单
         */
        @android.webkit.JavascriptInterface
        public void maintainOrder(String sid, String oid) {
            // Ignored while a settlement request is in flight. Otherwise the gate closes and the
            // ids are saved; a logged-in user with a phone gets a server-time request, whose reply
            // runs settlement because httpsType is blank. The other branches reopen the gate at
            // once.
            if (goHttpFlag.equals("ok")) {
                goToLogin = "ok";
                LogUtils.d("维护保养", "进来了sid=" + sid + "oid=" + oid);
                goHttpFlag = "no";
                mYhSid = sid;
                mYhOid = oid;
                httpsType = "";
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    } else {
                        goHttpFlag = "ok";
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 6);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    goHttpFlag = "ok";
                    AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
                }
            }
        }

        // 单个专题跳转进 详情
        @android.webkit.JavascriptInterface
        public void goodsDetail(String gid) {
            LogUtils.d("H5进详情", "H5进详情");
            // Same extras as godetail with flag "1".
            Intent intentdetail = new Intent(context, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 11);
            bundle.putString("Special", gid);
            intentdetail.putExtras(bundle);
            startActivity(intentdetail);
        }

        @android.webkit.JavascriptInterface
        public void go(String gid) {
            LogUtils.d("H5进详情", "H5进详情");
            // Uses fromactivity 13 and the SpecialSalling key, unlike the 11/Special pair used by
            // godetail.
            Intent intentdetail = new Intent(context, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 13);
            bundle.putString("SpecialSalling", gid);
            intentdetail.putExtras(bundle);
            startActivity(intentdetail);
        }

        //返回并回传类型
        @android.webkit.JavascriptInterface
        public void back(String string) {
            // Only "1" or "2" returns a result to the host's caller and closes it; other values do
            // nothing.
            if (string.equals("1") || string.equals("2")) {
                Intent intentback = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("type", string);
                intentback.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intentback);
                getActivity().finish();
            }
        }

        @android.webkit.JavascriptInterface
        public void checkCoupon(String status) {
            // Both checkCoupon overloads open the coupon screen; the status argument is not used
            // here.
            Intent intent = new Intent(context, YouHuiJuanActivityResturcture.class);
            startActivity(intent);
        }

        //观看直播
        @android.webkit.JavascriptInterface
        public void WatchTheLive(String status) {
            // Logged-in users get a server-time request tagged for room attributes; message 20000
            // then queries the room and 3436 opens it.
            if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                httpsType = "获取直播间属性";
                mRoomId = status;
                ApiClientNew.GetTimeStrResult(mAppContext, handler);
            } else {
                goToLogin();
            }
        }

        @android.webkit.JavascriptInterface
        public void checkCoupon() {
            Intent intent = new Intent(context, YouHuiJuanActivityResturcture.class);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void postgoods() {
            //发布
            Intent intentaction01 = new Intent(mContext, PublishedRestructureActivity.class);
            // Same screen and extras as canyu.
            Bundle bundle1 = new Bundle();
            bundle1.putInt("isFrom", 1);
            intentaction01.putExtras(bundle1);
            startActivity(intentaction01);
        }

        @android.webkit.JavascriptInterface
        public void goshop(String userid) {
            LogUtils.d("门店", userid);
            // Same screen and extras as jumpToSellerHome.
            Intent mintents = new Intent(mContext, UserStoreActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putString("userid", userid);
            mintents.putExtras(mbundle);
            startActivity(mintents);
        }

        //        复制功能
        @android.webkit.JavascriptInterface
        public void clipboardCopy(String msg) {
            // Puts the text on the system clipboard under a fixed label.
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clip = ClipData.newPlainText("Label", msg);
            cmb.setPrimaryClip(clip);
            ToastUtils.show(mContext, "复制成功！");
        }

        //        登录结果回调
        @android.webkit.JavascriptInterface
        public void transferLogin() {
            LogUtils.d("登录", "transferLogin");
            //进行清空，防止利用认证结果判断是否是鉴定师
            SharedPreferenceUtil.saveString(mContext, "login_value", "");
            // Session clearing and login are sent as message 4 to Photohandler instead of being
            // done on the bridge thread.
            Message message = Photohandler.obtainMessage();
            message.what = 4;
            message.obj = "";
            Photohandler.sendMessage(message);
        }

        //保存鉴定证书图片
        @android.webkit.JavascriptInterface
        public void saveCertificate(String certValue) {
            LogUtils.d("鉴定证书", certValue);
            // Runs on the bridge thread; the bitmap built from the page's value is written to a
            // certificate folder under LogUtils.getPhoneCardPath.
            Bitmap bitmap = LogUtils.GetImageInputStream(certValue);
            LogUtils.SavaImage(mContext, bitmap, LogUtils.getPhoneCardPath() + "/鉴定证书/");

        }

        @android.webkit.JavascriptInterface
        public void goOnlineIdentify() {
            //跳转到H5引擎界面
            Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "权威鉴定");
            bundle.putString("h5url", "http://wap.demo.example/webapp/appraiser.html#/appraiser/community?channelid=1");
            bundle.putInt("tabIndex", 26);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

        //       聊天
        @android.webkit.JavascriptInterface
        public void goEasemob(String userid, String name, String dismsg, String type, String json) {
            LogUtils.d("唤起环信聊天", "方法进来了");
            LogUtils.d("唤起环信聊天", userid + "--" + dismsg + "--" + name + "类型：" + type);
            // type "4" posts the JSON as a message and opens a text chat (mode "7"). With
            // non-empty JSON, order fields fill the goods card: "0" opens a plain chat, "1" uses
            // SobosMessage, "2" sends a goods card, "3" posts a message. Empty JSON with "3" also
            // posts one; any other empty-JSON type opens a plain chat (mode "5").
            IM_Id = userid;
            try {
                if (type.equals("4")) {
                    mHXClickCall = "7";
                    worktime = json;
                    SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                    ApiClientNew.addMessageList(mAppContext, mUser.getId(), userid, json, "0", "0");
                    dismissDialog();
                    showDialog();
                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                } else if (json != null && !json.equals("")) {
                    JSONObject jsonObject = new JSONObject(json);
                    IM_GoodsDesc = "￥" + jsonObject.optString("order_price");
                    IM_GoodsName = jsonObject.optString("brand_name");
                    IM_GoodsId = "http://wap.demo.example/webapp/appraiser.html#/appraiser/info/detail/" + jsonObject.optString("order_id") + "?flag=em";
                    IM_GoodsImg = jsonObject.optString("mainphoto");
                    IM_GoodsUrl = "http://wap.demo.example/webapp/appraiser.html#/appraiser/info/detail/" + jsonObject.optString("order_id") + "?flag=em";
                    if (type.equals("0")) {
                        mHXClickCall = "2";
                        dismissDialog();
                        showDialog();
                        ApiClientNew.getRongcloudToken(mAppContext, handler);
                    } else if (type.equals("1")) { //H5点击客服
                        mHXClickCall = "2";
                        SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                        SobosMessage.sendMessage(mContext, "", name, mUser);
                    } else if (type.equals("2")) {
                        mHXClickCall = "3";
                        dismissDialog();
                        showDialog();
                        SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", true);
                        ApiClientNew.getRongcloudToken(mAppContext, handler);
                    } else if (type.equals("3")) { //留言
                        mHXClickCall = "4";
                        worktime = mContext.getResources().getString(R.string.openHxMessage);
                        SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                        ApiClientNew.addMessageList(mAppContext, mUser.getId(), userid, json, "0", "0");
                        dismissDialog();
                        showDialog();
                        ApiClientNew.getRongcloudToken(mAppContext, handler);
                    }
                } else if (type.equals("3")) { //留言
                    mHXClickCall = "4";
                    worktime = mContext.getResources().getString(R.string.openHxMessage);
                    SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                    ApiClientNew.addMessageList(mAppContext, mUser.getId(), userid, json, "0", "0");
                    dismissDialog();
                    showDialog();
                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                } else {
                    mHXClickCall = "5";
                    dismissDialog();
                    showDialog();
                    SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        /**
         * 以主播身份开播
         */
        @android.webkit.JavascriptInterface
        public void openTheLive() {
            // Starts a host room with an empty room id, like the open-live button but with no
            // login or expert check here.
            mUser = mConfig.getUser();
            ChatroomInfo info = new ChatroomInfo("", mUser.getUsername(),null, mUser.getId(), Uri.parse(mUser.getHeaderpic()));
            RoomInfoActivity.jumpTo(mContext, info, RoleType.HOST);
        }

        //获取用户信息
        @android.webkit.JavascriptInterface
        public String getAppUser() {
            LogUtils.d("获取用户信息", "获取用户信息");
            //拿到值
            final String htmlStr = SharedPreferenceUtil.getString(mContext, "login_value");
            if (!StringUtils.isBlank(htmlStr)) {
                LogUtils.d("获取用户信息", "已登录");
                return htmlStr;
            } else {
                LogUtils.d("获取用户信息", "未登录");
                return "{}";
            }
        }

        //退出登录
        @android.webkit.JavascriptInterface
        public void loginOut() {
            LogUtils.d("退出登录", "进来了");
            //进行清空，防止利用认证结果判断是否是鉴定师
            SharedPreferenceUtil.saveString(mContext, "login_value", "");
            // Cookie, history and cache are cleared on the UI thread before the community page
            // loads, so that page starts without the old session.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    CookieUtils.cleanCookie("http://wap.demo.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                    //清除WebView缓存，确保cookie可以立即生效
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.loadUrl("http://wap.demo.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                }
            });
        }

        //        调用支付接口
        @android.webkit.JavascriptInterface
        public void appPay(String payType, String callback, String type) {
            // type "1" pays an existing order directly (replies 35207 to 35210), "3" buys
            // membership via the server time (20000, then 1000), and any other type creates an
            // appraisal order whose reply 8506 picks Alipay or WeChat from PayDjType. httpsType is
            // reset first so an earlier membership flag cannot misroute replies.
            PayDjType = payType;
            httpsType = "";
            if (type.equals("1")) {
                showDialog();
                ApiClientNew.OrderPayForZXJD(mAppContext, callback, payType, handler);
            } else if (type.equals("3")) {
                try {
                    //会员权益
                    JSONObject jsonobject = new JSONObject(callback);
                    membership_fee = jsonobject.optString("membership_fee");
                    payment = jsonobject.optString("payment");
                    token = jsonobject.optString("token");
                    channelId = jsonobject.optString("channelId");
                    showDialog();
                    httpsType = "会员权益";
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //鉴定/质检支付
                try {
                    JSONObject jsonobject = new JSONObject(callback);
                    showDialog();
                    ApiClientNew.createOrderForZXJD(mAppContext,
                            jsonobject.optString("CategoryId"),
                            jsonobject.optString("BrandId"),
                            jsonobject.optString("Photos"),
                            jsonobject.optString("CustomerMsg"),
                            jsonobject.optString("PaymentMethodCode"),
                            jsonobject.optString("ChannelId"),
                            PayDjType,
                            jsonobject.optString("bountyChecked"),
                            jsonobject.optString("PrivilegeId"),
                            handler);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.d("鉴定支付", payType + "----" + callback + "=-----" + type);
            }
        }


        //        调用图片上传
        @android.webkit.JavascriptInterface
        public void upImage(String num, String indexValue) {
            // The index is stored before the popup opens so upImageUrl can echo it with the
            // uploaded URL.
            mDJIndex = indexValue;
            mDJNumber = num;
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    popupWindows.show();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void goHome() {//回首页
            // Closes the host activity.
            LogUtils.d("回首页", "------------------HomePageTwoFragment");
            getActivity().finish();
        }

        @android.webkit.JavascriptInterface
        public void refreshH5() {//刷新H5界面
            LogUtils.d("刷新H5界面", "------------------HomePageTwoFragment");
            // reload must run on the UI thread, so it is posted there.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    mWebView.reload();
                }
            });
        }

        //        处理秒杀的滑动事件
        @android.webkit.JavascriptInterface
        public void FlashSaleTopAndBottom(int topHight, int BorrdHight) {
            topXhtm = topHight;
            bottomXhtm = BorrdHight;
        }

        @android.webkit.JavascriptInterface
        public void VideoPlayback(String PlaybackDataUrl, String nowPlayback) {//直播回放
            // Passes the playback address and position strings to the playback screen.
            Intent intent = new Intent(mContext, PlaybackActivity.class);
            intent.putExtra("orderNumber", PlaybackDataUrl);
            intent.putExtra("currentPosition", nowPlayback);
            startActivity(intent);
        }

        //        自定义H5跳转H5
        @android.webkit.JavascriptInterface
        public void customJumpToH5(String ph_H5_link_url, boolean ph_is_anchor, String ph_gemmologist_id) {
            LogUtils.d("刷新H5界面", "------------------customJumpToH5" + ph_H5_link_url);
            OkHttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Anchor links open a separate screen with the anchor id; same-site links load
                    // in place and become the new reload target; anything else goes to an external
                    // app.
                    if (ph_is_anchor) {
                        //打开独立界面
                        Intent intent = new Intent(mContext, MainNewImageTabActivityThree.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("h5url", ph_H5_link_url);
                        bundle.putString("anChorid", ph_gemmologist_id);
                        bundle.putInt("tabIndex", 26);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (CookieUtils.sameSite(ph_H5_link_url, linkUrl)) {
                        //在当前页面打开
                        NoWifi_linkUrl = ph_H5_link_url;
                        mWebView.loadUrl(ph_H5_link_url);
                    } else {
                        //其他网站交给系统打开
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ph_H5_link_url)));
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void backEasemob() {
            // Closes the host activity.
            getActivity().finish();
        }

        @android.webkit.JavascriptInterface
        public void onKeyDown() {
            OkHttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Goes back only when the WebView has history; otherwise nothing happens.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            });

        }

        @android.webkit.JavascriptInterface
        public void openApp(String typeindex) {
            //  跳转应用市场
            String strPackageName = "com.brilero.punkhoo";
            try {
                // Opens this app's own store listing; with no store app a toast asks the user to
                // search for it instead.
                Uri uri = Uri.parse("market://details?id=" + strPackageName);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } catch (ActivityNotFoundException anf) { //手机上没有应用市场
                Toast.makeText(mContext, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“示例商城”进行更新下载哦！", Toast.LENGTH_SHORT).show();
            }
        }

        @android.webkit.JavascriptInterface
        public void CameraCode() {
            //H5调用扫描二维码
            LogUtils.d("H5调用原生扫码功能", "----------");
            Intent intent = new Intent(mContext, MipcaActivityCapture.class);
            // Started from the fragment, so request code 1013 returns to this fragment's
            // onActivityResult, which opens the scanned certificate.
            startActivityForResult(intent, 1013);

        }

        @android.webkit.JavascriptInterface
        public void transferApprList(String tabIndex) {
            LogUtils.d("鉴定订单列表", tabIndex + "----------");
            // "0" flags the appraisal order list, opens it at position 4 and closes the host; any
            // other value only closes the host.
            if (tabIndex.equals("0")) {
                SharedPreferenceUtil.saveString(mContext, "jdlookorder", "ok");
                Intent intent = new Intent(mContext, MyNewAppraisementActivity.class);
                intent.putExtra("position", 4);
                startActivity(intent);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }

        @android.webkit.JavascriptInterface
        public void goodsIdentify() {
            LogUtils.d("鉴定订单列表", "----------");
            // Requires login and a bound phone, the same gate as zixun; without login goToLogin is
            // armed before the login flow.
            if (Helper.getConfigBooleanPreference(mContext,"isLogin",false)){
                if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                    Intent mIntent = new Intent(mContext, MaterialEvaluationActivity.class);
                    startActivity(mIntent);
                } else {
                    ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                    Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }else{
                goToLogin = "ok";
                AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
            }
        }

        @android.webkit.JavascriptInterface
        public void shareAction(final String type, String shareUrl, String shareIcon, String shareTitle, String shareDesc) {
            // "1" shares to WeChat friends and "2" to the timeline; functionType 0 means no share
            // report, and other types do nothing.
            if(type.equals("1")){ //微信好友
                shareWXImage(0, shareTitle, shareDesc, shareUrl, shareIcon,0);
            }else if(type.equals("2")){ //微信朋友圈
                shareWXImage(1, shareDesc, shareDesc, shareUrl, shareIcon,0);
            }
        }

        @android.webkit.JavascriptInterface
        public void shareActionForGift(final String type, String shareUrl, String shareIcon, String shareTitle, String shareDesc,int functionType) {
            // Same routing as shareAction, but the page's functionType decides whether
            // shareWXImage reports the share (1 does).
            if(type.equals("1")){ //微信好友
                shareWXImage(0, shareTitle, shareDesc, shareUrl, shareIcon,functionType);
            }else if(type.equals("2")){ //微信朋友圈
                shareWXImage(1, shareDesc, shareDesc, shareUrl, shareIcon,functionType);
            }
        }

    }

}
