/*
 * Hosts an H5 home tab in a WebView and turns page calls made through the "anzhuo" JavaScript
 * bridge into native screens, payments, chat sessions, photo uploads and login changes. Bridge
 * methods start API requests that reply on two AppHandlers: handler mostly chains payment, chat
 * and order replies and pushes results back into the page, and Photohandler runs uploads and login
 * resets. String flags shared across these steps pick the path. mHXClickCall picks the chat
 * message kind, httpsType marks the membership payment flow, goHttpFlag blocks repeat maintenance
 * requests, and goToLogin makes onStart reload the page after login. NoWifi_linkUrl follows the
 * page that last finished loading and is reused for retries, reloads after login and chat goods
 * links. Broadcast actions registered in onCreateView let other screens refresh or redirect the
 * page.
 */
package com.brilero.punkhoo.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.code2d.MipcaActivityCapture;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.photo.TestPicActivityNew;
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

/**
 * Uses mUser, mConfig, showDialog and dismissDialog from HomeH5BaseFragment, since none of them is
 * declared in this class; mUser is read both fresh from mConfig and as last loaded, depending on
 * the method.
 */
public class HomePageTwoFragment extends HomeH5BaseFragment implements View.OnClickListener {
    private ScrollConflictWebView mWebView;
    /**
     * nowifi is a full-size overlay shown instead of the page when there is no network; tapping it
     * retries through onClick.
     */
    private RelativeLayout nowifi, all;
    private WebSettings mSettings;
    private Context mContext;
    private String shareUrl;
    private String shareImg;
    private String title;
    private String content;
    private String linkUrl;
    private int tabIndex;
    private IWXAPI msgApi;
    private WorkSale sale;
    private Special mSpecial;
    private HxGoodsInfo info;
    private AliPayDjInfo mAliPayDjInfo;
    private WxPayDjInfo mWxPayDjInfo;
    private File JDZS_ImagUrl;
    private PopupWindows popupWindows;
    /**
     * Picks which message the handler's case 1029 sends once the peer's profile arrives: "1" sends
     * a goods card of kind "2", "3" a goods card of kind "4", "4" and "7" send worktime as text,
     * and any other value, including "2" and "5", opens a plain chat.
     */
    private String mHXClickCall = "1";
    private IWXAPI iwxapi;
    private String mJDHx_user = "";
    /**
     * Text sent as the chat message in modes "4" and "7"; goEasemob fills it from the page data or
     * from a string resource.
     */
    private String worktime = "";
    /**
     * The URL of the page that last finished loading (set in onPageFinished) or was opened in
     * place by the three-argument customJumpToH5; it starts equal to linkUrl, and an empty value
     * stops onStart from reloading.
     */
    private String NoWifi_linkUrl = "";
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for the camera intent started in photo(); onActivityResult uploads the photo
     * only for this code with RESULT_OK.
     */
    private static final int TAKE_PICTURE = 0;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Uri imageUri;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private AppContext mAppContext;
    WebviewHelper mDataHelper;
    /**
     * Set to "ok" just before any login screen is opened from the page, so the next onStart syncs
     * cookies or clears them and reloads the current page; onStart sets it back to "no".
     */
    private String goToLogin = "no";
    private String H5Desc = "";
    /**
     * Main reply handler built in initHandler; every API call in this class passes it, so each
     * server reply comes back through its dispatchMessage.
     */
    private AppHandler handler;
    /**
     * Second handler, built in initPhotoHandler, for photo uploads (message 0), certificate
     * uploads (3), login reset (4) and a delayed cookie reload (5).
     */
    private AppHandler Photohandler;
    private String ActivityTitle = "";
    private String ActivityUrl = "";
    private static final int SUCCESS = 200;
    private static final int NODATA = 201;
    private static final int NOLOGIN = 202;
    private static final int NOBINDPHONE = 208;
    private static final int TOKEN_FAIL = 209;
    private boolean isHasSave = false;
    private static HttpClientUtil mHttpClient;
    /**
     * Guard for maintainOrder: set to "no" while its request chain runs and back to "ok" on every
     * exit path and by handler cases 4352, 20000, 269484033, 269549568 and 269549569, so a second
     * tap during a request does nothing.
     */
    private String goHttpFlag = "ok";
    /**
     * mYhSid and mYhOid keep the goods and order ids from maintainOrder until case 269549568
     * passes them on to TakeOrderCuringActivity.
     */
    private String mYhSid = "";
    private String mYhOid = "";
    private List<LocalMedia> selectList = new ArrayList<>();
    private String mDJNumber = "1";
    /**
     * Slot index from the page's upImage call; upImageUrl echoes it back so the page knows which
     * image slot the uploaded URL belongs to.
     */
    private String mDJIndex = "0";
    private String mDJIndexLast = "0";
    /**
     * Deposit type from appPay; case 8506 reads "1" as an Alipay order string and any other value
     * as a WeChat prepay reply.
     */
    private String PayDjType = "1";
    private String hx_nameStr = "";
    private String mJdPayType = "1";
    private String IM_Name = "";
    private String IM_Head = "";
    private String IM_Id = "";
    private String IM_GoodsId = "";
    private String IM_GoodsName = "";
    private String IM_GoodsDesc = "";
    private String IM_GoodsUrl = "";
    private String IM_GoodsImg = "";
    /**
     * membership_fee, payment, channelId and token are parsed from the JSON in appPay type "3" and
     * then used at cases 20000 and 1000; payment "1" picks Alipay, anything else WeChat.
     */
    private String membership_fee = "";
    private String payment = "";
    private String channelId = "3";
    private String token = "";
    /**
     * Server timestamp from case 20000, passed to the order and payment requests that follow it.
     */
    private String timeService;
    /**
     * Equals the literal 会员权益 only during the membership payment flow; appPay and maintainOrder
     * reset it to empty, and the Alipay result branch uses it to choose which page to load.
     */
    private String httpsType = "";
    /**
     * Status bar height in pixels, read in onCreateView; stays 0 when the system dimension is not
     * found.
     */
    private int stateHight = 0;
    /**
     * "0" while the page is scrolled 30 px or less, "1" beyond that; it makes the scroll listener
     * broadcast only when the state flips, not on every scroll event.
     */
    private String webviewScrollFlag = "0";
    private boolean isFirst;
    /**
     * Top and bottom positions sent by the page through FlashSaleTopAndBottom; this class only
     * stores them.
     */
    private int topXhtm, bottomXhtm;
    /**
     * Set to "ok" when the page sends the user to bind a phone, so onResume can reload the page
     * once a number exists.
     */
    private String goBangDingFlag = "no";
    /**
     * Runtime permissions needed before the photo popup may open the camera or the gallery picker.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Filled by isPerissions with the permissions from the array above that are still denied;
     * empty means all are granted.
     */
    List<String> mPermissionList = new ArrayList<>();
    boolean mShowRequestPermission = true;//用户是否禁止权限

    /**
     * Order matters here: FindViewById must set up mWebView before initJs adds the bridge and
     * before any load, and both handlers must exist before the page can call bridge methods that
     * post to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_two, null);
        mContext = getActivity();
        msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        mAppContext = (AppContext) mContext.getApplicationContext();
        mDataHelper = new WebviewHelper();
        SharedPreferenceUtil.getString(mContext, "homehdh5color");
        int downStatusHight = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, so stateHight then stays 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");// 获取顶部状态栏高度
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            downStatusHight = mContext.getResources().getDimensionPixelSize(resourceId);
            stateHight = downStatusHight;
        }
        FindViewById(view);
        initHandler();
        initPhotoHandler();
        // Built once and anchored to the activity's decor view; upImage only calls show() on it.
        popupWindows = new PopupWindows(getActivity(), getActivity().getWindow().getDecorView());
        // linkUrl is the tab's home page, read from preferences; besides being loaded here it is
        // the site reference for every sameSite check that decides whether a URL may load inside
        // this WebView.
        linkUrl = SharedPreferenceUtil.getString(mContext, "homeisrecommend");
        initJs();
        NoWifi_linkUrl = linkUrl;
        LogUtils.d("加载H5链接", NoWifi_linkUrl + "");
        // Cookies are synced before loadUrl so the first request already carries the user's login
        // cookie; when offline only the overlay is shown and nothing loads until a retry.
        if (NetUtils.isConnected(mContext)) {
            syncCookie(linkUrl);
            mWebView.loadUrl(linkUrl);
            mWebView.reload();
            nowifi.setVisibility(View.GONE);
        } else {
            nowifi.setVisibility(View.VISIBLE);
        }
        // The same receiver is registered three times, once per action; onDestroy's single
        // unregisterReceiver call removes all of its filters.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("action.freshactivityptwo");
        mContext.registerReceiver(mRefreshBroadcastReceiver, mFilter);

        IntentFilter mFilter2 = new IntentFilter();
        mFilter2.addAction("action.hyqyh5wxpay2");
        mContext.registerReceiver(mRefreshBroadcastReceiver, mFilter2);

        IntentFilter mFilter4 = new IntentFilter();
        mFilter4.addAction("action.refreshpreviousH5");
        mContext.registerReceiver(mRefreshBroadcastReceiver, mFilter4);
        // setOnScrollChangeListener exists only from API 23, so older devices never send the two
        // header broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: scrolling from 0 to 45 sends action.homepagehdl2 once and sets the flag
                // to "1"; going on to 100 sends nothing; coming back to 20 sends
                // action.homepagehdl1 and resets the flag to "0".
                if (30 >= scrollY) {
                    if (webviewScrollFlag.equals("1")) {
                        Intent intent = new Intent();
                        intent.setAction("action.homepagehdl1");
                        getActivity().sendBroadcast(intent);
                        webviewScrollFlag = "0";
                    }
                } else if (30 < scrollY) {
                    if (webviewScrollFlag.equals("0")) {
                        Intent intent = new Intent();
                        intent.setAction("action.homepagehdl2");
                        getActivity().sendBroadcast(intent);
                        webviewScrollFlag = "1";
                    }
                }
            }
        });
        }
        return view;
    }

    /**
     * 判断是否已获得权限，未获得则申请
     *
     * @return
     */
    private boolean isPerissions() {
        // Below API 23 the list is never filled, so the method returns true at once; from 23 on it
        // is rebuilt on each call from the current grants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
        }
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            return true;
        } else {
            // Requests only the missing permissions under request code 1 and returns false, so the
            // popup's buttons do nothing this time and the user must tap again after granting.
            String[] perssionArr = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(getActivity(), perssionArr, 1);
            return false;
        }
    }


    /**
     * 处理权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 系统调用Activity的onRequestPermissionsResult方法后，会向下传递到Fragment的onRequestPermissionsResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches isPerissions; the loop returns early when a denied permission can
        // still show a rationale and clears mShowRequestPermission when the user has blocked
        // further prompts.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //如果是禁止
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        return;
                    } else {
                        mShowRequestPermission = false;
                    }
                }
            }
            delayEntryPage();
        }
    }

    /**
     * 开始提交请求权限
     */
    private void judgePermission() {
        String[] perssionArr = mPermissionList.toArray(new String[mPermissionList.size()]);
        ActivityCompat.requestPermissions(getActivity(), perssionArr, 1);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("测试", "--------onStart---------");
        // Runs the login refresh once per login round trip, whether the trigger came from this
        // fragment's goToLogin or from the shared "loginStatus" preference; both are reset first
        // so a later onStart does not repeat it.
        if (goToLogin.equals("ok") || SharedPreferenceUtil.getString(mContext, "loginStatus").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "loginStatus", "no");
            goToLogin = "no";
            if (!NoWifi_linkUrl.equals("")) {
                AndroidLoginAndOut();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("测试", "--------onResume---------");
        // Example: the page sends the user to bind a phone (flag "ok"); if they return with a
        // number the page reloads, and if they return without one the flag is still cleared and
        // nothing reloads.
        if (goBangDingFlag.equals("ok")) {
            goBangDingFlag = "no";
            mUser = mConfig.getUser();
            if (!(mUser.getPhoneNumber() == null) && !mUser.getPhoneNumber().equals("")) {
                mWebView.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all three action filters at once; mWebView may already be null here when
        // onDestroyView destroyed it during activity finish, hence the null check.
        mContext.unregisterReceiver(mRefreshBroadcastReceiver);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * 控件初始化
     *
     * @param v
     */
    private void FindViewById(View v) {
        // Besides finding the views, sets up the WebView: settings, the URL-routing client, the
        // chrome client and the download handler.
        all = (RelativeLayout) v.findViewById(R.id.all);
        nowifi = (RelativeLayout) v.findViewById(R.id.nowifi);
        mWebView = (ScrollConflictWebView) v.findViewById(R.id.webview);
        nowifi.setOnClickListener(this);
        // 获取webview拥有的设置属性
        mSettings = mWebView.getSettings();
        // 支持缩放功能
        mSettings.setSupportZoom(true);
        // JavaScript and DOM storage must be on for the page and for the anzhuo bridge added in
        // initJs.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        // 算法
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置webview视图的宽度
        mSettings.setUseWideViewPort(true);
        // 设置加载模式
        mSettings.setLoadWithOverviewMode(true);
        // 设置清除缓存
        mWebView.clearCache(true);
        // 开启WebView硬件加速渲染
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.clearHistory();
        // Allows mixed http/https content on API 22 and up, since the page and its resources come
        // from both http and https hosts.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        // CustomWebViewClient decides which links stay in this WebView and which go to other apps.
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);// 不做任何处理
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Downloads are not handled in-app; any download link is passed to an external ACTION_VIEW
        // handler.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The URL is parsed as is, so its scheme decides which installed app receives it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Reloads the user from mConfig, then writes the user id cookie for the given URL and for two
     * fixed site hosts; the three results are joined only for the log line.
     */
    private void syncCookie(String url) {
        mUser = mConfig.getUser();
        LogUtils.d("设置cookie结果：", "" + CookieUtils.syncCookie(url, mUser.getId()) + CookieUtils.syncCookie("http://wap.shop.example", mUser.getId()) + CookieUtils.syncCookie("https://m.shop.example", mUser.getId()));
    }

    private void initJs() {
        // Every method of JavascriptInterface marked with @android.webkit.JavascriptInterface
        // becomes callable from the page as window.anzhuo.<method>.
        JavascriptInterface jsInterface = new JavascriptInterface(mContext);
        //供H5通过window.anzhuo调用
        mWebView.addJavascriptInterface(jsInterface, "anzhuo");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry reloads NoWifi_linkUrl, the last page that finished, not necessarily the home
            // URL, and does so without a fresh cookie sync.
            case R.id.nowifi:
                if (NetUtils.isConnected(mContext)) {
                    mWebView.loadUrl(NoWifi_linkUrl);
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void jumpToNextActivity(Class<?> obj, int flag) {
        Intent intent = new Intent(mContext, obj);
        Bundle bundle = new Bundle();
        bundle.putInt("isFrom", flag);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }

    /**
     * The data string is the signed order string from the server; the payment result comes back to
     * handler as an AlipayHelp.SDK_PAY_FLAG message.
     */
    protected void initAlipay(String data) {
        String sign = data;
        AlipayHelp.pay(getActivity(), handler, sign, 1);
    }

    protected void initWeiXinPay(String prepay_id) {
        PayInfo info = new PayInfo();
        info.setPrepay_id(prepay_id);
        LogUtils.d("微信success", "进入微信调起方法");
        // Before WeChat opens, stores "jdwxpaytype" as "ok" and broadcasts TakeOrder with the
        // value 300, so other components are told first.
        SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "ok");

        //在支付之前发送TakeOrder广播
        Intent mIntent = new Intent();
        mIntent.setAction("TakeOrder");
        mIntent.putExtra("TakeOrder", 300);
        getActivity().sendBroadcast(mIntent);

        WechatPayHelp.pay(msgApi, info);
    }

    /**
     * flag is the WeChat scene (session or timeline) chosen by shareAction; sharing stops with a
     * toast when WeChat is missing.
     */
    public void shareWXImage(final int flag, final String title, final String description, final String url, final String imagePath) {
        if (!LogUtils.isWeChatAppInstalled(mContext)) {
            ToastUtils.show(mContext, "您还没有安装微信");
            return;
        }
        // 可以在应用初始化时注册到微信
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail download in returnBitMap is network I/O, so building and sending the
        // request runs on a new thread rather than the UI thread.
        new Thread() {
            @Override
            public void run() {
                Bitmap bmp = returnBitMap(imagePath);
                if (bmp != null) {
                    // Thumbnails are scaled to 120x120 before conversion; when no bitmap is
                    // obtained the page link is sent without a thumbnail.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ShareUtils.buildTransaction("webpage");
                req.message = msg;
                req.scene = flag;
                iwxapi.sendReq(req);
            }
        }.start();
    }

    /**
     * Returns the app launcher icon for a null, empty or "undefined" URL, null for a malformed
     * URL, and null when the connection or the read fails, since bitmap stays null then.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        if (url == null || url.contains("undefined") || url.equals("")) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_rauo);
        } else {
            try {
                myFileUrl = new URL(url);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed and the connection released in finally, so they are freed
                // on success and on IOException alike.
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
        }
        return bitmap;
    }

    /**
     * The WebView is torn down only when the activity itself is finishing; after that the fragment
     * removes itself with a new transaction if the manager is still alive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity().isFinishing()) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        FragmentManager mFm = this.getFragmentManager();
        if (mFm != null && !mFm.isDestroyed()) {
            FragmentTransaction mFt = mFm.beginTransaction();
            if (mFt != null) {
                mFt.remove(this).commit();
            }
        }
    }

    /**
     * 状态栏透明
     */
    private void setSystemBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Bridge methods are called on a WebView background thread, which is why the methods that
     * touch mWebView or the popup hand their work to the UI thread.
     */
    private class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void goPayRsult() {
            // A non-null RechargeActivity.rechargeActivity marks a wallet recharge: with
            // wechatpath 1 it shows a toast and opens the wallet, then finishes the recharge
            // screen, clears the static reference and finishes this host. Other payments open
            // PayResultActivity with comefrom 1.
            if (RechargeActivity.rechargeActivity != null) {
                if (RechargeActivity.wechatpath == 1) {
                    ToastUtils.show(context, "充值成功！");
                    Intent mIntent = new Intent(mContext, WalletActivity.class);
                    startActivity(mIntent);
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
        public void SpecialMethod(int id, String title) {
            LogUtils.d("专题参数", "id:" + id + "title:" + title);
            Intent intent = new Intent(context, SpecialListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tabIndex", 1);
            bundle.putString("Special", "" + id);
            bundle.putString("title", title);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void StoreMethod() {
            Intent mainIntent = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "优品奢侈品门店");
            bundle.putString("h5url", "https://m.shop.example/SpecialStore/special?os=3");
            bundle.putInt("tabIndex", 22);
            mainIntent.putExtras(bundle);
            startActivity(mainIntent);
        }

        /**
         * 在当前WebView中加载H5页面
         *
         * @param
         */
        @android.webkit.JavascriptInterface
        public void customJumpToH5(final String url) {
            // Same-site URLs replace the page in this WebView; any other site is sent to an
            // external viewer so it never runs with this bridge attached.
            OkHttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CookieUtils.sameSite(url, linkUrl)) mWebView.loadUrl(url);
                    else startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }

        /**
         * 网页返回上一页
         */
        @android.webkit.JavascriptInterface
        public void onKeyDown() {
            // Goes back in this WebView's history only when there is an earlier entry; otherwise
            // it does nothing.
            OkHttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.canGoBack())
                        mWebView.goBack();
                }
            });
        }

        /**
         * JS调用android的方法
         *
         * @param title 标题
         * @param url   H5链接
         */
        @android.webkit.JavascriptInterface
        public void JumptoH5(String title, String url, boolean shareFlag) {
            // tabIndex 50 and the page's shareFlag tell MainNewImageTabActivity to show the URL
            // with a title and an optional share button.
            LogUtils.d("H5跳转", title + "----" + url);
            Intent mainIntent = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("h5url", url);
            bundle.putBoolean("shareFlag", shareFlag);
            bundle.putInt("tabIndex", 50);
            mainIntent.putExtras(bundle);
            startActivity(mainIntent);
        }

        @android.webkit.JavascriptInterface
        public void JumptoH5NoTitle(String url) {
            // Same target activity without a title, using tabIndex 26.
            LogUtils.d("H5链接", url + "----------------");

            Intent mainIntent = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("h5url", url);
            bundle.putInt("tabIndex", 26);
            mainIntent.putExtras(bundle);
            startActivity(mainIntent);
        }

        @android.webkit.JavascriptInterface
        public void jumpTodo(String index) {
            // Only "5" is acted on, opening the same appraiser community page as jumpTodo(5);
            // every other string is ignored.
            if (index.equals("5")) {
                Intent mainIntent = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "权威鉴定");
                bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                bundle.putInt("tabIndex", 26);
                mainIntent.putExtras(bundle);
                startActivity(mainIntent);
            }
        }

        @android.webkit.JavascriptInterface
        public void jumpTodo(int index) {
            // Fixed dispatch from the page's numeric code to a native screen; codes outside 1 to
            // 17 are ignored. Codes 1 and 6 open RecycleActivity with isFrom 6, and 6 also sends
            // jdType "2".
            LogUtils.d("万能跳转", "进来了哈" + index);
            if (index == 1) {
                Intent intent1 = new Intent(mContext, RecycleActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("isFrom", 6);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            } else if (index == 2) {
                Intent intent2 = new Intent(mContext, RecycleActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("isFrom", 7);
                intent2.putExtras(bundle2);
                startActivity(intent2);
            } else if (index == 3) {
                Intent intent3 = new Intent(mContext, PublishedRestructureActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putInt("isFrom", 1);
                intent3.putExtras(bundle3);
                startActivity(intent3);
            } else if (index == 4) {
                Intent intent4 = new Intent(mContext, SigninActivity.class);
                startActivity(intent4);
            } else if (index == 5) {
                Intent mainIntent = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("title", "权威鉴定");
                bundle5.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                bundle5.putInt("tabIndex", 26);
                mainIntent.putExtras(bundle5);
                startActivity(mainIntent);
            } else if (index == 6) {
                Intent intent6 = new Intent(mContext, RecycleActivity.class);
                Bundle bundle6 = new Bundle();
                bundle6.putInt("isFrom", 6);
                bundle6.putString("jdType", "2");
                intent6.putExtras(bundle6);
                startActivity(intent6);
            } else if (index == 7) {
                Intent intent7 = new Intent(mContext, MaterialEvaluationActivity.class);
                startActivity(intent7);
            } else if (index == 8) {
                //进入寻货页面
                Intent intent8 = new Intent(mContext, FindRestructureActivity.class);
                startActivity(intent8);
            } else if (index == 9) {
                //进入限时特卖页面
                Intent mainIntent = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle9 = new Bundle();
                bundle9.putString("title", "限时特卖");
                bundle9.putString("h5url", "http://wap.shop.example/miniapi/sale/active.html?os=3");
                bundle9.putInt("tabIndex", 19);
                mainIntent.putExtras(bundle9);
                mContext.startActivity(mainIntent);
            } else if (index == 10) {
                //进入购物车
                Intent intent10 = new Intent(mContext, ShoppingCartActivity.class);
                startActivity(intent10);
            } else if (index == 11) {
                //进入兑换中心
                Intent intent11 = new Intent(mContext, DuihuanzhongxinActivity.class);
                startActivity(intent11);
            } else if (index == 12) {
                //进入优惠券
                Intent intent12 = new Intent(mContext, YouHuiJuanActivityResturcture.class);
                startActivity(intent12);
            } else if (index == 13) {
                //进入邀请有礼
                Intent mainIntent = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle13 = new Bundle();
                bundle13.putString("title", "邀请有礼");
                bundle13.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");
                bundle13.putInt("tabIndex", 26);
                mainIntent.putExtras(bundle13);
                startActivity(mainIntent);
            } else if (index == 14) {
                //进入奢侈品门店
                Intent mainIntent = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle14 = new Bundle();
                bundle14.putString("title", "优品奢侈品门店");
                bundle14.putString("h5url", "https://m.shop.example/SpecialStore/special?os=3");
                bundle14.putInt("tabIndex", 22);
                mainIntent.putExtras(bundle14);
                startActivity(mainIntent);
            } else if (index == 15) {
                //进入签到记录页面
                Intent intent15 = new Intent(mContext, SigninHesitoryActivity.class);
                startActivity(intent15);
            } else if (index == 16) {
                //进入新人专享
                mUser = mConfig.getUser();
                // Null id or token become empty strings in the URL; example: id "42" with a null
                // token gives ...user_id=42&token= at the end.
                String user_id_user = "";
                String user_token_user = "";
                if (!(mUser.getId() == null)) {
                    user_id_user = mUser.getId();
                }
                if (!(mUser.getToken() == null)) {
                    user_token_user = mUser.getToken();
                }
                Intent newUserH5Intent = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle mBundleUserH5 = new Bundle();
                mBundleUserH5.putString("title", "新人专享");
                mBundleUserH5.putString("h5url", "https://m.shop.example/webapp/index.html#/newPeople/vip?channelId=1&" + "user_id=" + user_id_user + "&token=" + user_token_user);
                mBundleUserH5.putInt("tabIndex", 16);
                newUserH5Intent.putExtras(mBundleUserH5);
                mContext.startActivity(newUserH5Intent);
            } else if (index == 17) {
                // Sets goHttpFlag to "ok" so a blocked maintenance request can run again, and
                // goBangDingFlag so onResume reloads once a phone is bound.
                goHttpFlag = "ok";
                goBangDingFlag = "ok";
                ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                Intent mIntent = new Intent(mContext, BindingPhoneActivity.class);
                Bundle bundle17 = new Bundle();
                bundle17.putInt("tabIndex", 8);
                mIntent.putExtras(bundle17);
                startActivity(mIntent);
            }
        }

        /**
         * 跳到商品列表界面
         */
        @android.webkit.JavascriptInterface
        public void jumpToGoodsList(String brind_id, String brind_name, String class_id, String class_name) {
            // For each of brand and class: null gives an empty id with the default name, a
            // non-empty id adds the id plus the given or default name, and an empty id adds
            // neither key. Example: ("12", null, "", "x") gives brand_id 12 with the default brand
            // name and no class keys.
            Intent intent = new Intent(context, GoodsListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tabindex", 7);
            if (brind_id != null) {
                if (!brind_id.equals("")) {
                    LogUtils.d("跳搜索引擎brind_id", brind_id + "--------------------------");
                    bundle.putString("brand_id", brind_id);
                    if (brind_name != null && !brind_name.equals("")) {
                        bundle.putString("brand_name", brind_name);
                    } else {
                        bundle.putString("brand_name", "品牌");
                    }
                }
            } else {
                bundle.putString("brand_id", "");
                bundle.putString("brand_name", "品牌");
            }
            if (class_id != null) {
                if (!class_id.equals("")) {
                    LogUtils.d("跳搜索引擎class_id", class_id + "--------------------------");
                    bundle.putString("class_id", class_id);
                    if (class_name != null && !class_name.equals("")) {
                        bundle.putString("class_name", class_name);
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
         *
         * @param shop_id
         */
        @android.webkit.JavascriptInterface
        public void jumpToSellerHome(String shop_id) {
            // shop_id is passed as the "userid" extra that UserStoreActivity reads.
            Intent intent = new Intent(mContext, UserStoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userid", shop_id);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void TimelimitMethod() {
            // Same page and tabIndex 19 as jumpTodo(9).
            Intent mainIntent = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "限时特卖");
            bundle.putString("h5url", "http://wap.shop.example/miniapi/sale/active.html?os=3");
            bundle.putInt("tabIndex", 19);
            mainIntent.putExtras(bundle);
            mContext.startActivity(mainIntent);
        }

        /**
         * 跳转寄卖页面
         */
        @android.webkit.JavascriptInterface
        public void goConsignment() {
            // Same as jumpTodo(2): RecycleActivity with isFrom 7.
            Intent intent = new Intent(context, RecycleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isFrom", 7);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 跳到当品牌热卖下的商品
         */
        @android.webkit.JavascriptInterface
        public void goGoodsList(String brind_id, String brind_name) {
            // Wraps the id and name in a Brand passed as a Serializable, with tabindex 2, instead
            // of the plain strings jumpToGoodsList sends.
            Intent intent = new Intent(context, GoodsListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tabindex", 2);
            Brand brand = new Brand();
            brand.setId(brind_id);
            brand.setName(brind_name);
            bundle.putSerializable("Brand", brand);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 跳转到详情界面
         */
        @android.webkit.JavascriptInterface
        public void sendLoginCommand(String sale) {
            // Despite its name, opens DetailActivity with fromactivity 10 and the raw sale string;
            // no login happens here.
            LogUtils.d("H5进详情", "H5进详情");
            Intent intent = new Intent(context, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 10);
            bundle.putString("WorkSale", sale);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void zixun(String goods_id, String goods_title, String goods_price, String goods_photo) {
            LogUtils.d("consult", "进来了");
            // Mode "1" makes case 1029 send a goods card; the chain is getOtherHxInfo, then case
            // 129, then a chat token request, then case 190, then case 1029.
            mHXClickCall = "1";
            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
            // Login is read from the "isLogin" preference, and the phone number from mUser as last
            // loaded.
            if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                //已登录，判断是否绑定手机号
                if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                    // A user without a bound phone is sent to BindingPhoneActivity with tabIndex 2
                    // and no chat request is made.
                    ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                    Intent intent1 = new Intent(mContext, BindingPhoneActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("tabIndex", 2);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                } else {
                    // The card's id and link are both the current page URL, and its description is
                    // the price with a ￥ prefix; goods_id is not used.
                    IM_GoodsDesc = "￥" + goods_price;
                    IM_GoodsName = goods_title;
                    IM_GoodsId = NoWifi_linkUrl;
                    IM_GoodsImg = goods_photo;
                    IM_GoodsUrl = NoWifi_linkUrl;
                    dismissDialog();
                    showDialog();
                    ApiClientNew.getOtherHxInfo(mAppContext, "4", handler);
                }
            } else {
                // goToLogin makes onStart reload the page after the login screen closes.
                goToLogin = "ok";
                AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
            }
        }

        /**
         * 发送 action.shopBuyTaikang 广播
         */
        @android.webkit.JavascriptInterface
        public void checkTaikang() {
            // Only relays the page's request as an action.shopBuyTaikang broadcast; this fragment
            // does nothing else with it.
            Intent mIntent = new Intent();
            mIntent.setAction("action.shopBuyTaikang");
            getActivity().sendBroadcast(mIntent);
        }

        /**
         * 未登录时调起登录
         *
         * @param i
         */
        @android.webkit.JavascriptInterface
        public void isLoginCallback(int i) {
            if (i == 2) {
                ActivityTitle = "双十一活动";
            }
            LogUtils.d("登录", "我有值的登录i" + i);
            // Any i opens login and marks goToLogin; only i == 2 also sets ActivityTitle.
            goToLogin = "ok";
            AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
        }

        @android.webkit.JavascriptInterface
        public void canyu(String flag) {
            // Same destination as postgoods: the publish screen with isFrom 1; flag is not used.
            Intent intent = new Intent(context, PublishedRestructureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isFrom", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 进行商品详情的跳转
         *
         * @param Salling
         */
        @android.webkit.JavascriptInterface
        public void godetail(String Salling, String mDetail) {
            // Opens the detail screen only when mDetail is "1"; other values do nothing.
            if (mDetail.equals("1")) {
                LogUtils.d("H5进详情", "H5进详情");
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 11);
                bundle.putString("Special", Salling);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @android.webkit.JavascriptInterface
        public void customJumpToH5(String h5url, boolean webviewOrRecommend, String moneyId) {
            LogUtils.d("刷新H5界面", "------------------customJumpToH5" + h5url);
            // The work runs on the UI thread because mWebView and startActivity are used from a
            // bridge call.
            OkHttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // true opens a separate screen that also receives the anchor id; false keeps
                    // same-site URLs in place and sends other sites to an external app.
                    if (webviewOrRecommend) {
                        Intent mainIntent = new Intent(mContext, MainNewImageTabActivityThree.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("h5url", h5url);
                        bundle.putString("anChorid", moneyId);
                        bundle.putInt("tabIndex", 26);
                        mainIntent.putExtras(bundle);
                        startActivity(mainIntent);
                    } else if (CookieUtils.sameSite(h5url, linkUrl)) {
                        // NoWifi_linkUrl is set here before the load finishes, so a retry or a
                        // login reload targets this page even if loading fails.
                        NoWifi_linkUrl = h5url;
                        mWebView.loadUrl(h5url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(h5url)));
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void maintainOrder(String goods_id, String kfratio) {
            // Calls are ignored while goHttpFlag is "no", that is, while an earlier maintenance
            // request has not yet come back.
            if (goHttpFlag.equals("ok")) {
                // goToLogin is set on every accepted call, so the next onStart re-syncs cookies
                // and reloads the page whichever branch runs below.
                goToLogin = "ok";
                LogUtils.d("维护保养", "进来了sid=" + goods_id + "oid=" + kfratio);
                goHttpFlag = "no";
                mYhSid = goods_id;
                mYhOid = kfratio;
                if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        //绑定手机跳转
                        goHttpFlag = "ok";
                        // Each early exit resets goHttpFlag to "ok" first, so the user can tap
                        // again after binding a phone or logging in.
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent1 = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("tabIndex", 6);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                    } else {
                        // An empty httpsType makes case 20000 go on with goCuringSettlementOne for
                        // mYhOid rather than the membership order; its reply, case 269549568,
                        // opens TakeOrderCuringActivity.
                        httpsType = "";
                        ApiClientNew.GetTimeStrResult(mAppContext, handler);
                    }
                } else {
                    goHttpFlag = "ok";
                    AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
                }
            }
        }

        /**
         * 跳转商品详情
         *
         * @param Salling
         */
        @android.webkit.JavascriptInterface
        public void goodsDetail(String Salling) {
            // Same as godetail with "1" but without the check: DetailActivity with fromactivity
            // 11.
            LogUtils.d("H5进详情", "H5进详情");
            Intent intent = new Intent(context, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 11);
            bundle.putString("Special", Salling);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 跳转特卖商品详情
         *
         * @param Salling
         */
        @android.webkit.JavascriptInterface
        public void go(String Salling) {
            // Uses fromactivity 13 and the "SpecialSalling" key, unlike the plain detail jumps.
            LogUtils.d("H5进详情", "H5进详情");
            Intent intent = new Intent(context, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 13);
            bundle.putString("SpecialSalling", Salling);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 关闭页面并回传类型
         */
        @android.webkit.JavascriptInterface
        public void back(String cbq) {
            // Only "1" and "2" return RESULT_OK with the type to the host activity and close it;
            // any other value leaves the page open.
            if (cbq.equals("1")) {
                Intent data = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", cbq);
                data.putExtras(bundle1);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else if (cbq.equals("2")) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("type", cbq);
                data.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }

        /**
         * 进入优惠券使用的界面
         *
         * @param ph_YHJ_Link_Url
         */
        @android.webkit.JavascriptInterface
        public void checkCoupon(String ph_YHJ_Link_Url) {
            // The link argument is not used; both overloads open the same coupon screen.
            Intent intent = new Intent(context, YouHuiJuanActivityResturcture.class);
            startActivity(intent);
        }

        /**
         * 进入优惠券使用的界面
         */
        @android.webkit.JavascriptInterface
        public void checkCoupon() {
            Intent intent = new Intent(context, YouHuiJuanActivityResturcture.class);
            startActivity(intent);
        }

        /**
         * 展示提交页
         */
        @android.webkit.JavascriptInterface
        public void postgoods() {
            Intent intent_published = new Intent(mContext, PublishedRestructureActivity.class);
            Bundle bundle_published = new Bundle();
            bundle_published.putInt("isFrom", 1);
            intent_published.putExtras(bundle_published);
            startActivity(intent_published);
        }

        @android.webkit.JavascriptInterface
        public void goshop(String goods_id) {
            LogUtils.d("门店", goods_id);
            Intent intent = new Intent(mContext, UserStoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userid", goods_id);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void clipboardCopy(String goods_id) {
            // Copies the given text to the system clipboard under the label "Label" and confirms
            // with a toast.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", goods_id));
            ToastUtils.show(mContext, "复制成功！");
        }

        /**
         * 清除登录信息并调起登录
         */
        @android.webkit.JavascriptInterface
        public void transferLogin() {
            // login_value is cleared here on the bridge thread, and the rest of the reset is
            // posted as message 4 so it runs on Photohandler's thread.
            LogUtils.d("登录", "transferLogin");
            SharedPreferenceUtil.saveString(mContext, "login_value", "");
            Message message = Photohandler.obtainMessage();
            message.what = 4;
            message.obj = "";
            Photohandler.sendMessage(message);
        }

        //保存到本地动作
        @android.webkit.JavascriptInterface
        public void saveCertificate(String url) {
            LogUtils.d("鉴定证书", url);
            //获得Bitmap
            Bitmap bitmap = LogUtils.GetImageInputStream(url);
            // The download and the save run on the bridge thread that made the call, so the page
            // waits until both are done.
            LogUtils.SavaImage(mContext, bitmap, LogUtils.getPhoneCardPath() + "/鉴定证书/");
        }

        @android.webkit.JavascriptInterface
        public void getTitle(String title) {
            // Only logs the page title; nothing is shown.
            LogUtils.d("获取title", title);
        }

        @android.webkit.JavascriptInterface
        public void goOnlineIdentify() {
            // Same appraiser community page as jumpTodo(5), started through mContext.
            Intent intent = new Intent(mContext, MainNewImageTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "权威鉴定");
            bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
            bundle.putInt("tabIndex", 26);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

        //环信聊天
        @android.webkit.JavascriptInterface
        public void goEasemob(String user_id, String user_name, String user_headimage, String flag, String str) {
            LogUtils.d("唤起环信聊天", "方法进来了");
            LogUtils.d("唤起环信聊天", user_id + "--" + user_headimage + "--" + user_name + "类型：" + flag);
            // IM_Id is kept for case 190, which asks for this peer's profile once the chat token
            // reply arrives.
            IM_Id = user_id;
            try {
                // Flag "4" sets mode "7": the given str becomes worktime, is also added to the
                // message list, and is later sent as plain text.
                if (flag.equals("4")) {
                    mHXClickCall = "7";
                    worktime = str;
                    SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                    ApiClientNew.addMessageList(mAppContext, mUser.getId(), user_id, str, "0", "0");
                    dismissDialog();
                    showDialog();
                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                } else {
                    // With no order data, flag "3" sends the fixed string resource as text (mode
                    // "4"); any other flag opens a plain chat (mode "5").
                    if (str == null || str.equals("")) {
                        if (flag.equals("3")) {
                            mHXClickCall = "4";
                            worktime = mContext.getResources().getString(R.string.openHxMessage);
                            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                            ApiClientNew.addMessageList(mAppContext, mUser.getId(), user_id, str, "0", "0");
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
                    } else {
                        // Order data is JSON; the goods card gets the price with ￥, the brand
                        // name, the main photo, and an order detail URL used both as id and as
                        // link. A JSON error is caught below and nothing is sent.
                        JSONObject jsonObject = new JSONObject(str);
                        IM_GoodsDesc = "￥" + jsonObject.optString("order_price");
                        IM_GoodsName = jsonObject.optString("brand_name");
                        IM_GoodsId = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/detail/" + jsonObject.optString("order_id") + "?flag=em";
                        IM_GoodsImg = jsonObject.optString("mainphoto");
                        IM_GoodsUrl = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/detail/" + jsonObject.optString("order_id") + "?flag=em";
                        // Flag "0" sets mode "2", which case 1029 does not match, so it ends in a
                        // plain chat the same way as mode "5".
                        if (flag.equals("0")) {
                            mHXClickCall = "2";
                            dismissDialog();
                            showDialog();
                            ApiClientNew.getRongcloudToken(mAppContext, handler);
                        } else if (flag.equals("1")) {
                            // Flag "1" skips the chat token and hands the user to the
                            // customer-service chat through SobosMessage.
                            mHXClickCall = "2";
                            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                            SobosMessage.sendMessage(mContext, "", user_name, mUser);
                        } else if (flag.equals("2")) {
                            // Flag "2" is the only path that stores "rongcloudtps" as true; its
                            // goods card uses kind "4" in case 1029.
                            mHXClickCall = "3";
                            dismissDialog();
                            showDialog();
                            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", true);
                            ApiClientNew.getRongcloudToken(mAppContext, handler);
                        } else if (flag.equals("3")) {
                            mHXClickCall = "4";
                            worktime = mContext.getResources().getString(R.string.openHxMessage);
                            SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
                            ApiClientNew.addMessageList(mAppContext, mUser.getId(), user_id, str, "0", "0");
                            dismissDialog();
                            showDialog();
                            ApiClientNew.getRongcloudToken(mAppContext, handler);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * JS回调Android方法，获取当前登录用户的信息
         */
        @android.webkit.JavascriptInterface
        public String getAppUser() {
            // Gives the page the stored login JSON string, or "{}" when nothing is stored, so the
            // page always receives parseable JSON.
            LogUtils.d("获取用户信息", "获取用户信息");
            String htmlStr = SharedPreferenceUtil.getString(mContext, "login_value");
            if (!StringUtils.isBlank(htmlStr)) {
                LogUtils.d("获取用户信息", "已登录");
                return htmlStr;
            } else {
                //未登录
                LogUtils.d("获取用户信息", "未登录");
                return "{}";
            }
        }

        /**
         * 退出登录，返回h5主页
         */
        @android.webkit.JavascriptInterface
        public void loginOut() {
            LogUtils.d("退出登录", "进来了");
            // Clears the stored login right away; cookie, history and cache clearing then run on
            // the UI thread before the fixed appraiser community page loads.
            SharedPreferenceUtil.saveString(mContext, "login_value", "");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CookieUtils.cleanCookie("http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                    CookieUtils.cleanCookie("http://wap.shop.example");
                    CookieUtils.cleanCookie("https://m.shop.example");
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
                }
            });
        }

        /**
         * 支付接口请求参数
         *
         * @param djType  定金类别
         * @param goodId  商品id
         * @param payType 支付方式
         */
        @android.webkit.JavascriptInterface
        public void appPay(String djType, String goodId, String payType) {
            // PayDjType and a reset httpsType are set before any request, so later replies see
            // this call's deposit type and the non-membership path unless payType is "3".
            PayDjType = djType;
            httpsType = "";
            if (payType.equals("1")) {
                showDialog();
                // payType "1" orders the payment for goodId; case 8506 then starts Alipay or
                // WeChat depending on PayDjType.
                ApiClientNew.OrderPayForZXJD(mAppContext, goodId, djType, handler);
            } else if (payType.equals("3")) {
                //请求网络获取时间戳
                try {
                    // For payType "3", goodId holds JSON with the membership fields. showDialog
                    // comes after parsing, so bad JSON sends no request and shows no spinner.
                    JSONObject jsonObject = new JSONObject(goodId);
                    membership_fee = jsonObject.optString("membership_fee");
                    payment = jsonObject.optString("payment");
                    token = jsonObject.optString("token");
                    channelId = jsonObject.optString("channelId");
                    showDialog();
                    httpsType = "会员权益";
                    // The chain runs: server time at case 20000, the membership order, the order
                    // id at case 1000, then Alipay at 35207 or WeChat at 35209.
                    ApiClientNew.GetTimeStrResult(mAppContext, handler);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Other payTypes also pass JSON in goodId, whose fields describe a new
                    // appraisal order; bad JSON is only logged.
                    JSONObject jsonObject = new JSONObject(goodId);
                    showDialog();
                    ApiClientNew.createOrderForZXJD(mAppContext, jsonObject.optString("CategoryId"), jsonObject.optString("BrandId"),
                            jsonObject.optString("Photos"), jsonObject.optString("CustomerMsg"), jsonObject.optString("PaymentMethodCode"),
                            jsonObject.optString("ChannelId"), PayDjType, jsonObject.optString("bountyChecked"), jsonObject.optString("PrivilegeId"), handler);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.d("鉴定支付", djType + "----" + goodId + "=-----" + payType);
            }
        }

        /**
         * 开启直播状态
         */
        @android.webkit.JavascriptInterface
        public void openTheLive() {
            // Enters a live room as HOST, built from the current user's name, id and avatar URI,
            // with an empty room id.
            mUser = mConfig.getUser();
            ChatroomInfo chatRoomInfo = new ChatroomInfo("", mUser.getUsername(), null,
                    mUser.getId(), Uri.parse(mUser.getHeaderpic()));
            // 进入该直播间
            RoomInfoActivity.jumpTo(mContext, chatRoomInfo, RoleType.HOST);
        }

        /**
         * 上传图片 拍照
         */
        @android.webkit.JavascriptInterface
        public void upImage(String number, String index) {
            // Stores the slot index and count before showing the popup; upImageUrl later returns
            // the index with the uploaded URL.
            mDJIndex = index;
            mDJNumber = number;
            // PopupWindow must be shown from the UI thread, and bridge calls do not run there.
            OkHttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    popupWindows.show();
                }
            });
        }


        /**
         * 关闭当前页面
         */
        @android.webkit.JavascriptInterface
        public void goHome() {
            LogUtils.d("回首页", "------------------HomePageTwoFragment");
            getActivity().finish();
        }

        /**
         * 刷新H5页面
         */
        @android.webkit.JavascriptInterface
        public void refreshH5() {
            LogUtils.d("刷新H5界面", "------------------HomePageTwoFragment");
            OkHttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.reload();
                }
            });
        }

        /**
         * 记录FlashSale的上下位置
         */
        @android.webkit.JavascriptInterface
        public void FlashSaleTopAndBottom(int top, int bottom) {
            // Only stores the values; nothing in this class reads them.
            topXhtm = top;
            bottomXhtm = bottom;
        }

        /**
         * 返回按钮点击事件
         */
        @android.webkit.JavascriptInterface
        public void backEasemob() {
            getActivity().finish();
        }

        /**
         * 打开应用市场
         */
        @android.webkit.JavascriptInterface
        public void openApp(String backEasemob) {
            // Opens the store listing for this app's own package; when no app can handle market
            // links, the toast points the user to a manual download.
            Uri uri = Uri.parse("market://details?id=" + "com.brilero.punkhoo");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mContext, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“优品奢侈品”进行更新下载哦！", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 打开原生二维码扫码
         */
        @android.webkit.JavascriptInterface
        public void CameraCode() {
            LogUtils.d("H5调用原生扫码功能", "----------");
            // The scan result comes back under request code 1013 and is opened as a certificate
            // page in onActivityResult.
            Intent intent = new Intent(mContext, MipcaActivityCapture.class);
            startActivityForResult(intent, 1013);
        }

        /**
         * 进入鉴定订单列表
         */
        @android.webkit.JavascriptInterface
        public void transferApprList(String type) {
            LogUtils.d("鉴定订单列表", type + "----------");
            // "0" sets the "jdlookorder" preference and opens the appraisal list at position 4
            // before closing this host; any other value only closes it.
            if (type.equals("0")) {
                SharedPreferenceUtil.saveString(mContext, "jdlookorder", "ok");
                Intent intent = new Intent(mContext, MyNewAppraisementActivity.class);
                intent.putExtra("position", 4);
                startActivity(intent);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }

        /**
         * 跳转鉴定
         */
        @android.webkit.JavascriptInterface
        public void goodsIdentify() {
            LogUtils.d("鉴定订单列表", "----------");
            // Same login and phone checks as zixun; with both in place it opens
            // MaterialEvaluationActivity, and without login it sets goToLogin and opens login.
            if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
                if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                    //绑定手机跳转
                    ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                    Intent intent1 = new Intent(mContext, BindingPhoneActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("tabIndex", 2);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                } else {
                    //进入鉴定
                    Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
                    startActivity(intent);
                }
            } else {
                goToLogin = "ok";
                AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, -1, -1, "", 1);
            }
        }

        /**
         * 分享网页到微信好友或朋友圈
         */
        @android.webkit.JavascriptInterface
        public void shareAction(String shareFlag, String shareUrl, String ImagFile, String title, String content) {
            LogUtils.d("鉴定分享", shareFlag + "---" + shareUrl + "---" + ImagFile + "---" + title + "-----" + content);
            // "1" shares to a chat session with the given title; "2" shares to the timeline with
            // content used as both title and description; other values share nothing.
            if (shareFlag.equals("1")) {
                HomePageTwoFragment.this.shareWXImage(SendMessageToWX.Req.WXSceneSession, title, content, shareUrl, ImagFile);
            } else if (shareFlag.equals("2")) {
                HomePageTwoFragment.this.shareWXImage(SendMessageToWX.Req.WXSceneTimeline, content, content, shareUrl, ImagFile);
            }
        }
    }

    /**
     * Bottom sheet offering camera or gallery; the constructor wires only the cancel button, and
     * show() wires the other two each time.
     */
    public class PopupWindows extends PopupWindow {
        private View parent;
        Button bt1, bt2;

        public PopupWindows(final Context mContext, View parent) {
            try {
                this.parent = parent;
                View view = View
                        .inflate(mContext, R.layout.item_camera_popupwindows, null);
                view.startAnimation(AnimationUtils.loadAnimation(mContext,
                        R.anim.fade_ins));
                LinearLayout ll_popup = (LinearLayout) view
                        .findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                        R.anim.push_bottom_in_2));

                // Full-screen size plus a background drawable, focus and outside touch let a tap
                // on the dimmed area close the popup.
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);
                bt1 = (Button) view
                        .findViewById(R.id.item_popupwindows_online);
                bt2 = (Button) view
                        .findViewById(R.id.item_popupwindows_phone);
                Button btDismiss = (Button) view
                        .findViewById(R.id.item_popupwindows_cancel);
                btDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } catch (Exception e) {
            }
        }

        public void show() {
            // Both buttons check permissions first; when some are missing the first tap only
            // requests them and leaves the popup open.
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPerissions()) {
                        photo();
                        dismiss();
                    }
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPerissions()) {
                        Intent intent = new Intent(getActivity(), TestPicActivityNew.class);
                        intent.putExtra("activity", "find");
                        // Started from the host activity with code 3000, so the result goes to the
                        // activity; this fragment's onActivityResult has no branch for 3000.
                        getActivity().startActivityForResult(intent, 3000);
                        dismiss();
                    }
                }
            });
            // 从底部显示
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
        }
    }

    /*
	 * 调用相机拍照
	 */
    public void photo() {
        // Needs mounted external storage; otherwise it shows a toast and no camera opens.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "pictures");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The name is a 14-digit yyyyMMddHHmmss stamp, so its resolution is one second; the
            // path is stored in the field so onActivityResult can find the photo.
            File file = new File(dir, getCurrentTime() + ".jpg");
            path = file.getPath();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, "com.brilero.punkhoo.fileProvider", file);//通过FileProvider创建一个content类型的Uri
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                imageUri = Uri.fromFile(file);
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            ToastUtils.show(getActivity(), "请插入内存卡！");
        }
    }

    public String getCurrentTime() {
        // Formats the current time with the default locale and time zone, e.g. yyyyMMddHHmmss
        // gives 14 digits and no separators.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * Shared by photo(), which sets it before the camera opens, and sendUpLoadImage, which reads
     * it when the result returns.
     */
    private String path = "";

    private void sendUpLoadImage(String path) {
        this.path = path;
        // An empty or null path ends the upload and closes any spinner.
        if (path == null || path.equals("")) {
            dismissDialog();
            return;
        } else {
            showDialog();
            LogUtils.d("拍照返回的照片参数", this.path);
            final File file = new File(this.path);
            if (FileUtils.isFileExist(path)) {//文件是否存在
                LogUtils.d("图片路径", "存在");
                try {
                    // Posting message 0 hands the file to Photohandler, which starts the upload
                    // with handler as the reply target; case 117 then sends the URL to the page.
                    new Thread(new Runnable() {
                        public void run() {
                            android.os.Message msg = Photohandler.obtainMessage();
                            msg.what = 0;//帖子的上传图片路径
                            msg.obj = file;
                            Photohandler.sendMessage(msg);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LogUtils.d("图片路径", "不存在");
                ToastUtils.show(mContext, "图片不存在，请重新选择图片");
                dismissDialog();
            }
        }
    }

    private void initPhotoHandler() {
        // Unlike handler, this one calls super.dispatchMessage before its own switch.
        Photohandler = new AppHandler(getActivity(), mContext) {
            public void dispatchMessage(android.os.Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 0:
                        File uploadFile = (File) msg.obj;
                        ApiClientNew.upLoadImageUtil(mAppContext, uploadFile, "2", HomePageTwoFragment.this.handler);
                        break;
                    // Uploads JDZS_ImagUrl as a certificate image of type "7" for the order id
                    // stored under "jdzsoid".
                    case 3:
                        ApiClientNew.upLoadImageUtil_DJ(mAppContext, JDZS_ImagUrl, "7", SharedPreferenceUtil.getString(HomePageTwoFragment.this.mContext, "jdzsoid"), HomePageTwoFragment.this.handler);
                        break;
                    // Completes transferLogin: clears the user, marks goToLogin so onStart reloads
                    // after login, and opens the login screen.
                    case 4:
                        goToLogin = "ok";
                        cleanUserInfo();//清除登录所有用户信息
                        AuthArouseUtil.uverifyUtil(HomePageTwoFragment.this.getActivity(), 1001, -1, -1, -1, "", 1);
                        break;
                    case 5:
                        // Waits one second before loginOutUtil, using a Handler on this thread's
                        // looper.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                loginOutUtil();
                            }
                        }, 1000);
                        break;
                }
            }
        };
    }

    //加载界面登录
    private void loginOutUtil() {
        LogUtils.d("登录返回写cookie", "-----------111111----------");
        // Runs only while the "logininvalue" preference is "ok" and resets it first, so one flag
        // triggers a single cookie sync and reload.
        if (SharedPreferenceUtil.getString(mContext, "logininvalue").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "logininvalue", "no");
            LogUtils.d("登录返回写cookie", "---------2222222-------");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    syncCookie(NoWifi_linkUrl);
                    LogUtils.d("登录返回写cookie", "---------333333------");
                    mWebView.loadUrl(NoWifi_linkUrl);
                    mWebView.reload();
                }
            });
        }
    }

    /**
     * 根据登录状态同步或清除网页cookie
     */
    private void AndroidLoginAndOut() {
        // Logged in (by the "isLogin" preference): syncs cookies for the current page and reloads
        // it. Logged out: clears stored user data, history, cache and cookies for the current page
        // and the two fixed hosts, then reloads.
        if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
            //已登录改cookie并重新加载
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    syncCookie(NoWifi_linkUrl);
                    LogUtils.d("登录返回写cookie", "---------333333------");
                    mWebView.loadUrl(NoWifi_linkUrl);
                    mWebView.reload();
                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cleanUserInfo();//清除登录所有用户信息
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    CookieUtils.cleanCookie(NoWifi_linkUrl);
                    CookieUtils.cleanCookie("http://wap.shop.example");
                    CookieUtils.cleanCookie("https://m.shop.example");
                    mWebView.reload();
                    mWebView.loadUrl(NoWifi_linkUrl);
                }
            });
        }
    }

    /**
     * 清除用户登录后的信息
     */
    private void cleanUserInfo() {
        // Blanks token, id, avatar, hx_user and favourites on mUser and saves it to mConfig, then
        // logs out of customer chat and clears the saved favourites, API token and invitation
        // count.
        ArrayList<String> favo_uids = new ArrayList<String>();
        mUser.setToken("");
        mUser.setId("");
        mUser.setHeaderpic("");
        mUser.setHx_user("");
        mUser.setFavoritelist(favo_uids);
        mConfig.setUser(mUser);
        logout();
        try {
            // An IOException while saving the favourites is only logged; the token and invitation
            // count are cleared anyway.
            Helper.saveConfiglistPreference(mAppContext, "favo_uids", favo_uids);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ApiClientNew.saveToken(mAppContext, "");
        Helper.saveConfigStringPreference(mAppContext, "invitationNum", "");
    }

    /**
     * 登出客服IM
     */
    void logout() {
        // Ends the customer-service chat session that SobosMessage opened.
        SobosMessage.logOutIM(mContext);
    }

    private void take() {
        File imageStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        imageUri = Uri.fromFile(new File(imageStorageDir + File.separator
                + "IMG_" + System.currentTimeMillis() + ".jpg"));
        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(
                captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        Intent iGallery = new Intent(
                Intent.ACTION_GET_CONTENT);
        iGallery.addCategory(Intent.CATEGORY_OPENABLE);
        iGallery.setType("image/*");
        Intent chooserIntent = Intent.createChooser(iGallery, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every reply first closes the progress dialog; branches that chain another
                // request open it again.
                HomePageTwoFragment.this.dismissDialog();
                // Fallback toast text for the order and payment error cases 35208 and 35210 when
                // the server message is blank.
                String defaultError = "创建订单失败";
                switch (msg.what) {
                    // Case 117 carries the uploaded image URL as a String, which upImageUrl sends
                    // to the page.
                    case 117:
                        //图片上传成功，回传给H5
                        if (msg.obj instanceof String) {
                            String imageUrl = (String) msg.obj;
                            upImageUrl(imageUrl);
                        }
                        break;
                    case 119:
                        if (msg.obj instanceof String) {
                            String certificate = (String) msg.obj;
                            // JSONObject.quote turns the string into a quoted, escaped JavaScript
                            // literal, so quotes or backslashes in the value cannot break the
                            // injected call.
                            mWebView.loadUrl("javascript:saveCertificate(" + JSONObject.quote(certificate) + ")");
                        }
                        break;
                    case 129:
                        if (msg.obj instanceof GetHxInfoHttp) {
                            GetHxInfoHttp hxInfo = (GetHxInfoHttp) msg.obj;
                            if (hxInfo != null) {
                                // A seller under agreement is chatted with directly through a chat
                                // token; otherwise the user goes to customer service by name.
                                if (hxInfo.getList().isOnSellerAgreement()) {
                                    IM_Id = hxInfo.getList().getUserid();
                                    HomePageTwoFragment.this.showDialog();
                                    ApiClientNew.getRongcloudToken(mAppContext, HomePageTwoFragment.this.handler);
                                } else {
                                    mUser = mConfig.getUser();
                                    SobosMessage.sendMessage(HomePageTwoFragment.this.mContext, "",
                                            hxInfo.getList().getCustomer_name(), mUser);
                                }
                            }
                        }
                        break;
                    // Case 190 goes on with the chat chain by fetching IM_Id's profile; its reply
                    // is case 1029, and case 191 only closes the dialog.
                    case 190:
                        HomePageTwoFragment.this.dismissDialog();
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, IM_Id, HomePageTwoFragment.this.handler);
                        break;
                    case 191:
                        HomePageTwoFragment.this.dismissDialog();
                        break;
                    // Case 1000 carries the new membership order id; payment "1" asks for Alipay
                    // terms (35207), any other value for WeChat terms (35209).
                    case 1000:
                        if (msg.obj instanceof String) {
                            String orderId = (String) msg.obj;
                            if (payment.equals("1")) {
                                ApiClientNew.PayByAliForHuiYuanQuanYi(mAppContext, orderId, membership_fee,
                                        "https://open-apis.shop.example/miniapps/payCallApi/alipaycallback", "20m",
                                        timeService, HomePageTwoFragment.this.handler);
                            } else {
                                ApiClientNew.PayByWeiXinForHuiYuanQuanYi(mAppContext, orderId, membership_fee,
                                        "https://open-apis.shop.example/miniapps/payCallApi/paidmemberCallbackWx",
                                        timeService, HomePageTwoFragment.this.handler);
                            }
                        }
                        break;
                    // Sends the message picked by mHXClickCall to the peer in the profile; the
                    // goods card fields come from the IM_Goods fields set by zixun or goEasemob.
                    case 1029:
                        if (msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo userInfo = (RongCloudUserInfo) msg.obj;
                            if (mHXClickCall.equals("1")) {
                                RongCloubUtils.sendGoodsMessage(HomePageTwoFragment.this.mContext, "2", mUser.getId(),
                                        mUser.getUsername(), mUser.getHeaderpic(), userInfo.getList().getUserid(),
                                        userInfo.getList().getUser_name(), userInfo.getList().getUser_head(),
                                        IM_GoodsName, IM_GoodsDesc, IM_GoodsImg, IM_GoodsId, IM_GoodsUrl);
                            } else if (mHXClickCall.equals("3")) {
                                RongCloubUtils.sendGoodsMessage(HomePageTwoFragment.this.mContext, "4", mUser.getId(),
                                        mUser.getUsername(), mUser.getHeaderpic(), userInfo.getList().getUserid(),
                                        userInfo.getList().getUser_name(), userInfo.getList().getUser_head(),
                                        IM_GoodsName, IM_GoodsDesc, IM_GoodsImg, IM_GoodsId, IM_GoodsUrl);
                            } else if (mHXClickCall.equals("4")) {
                                RongCloubUtils.sendMessage(HomePageTwoFragment.this.mContext,
                                        userInfo.getList().getUserid(), worktime);
                            } else if (mHXClickCall.equals("7")) {
                                RongCloubUtils.sendMessage(HomePageTwoFragment.this.mContext,
                                        userInfo.getList().getUserid(), worktime);
                            } else {
                                RongCloubUtils.sendRongCloudMessage(HomePageTwoFragment.this.mContext, mUser.getId(),
                                        mUser.getUsername(), mUser.getHeaderpic(), userInfo.getList().getUserid(),
                                        userInfo.getList().getUser_name(), userInfo.getList().getUser_head());
                            }
                        }
                        break;
                    case 1030:
                        ToastUtils.show(HomePageTwoFragment.this.mContext, "获取对方信息失败，请稍后重试");
                        break;
                    // Cases 4352 and 269484033 only reopen the maintainOrder gate.
                    case 4352:
                        goHttpFlag = "ok";
                        break;
                    case 8506:
                        // Reply to OrderPayForZXJD in appPay; a reply whose type does not match
                        // PayDjType is ignored.
                        if (PayDjType.equals("1")) {
                            if (msg.obj instanceof AliPayDjInfo) {
                                mAliPayDjInfo = (AliPayDjInfo) msg.obj;
                                initAlipay(mAliPayDjInfo.getList());
                            }
                        } else {
                            if (msg.obj instanceof WxPayDjInfo) {
                                mWxPayDjInfo = (WxPayDjInfo) msg.obj;
                                initWeiXinPay(mWxPayDjInfo.getList().getPrepay_id());
                            }
                        }
                        break;
                    // Reopens the gate, stores the server time, then branches: the membership flow
                    // creates a member order, any other flow asks for the maintenance settlement
                    // of mYhOid.
                    case 20000:
                        goHttpFlag = "ok";
                        if (msg.obj instanceof String) {
                            timeService = (String) msg.obj;
                            LogUtils.d("获取时间", "------------" + timeService);
                            HomePageTwoFragment.this.showDialog();
                            if (httpsType.equals("会员权益")) {
                                ApiClientNew.getMyHuiYuanCreateOrder(mAppContext, timeService, membership_fee, payment,
                                        token, channelId, HomePageTwoFragment.this.handler);
                            } else {
                                ApiClientNew.goCuringSettlementOne(mAppContext, mYhOid, timeService,
                                        HomePageTwoFragment.this.handler);
                            }
                        }
                        break;
                    case 35207:
                        if (msg.obj instanceof PayInfo) {
                            PayInfo payInfo = (PayInfo) msg.obj;
                            // The prepay id field carries the signed Alipay string here, and the
                            // result returns as SDK_PAY_FLAG.
                            AlipayHelp.pay((Activity) HomePageTwoFragment.this.mContext, HomePageTwoFragment.this.handler,
                                    payInfo.getPrepay_id(), 5);
                        }
                        break;
                    case 35208:
                        if (msg.obj instanceof String) {
                            String errorMsg = (String) msg.obj;
                            ToastUtils.show(HomePageTwoFragment.this.mContext, !StringUtils.isBlank(errorMsg) ? errorMsg : defaultError);
                        }
                        break;
                    case 35209:
                        if (msg.obj instanceof PayInfo) {
                            PayInfo payInfo = (PayInfo) msg.obj;
                            // Pays only when WeChat is installed and supports payment; otherwise
                            // nothing happens beyond the closed dialog.
                            if (Helper.isWXAppInstalledAndSupported(HomePageTwoFragment.this.mContext, msgApi)) {
                                // The receiver's action.hyqyh5wxpay2 branch runs the same steps as
                                // the Alipay membership success branch.
                                SharedPreferenceUtil.saveString(HomePageTwoFragment.this.mContext, "hyqywxpay2", "ok");
                                WechatPayHelp.pay(msgApi, payInfo);
                            }
                        }
                        break;
                    case 35210:
                        if (msg.obj instanceof String) {
                            String errorMsg = (String) msg.obj;
                            ToastUtils.show(HomePageTwoFragment.this.mContext, !StringUtils.isBlank(errorMsg) ? errorMsg : defaultError);
                        }
                        break;
                    case 269484033:
                        goHttpFlag = "ok";
                        break;
                    // Server error text is shown only when not blank; blank messages are dropped
                    // silently.
                    case 269484289:
                        if (msg.obj instanceof String) {
                            String errorMsg = (String) msg.obj;
                            if (!StringUtils.isBlank(errorMsg)) {
                                ToastUtils.show(mAppContext, errorMsg);
                            }
                        }
                        break;
                    // Opens the curing order screen with the goods and order ids kept by
                    // maintainOrder.
                    case 269549568:
                        goHttpFlag = "ok";
                        if (msg.obj != null && msg.obj instanceof CuringPayGoodsInfo.ResultDataBean) {
                            CuringPayGoodsInfo.ResultDataBean curing = (CuringPayGoodsInfo.ResultDataBean) msg.obj;
                            if (curing != null) {
                                Intent intent = new Intent(HomePageTwoFragment.this.mContext, TakeOrderCuringActivity.class);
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
                    // Unlike 269484289, a blank error here still shows a generic retry toast.
                    case 269549569:
                        goHttpFlag = "ok";
                        if (msg.obj instanceof String) {
                            String errorMsg = (String) msg.obj;
                            if (!StringUtils.isBlank(errorMsg)) {
                                ToastUtils.show(mAppContext, errorMsg);
                            } else {
                                ToastUtils.show(mAppContext, "请稍后重试");
                            }
                        }
                        break;
                    case 269549841:
                        ToastUtils.show(HomePageTwoFragment.this.mContext, "联系失败");
                        break;
                    // Case 285216768 carries an order id and moves the page to the order success
                    // page.
                    case 285216768:
                        if (msg.obj instanceof String) {
                            String orderId = (String) msg.obj;
                            mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/success?so=" + orderId);
                        }
                        break;
                    // The Alipay result map is parsed for resultStatus, and the toasts name each
                    // code: "9000" success, "8000" still confirming, "6001" cancelled by the user,
                    // "6002" network error.
                    case AlipayHelp.SDK_PAY_FLAG:
                        //支付宝支付结果
                        HomePageTwoFragment.this.dismissDialog();
                        String resultStatus = new PayResult((Map) msg.obj).getResultStatus();
                        new MyPayResult().setPayWay(1);
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.show(HomePageTwoFragment.this.mContext, "支付成功");
                            // Membership success broadcasts action.mainUserInfo and opens the
                            // member info form; appraisal success opens the success page for the
                            // order id that case 8506 stored in mAliPayDjInfo.
                            if (httpsType.equals("会员权益")) {
                                Intent mIntent = new Intent();
                                mIntent.setAction("action.mainUserInfo");
                                HomePageTwoFragment.this.mContext.sendBroadcast(mIntent);
                                mWebView.reload();
                                mWebView.loadUrl("http://wap.shop.example/webapp/custom.html#/custom/inviolable/addinfo?os=3");
                            } else {
                                mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/success?so=" + mAliPayDjInfo.getOid());
                            }
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // While the result is being confirmed the page stays where it is.
                            ToastUtils.show(HomePageTwoFragment.this.mContext, "支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.show(HomePageTwoFragment.this.mContext, "用户取消支付");
                            // Failures and cancels move only appraisal payments to the fail page;
                            // membership payments stay on the current page.
                            if (!httpsType.equals("会员权益")) {
                                mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.show(HomePageTwoFragment.this.mContext, "网络连接出错");
                            if (!httpsType.equals("会员权益")) {
                                mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        } else {
                            if (!httpsType.equals("会员权益")) {
                                mWebView.loadUrl("http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The base dispatch runs last, after this switch has handled the message.
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * 把上传后的图片地址回传给H5
     */
    private void upImageUrl(String imageUrl) {
        // Example: index "2" and URL u give {"index":"2","imageUrl":"u"}, which is passed to the
        // page's uploadUrl as one quoted JSON string that the page must parse.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", mDJIndex);
            jsonObject.put("imageUrl", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            LogUtils.d("H5回调", "jsonObject:" + jsonObject);
        }
        LogUtils.d("H5回调", "选择图片成功");
        LogUtils.d("H5回调", "" + jsonObject);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because the reply may arrive on another thread and WebView
                // calls must come from the UI thread.
                mWebView.loadUrl("javascript:uploadUrl(" + JSONObject.quote(String.valueOf(jsonObject)) + ")");
            }
        });
    }

    /**
     * 分享链接使用os=2
     */
    private String shareUrlValue(String url) {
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

    /**
     * 加载链接使用os=3
     */
    private String LoadUrlValue(String url) {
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

    private boolean isShowShareBtn(String url) {
        if (url.contains("Drainage/business")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The camera writes to the file chosen in photo(), so only that stored path is uploaded; a
        // cancelled capture uploads nothing.
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            sendUpLoadImage(path);
        }
        if (requestCode == 1013) {
            // A cancelled scan returns no intent and is ignored; otherwise the scanned text with a
            // fixed auth query appended opens in MainNewImageTabActivity with tabIndex 26.
            if (intent != null) {
                String stringExtra = intent.getStringExtra("result");
                Intent mIntent = new Intent(mContext, MainNewImageTabActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "证书");
                bundle.putString("h5url", stringExtra + "?auth=ponhu");
                bundle.putInt("tabIndex", 26);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                LogUtils.d("扫描出来的结果", stringExtra + "?auth=ponhu");

            }
        }
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any scheme other than http or https (e.g. tel: or mailto:), or an http link to
            // another site, goes to an external app; returning true stops the WebView loading it.
            // Same-site web links return false and load here.
            if (!(url.startsWith("http:") || url.startsWith("https:")) || !CookieUtils.sameSite(url, linkUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "当前页面功能出错,请稍后再试!", Toast.LENGTH_SHORT)
                            .show();
                }
                return true;
            }
            return false;
        }

        // 在页面加载开始时调用。
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 在页面加载结束时调用。
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the page that just finished as NoWifi_linkUrl, which onClick, the login
            // reloads and zixun then use.
            NoWifi_linkUrl = view.getUrl();
            LogUtils.d("加载H5链接", view.getUrl());
        }
    }

    /**
     * Shared by the three actions registered in onCreateView.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Action freshactivityptwo returns to the home linkUrl, not the current page, with
            // fresh cookies, and history is cleared so Back cannot reach pages seen before login.
            if (action.equals("action.freshactivityptwo")) {//登录通知H5界面刷新
                LogUtils.d("登录通知网页刷新", "首页活动");
                mWebView.clearHistory();
                if (NetUtils.isConnected(mContext)) {
                    syncCookie(linkUrl);
                    mWebView.loadUrl(linkUrl);
                    mWebView.reload();
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }
            } else if (action.equals("action.hyqyh5wxpay2")) {
                // Action hyqyh5wxpay2 tells other screens to refresh user info and opens the
                // member info form, as the Alipay membership success branch does.
                Intent mIntent = new Intent();
                mIntent.setAction("action.mainUserInfo");
                mContext.sendBroadcast(mIntent);
                mWebView.reload();
                mWebView.loadUrl("http://wap.shop.example/webapp/custom.html#/custom/inviolable/addinfo?os=3");
            } else if (action.equals("action.refreshpreviousH5")) {
                // Action refreshpreviousH5 reloads whatever page is showing.
                mWebView.reload();
            }
        }
    };

    private void delayEntryPage() {
    }

    private void saveCroppedImage(Bitmap bmap) {
        //将Bitmap转化成本地图片
        File folder = new File("/sdcard/PonhuPhoto");
        if (!folder.exists()) {
            folder.mkdir();
        }
        String phoneTimeStrMiao = LogUtils.getPhoneTimeStrMiao();
        String saveURL = "/sdcard/" + phoneTimeStrMiao + ".jpg";
        String tmpFile = saveURL.trim();
        String filename = "/sdcard/PonhuPhoto/djzs/" + new File(tmpFile).getName().substring(0, new File(tmpFile).getName().lastIndexOf(".")) + "_ponhu" + new File(tmpFile).getName().substring(new File(tmpFile).getName().lastIndexOf("."));
        File file = new File(filename);
        try {
            file.createNewFile();
            JDZS_ImagUrl = file;
            FileOutputStream out = new FileOutputStream(file);
            bmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
    }
}
