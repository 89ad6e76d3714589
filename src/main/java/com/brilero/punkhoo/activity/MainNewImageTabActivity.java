/*
 * Shows one H5 page in a ScrollWebView and answers the page's native requests. onCreate finds the
 * views and builds two AppHandlers, then GetIntent reads the tabIndex extra, picks the title,
 * share fields and URL for that entry type, keeps the first URL as startUrl and loads it. The page
 * calls the inner JavascriptInterface bound as "anzhuo"; most calls start other screens, while
 * chat, payment, upload and live-room calls send requests whose replies reach handler and are
 * matched on msg.what. Fields such as httpsType, mHXClickCall, PayDjType and timeService are set
 * by one call and read by a later reply, so each request chain must finish before the next starts.
 * Broadcasts and onResume flags reload the page after login, phone binding or WeChat payment.
 */
package com.brilero.punkhoo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.alipay.PayResult;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Ads;
import com.brilero.punkhoo.bean.AliPayDjInfo;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.BuyClassify;
import com.brilero.punkhoo.bean.CuringPayGoodsInfo;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.HomePageIndex;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.bean.NewHomePageData;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.bean.PhRead;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.bean.RoomAttributeVaule;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.bean.SpecialSelling;
import com.brilero.punkhoo.bean.Toutiao;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.code2d.MipcaActivityCapture;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.dialog.PopDialogIosStyle;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.home.findgoods.activity.FindRestructureActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.photo.Bimp;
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
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.CookieUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.AndroidBug5497Workaround;
import com.brilero.punkhoo.view.ScrollWebView;
import com.brilero.punkhoo.view.StatusBarUtil;
import com.brilero.punkhoo.wechat.Util;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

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
 * 统一H5展示页面
 * Hosts a ScrollWebView page and drives its native actions through one handler: membership and
 * deposit payments via Alipay or WeChat, opening chats, joining a live room, and passing
 * certificate codes back to the page.
 */
@SuppressWarnings("deprecation")
@SuppressLint({ "SetJavaScriptEnabled", "ShowToast", "HandlerLeak" })
public class MainNewImageTabActivity extends BaseActivity implements View.OnClickListener {

    // Request code for the chooser started by take(); onActivityResult never tests it by value, so
    // its answer is handled by the generic RESULT_OK branch or the final cancel branch.
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int NOBINDPHONE = 208;
    private static final int NODATA = 201;
    private static final int NOLOGIN = 202;
    private static final int SUCCESS = 200;
    // Request code for photo(); onActivityResult checks it before the generic RESULT_OK branch, so
    // a camera return under code 0 never reaches the WebView file-chooser handling.
    private static final int TAKE_PICTURE = 0;
    private static final int TOKEN_FAIL = 209;
    // Context.RECEIVER_NOT_EXPORTED, available from API level 33
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;
    // registerRefreshReceiver compares SDK_INT with this level and passes
    // RECEIVER_NOT_EXPORTED_FLAG only from here up.
    private static final int RECEIVER_NOT_EXPORTED_MIN_SDK = 33;
    private static HttpClientUtil mHttpClient;
    private AppContext mAppContext;
    private ScrollWebView mWebView;
    // all is the anchor view for the share popup; nowifi is the no-network overlay that each load
    // shows or hides, and tapping it retries NoWifi_linkUrl.
    private RelativeLayout all,nowifi;
    // webview_border_line is toggled by modifyTitle's borderMode; the text of mTextViewRight
    // decides what onClick does when it is tapped.
    private TextView webview_border_line, mViewTitle, mTextViewRight;
    // 标题左侧关闭按钮
    private RelativeLayout title_left_rela,titleRela, ImageView_share_rela;
    //获取环信环信点击的id
    /**
     * Set back to "ok" whenever a request's reply arrives, whether it succeeded or failed.
     */
    private String mHXClickCall = "1",mJDHx_user = "",goHttpFlag = "ok",mYhSid="",mYhOid="";
    //获取当前环信用户的  userid
    //商品的id
    //商品名字
    //商品的描述
    //商品的链接
    //商品的图片
    private String IM_Name="", IM_Head="", IM_Id="",IM_GoodsId = "",IM_GoodsName = "",IM_GoodsDesc = "",IM_GoodsUrl = "",IM_GoodsImg = "";
    // Both back views are handled by the same rules in onClick; modifyTitle can swap the icon of
    // mImageViewBack.
    private ImageView mViewShare, mImageViewBack, imageView_back2;
    public AppConfig mConfig;// 配置信息
    private WebSettings mSettings;
    // 自定义的弹出框类
    private PopupWindows popupWindows;
    // Always this activity; the Alipay call under message 35207 casts it to Activity.
    private Context mContext;
    // File written by saveCroppedImage and uploaded by Photohandler message 3, so it must be set
    // before that message arrives.
    private File JDZS_ImagUrl;
    // Target file for camera shots started from take(); onActivityResult returns it when the
    // chooser comes back with RESULT_OK but no data.
    private Uri imageUri;
    private WorkSale sale;
    private HxGoodsInfo info;
    private Special mSpecial;
    private AliPayDjInfo mAliPayDjInfo;
    // Set by the WebView file chooser on newer WebViews; onActivityResult answers it once and sets
    // it back to null.
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    // Callback from the older openFileChooser overloads; only the first picked Uri is given to it.
    private ValueCallback<Uri> mUploadMessage;
    // handler receives network replies keyed by msg.what; Photohandler runs upload, title and
    // login steps posted from the bridge thread or worker threads.
    private AppHandler handler,Photohandler;
    private boolean isFirst;
    private boolean isHasSave = false;
    // Read once in GetIntent; it also picks the analytics page name in onResume and onPause, the
    // back-key path and which share content onClick uses.
    private int tabIndex;// 判断标签
    // H5链接
    // 标题
    // 分享描述
    private String NoWifi_linkUrl = "", goToLogin = "no", shareFunction = "", title = "", H5Desc = "";
    // H5活动链接
    private String ActivityTitle = "", ActivityUrl = "", goBangDingFlag = "no";
    /**
     * "1" makes message 8506 read the reply as an Alipay deposit order; any other value reads it
     * as a WeChat order.
     */
    private String mDJNumber = "1", mDJIndex = "0", mDJIndexLast = "0",PayDjType="1",worktime = "";
    // 会员支付参数
    //价格
    //支付方式
    private String mJdPayType = "1", membership_fee = "", payment = "";
    //时间戳
    private String timeService,ponhu_tailk_id;
    /**
     * Chooses what message 20000 requests once the timestamp arrives: "会员权益", "养护立即购买" or
     * "获取直播间属性". Any other value sends nothing.
     */
    //直播的id
    private String httpsType = "",mRoomId = "",jsOrderId = "";
    // H5链接
    // 分享图片
    // 分享链接
    private String linkUrl,content,shareImg,shareUrl;
    // 本页打开时的链接：只有与它同站的页面在本页(带JS接口)打开
    private String startUrl = "";
    // msgApi is created in onCreate without an app id and is used for payments; iwxapi is rebuilt
    // on each share call.
    private IWXAPI msgApi,iwxapi;
    private WxPayDjInfo mWxPayDjInfo;
    private RoomAttributeVaule mRoomAttributeVaule;
    // Path of the last camera photo, set by photo() and checked when TAKE_PICTURE returns;
    // sendUpLoadImage also overwrites it with whatever path it uploads.
    private String path = "";

    // Stores the token under the "accessToken" property of AppContext, the same key getToken
    // reads.
    public static void saveToken(AppContext context, String s) {
        context.setProperty("accessToken", s);
    }

    // Returns the value AppContext holds under "accessToken", as written by saveToken.
    public static String getToken(AppContext context) {
        String property = context.getProperty("accessToken");
        if (property != null) {
            property.length();
        }
        return context.getProperty("accessToken");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FindViewById runs before GetIntent because GetIntent writes the title and share views
        // and loads the page; both handlers and popupWindows are built before GetIntent so the
        // first page's title callback and bridge calls find them set.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_main_new_image_tab);
        AndroidBug5497Workaround.assistActivity(this);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        // Created without an app id; initWeiXinPay and handler message 35209 pass it to
        // WechatPayHelp.
        msgApi = WXAPIFactory.createWXAPI(MainNewImageTabActivity.this, null);

        setSystemBarTransparent();
        StatusBarUtil.immersive(this, Color.WHITE, 1.0F);
        FindViewById();
        initHandler();
        initPhotoHandler();

        // Built once over the decor view and shown later by the bridge method upImage.
        popupWindows = new PopupWindows(MainNewImageTabActivity.this, getWindow().getDecorView());

        GetIntent();
        // 微信 获取支付状态返回接收
        IntentFilter myIntentFilter = new IntentFilter();
        // WeChat deposit result; the receiver's branch for this action reads mWxPayDjInfo, which
        // message 8506 fills.
        myIntentFilter.addAction("action.h5wxpay");
        // All four filters register the same receiver object, so the single unregisterReceiver
        // call in onDestroy removes every one of them.
        registerRefreshReceiver(myIntentFilter);

        IntentFilter myIntentFilter2 = new IntentFilter();
        // Membership payment result from WeChat; the receiver refreshes user info and opens the
        // add-info page.
        myIntentFilter2.addAction("action.hyqyh5wxpay");
        registerRefreshReceiver(myIntentFilter2);

        //上一页刷新
        IntentFilter myIntentFilter3 = new IntentFilter();
        // This action and action.refreshThree both only reload the current page.
        myIntentFilter3.addAction("action.refreshprevious");
        registerRefreshReceiver(myIntentFilter3);

        IntentFilter myIntentFilter4 = new IntentFilter();
        myIntentFilter4.addAction("action.refreshThree");
        registerRefreshReceiver(myIntentFilter4);
    }

    private void registerRefreshReceiver(IntentFilter filter) {
        // From API 33 up the receiver is registered as not exported, so broadcasts sent by other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= RECEIVER_NOT_EXPORTED_MIN_SDK) {
            mContext.registerReceiver(mRefreshBroadcastReceiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            mContext.registerReceiver(mRefreshBroadcastReceiver, filter, getPackageName() + ".permission.INTERNAL_BROADCAST".substring(0, 0) + null == null ? null : null, null);
        }
    }

    //业务类型
    private String channelId = "3";
    // token
    private String token = "";
    // Camera plus storage read and write; isPerissions checks these before the camera or album
    // picker in PopupWindows opens.
    String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    // Rebuilt on each isPerissions call on Android 6 and up; on older versions it stays empty, so
    // isPerissions returns true there.
    List<String> mPermissionList = new ArrayList<>();


    // Returns true only when nothing is missing. When some permission is missing it requests all
    // missing ones under code 1 and returns false, so the popup button that asked does nothing
    // this time and must be tapped again after granting. Example: camera granted, both storage
    // permissions denied gives a list of two, one request, and false.
    private boolean isPerissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = 0;
            mPermissionList.clear();//清空申请的没有通过的权限
            //逐个判断你要的权限是否已经通过
            for (; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                }
            }

            //申请权限
            if (!mPermissionList.isEmpty()) {//有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            }
        }

        if (mPermissionList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 页面路径需要用到的参数
     */
    // 用户行为解析
    private String pageIdValue = "";
    // Together with pageIdValue, this feeds the behaviour-path reports; both are set only by
    // tabIndex 19 and 22 in GetIntent.
    private String previousPageIdValue = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled, the code used by isPerissions and judgePermission.
        switch (requestCode) {
            case 1:
                boolean hinted = false; // the settings hint shows once, for the first permission refused for good
                // Walks every result; a denied permission the system may still explain returns at
                // once, which skips the rest of the loop and delayEntryPage.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // 提示帮助用户到设置中去打开权限
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            return;
                        } else {
                            // A permission refused for good shows the settings dialog, but hinted
                            // limits it to one dialog per result. Example: camera and storage both
                            // refused for good give one dialog, not two.
                            if (!hinted) {
                                hinted = true;
                                DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                                builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许星河优选访问您的相机、相册");
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's details page in system settings, where
                                        // the user can turn the permissions on by hand.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        }
                        // Cleared for each denied permission that did not return early above.
                        mShowRequestPermission = false;
                    }
                }
                // Reached only when no denied permission returned early.
                delayEntryPage();
                break;

            default:
                break;
        }
    }

    // Requests whatever mPermissionList still holds from the last isPerissions check, under the
    // same request code 1.
    private void judgePermission() {
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }

    // Starts true and is set false by onRequestPermissionsResult once a permission is refused.
    boolean mShowRequestPermission = true;

    /**
     * 设置状态栏透明
     */
    private void setSystemBarTransparent() {
        // From Lollipop the content is laid out under the status bar with dark status icons;
        // KitKat only has the translucent flag. modifyTitle calls this again when the page asks
        // for a see-through title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only tabIndex 16, 17, 18 and 22 get fixed page names here; any other entry reports under
        // the page title.
        String page = title;
        if (tabIndex == 17) {
            page = "维修保养";
        } else if (tabIndex == 22) {
            page = "门店";
        } else if (tabIndex == 16) {
            page = "新人专享";
        } else if (tabIndex == 18) {
            page = "天天领钱";
        }

        // goToLogin is set to "ok" by bridge calls that open login (isLoginCallback, zixun,
        // maintainOrder, Photohandler message 4), so this block runs on the first resume after
        // returning from login.
        if (goToLogin.equals("ok")) {
            // Reread so the id and token below belong to the account that just logged in.
            mUser = mConfig.getUser();
            goToLogin = "no";

            // Missing id or token become empty strings, so the rebuilt URL carries "user_id=" and
            // "token=" with no value rather than the text null.
            String userId = "";
            String token = "";
            if (mUser.getId() != null) {
                userId = mUser.getId();
            }

            if (mUser.getToken() != null) {
                token = mUser.getToken();
            }


            // ActivityTitle is set to "双十一活动" by isLoginCallback(2); it is cleared here so the URL
            // with the user id appended is rebuilt only once.
            if (ActivityTitle.equals("双十一活动")) {
                ActivityTitle = "";
                NoWifi_linkUrl = ActivityUrl + userId;
                LogUtils.d("双十一活动H5", NoWifi_linkUrl);
                if (NetUtils.isConnected(mContext)) {
                    // Clearing history first means the back key cannot return to the page as it
                    // was before login.
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.loadUrl(NoWifi_linkUrl);
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }
            } else if (tabIndex == 17) {
                //维修保养
                NoWifi_linkUrl = "https://m.shopapp.example/Conserve/yanghu?os=" + 3 + "&token=" + token;
                if (NetUtils.isConnected(mContext)) {
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.loadUrl(NoWifi_linkUrl);
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }
            } else if (tabIndex == 16) {
                //新人专享
                NoWifi_linkUrl = "https://m.shopapp.example/webapp/index.html#/newPeople/vip?channelId=" + 1
                        + "&user_id=" + userId
                        + "&token=" + token;

                if (NetUtils.isConnected(mContext)) {
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.loadUrl(NoWifi_linkUrl);
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }

            } else if (tabIndex == 18) {
                //天天领钱
                NoWifi_linkUrl = "https://m.shopapp.example/user/qiandao?os=" + 3 + "&user_id=" + userId + "&token=" + token;
                if (NetUtils.isConnected(mContext)) {
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    mWebView.loadUrl(NoWifi_linkUrl);
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }
            } else if (tabIndex == 26) {
                // For tabIndex 26 only the overlay is updated here; the reload comes from
                // AndroidLoginAndOut in the next block.
                if (NetUtils.isConnected(mContext)) {
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }
            }
        }

        // Either flag leads to one cookie sync or cookie clear through AndroidLoginAndOut; both
        // flags are reset so it does not repeat on the next resume.
        if (goToLogin.equals("ok") || SharedPreferenceUtil.getString(mContext, "loginStatus").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "loginStatus", "no");
            goToLogin = "no";
            // An empty NoWifi_linkUrl means no URL was ever loaded, as with HTML data in tabIndex
            // 6, so there is nothing to reload.
            if (!NoWifi_linkUrl.equals("")) {
                AndroidLoginAndOut();
            }
        }

        // goBangDingFlag is set by jumpTodo(17) before the binding screen opens; the page reloads
        // only when the user now has a phone number.
        if (goBangDingFlag.equals("ok")) {
            goBangDingFlag = "no";
            mUser = mConfig.getUser();
            if (mUser.getPhoneNumber() == null || mUser.getPhoneNumber().equals("")) {

            } else {
                mWebView.reload();
            }
        }

        // Paired with the onPageEnd calls in onPause under the page name chosen above.
        TCAgent.onPageStart(getApplicationContext(), page);//统计页面，"页面名"为页面名称，可自定义
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(this);          //统计时长
    }

    //选择图片
    private List<LocalMedia> selectList = new ArrayList<>();

    // Hands the saved login_value text to the page's loginCallback, then reloads. WebView must be
    // used on the UI thread, so the work is posted with runOnUiThread.
    private void JDLoginCallBack() {
        LogUtils.d("H5回调", "登录回传");
        LogUtils.d("H5回调", SharedPreferenceUtil.getString(mContext, "login_value") + "----------");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.loadUrl("javascript:loginCallback(" + "'" + SharedPreferenceUtil.getString(mContext, "login_value") + "')");
                mWebView.reload();
            }
        });
    }

    // Builds an object with index from mDJIndex (set by upImage) and imageUrl, then calls the
    // page's uploadUrl with it. Example: mDJIndex "2" and url "a.jpg" call uploadUrl with
    // '{"index":"2","imageUrl":"a.jpg"}'. Handler message 117 calls this.
    private void upImageUrl(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", mDJIndex);
            jsonObject.put("imageUrl", url);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            LogUtils.d("H5回调", "jsonObject:" + jsonObject);
        }
        LogUtils.d("H5回调", "选择图片成功");
        LogUtils.d("H5回调", jsonObject + "");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because this method can be reached from handler code and
                // WebView calls must run on the UI thread.
                mWebView.loadUrl("javascript:uploadUrl(" + "'" + jsonObject + "')");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        String page = title;
        // Unlike onResume, tabIndex 19 also gets a fixed name here.
        if (tabIndex == 17) {
            page = "维修保养";
        } else if (tabIndex == 22) {
            page = "门店";
        } else if (tabIndex == 16) {
            page = "新人专享";
        } else if (tabIndex == 18) {
            page = "天天领钱";
        } else if (tabIndex == 19) {
            page = "轮播图活动详情";
        }
        // Ends the page that onResume started for both analytics libraries.
        TCAgent.onPageEnd(getApplicationContext(), page);
        MobclickAgent.onPageEnd(page);
        MobclickAgent.onPause(this);   //统计时长
    }

    /**
     * 微信 获取支付状态返回接收
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the four actions registered in onCreate reach this receiver.
            String action = intent.getAction();
            if (action.equals("action.h5wxpay")) {
                // The jdwxpay preference decides between the success and fail pages; both use the
                // order id from mWxPayDjInfo, so a WeChat deposit order must have been created
                // through message 8506 first.
                if (SharedPreferenceUtil.getString(mContext, "jdwxpay").equals("true")) {
                    mWebView.loadUrl("http://wap.shopapp.example/webapp/appraiser.html#/appraiser/order/pay/success?so=" + mWxPayDjInfo.getOid());
                } else {
                    mWebView.loadUrl("http://wap.shopapp.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mWxPayDjInfo.getOid());
                }
            } else if (action.equals("action.hyqyh5wxpay")) {
                // Other screens listening for action.mainUserInfo refresh the user before this
                // page changes.
                Intent intent2 = new Intent();
                intent2.setAction("action.mainUserInfo");
                sendBroadcast(intent2);

                // The loadUrl right after replaces the reloaded page with the add-info page.
                mWebView.reload();

                String headUrl = "http://wap.shopapp.example/webapp/custom.html#/custom/inviolable/addinfo?os=" + 3;

                mWebView.loadUrl(headUrl);
            } else if (action.equals("action.refreshprevious")) {
                mWebView.reload();
            } else if (action.equals("action.refreshThree")) {
                mWebView.reload();
            }
        }
    };

	private void GetIntent() {

		// Reads every launch option from the intent extras. Each branch that loads a URL also
		// stores it in NoWifi_linkUrl, which the end of this method copies into startUrl.
		Bundle bundle = getIntent().getExtras();

		// A "reciver" value of 1 only logs a push-open event.
		if (bundle != null && bundle.containsKey("reciver")) {
			int flag = bundle.getInt("reciver");
			if (flag == 1) {
				MobclickAgent.onEvent(mContext, "Jpush");
			}
		}

		// Without a tabIndex extra no branch runs, tabIndex stays 0 and nothing is loaded.
		if (bundle != null && bundle.containsKey("tabIndex")) {
			tabIndex = bundle.getInt("tabIndex");
			switch (tabIndex) {
			// Home banner. LoadUrlValue forces os=3 on the loaded link and shareUrlValue forces
			// os=2 on the shared one. Example: listurl ending "a?os=1" loads "a?os=3", and sharurl
			// ending "a?os=3" is shared as "a?os=2".
			case 0: // 首页轮播图
			{
				HomePageIndex.BannerBean banner = (HomePageIndex.BannerBean) bundle
						.getSerializable("MainTop");
				if (banner != null) {
					title = banner.getTitle();
					if (banner.getImage() != null) {
						shareImg = banner.getImage();
					} else {
						shareImg = "";
					}
					ActivityUrl = LoadUrlValue(banner.getListurl());
					linkUrl = LoadUrlValue(banner.getListurl());
					String str;
					if (banner.getSharurl() != null) {
						str = banner.getSharurl();
					} else {
						str = "";
					}
					if (banner.getDesc() != null) {
						H5Desc = banner.getDesc();
					}
					// Sale pages get a fixed share link, description and title instead of the
					// banner's own.
					if (str.contains("/active.html")) {
						H5Desc = "热卖商品限时特惠，机不可失，速抢～";
						shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");
					} else {
						shareUrl = shareUrlValue(str);
						mViewTitle.setText(title);
					}
					if (!StringUtils.isBlank(linkUrl)) {
						// The store special page never shows the share icon.
						if (!linkUrl.contains("SpecialStore/special")) {
							mViewShare.setVisibility(View.VISIBLE);
						}
						// The bridge is added before loadUrl so the first page already sees
						// "anzhuo".
						initJs();
						// Replaces the chrome client set in FindViewById, so these pages lose its
						// onReceivedTitle forwarding and gain file chooser support through take().
						mWebView.setWebChromeClient(new WebChromeClient() {
							@Override
							public boolean onShowFileChooser(WebView webView,
									ValueCallback<Uri[]> filePathCallback,
									WebChromeClient.FileChooserParams fileChooserParams) {
								// Kept until onActivityResult answers; returning true tells the
								// WebView the app will call the callback itself.
								mUploadCallbackAboveL = filePathCallback;
								take();
								return true;
							}

							// 旧版WebView的文件选择回调
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg) {

								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType) {
								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
								mUploadMessage = uploadMsg;
								take();

							}

						});
						// Kept for the retry tap on the no-network overlay.
						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							LogUtils.d("首页轮播图H5", linkUrl);
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
			}
				break;
			// Ad banner. Unlike case 0, ActivityUrl is not set, so the "双十一活动" rebuild in onResume
			// has no URL from here, and a null image leaves shareImg as it was.
			case 1:
			{
				Ads banner = (Ads) bundle.getSerializable("MainTop");
				if (banner != null) {
					if (banner.getTitle() != null) {
						title = banner.getTitle();
					} else {
						title = "臻品奢侈品";
					}
					if (banner.getImage() != null) {
						shareImg = banner.getImage();
					}
					linkUrl = LoadUrlValue(banner.getListurl());
					String str;
					if (banner.getSharurl() != null) {
						str = banner.getSharurl();
					} else {
						str = "";
					}
					if (banner.getDesc() != null) {
						H5Desc = banner.getDesc();
					}
					if (str.contains("/active.html")) {
						H5Desc = "热卖商品限时特惠，机不可失，速抢～";
						shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");
					} else {
						shareUrl = shareUrlValue(str);
						mViewTitle.setText(title);
					}

					LogUtils.d("H5链接", linkUrl);

					// Checked before the blank test below, unlike case 0.
					if (!linkUrl.contains("SpecialStore/special")) {
						mViewShare.setVisibility(View.VISIBLE);
					}
					if (!StringUtils.isBlank(linkUrl)) {

						initJs();
						mWebView.setWebChromeClient(new WebChromeClient() {
							@Override
							public boolean onShowFileChooser(WebView webView,
									ValueCallback<Uri[]> filePathCallback,
									WebChromeClient.FileChooserParams fileChooserParams) {
								mUploadCallbackAboveL = filePathCallback;
								take();
								return true;
							}

							// 旧版WebView的文件选择回调
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg) {

								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType) {
								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
								mUploadMessage = uploadMsg;
								take();

							}

						});
						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
			}
				break;

			// Ad from the loading screen; ActivityUrl and NoWifi_linkUrl get the same converted
			// link.
			case 2: // 广告展示页面

			{

				Ads ads = (Ads) bundle.getSerializable("LoadingActivity");

				if (ads != null) {
					if (ads.getTitle() != null && !ads.getTitle().equals("")) {
						mViewTitle.setText(ads.getTitle());
						title = ads.getTitle();
					} else {
						mViewTitle.setText("臻品活动");
						title = "臻品活动";
					}

					if (ads.getImage() != null) {
						shareImg = ads.getImage();
					}
					initJs();
					ActivityUrl = LoadUrlValue(ads.getListurl());
					NoWifi_linkUrl = LoadUrlValue(ads.getListurl());

					// The sale test reads the converted ActivityUrl, while the share link below is
					// built from the raw listurl.
					if (ActivityUrl.contains("/active.html")) {
						H5Desc = "热卖商品限时特惠，机不可失，速抢～";
						shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");

					} else {
						shareUrl = shareUrlValue((ads.getListurl() != null) ? ads
								.getListurl() : "");
					}
					// Runs after the sale branch, so a non-null ad description replaces its fixed
					// text.
					if (ads.getDesc() != null) {
						H5Desc = ads.getDesc();
					}

					if (ads.getListurl() != null) {
						linkUrl = LoadUrlValue(ads.getListurl());
					}

					if (!StringUtils.isBlank(linkUrl)
							&& !linkUrl.contains("SpecialStore/special")) {
						mViewShare.setVisibility(View.VISIBLE);
					}

					if (NetUtils.isConnected(mContext)) {
						LogUtils.d("广告页H5", NoWifi_linkUrl);
						mWebView.loadUrl(NoWifi_linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}

				}
			}
				break;
			// Scanned link loaded as given, with no os change and no JavaScript bridge.
			case 3: // 二维码
				mViewTitle.setText("二维码");
				String code2D = bundle.getString("Code2D");
				if (!StringUtils.isBlank(code2D)) {
					NoWifi_linkUrl = code2D;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(code2D);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;
			// Charity sale; share is shown whenever the link is not blank.
			case 4: // 义卖活动
				mViewTitle.setText("臻品奢侈品义卖活动");
				sale = (WorkSale) bundle.getSerializable("WorkSale");
				if (sale != null) {
					linkUrl = sale.getHref();
					if (!StringUtils.isBlank(linkUrl)) {

						mViewShare.setVisibility(View.VISIBLE);

						initJs();

						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}

					}
				}
				break;

			// Title and link come straight from extras; no share button.
			case 5:
				String str1 = bundle.getString("title");
				mViewTitle.setText(str1);
				String keyUrl = bundle.getString("keyUrl");
				if (!StringUtils.isBlank(keyUrl)) {

					initJs();
					NoWifi_linkUrl = keyUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(keyUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}

				}
				break;
			// Loads HTML text with a null base URL; NoWifi_linkUrl stays empty, so startUrl is
			// empty and AndroidLoginAndOut is skipped.
			case 6: // 闪白条支付页展示页面
				mViewTitle.setText("闪白条支付");
				String data = bundle.getString("PayResult");
				if (!StringUtils.isBlank(data)) {
					// 以HTML数据加载支付结果
					mWebView.loadDataWithBaseURL(null, data, "text/html",
							"utf-8", null);
				}
				break;
			// Loaded without initJs, so this page cannot call anzhuo.
			case 7: // 今日头条H5界面
				Toutiao toutiao = (Toutiao) bundle.getSerializable("Toutiao");
				linkUrl = toutiao.getUrl();
				String tv_title = toutiao.getTitle();
				mViewTitle.setText(tv_title);
				if (!StringUtils.isBlank(linkUrl)) {
					NoWifi_linkUrl = linkUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;

			// The user id is appended as a path step. Example: link ".../special/5" and id "42"
			// load ".../special/5/uid/42".
			case 8:
				mSpecial = (Special) bundle.getSerializable("Special");
				if (mSpecial != null) {
					linkUrl = mSpecial.getUrl();
					title = mSpecial.getTitle();
					mViewTitle.setText(title);
					shareUrl = mSpecial.getShare_url();
					shareImg = mSpecial.getImage();

					if (!StringUtils.isBlank(linkUrl)) {
						mViewShare.setVisibility(View.VISIBLE);

						initJs();
						NoWifi_linkUrl = linkUrl + "/uid/" + mUser.getId();
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl + "/uid/" + mUser.getId());
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}

					}
				}
				break;

			case 9:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				NoWifi_linkUrl = linkUrl;

				// The "遇到问题" page swaps the back arrow for the left close area.
				if (title != null && title.equals("遇到问题")) {
					mImageViewBack.setVisibility(View.GONE);
					title_left_rela.setVisibility(View.VISIBLE);
				}

				initJs();
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;

			// No bridge here; onClick shares this tab with content and linkUrl.
			case 10:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				shareImg = bundle.getString("shareImg");
				content = bundle.getString("content");
				mViewShare.setVisibility(View.VISIBLE);

				break;

			// Both ids come from extras and are joined into the path.
			case 11: // 泰康主页
				String goodid = bundle.getString("goodId");
				linkUrl = "https://m.shop.example/Taikang/index/os/3/id/"
						+ bundle.getString("userId") + "/gid/" + goodid;
				title = "泰康主页";
				mViewTitle.setText("泰康主页");
				if (!StringUtils.isBlank(linkUrl)) {
					initJs();
					NoWifi_linkUrl = linkUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}

				}

				break;

			case 12:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);

				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				shareImg = bundle.getString("shareImg");
				mViewShare.setVisibility(View.VISIBLE);

				break;

			case 13:
				title = "钱包充值协议";
				linkUrl = bundle.getString("url");
				mViewTitle.setText(title);

				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;

			// Special sale; share uses shareUrl and shareImg, matching the tabIndex 14 rule in
			// onClick.
			case 14: // 奢侈品特卖
				title = "臻品奢侈品特卖";
				mViewTitle.setText(title);
				SpecialSelling serving = (SpecialSelling) bundle
						.getSerializable("SpecialSelling");
				if (serving != null) {
					linkUrl = serving.getUrl();
					shareUrl = serving.getShare_url();
					shareImg = serving.getImage();

					if (!StringUtils.isBlank(linkUrl)) {
						mViewShare.setVisibility(View.VISIBLE);
						initJs();
						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
				break;

			// Loaded without initJs.
			case 15:
				PhRead phread = (PhRead) bundle.getSerializable("PhRead");
				if (phread != null) {
					linkUrl = phread.getOpenurl();
					title = phread.getTitle();
					mViewTitle.setText(title);
					shareImg = phread.getCover();
					if (!StringUtils.isBlank(linkUrl)) {
						mViewShare.setVisibility(View.VISIBLE);
						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
				break;

			case 16: // 新人专享
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				LogUtils.d("新人专享url", "" + linkUrl);
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;

			case 17:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;

			// The right text "签到记录" leads onClick to its last path, which opens
			// SigninRecordActivity.
			case 18: // 天天领钱
				mTextViewRight.setVisibility(View.VISIBLE);
				mTextViewRight.setText("签到记录");
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				LogUtils.d("天天领钱url", "" + linkUrl);
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;

			case 19:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				if (!StringUtils.isBlank(linkUrl))
					mViewShare.setVisibility(View.VISIBLE);

				initJs();

				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				// Marks this page as A_Timelimit, which makes go, goodsDetail, godetail and
				// sendLoginCommand record detail jumps and onDestroy record the exit.
				if ("限时特卖".equals(title)) {

					pageIdValue = "A_Timelimit";
					previousPageIdValue = LogUtils.getPreviousPageId(mContext,
							false, true);
					HttpClubUtils
							.UserbehaviorpathAddData(
									mAppContext,
									false,
									"2",
									LogUtils.getPreviousPageId(mContext, true,
											false),
									pageIdValue,
									previousPageIdValue, "", "", "");
				}
				break;

			// Bank payment page; the title bar is hidden.
			case 20: // 易宝支付
				titleRela.setVisibility(View.GONE);
				String bankUrl = bundle.getString("bankurl");
				LogUtils.d("易宝url", bankUrl);
				if (!StringUtils.isBlank(bankUrl)) {
					initJs();
					NoWifi_linkUrl = bankUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(bankUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;

			case 21: // 推送H5
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");

				// The user id and os=3 are appended as a new query; the share link below is this
				// URL with any "?os=3" removed.
				linkUrl = linkUrl + "?id=" + mUser.getId() + "&os=3";
				H5Desc = bundle.getString("h5Desc");

				mViewTitle.setText(title);

				if (linkUrl.contains("/active.html")) {
					shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
					H5Desc = "热卖商品限时特惠，机不可失，速抢～";
					mViewTitle.setText("限时特卖");
				} else {
					shareUrl = linkUrl.contains("?os=3") ? linkUrl.replace(
							"?os=3", "") : linkUrl;
					mViewTitle.setText(title);
				}

				if (!StringUtils.isBlank(linkUrl)
						&& !linkUrl.contains("SpecialStore/special"))
					mViewShare.setVisibility(View.VISIBLE);

				initJs();

				// The assignment inside the log call is what sets NoWifi_linkUrl for this case.
				LogUtils.d("推送H5链接", NoWifi_linkUrl = linkUrl);
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;

			case 22: // 奢品门店
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				// Marks the page as A_Index_Shop, which makes jumpToSellerHome, goshop and
				// onDestroy record path data.
				if ("臻品奢侈品门店".equals(title)) {

					pageIdValue = "A_Index_Shop";
					previousPageIdValue = LogUtils.getPreviousPageId(mContext,
							false, true);
					HttpClubUtils
							.UserbehaviorpathAddData(
									mAppContext,
									false,
									"2",
									LogUtils.getPreviousPageId(mContext, true,
											false),
									pageIdValue,
									previousPageIdValue, "", "", "");

				}
				break;

			case 23:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				LogUtils.d("H5链接", linkUrl);
				mViewTitle.setText(title);
				mViewShare.setVisibility(View.GONE);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;

			case 24:
				titleRela.setVisibility(View.GONE);
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;
			// The same h5url is loaded with os=3 and shared with os=2. Example: "p" loads "p?os=3"
			// and shares "p?os=2".
			case 25: // H5链接（有分享）

				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url") + "?os=3";
				mViewTitle.setText(title);
				shareUrl = bundle.getString("h5url") + "?os=2";
				if (bundle.getString("shareImg") != null) {
					shareImg = bundle.getString("shareImg");
				}

				mViewShare.setVisibility(View.VISIBLE);

				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;
			// Title bar hidden; the page title later arrives through onReceivedTitle and
			// Photohandler message 2, and the back key has its own rules for this tab.
			case 26:
				titleRela.setVisibility(View.GONE);
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;
			// Same steps as case 0 but for the newer banner bean, and the sale branch keeps the
			// banner's own description.
			case 27: // 首页轮播图
			{
				NewHomePageData.BannerBean banner = (NewHomePageData.BannerBean) bundle
						.getSerializable("MainTop");
				if (banner != null) {
					title = banner.getTitle();
					if (banner.getImage() != null) {
						shareImg = banner.getImage();
					} else {
						shareImg = "";
					}
					ActivityUrl = LoadUrlValue(banner.getListurl());
					linkUrl = LoadUrlValue(banner.getListurl());
					String str;
					if (banner.getSharurl() != null) {
						str = banner.getSharurl();
					} else {
						str = "";
					}
					if (banner.getDesc() != null) {
						H5Desc = banner.getDesc();
					}
					if (str.contains("/active.html")) {
						shareUrl = "http://wap.shop.example/miniapi/sale/active.html?os=2";
						mViewTitle.setText("限时特卖");
					} else {
						shareUrl = shareUrlValue(str);
						mViewTitle.setText(title);
					}
					if (!StringUtils.isBlank(linkUrl)) {
						if (!linkUrl.contains("SpecialStore/special")) {
							mViewShare.setVisibility(View.VISIBLE);
						}
						initJs();
						mWebView.setWebChromeClient(new WebChromeClient() {
							@Override
							public boolean onShowFileChooser(WebView webView,
									ValueCallback<Uri[]> filePathCallback,
									WebChromeClient.FileChooserParams fileChooserParams) {
								mUploadCallbackAboveL = filePathCallback;
								take();
								return true;
							}

							// 旧版WebView的文件选择回调
							public void openFileChooser(
									ValueCallback<Uri> uploadMsg) {

								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType) {
								mUploadMessage = uploadMsg;
								take();

							}

							public void openFileChooser(
									ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
								mUploadMessage = uploadMsg;
								take();

							}

						});
						NoWifi_linkUrl = linkUrl;
						if (NetUtils.isConnected(mContext)) {
							LogUtils.d("首页轮播图H5", linkUrl);
							mWebView.loadUrl(linkUrl);
							nowifi.setVisibility(View.GONE);
						} else {
							nowifi.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			break;

			case 28:
				title = bundle.getString("title");
				mViewTitle.setText(title);

				linkUrl = bundle.getString("h5url");

				shareUrl = bundle.getString("share");
				shareImg = bundle.getString("img");
				//泰康专区id
				ponhu_tailk_id = bundle.getString("id");
				H5Desc = bundle.getString("desc");

				if (!StringUtils.isBlank(linkUrl)) {
					mViewShare.setVisibility(View.VISIBLE);
					initJs();
					NoWifi_linkUrl = linkUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;

			case 29:
				title = bundle.getString("title");
				mViewTitle.setText(title);

				linkUrl = bundle.getString("h5url");

				if (!StringUtils.isBlank(linkUrl)) {
					initJs();
					NoWifi_linkUrl = linkUrl;
					if (NetUtils.isConnected(mContext)) {
						mWebView.loadUrl(linkUrl);
						nowifi.setVisibility(View.GONE);
					} else {
						nowifi.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 39:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				mViewTitle.setText(title);
				NoWifi_linkUrl = linkUrl;

				mImageViewBack.setVisibility(View.GONE);
				title_left_rela.setVisibility(View.VISIBLE);

				initJs();
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}
				break;

			// jsOrderId is later used by the "申请记录" right text; the shareFlag extra alone decides
			// the share icon.
			case 50:
				title = bundle.getString("title");
				linkUrl = bundle.getString("h5url");
				if (bundle.containsKey("jsOrderId"))
					jsOrderId = bundle.getString("jsOrderId");
				boolean shareFlag = bundle.getBoolean("shareFlag");
				if (shareFlag) {
					mViewShare.setVisibility(View.VISIBLE);
				} else {
					mViewShare.setVisibility(View.GONE);
				}
				mViewTitle.setText(title);

				initJs();
				NoWifi_linkUrl = linkUrl;
				if (NetUtils.isConnected(mContext)) {
					mWebView.loadUrl(linkUrl);
					nowifi.setVisibility(View.GONE);
				} else {
					nowifi.setVisibility(View.VISIBLE);
				}

				break;

			}
		}
		// startUrl is set only here, so later loads never change the site that
		// shouldOverrideUrlLoading and customJumpToH5 compare against.
		startUrl = NoWifi_linkUrl;
		// A logged-in user gets cookies synced before a reload; a logged-out user has stored login
		// data and cookies cleared.
		if (!NoWifi_linkUrl.equals("")) {
			AndroidLoginAndOut();
		}

	}

	/**
	 * 图集界面
	 */

    private void FindViewById() {
        // 找到组件==========================================================================
        all = (RelativeLayout) findViewById(R.id.all);
        // Views are looked up and every click listener points to onClick, which switches on view
        // id; the WebView settings follow.
        nowifi = (RelativeLayout) findViewById(R.id.nowifi);
        ImageView_share_rela = (RelativeLayout) findViewById(R.id.ImageView_share_rela);

        title_left_rela = (RelativeLayout) findViewById(R.id.title_left_rela);
        title_left_rela.setOnClickListener(this);
        ImageView_share_rela.setOnClickListener(this);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mImageViewBack.setOnClickListener(this);
        imageView_back2 = (ImageView) findViewById(R.id.imageView_back2);
        imageView_back2.setOnClickListener(this);
        mWebView = (ScrollWebView) findViewById(R.id.webView);
        mViewTitle = (TextView) findViewById(R.id.textView_title);
        mTextViewRight = (TextView) findViewById(R.id.textview_right);
        webview_border_line = (TextView) findViewById(R.id.webview_border_line);
        mViewShare = (ImageView) findViewById(R.id.ImageView_share);
        //====================================================================================

        nowifi.setOnClickListener(this);
        mViewShare.setOnClickListener(this);

        mTextViewRight.setOnClickListener(this);
        // 浏览器的相关配置==========================================================================
        mSettings = mWebView.getSettings();
        // JavaScript and DOM storage are on because the pages call the anzhuo bridge and keep
        // state in storage.
        mSettings.setSupportZoom(true);                                                 //支持缩放
        mSettings.setJavaScriptEnabled(true);                                           //启用js功能
        mSettings.setDomStorageEnabled(true);                                           //启用DOM存储
        // Narrow columns with a wide viewport and overview mode fit page width to the screen.
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);       //流式自适应
        mSettings.setUseWideViewPort(true);                                             //支持viewport
        mSettings.setLoadWithOverviewMode(true);                                        //自适应屏幕
        //加载H5时，清除缓存================================================================================
        mWebView.clearCache(true);
        //加速渲染
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //清除历史页面栈
        mWebView.clearHistory();

        // Only above Lollipop; compatibility mode lets an https page load some http resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //允许H5页面加载网络图片================================================================
        mWebView.getSettings().setBlockNetworkImage(false);
        // Handles navigation rules and the loading spinner for every page.
        mWebView.setWebViewClient(new CustomWebViewClient());
        // Default chrome client; GetIntent cases 0, 1 and 27 replace it with one that has file
        // chooser support.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (view.getUrl() != null) {
                    LogUtils.d("加载H5", view.getUrl());

                }
                // Tabs 26 and 39 take the page title from the web page, sent through Photohandler
                // message 2 or 6 rather than set here.
                if (tabIndex == 26) {
                    Message message = Photohandler.obtainMessage();
                    message.what = 2;
                    message.obj = view.getTitle();
                    Photohandler.sendMessage(message);
                } else if (tabIndex == 39) {
                    Message message = Photohandler.obtainMessage();
                    message.what = 6;
                    message.obj = view.getTitle();
                    Photohandler.sendMessage(message);
                }
            }
        });
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        // titleRela is found last; nothing above uses it.
        titleRela = (RelativeLayout) findViewById(R.id.title);
    }


    // 下载链接交给外部浏览器打开
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimtype,
                                    long contentLength) {
            // The download is left to whichever app handles ACTION_VIEW for the URL; no file is
            // saved here.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void AndroidLoginAndOut() {
        // Both branches run on the UI thread because the method can also be reached from onResume
        // flags and WebView calls must run there.
        if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUser = mConfig.getUser();
                    // 同步cookie
                    syncCookie(NoWifi_linkUrl);
                    LogUtils.d("登录返回写cookie", "---------333333------");
                    mWebView.loadUrl(NoWifi_linkUrl);
                    mWebView.reload();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logged out: user fields, WebView history, cache and cookies for the current
                    // link and two fixed hosts are cleared before the page is loaded again.
                    cleanUserInfo();
                    mWebView.clearHistory();
                    mWebView.clearCache(true);
                    CookieUtils.cleanCookie(NoWifi_linkUrl);
                    CookieUtils.cleanCookie("http://wap.store.example");
                    CookieUtils.cleanCookie("https://m.store.example");
                    mWebView.reload();
                    mWebView.loadUrl(NoWifi_linkUrl);
                }
            });
        }

    }

    // 添加js方法接口
    private void initJs() {
        // Each call adds a new object under "anzhuo"; a second add under the same name replaces
        // the first, and it takes effect on the next page load.
        mWebView.addJavascriptInterface(new JavascriptInterface(mContext), "anzhuo");
    }

    /**
     * 分享图片地址 flag1 朋友圈 0朋友
     */
    public void shareWXImage(int flag, final String title, final String content,
                             final String wxpicurl, final String imagePath, final int functionType) {
        // The message and web page object are built on the caller's thread; the thumbnail download
        // and send run on a new thread because network access is not allowed on the main thread.
        if (LogUtils.isWeChatAppInstalled(mContext)) {
            iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = wxpicurl;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            new Thread() {
                public void run() {
                    // returnBitMap returns the launcher icon for an empty or "undefined" link and
                    // null when a download fails; null also falls back to the icon.
                    Bitmap bmp = returnBitMap(imagePath);
                    if (bmp == null) {
                        bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_rauo);
                    }
                    // WeChat thumbnails are kept small, so the image is scaled to 120 by 120
                    // before conversion to bytes.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ShareUtils.buildTransaction("webpage");
                    req.message = msg;
                    // flag goes straight into scene: 0 for a chat, 1 for the timeline.
                    req.scene = flag;
                    iwxapi.sendReq(req);
                    // A functionType of 1 reports the share to the server right after sendReq,
                    // without waiting for WeChat's answer.
                    if (functionType == 1) {
                        ApiClientNew.ShareSuccessResult(mAppContext, "1", handler);
                    }
                }
            }.start();
        } else {
            ToastUtils.show(mContext, "您还没有安装微信");
        }
    }

    // 根据链接转换程图片===============================================================================
    public Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        // An empty link, or one with the text "undefined", never goes to the network.
        if (url == null || url.contains("undefined") || url.equals("")) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_rauo);
        } else {
            try {
                // A malformed link leaves myFileUrl null; openConnection then throws, the catch
                // below logs it and the method returns null.
                myFileUrl = new URL(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Stream and connection are closed in finally whether decoding worked or not.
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

    // 清楚用户登陆信息========================================================

    private void cleanUserInfo() {
        // Blanks the token, id, head picture and IM user of mUser, saves it through mConfig, logs
        // out of customer-service IM, empties the saved favourites, then clears the API token and
        // the invitation number.
        ArrayList<String> mArrayList = new ArrayList<String>();

        mUser.setToken("");
        mUser.setId("");
        mUser.setHeaderpic("");
        mUser.setHx_user("");
        mUser.setFavoritelist(mArrayList);

        mConfig.setUser(mUser);
        // 退出客服IM

        logout();
        try {
            // A failure to save the empty favourites list is only logged; the rest of the logout
            // still runs.
            Helper.saveConfiglistPreference(mAppContext, "favo_uids", mArrayList);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //退出登录后要清空token
        ApiClientNew.saveToken(mAppContext, "");
        Helper.saveConfigStringPreference(mAppContext, "invitationNum", "");
    }

    /**
     * 客服IM退出
     */
    void logout() {
        // Logs out of the SobosMessage customer-service IM.
        SobosMessage.logOutIM(mContext);
    }

    /**
     * 跳转页面
     */
    private void jumpToNextActivity(Class<?> targetClass, int number) {
        // Starts targetClass with the number under "isFrom", using request code 2.
        Intent intent = new Intent(mContext, targetClass);
        Bundle bundle = new Bundle();
        bundle.putInt("isFrom", number);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }


    // 初始化支付宝支付
    protected void initAlipay(String ss) {
        // The payment answer is read by the AlipayHelp.SDK_PAY_FLAG case in handler.
        AlipayHelp.pay(MainNewImageTabActivity.this, handler, ss, 1);
    }

    // 初始化微信支付
    protected void initWeiXinPay(String ss) {
        // Wraps the prepay id in a PayInfo, marks WeChat payment as waiting, broadcasts TakeOrder
        // with 300, then opens WeChat.
        PayInfo payInfo = new PayInfo();
        payInfo.setPrepay_id(ss);
        LogUtils.d("微信success", "进入微信调起方法");
        // 点击支付等待为ok
        SharedPreferenceUtil.saveString(mContext, "jdwxpaytype", "ok");
        Intent intent = new Intent();
        intent.setAction("TakeOrder");
        intent.putExtra("TakeOrder", 300);
        sendBroadcast(intent);
        WechatPayHelp.pay(msgApi, payInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is destroyed after super.onDestroy.
            mWebView.destroy();
        }

        //注销广播
        this.mContext.unregisterReceiver(mRefreshBroadcastReceiver);

        // Pages marked A_Index_Shop or A_Timelimit in GetIntent record the exit in the behaviour
        // path and save themselves as the previous page.
        if (pageIdValue.equals("A_Index_Shop")) {
            LogUtils.savePreviousPageId(mContext, "A_Index_Shop", false, true);
            HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2", LogUtils.getPreviousPageId(mContext, true, false), pageIdValue, previousPageIdValue, "", "", "");//用户行为路径
        } else if (pageIdValue.equals("A_Timelimit")) {
            LogUtils.savePreviousPageId(mContext, "A_Timelimit", false, true);
            HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2", LogUtils.getPreviousPageId(mContext, true, false), pageIdValue, previousPageIdValue, "", "", "");//用户行为路径
        }
    }

    @Override
    public void onBackPressed() {
        // Any open spinner is closed first.
        dismissDialog();
        if (tabIndex == 26) {

            // 重新在登录
            loginOutUtil();

            // These titles come from the page through Photohandler message 2; on them the back key
            // does nothing.
            if (mViewTitle.getText().toString().equals("支付失败")
                    || mViewTitle.getText().toString().equals("支付成功")) {

                return;
            } else if (mViewTitle.getText().toString().equals("权威鉴定") && tabIndex == 26) {
                // loadJumptoMain is used once: when "ok" it is set to "no" and IsFirst opens the
                // main screen; otherwise this screen just closes.
                if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain")
                        .equals("ok")) {
                    SharedPreferenceUtil.saveString(mContext, "loadJumptoMain",
                            "no");
                    IsFirst();
                } else {
                    MainNewImageTabActivity.this.finish();
                }
            } else {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (SharedPreferenceUtil.getString(mContext, "loadJumptoMain")
                            .equals("ok")) {
                        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain",
                                "no");
                        IsFirst();
                    } else {
                        MainNewImageTabActivity.this.finish();
                    }
                }

            }
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                // Other tabs go back in WebView history first; at its start, tabIndex 2 goes to
                // the main screen and tabIndex 6 to the order list.
                if (tabIndex == 2) {
                    IsFirst();
                } else if (tabIndex == 6) {
                    startActivity(new Intent(mContext, MyOrderActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    // 登录成功后，同步cookie并重新加载当前页面
    private void loginOutUtil() {

        // Acts only when the logininvalue preference is "ok" and sets it to "no", so each login is
        // handled once. Photohandler message 5 calls this after a one-second delay.
        LogUtils.d("登录返回写cookie", "-----------111111----------");

        if (SharedPreferenceUtil.getString(mContext, "logininvalue").equals(
                "ok")) {
            SharedPreferenceUtil
                    .saveString(mContext, "logininvalue", "no");
            LogUtils.d("登录返回写cookie", "---------2222222-------");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 同步cookie
                    syncCookie(NoWifi_linkUrl);
                    LogUtils.d("登录返回写cookie", "---------333333------");
                    mWebView.loadUrl(NoWifi_linkUrl);
                    mWebView.reload();
                }
            });
        }

    }

    // 同步cookie
    private void syncCookie(String url) {
        // Rereads the user and writes the user id cookie for the given link and two fixed hosts;
        // the log line joins the three results.
        mUser = mConfig.getUser();
        LogUtils.d("设置cookie结果：",
                "" + CookieUtils.syncCookie(url, mUser.getId())
                        + CookieUtils.syncCookie("http://wap.store.example", mUser.getId())
                        + CookieUtils.syncCookie("https://m.store.example", mUser.getId()));
    }

    @Override
    public void onClick(View view) {
        // One switch over the view id handles share, both back views, the no-network retry, the
        // right text and the home shortcut.
        switch (view.getId()) {
            case R.id.ImageView_share: //分享点击事件
                if(!shareFunction.equals("")){
                    if(shareFunction.equals("0")){

                    }else{

                    }
                }else{
                    // Tabs 8 and 14 share shareUrl with H5Desc.
                    if(tabIndex==8||tabIndex==14){
                        UMengShareUtils.showSharePopview(mAppContext,this,all,title,H5Desc,shareUrl,shareImg,handler,1);
                    }else if(tabIndex==10){
                        UMengShareUtils.showSharePopview(mAppContext,this,all,title,content,linkUrl,shareImg,handler,1);
                    }else if(tabIndex==1||tabIndex==0||tabIndex==2){
                        // A blank shareUrl falls back to linkUrl; two business pages share fixed
                        // text with no image, and other banners pass the image through
                        // Helper.getImageUrl(16, ...).
                        if(StringUtils.isBlank(shareUrl)){
                            shareUrl = linkUrl;
                        }
                        if(linkUrl.contains("Drainage/business")){
                            UMengShareUtils.showSharePopview(mAppContext,this,all,"星禾科技旗下星禾奢侈品生活馆开放加盟～","闲置奢侈品行业领先，全产业链高级制定，共享数亿中央库存，八大优势助力打造奢侈品新时代。",shareUrl,"",handler,1);
                        }else if(linkUrl.contains("/h5/investment")){
                            UMengShareUtils.showSharePopview(mAppContext,this,all,"星禾奢侈品招商合作","真心期待和您开展真诚、极致的合作！",shareUrl,"",handler,1);
                        }else{
                               UMengShareUtils.showSharePopview(mAppContext,this,all,title,H5Desc,shareUrl, Helper.getImageUrl(16,shareImg),handler,1);
                           }
                        }else if(tabIndex==19){
                        // tabIndex 19 always shares the fixed sale page, whatever shareUrl held
                        // before.
                        shareUrl="http://wap.shop.example/miniapi/sale/active.html?os=2";
                            UMengShareUtils.showSharePopview(mAppContext,this,all,title,"热卖商品限时特惠，机不可失，速抢～","http://wap.shop.example/miniapi/sale/active.html?os=2",shareImg,handler,1);
                        }else if(tabIndex == 25){
                        if(linkUrl.contains("/h5/investment")){
                            UMengShareUtils.showSharePopview(mAppContext,this,all,"星禾奢侈品招商合作","真心期待和您开展真诚、极致的合作！",shareUrl,"",handler,1);
                        }else{
                            UMengShareUtils.showSharePopview(mAppContext,this,all,"星禾科技旗下星禾奢侈品生活馆开放加盟～","闲置奢侈品行业领先，全产业链高级制定，共享数亿中央库存，八大优势助力打造奢侈品新时代。",shareUrl,"",handler,1);
                        }
                    }else{
                            UMengShareUtils.showSharePopview(mAppContext,this,all,title,H5Desc,linkUrl,shareImg,handler,1);
                        // The share report for tabIndex 28 is sent when the popup opens, before
                        // the user picks a target.
                        if(tabIndex==28){
                            ApiClientNew.NewHomePagePonhuTilkShare(mAppContext,"2",ponhu_tailk_id,handler);
                        }
                    }
                }
                break;
            case R.id.imageView_back:
            case R.id.title_left_rela:
                // On tabIndex 26 these two titles are tested before WebView history, so "权威鉴定"
                // never goes back inside the page.
                if(mViewTitle.getText().toString().equals("权威鉴定")&&tabIndex==26){
                    if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                        SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
                        IsFirst();
                    }else{
                        finish();
                    }
                    return;
                }
                if(mViewTitle.getText().toString().equals("鉴定详情")&&tabIndex==26){
                    if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                        SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
                        IsFirst();
                    }else{
                        if (mWebView.canGoBack()){
                            mWebView.goBack();
                        }else{
                            finish();
                        }
                    }
                    return;
                }

                // Otherwise WebView history comes first; only at its start do tabs 2 and 26 go to
                // the main screen and tab 6 to the order list.
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else if(tabIndex==2||tabIndex==26){
                    IsFirst();
                }else if(tabIndex==6){
                    startActivity(new Intent(mContext,MyOrderActivity.class));
                    finish();
                }
                else {
                    finish();
                }
                break;
            // Same rules as the main back view.
            case R.id.imageView_back2:
                if(mViewTitle.getText().toString().equals("权威鉴定")&&tabIndex==26){
                    if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                        SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
                        IsFirst();
                    }else{
                     finish();
                     }
                    return;
                }
                if(mViewTitle.getText().toString().equals("鉴定详情")&&tabIndex==26){
                    if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                        SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
                        IsFirst();
                    }else{
                        if (mWebView.canGoBack()){
                            mWebView.goBack();
                        }else{
                            finish();
                        }
                    }
                    return;
                }
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else if(tabIndex==2||tabIndex==26){
                    IsFirst();
                }else if(tabIndex==6){
                    startActivity(new Intent(mContext,MyOrderActivity.class));
                    finish();
                }
                else {
                    finish();
                }
                break;
            case R.id.nowifi:
                if(NetUtils.isConnected(mContext)){
                    // NoWifi_linkUrl is updated by onPageFinished, so a retry reloads the last
                    // finished page rather than the first link.
                    mWebView.loadUrl(NoWifi_linkUrl);
                    nowifi.setVisibility(View.GONE);
                }else{
                    nowifi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textview_right:
                // The right text is read by title and label: on "鉴定证书" it calls the page's
                // downCertificate, on "关注" it does nothing, on "申请记录" it loads the record page for
                // jsOrderId, and any other label opens the sign-in record.
                if(mViewTitle.getText().toString().equals("鉴定证书")) {
                    //-----------------证书下载-----------------------
                    mWebView.loadUrl("javascript:downCertificate()");
                    return;
                }
                if(mTextViewRight.getText().toString().equals("关注")){
                    return;
                }
                if(mTextViewRight.getText().toString().equals("申请记录")){
                    mTextViewRight.setVisibility(View.GONE);
                    mViewTitle.setText("申请记录");
                    mWebView.loadUrl("http://wap.shop.example/webapp/consignment.html#/applicationRecord/"+jsOrderId+"?channelid=1");
                    return;
                }
                Intent mIntent = new Intent(mContext, SigninRecordActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "签到记录");
                mBundle.putString("h5url", "https://m.shop.example/user/qiandao_log/?os=3&user_id="+mUser.getId()+ "&token=" + mUser.getToken());
                mBundle.putInt("tabIndex", 0);
                mIntent.putExtras(mBundle);
                mContext.startActivity(mIntent);
                break;
            case R.id.ImageView_share_rela:
                // CLEAR_TOP brings an existing main screen forward at position 4 and closes this
                // one.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", 4);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void IsFirst() {
        // The first call ever sets isFirst to false and home_huishou_tishi to "ok"; each later
        // call writes an empty string instead. Either way the main screen opens and this one
        // closes.
        isFirst = Helper.getConfigBooleanPreference(mContext, "isFirst", true);
        if(isFirst){
            Helper.saveConfigBooleanPreference(mContext, "isFirst", false);
            SharedPreferenceUtil.saveString(mContext,"home_huishou_tishi","ok");
        }else{
            SharedPreferenceUtil.saveString(mContext,"home_huishou_tishi","");
        }
        startActivity(new Intent(mContext,MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches mix request and result codes, so the first match wins: album picker 3000, then
        // a scan result, then the camera code 0, then any RESULT_OK as a file-chooser answer, and
        // last a cancelled chooser.
        if (requestCode == 3000) {
            if (data != null) {
                String mPic = data.getStringExtra("pic");
                // The picked path must be non-empty and point to an existing file; otherwise
                // nothing is uploaded.
                if (!TextUtils.isEmpty(mPic) && FileUtils.isFileExist(mPic)){
                    try {
                        Bitmap bitmap= Bimp.revitionImageSize(mPic);
                        FileOutputStream b = null;
                        File file = new File("/sdcard/ShopPhoto/");
                        file.mkdirs();// 创建文件夹
                        // The resized picture is re-saved as JPEG at quality 100 under a name made
                        // of the current milliseconds, and that copy is uploaded.
                        String fileName = "/sdcard/ShopPhoto/"+System.currentTimeMillis()+".jpg";

                        b = new FileOutputStream(fileName);
                        //通过compress方法保存
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
                        b.flush();
                        b.close();
                        sendUpLoadImage(fileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if(resultCode==MipcaActivityCapture.RESULT_SCAN){//扫描解析结果
            if(data!=null){
                // The scanner from CameraCode returns the text under "result"; "?auth=shop" is
                // appended and the page opens as tabIndex 26. Example: "X" opens "X?auth=shop".
                String str=data.getStringExtra("result");

                Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
                final Bundle bundle = new Bundle();
                bundle.putString("title","证书");
                bundle.putString("h5url",str+"?auth=shop");
                bundle.putInt("tabIndex", 26);
                intent.putExtras(bundle);
                startActivity(intent);
                LogUtils.d("扫描出来的结果",str+"?auth=shop");
            }
        }else if(requestCode == TAKE_PICTURE){
            // The result code is not checked; the upload runs only when the camera actually wrote
            // the file at path.
            if(LogUtils.fileIsExists(path)){
                // Remembers which page slot the photo belongs to.
                mDJIndexLast = mDJIndex;
                sendUpLoadImage(path);
            }
        }else if(resultCode==Activity.RESULT_OK){
            Uri[] results = null;
            // No data means the camera wrote straight to imageUri.
            if(data == null){ // if there is not data, then we may have taken a photo
                results = new Uri[]{imageUri};
            }else{
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multi-pick fills one Uri per ClipData item; a data string, when present,
                // replaces that with a single Uri. Example: three clip items and no data string
                // give three Uris.
                if(clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for(int i = 0; i < clipData.getItemCount(); i++){
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if(dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            // The newer callback receives every Uri; the older one receives only the first.
            if(mUploadCallbackAboveL != null){
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;
            }else if(results!=null){
                mUploadMessage.onReceiveValue(results[0]);
                mUploadMessage = null;
            }else{
                // The older callback still gets null so the WebView stops waiting for this pick.
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        }else if(mUploadCallbackAboveL != null){
            // A cancelled chooser must still answer with null, or the page's file input does not
            // open again.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }


    public void photo() {
        //调用android原生的照相机
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            //下面这句指定调用相机拍照后的照片存储的路径
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "pictures");
            if (!file.exists()) {
                file.mkdir();
            }
            File f = new File(file, getCurrentTime() + ".jpg");
            // Kept so onActivityResult can find the photo, since the camera returns no data when
            // EXTRA_OUTPUT is set.
            path = f.getPath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(f));
            this.startActivityForResult(intent, TAKE_PICTURE);
        } else {
            ToastUtils.show(this, "请插入内存卡！");
        }
    }

    public String getCurrentTime() {
        // Fourteen digits from year to second, so two photos in the same second get the same file
        // name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    private void sendUpLoadImage(String path1) {
        // Stored in path even when empty; an empty path only closes the spinner.
        path = path1;
        if(path==null||path.equals("")){
            dismissDialog();
            return;
        }
        showDialog();
        LogUtils.d("拍照返回的照片参数",path);
        final File file =  new File(path);
        // A worker thread posts message 0 to Photohandler, which starts the upload; the upload
        // reply goes to handler.
        if(FileUtils.isFileExist(path)){
            LogUtils.d("图片路径","存在");
            try {
                Thread t=new Thread(new Runnable() {
                    public void run() {
                        // 交给Photohandler上传图片
                        Message msg= Photohandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = file;
                        Photohandler.sendMessage(msg);
                    }
                });
                t.start();
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            LogUtils.d("图片路径","不存在");
            ToastUtils.show(mContext,"图片不存在，请重新选择图片");
            dismissDialog();
        }
    }

    private void initPhotoHandler() {
        // Unlike handler, this one lets the base class dispatch first and then acts on the
        // message.
        Photohandler = new AppHandler(MainNewImageTabActivity.this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Upload of the picked photo with type "2"; the reply goes to handler.
                        File mfile = (File) msg.obj;
                        ApiClientNew.upLoadImageUtil(mAppContext, mfile, "2", handler);
                        break;
                    case 2:
                        // Page title for tabIndex 26; the title bar, home shortcut and right text
                        // are hidden at the same time.
                        String str2 = (String) msg.obj;
                        mViewTitle.setText(str2);
                        titleRela.setVisibility(View.GONE);
                        ImageView_share_rela.setVisibility(View.GONE);
                        mTextViewRight.setVisibility(View.GONE);
                        break;
                    case 3:
                        // Certificate upload with type "7" and the order id saved as jdzsoid;
                        // JDZS_ImagUrl must have been written by saveCroppedImage.
                        ApiClientNew.upLoadImageUtil_DJ(mAppContext, JDZS_ImagUrl, "7", SharedPreferenceUtil.getString(mContext,"jdzsoid"), handler);
                        break;
                    case 5:
                        // Waits one second before checking logininvalue and reloading.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loginOutUtil();
                            }
                        }, 1000);
                        break;

                    case 4:
                        // goToLogin "ok" makes the first resume after login rebuild or reload the
                        // page.
                        goToLogin = "ok";
                        cleanUserInfo();
                        AuthArouseUtil.uverifyUtil(MainNewImageTabActivity.this,1001,-1,-1,-1,"",1);
                        break;

                    case 6:
                        // Page title only; the title bar stays as it is.
                        String str6 = (String) msg.obj;
                        mViewTitle.setText(str6);
                        break;

                }
            }
        };
    }
    private void take() {

        // Photos go to a "MyApp" folder in public Pictures, created when missing.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)
                , "MyApp");

        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        // Name is "IMG_" plus milliseconds, so each chooser opening gets a new file.
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");

        // 创建存放照片的文件地址
        imageUri = Uri.fromFile(file);

        // 创建照相的Intent
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // One explicit intent per installed camera app, each writing to imageUri, is offered
        // beside the gallery.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for(ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }

        // Filesystem.
        Intent galleryIntent = new Intent();
        // The gallery side asks for any openable image.
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        // The answer comes back to onActivityResult through the generic RESULT_OK branch.
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    private void initHandler() {
        // Replies arrive here keyed by msg.what; several cases start the next request of a chain
        // with this same handler.
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message closes the progress dialog first, so each request opened with
                // showDialog ends its spinner on any reply, success or failure.
                dismissDialog();
                switch (msg.what) {

                    case 269549568:
                        // goHttpFlag back to "ok" lets maintainOrder accept the next tap.
                        goHttpFlag = "ok";
                        if (msg.obj != null) {
                            if (msg.obj instanceof CuringPayGoodsInfo.ResultDataBean) {
                                CuringPayGoodsInfo.ResultDataBean CuringPayGoods = (CuringPayGoodsInfo.ResultDataBean) msg.obj;
                                if (CuringPayGoods != null) {
                                    // Opens the care order with the sid and oid saved by
                                    // maintainOrder.
                                    Intent intentCuring = new Intent(MainNewImageTabActivity.this.mContext, TakeOrderCuringActivity.class);
                                    Bundle bundleCuring = new Bundle();
                                    bundleCuring.putInt("tabindex", 4);
                                    bundleCuring.putString("CuringSid", mYhSid);
                                    bundleCuring.putString("CuringOid", mYhOid);
                                    bundleCuring.putSerializable("Curing", CuringPayGoods);
                                    intentCuring.putExtras(bundleCuring);
                                    MainNewImageTabActivity.this.startActivity(intentCuring);

                                }
                            }
                        }
                        break;

                    case 269549841:
                        ToastUtils.show(MainNewImageTabActivity.this.mContext, "联系失败");
                        break;

                    case 269549569:
                        goHttpFlag = "ok";
                        if (null != msg && null != msg.obj) {
                            if (msg.obj instanceof String) {
                                String reasonStrCuring = (String) msg.obj;
                                // A blank reason falls back to a generic retry toast, while
                                // message 269484289 shows nothing for a blank reason.
                                if (!StringUtils.isBlank(reasonStrCuring)) {
                                    ToastUtils.show(mAppContext, reasonStrCuring);
                                } else {
                                    ToastUtils.show(mAppContext, "请稍后重试");
                                }
                            }
                        }
                        break;
                    // This reason case leaves goHttpFlag unchanged.
                    case 269484289:
                        if (null != msg && null != msg.obj) {
                            if (msg.obj instanceof String) {
                                String reasonStr = (String) msg.obj;
                                if (!StringUtils.isBlank(reasonStr)) {
                                    ToastUtils.show(mAppContext, reasonStr);
                                }
                            }
                        }
                        break;

                    case 269484033:
                        goHttpFlag = "ok";
                        break;

                    // The server timestamp arrives here and is kept in timeService; httpsType then
                    // picks which request is sent with it. The payment calls under message 1000
                    // reuse the same timeService, so this message must come first.
                    case 20000:
                        goHttpFlag = "ok";
                        if (msg.obj instanceof String) {
                            timeService = (String) msg.obj;
                            LogUtils.d("获取时间", "------------" + timeService);
                            // The spinner is opened again because dispatchMessage has just closed
                            // it and a second request follows.
                            showDialog();
                            if (httpsType.equals("会员权益")){
                                ApiClientNew.getMyHuiYuanCreateOrder(mAppContext, timeService, membership_fee, payment, token, channelId, handler);
                            }else if (httpsType.equals("养护立即购买")){
                                ApiClientNew.goCuringSettlementOne(mAppContext, mYhOid, timeService, handler);
                            }else if (httpsType.equals("获取直播间属性")){
                                ApiClientNew.liveRoomQueryAttriboteValue(mAppContext,timeService,mRoomId,"roomInfoAttribute",handler);
                            }
                        }
                        break;
                    case 4352:
                        goHttpFlag = "ok";
                        break;

                    case 1000:
                        if (msg.obj instanceof String) {
                            String orderStr = (String) msg.obj;
                            // payment "1" pays the membership order through Alipay; any other
                            // value goes through WeChat. Both calls need timeService from message
                            // 20000.
                            if (payment.equals("1")) {
                                ApiClientNew.PayByAliForHuiYuanQuanYi(mAppContext, orderStr, membership_fee, "https://open-apis.mall.example/miniapps/payCallApi/alipaycallback", "20m", timeService, handler);
                            } else {
                                ApiClientNew.PayByWeiXinForHuiYuanQuanYi(mAppContext, orderStr, membership_fee, "https://open-apis.mall.example/miniapps/payCallApi/paidmemberCallbackWx", timeService, handler);
                            }
                        }
                        break;

                    case 190:
                        // Requests the user info for IM_Id, which zixun, goEasemob or message 129
                        // set; message 1029 reads a RongCloudUserInfo.
                        dismissDialog();
                        ApiClientNew.getRongCloudDFUserInfo(mAppContext, IM_Id, handler);
                        break;

                    case 191:
                        dismissDialog();
                        break;

                    case 1029:
                        // The IM_Goods fields come from zixun or from goEasemob's extraJson, so
                        // they must be set before the token request or the card carries old
                        // values.
                        if (msg.obj != null && msg.obj instanceof RongCloudUserInfo) {
                            RongCloudUserInfo mRongCloudUserInfo = (RongCloudUserInfo) msg.obj;
                            // mHXClickCall picks what is sent. "1" sends a goods card of type "2"
                            // and "3" sends type "4". "4" and "7" send worktime as a plain
                            // message. Any other value sends a plain RongCloud message.
                            if (mHXClickCall.equals("1")) {
                                RongCloubUtils.sendGoodsMessage(mContext, "2", mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), mRongCloudUserInfo.getList().getUserid(), mRongCloudUserInfo.getList().getUser_name(), mRongCloudUserInfo.getList().getUser_head()
                                        , IM_GoodsName, IM_GoodsDesc, IM_GoodsImg, IM_GoodsId, IM_GoodsUrl);
                            } else if (mHXClickCall.equals("3")) {
                                RongCloubUtils.sendGoodsMessage(mContext, "4", mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), mRongCloudUserInfo.getList().getUserid(), mRongCloudUserInfo.getList().getUser_name(), mRongCloudUserInfo.getList().getUser_head()
                                        , IM_GoodsName, IM_GoodsDesc, IM_GoodsImg, IM_GoodsId, IM_GoodsUrl);
                            } else if (mHXClickCall.equals("4")) {
                                RongCloubUtils.sendMessage(mContext, mRongCloudUserInfo.getList().getUserid(),worktime);
                            } else if (mHXClickCall.equals("7")){
                                RongCloubUtils.sendMessage(mContext, mRongCloudUserInfo.getList().getUserid(),worktime);
                            } else {
                                RongCloubUtils.sendRongCloudMessage(mContext, mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), mRongCloudUserInfo.getList().getUserid(), mRongCloudUserInfo.getList().getUser_name(), mRongCloudUserInfo.getList().getUser_head());
                            }
                        }
                        break;

                    case 1030:
                        ToastUtils.show(MainNewImageTabActivity.this.mContext, "获取对方信息失败，请稍后重试");
                        break;

                    // When isOnSellerAgreement is true, the chat goes through RongCloud and the
                    // seller's userid is stored in IM_Id for the user-info lookup under message
                    // 190. Otherwise mUser is reloaded from config and a Sobot message goes to the
                    // customer name.
                    case 129:
                        // Message 129 reads a GetHxInfoHttp, the kind of reply zixun's request
                        // chain needs.
                        if (msg.obj != null && msg.obj instanceof GetHxInfoHttp) {
                            GetHxInfoHttp mHxInfoEntity = (GetHxInfoHttp) msg.obj;
                            if (mHxInfoEntity != null) {
                                if (mHxInfoEntity.getList().isOnSellerAgreement()){
                                    IM_Id = mHxInfoEntity.getList().getUserid();
                                    MainNewImageTabActivity.this.showDialog();
                                    ApiClientNew.getRongcloudToken(mAppContext, handler);
                                }else {
                                    mUser = mConfig.getUser();
                                    SobosMessage.sendMessage(MainNewImageTabActivity.this.mContext,"",mHxInfoEntity.getList().getCustomer_name(),mUser);
                                }
                            }
                        }
                        break;

                    case 35207:

                        if (msg.obj instanceof PayInfo) {
                            PayInfo mdata = (PayInfo) msg.obj;
                            String mWells = mdata.getPrepay_id();
                            // The cast requires mContext to be an Activity; the Alipay result
                            // comes back on this handler.
                            AlipayHelp.pay(((Activity) mContext),
                                    handler, mWells, 5);
                        }
                        break;
                    case 35209:
                        if (msg.obj instanceof PayInfo) {
                            PayInfo mdata = (PayInfo) msg.obj;

                            // The "hyqywxpay" flag is saved only when WeChat is installed and
                            // supported, just before payment starts. Otherwise nothing is launched
                            // and no message is shown.
                            if (Helper.isWXAppInstalledAndSupported(mContext, msgApi)) {
                                SharedPreferenceUtil.saveString(mContext,"hyqywxpay","ok");
                                WechatPayHelp.pay(msgApi, mdata);
                            }
                        }
                        break;

                    // Both order failure cases show the server reason, or "创建订单失败" when it is
                    // blank.
                    case 35210:
                        if (null != msg && null != msg.obj && msg.obj instanceof String) {
                            String reason = (String) msg.obj;
                            ToastUtils.show(mContext, StringUtils.isBlank(reason) ? "创建订单失败" : reason);
                        }
                        break;
                    case 35208:
                        if (null != msg && null != msg.obj && msg.obj instanceof String) {
                            String reason = (String) msg.obj;
                            ToastUtils.show(mContext, StringUtils.isBlank(reason) ? "创建订单失败" : reason);
                        }
                        break;

                    case AlipayHelp.SDK_PAY_FLAG:
                        dismissDialog();
                        // msg.obj must be the Map of Alipay result fields; any other type fails
                        // the cast.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。
                         * 同步通知结果，仅作为支付结束的通知
                         */
                        String resultInfo = payResult.getResultStatus();
                        // This result is always recorded as pay way 1.
                        MyPayResult mMyPayResult = new MyPayResult();
                        mMyPayResult.setPayWay(1);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            ToastUtils.show(mContext, "支付成功");
                            if (httpsType.equals("会员权益")){
                                Intent intent = new Intent();
                                intent.setAction("action.mainUserInfo");
                                sendBroadcast(intent);
                                // Membership success first broadcasts action.mainUserInfo so other
                                // screens refresh the user, then reloads the page and replaces it
                                // with the add-info page.
                                mWebView.reload();
                                mWebView.loadUrl("http://wap.mall.example/webapp/custom.html#/custom/inviolable/addinfo?os=3");
                            }else {
                                // The non-membership result paths read mAliPayDjInfo, which is
                                // only set by message 8506, so the deposit order must have been
                                // created before the Alipay result comes back.
                                mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/success?so="+mAliPayDjInfo.getOid());
                            }
                        } else if (TextUtils.equals(resultInfo, "8000")) {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            ToastUtils.show(mContext, "支付结果确认中");
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            ToastUtils.show(mContext, "用户取消支付");
                            // Failed or cancelled membership payments keep the current page. Only
                            // deposit orders move to the fail page.
                            if (!httpsType.equals("会员权益")) {
                                mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        } else if (TextUtils.equals(resultInfo, "6002")) {
                            ToastUtils.show(mContext, "网络连接出错");
                            if (!httpsType.equals("会员权益")) {
                                mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        } else {
                            if (!httpsType.equals("会员权益")) {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mAliPayDjInfo.getOid());
                            }
                        }
                        break;
                    // Loads the deposit success page for the order id in the reply.
                    case 285216768:
                        if (msg.obj instanceof String) {
                            String orderOid = (String) msg.obj;
                            mWebView.loadUrl("http://wap.mall.example/webapp/appraiser.html#/appraiser/order/pay/success?so=" + orderOid);
                        }
                        break;
                    case 5234:
                        // This reason case has no blank check.
                        if (null != msg && null != msg.obj) {
                            if (msg.obj instanceof String) {
                                String reasonStr = (String) msg.obj;
                                ToastUtils.show(mContext, reasonStr);
                            }
                        }
                        break;
                    case 8506:
                        // Reuses the same message code for both payment ways; PayDjType decides
                        // which bean type is accepted.
                        if (PayDjType.equals("1")) {
                            if (msg.obj instanceof AliPayDjInfo) {
                                mAliPayDjInfo = (AliPayDjInfo) msg.obj;
                                // The order text from the Alipay bean goes to initAlipay.
                                initAlipay(mAliPayDjInfo.getList());
                            }
                        } else {
                            if (msg.obj instanceof WxPayDjInfo) {
                                mWxPayDjInfo = (WxPayDjInfo) msg.obj;
                                // The receiver's action.h5wxpay branch later reads this same
                                // mWxPayDjInfo.
                                initWeiXinPay(mWxPayDjInfo.getList().getPrepay_id());
                            }
                        }
                        break;

                    case 119:
                        if (msg.obj instanceof String) {
                            String codeObj = (String) msg.obj;
                            // JSONObject.quote wraps the code in double quotes and escapes quotes,
                            // backslashes and control characters, so the value reaches
                            // saveCertificate as one JavaScript string literal and cannot end the
                            // call early.
                            mWebView.loadUrl("javascript:saveCertificate(" + JSONObject.quote(codeObj) + ")");
                        }
                        break;

                    case 117:
                        if (msg.obj instanceof String) {
                            // Sent to the page together with the slot index saved by upImage.
                            String codeObj = (String) msg.obj;
                            MainNewImageTabActivity.this.upImageUrl(codeObj);
                        }
                        break;

                    case 1043:

                        if (msg.obj instanceof String) {
                            String strResultData = (String) msg.obj;
                            // The reply text is not shown; any string result is treated as a
                            // finished live.
                            ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                        }
                        break;

                    case 3436:
                        if (msg.obj instanceof RoomAttributeVaule) {
                            mRoomAttributeVaule = (RoomAttributeVaule) msg.obj;
                            try {
                                // An empty or missing attribute list means the room is no longer
                                // live.
                                if (mRoomAttributeVaule != null && mRoomAttributeVaule.getResultData() != null && !mRoomAttributeVaule.getResultData().equals("") && mRoomAttributeVaule.getResultData().size() > 0) {
                                    for (int i = 0; i < mRoomAttributeVaule.getResultData().size(); i++) {
                                        // Each entry's value is parsed before its key is checked,
                                        // so a malformed value in any entry, even one whose key is
                                        // not roomInfoAttribute, throws JSONException and shows
                                        // the live-ended toast.
                                        JSONObject roomInfoAttribute1 = new JSONObject(mRoomAttributeVaule.getResultData().get(i).getValue());
                                        if (mRoomAttributeVaule.getResultData().get(i).getKey().equals("roomInfoAttribute")) {
                                            //房间信息的存储属性
                                            ChatroomInfo roomInfo = new ChatroomInfo(mRoomId, mUser.getUsername(), roomInfoAttribute1.optString("ph_room_mcu_url"), mUser.getId(), Uri.parse(mUser.getHeaderpic()));
                                            RoomInfoActivity.jumpTo(mContext, roomInfo, RoleType.VIEWER);
                                        }
                                    }
                                } else {
                                    ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.show(mContext, "直播已结束，下次早点来哦");
                            }
                        }

                        break;

                    case 3598650:
                        // Only logged.
                        LogUtils.d("会员激活成功", "会员激活成功");
                        break;
                    default:
                        break;
                }
                // The base AppHandler still sees every message after the cases above.
                super.dispatchMessage(msg);
            }
        };
    }
	
	
	@Override
	public Resources getResources() {
		// Each call resets the configuration to defaults before returning, so settings such as the
		// system font scale do not change this screen; fontScale goes back to 1.0.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	// 被分享的h5链接
	private String shareUrlValue(String value) {
		// Forces os=2 on shared links. Examples: "a?os=3" gives "a?os=2", "a?os=1" gives "a?os=2"
		// through the regular expression, "a?x=1" gives "a?x=1&os=2" and "a" gives "a?os=2".
		if (value.contains("os=3")) {
			value = value.replace("os=3", "os=2");
			return value;
		} else {
			if (value.contains("os=")) {
				value = value.replaceAll("os=[0-9]*", "os=2");
				return value;
			} else {
				if (value.contains("?")) {
					value = value + "&os=2";
					return value;
				} else {
					value = value + "?os=2";
					return value;
				}
			}
		}
	}

	// 加载h5地址
	private String LoadUrlValue(String value) {
		// Forces os=3 on loaded links. Examples: "a?os=3" stays, "a?os=1" and "a?os=2" become
		// "a?os=3", "a?x=1" becomes "a?x=1&os=3" and "a" becomes "a?os=3".
		if (value.contains("os=3")) {
			return value;
		} else {
			if (value.contains("os=1")) {
				value = value.replace("os=1", "os=3");
				return value;
			} else if(value.contains("os=2")){
				value = value.replace("os=2", "os=3");
				return value;
			} else{
				if (value.contains("os=")) {
					value = value.replace("os=", "os=3");
					return value;
				}else {					
					if (value.contains("?")) {
						value = value + "&os=3";
						return value;
					} else {
						value = value + "?os=3";
						return value;
					}
				}
			}
		}

	}

	// 判断链接是否含有分享按钮
	private boolean isShowShareBtn(String value) {
		// Returns true only for links containing "Drainage/business".
		if (value.contains("Drainage/business")) {
			return true;
		} else {
			if (value.contains("Drainage/business")) {
				return false;
			}
		}
		return false;
	}

	// 加载H5链接
	private class CustomWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			LogUtils.d("加载H5链接", ""+url);
			// Non-http(s) links and http(s) links on another site than startUrl, as judged by
			// CookieUtils.sameSite, leave this WebView; same-site pages stay here with the anzhuo
			// bridge. Example: a tel: link or a page on another host opens outside.
			if (!url.startsWith("http:") && !url.startsWith("https:") || !CookieUtils.sameSite(url, startUrl)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// With BROWSABLE and no component or selector, only activities that declare
				// themselves browsable can receive the link.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				try {
					MainNewImageTabActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					// Shown when no app can open the link; true is still returned, so the WebView
					// does not load it either.
					Toast.makeText(mContext, "当前页面功能出错,请稍后再试!", Toast.LENGTH_SHORT).show();
				}
				return true;
			}
			return false;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Opened at every page start and closed in onPageFinished, since dispatchMessage and
			// the back key also close it.
			showDialog();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// NoWifi_linkUrl follows the last finished page; the retry tap, cookie sync and
			// zixun's goods link all read it.
			NoWifi_linkUrl = view.getUrl();
			LogUtils.d("加载H5链接", ""+NoWifi_linkUrl);
			dismissDialog();
		}
	}

	/**
	 * 登录失效时提示并拉起登录
	 */
	private void goToLogin() {
		// Shows the token-failed text, then opens login with last argument 2; unlike the bridge's
		// login paths it does not set the goToLogin flag.
		String str = mContext.getResources().getString(R.string.accesstoken_fail);// 获取内容
		ToastUtils.show(mContext, str);
		AuthArouseUtil.uverifyUtil(this, 1001, -1, -1, -1,"", 2);
	}
	
	
		
	/**
	 * 底部弹出框
	 * 主要作用：选择拍照或从相册选取图片
	 *
	 */
			 public  class PopupWindows extends PopupWindow {

		   		 
		   		/**
		   		 * Anchor for showAtLocation in show().
		   		 */
		   		private View parent;
		   		Button bt1,bt2;
		   		@SuppressWarnings("deprecation")
	    		public PopupWindows(Context mContext, View parent) {
		   			try{
		   				this.parent = parent;
		   				View view = View.inflate(mContext, R.layout.item_camera_popupwindows, null);
		   				view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		   				LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		   				ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		   				
		   				// Full screen, focusable and touchable outside; a background drawable must
		   				// be set for outside touches to dismiss a PopupWindow on older platforms.
		   				setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		   				setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		   				setBackgroundDrawable(new BitmapDrawable());
		   				setFocusable(true);
		   				setOutsideTouchable(true);
		   				setContentView(view);
		   				bt1 = (Button) view.findViewById(R.id.item_popupwindows_online);
		   				bt2 = (Button) view.findViewById(R.id.item_popupwindows_phone);
		   				Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		   				// Cancel only closes the popup; the other two buttons get listeners in
		   				// show().
		   				bt3.setOnClickListener(new View.OnClickListener() {
		   					
		   					@Override
		   					public void onClick(View v) {
		   						dismiss();
		   					}
		   				});				
		   			}catch (Exception e) {
		   				
		   			}
					
				}			
		   		public void show(){
		   			// Listeners are set again on each show; a missing permission makes
		   			// isPerissions request it and return false, so the popup stays open.
		   			bt1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
		                    if(isPerissions()){
		                    	photo();
                                dismiss();
		                    }  
						}
					});
		   			
		   			// Opens the album picker under request code 3000, which onActivityResult turns
		   			// into an upload.
		   			bt2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						
							if(isPerissions()){
								Intent intent = new Intent(MainNewImageTabActivity.this,TestPicActivityNew.class);
								intent.putExtra("activity", "find");
								startActivityForResult(intent,3000);
								dismiss();
	                        }  
						}
					});
		   			// Pinned to the bottom of the decor view.
		   			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		            update();
		   		}
			}
	 
	private Bitmap getBitmap() {
		
		View view = findViewById(R.id.webView);
		view.setDrawingCacheEnabled(true);
		// Measured with no limits and laid out at its measured size so the drawing cache holds the
		// whole view.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		// Copied because turning the drawing cache off releases the cached bitmap.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

		view.setDrawingCacheEnabled(false);
		
		// Also writes the copy to disk and stores it in JDZS_ImagUrl for Photohandler message 3.
		saveCroppedImage(bitmap);
		
		
		return bitmap;
	}
	
	/**
	 * 功能:保存本地位图
	 *  
	 * @param bmp
	 */
	private void saveCroppedImage(Bitmap bmp) {
		File file = new File("/sdcard/ShopPhoto/djzs");
		if (!file.exists()) {
			file.mkdirs();
		}
		String fileName = LogUtils.getPhoneTimeStrMiao();
		// The first File only yields a name; "_shop" is put before the extension. Example: time
		// text "T" gives "T_shop.jpg" in the djzs folder.
		File file_ = new File("/sdcard/" + fileName + ".jpg".trim());
		fileName = file_.getName();
		fileName = "/sdcard/ShopPhoto/djzs/"+fileName.substring(0, fileName.lastIndexOf("."))+"_shop"+
		fileName.substring(fileName.lastIndexOf("."));
		
		
		file_ = new File(fileName);
		
		try {
			file_.createNewFile();
			// Set before writing, so JDZS_ImagUrl points at the file even if the write below
			// fails.
			JDZS_ImagUrl = file_;	
			FileOutputStream fos = new FileOutputStream(JDZS_ImagUrl);
			
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);			
			
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	
	private void delayEntryPage() {}

	/**
	 * 私有的内部类用以实现JS回调接口
	 */
	private class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void goPayRsult() {
			// When RechargeActivity is still open, this page closes it and itself; a wechatpath of
			// 1 first shows success and opens the wallet. Otherwise the result screen opens with
			// comefrom 1.
			if (RechargeActivity.rechargeActivity!=null) {
				if (RechargeActivity.wechatpath==1) {
					ToastUtils.show(context, "充值成功！");
					Intent intent = new Intent(mContext,WalletActivity.class);
					startActivity(intent);
				}
				RechargeActivity.rechargeActivity.finish();
				RechargeActivity.rechargeActivity = null;
				finish();
				return;
			}
			Intent intent = new Intent(context, PayResultActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("comefrom", 1);
			intent.putExtras(bundle);
			
			startActivity(intent);
			finish();
		}

		// h5跳转h5
		@android.webkit.JavascriptInterface
		public void JumptoH5(String h5title, String h5url, boolean shareFlag) {
			// Opens the page in the second H5 screen as tabIndex 22 with the share flag.
			Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", h5title);
			bundle.putString("h5url", h5url);
			bundle.putBoolean("shareFlag", shareFlag);
			bundle.putInt("tabIndex", 22);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		// h5跳转无标题h5
		@android.webkit.JavascriptInterface
		public void JumptoH5NoTitle(String h5url) {
			// The log line shows this screen's title beside the new link.
			LogUtils.d("H5跳转", title+"----"+h5url);
			Intent intent = new Intent(mContext, MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("h5url", h5url);			
			bundle.putInt("tabIndex", 26);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void SpecialMethod(int flag, String special_title) {// 活动H5跳转传参数 of
																	// 专题

			LogUtils.d("专题参数", "" + flag);
			// The int flag is passed on as a string under "Special".
			Intent intent = new Intent(context, SpecialListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabIndex", 1);
			bundle.putString("Special", "" + flag);
			bundle.putString("title", special_title);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		//楼层详情 - 品牌门店跳转
		@android.webkit.JavascriptInterface
		public void StoreMethod( ) {	// 楼层详情 - 品牌门店			
			Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
			Bundle bundle=new Bundle();
			bundle.putString("title", "示例奢侈品门店");
			bundle.putString("h5url", "https://m.shop.example/SpecialStore/special?os=3");
			bundle.putInt("tabIndex", 22);
			intent.putExtras(bundle);
			startActivity(intent);	
		}

		@android.webkit.JavascriptInterface
		public void jumpTodo(String flag) {
			// Only "5" does anything.
			if(flag.equals("5")){//权威鉴定
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "权威鉴定");
				bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		

		@android.webkit.JavascriptInterface
		public void jumpTodo(int flag) {
			
			LogUtils.d("万能跳转", "进来了哈"+flag);
			// Each number opens one screen; numbers outside 1 to 19 do nothing.
			if(flag==1 ){//卖品牌包包
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 6);
				intent.putExtras(bundle);
				startActivity(intent);			
			}else if(flag==2){//卖品牌首饰
				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 7);
				intent.putExtras(bundle);
				startActivity(intent);			
			}else if(flag==3){//心愿基地
				Intent intent = new Intent(mContext, PublishedRestructureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(flag==4){//登录
				Intent intent = new Intent(mContext, SigninActivity.class);
				startActivity(intent);
			}else if(flag==5){//权威验证
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "权威鉴定");
				bundle.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				startActivity(intent);	
			}else if(flag==6){//卖钟表

				Intent intent = new Intent(mContext, RecycleActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("isFrom", 6);
				bundle.putString("jdType", "2");
				intent.putExtras(bundle);
				startActivity(intent);		
			}
			else  if(flag==7){//材料测评
				
				Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
				startActivity(intent);
			}else  if(flag==8){//寻回远方
				
				Intent intent = new Intent(mContext,FindRestructureActivity.class);
				startActivity(intent);
			}else if(flag==9){//限时特卖
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "限时特卖");
				bundle.putString("h5url", "http://wap.shop.example/miniapi/sale/active.html?os=3");
				bundle.putInt("tabIndex", 19);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}else if(flag==10){//购物车
				Intent intent = new Intent(mContext, ShoppingCartActivity.class);
				startActivity(intent);
			}else if(flag==11){//兑换中心
				Intent intent = new Intent(mContext, DuihuanzhongxinActivity.class);
				startActivity(intent);
			}else if(flag==12){//优惠券
				Intent intent = new Intent(mContext, YouHuiJuanActivityResturcture.class);
				startActivity(intent);
			}else if(flag==13){//邀请有礼
				Intent intent = new Intent(context, MainNewImageTabActivityTwo.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "邀请有礼");
				bundle.putString("h5url", "http://wap.shop.example/webapp/native.html#/native/inviteFriends?os=3");
				bundle.putInt("tabIndex", 26);
				intent.putExtras(bundle);
				context.startActivity(intent);			
			}else if(flag==14){//品牌门店
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "示例奢侈品门店");
				bundle.putString("h5url", "https://m.shop.example/SpecialStore/special?os=3");
				bundle.putInt("tabIndex", 22);
				intent.putExtras(bundle);
				startActivity(intent);	
			}
			else if(flag==15){//签到史
				Intent intent=new Intent(mContext,SigninHesitoryActivity.class);
				startActivity(intent);	
			}else if(flag==16){//新人专享
				// Reread so the new-user page gets the current id and token; missing values become
				// empty strings.
				mUser = mConfig.getUser();
				String id = ""; // 用户id
				String token = ""; // 用户token	
				if (null != mUser.getId()) {
					id = mUser.getId();

				} else {
					id = "";
				}
				if (null != mUser.getToken()) {
					token = mUser.getToken();
				} else {
					token = "";
				}
				Intent intent=new Intent(mContext,MainNewImageTabActivityTwo.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "新人专享");
				bundle.putString("h5url", "https://m.shop.example/webapp/index.html#/newPeople/vip?channelId=1&user_id="+id+"&token="+token);
				bundle.putInt("tabIndex", 16);
				intent.putExtras(bundle);
				mContext.startActivity(intent);	
			}
			else if(flag==17){//未绑定手机号，跳转app端绑定手机号的页面
				// goBangDingFlag makes onResume reload this page once a phone number is bound.
				goHttpFlag="ok";
				goBangDingFlag="ok";
				ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");			 
				
				Intent intent = new Intent(mContext,BindingPhoneActivity.class);			
				Bundle bundle=new Bundle();
				bundle.putInt("tabIndex", 8);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else if(flag==18){//跳转APP端进行验证码登录
				// Confirming broadcasts action.loginTypeYY and closes this screen; cancel only
				// closes the dialog.
				PopDialogIosStyle.Builder builder = new PopDialogIosStyle.Builder(mContext);
				builder.setTitle("确认进行验证码登录？");
				builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent=new Intent();
						intent.setAction("action.loginTypeYY");
						sendBroadcast(intent);
						finish();
					}
				});
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				
			}
			else if(flag==19){//找回密码
				Intent intent = new Intent(mContext, ResetPassWordActivity.class);
				startActivity(intent);	
			    finish();
			}			 
		}
		
		@android.webkit.JavascriptInterface
		public void jumpToGoodsList(String id, String name,int tabIndex) {
			Intent intent = new Intent(context, GoodsListActivity.class);
			Bundle bundle = new Bundle();
			
			// 2 passes a Brand, 1 a BuyClassify; any other value opens the list with an empty
			// bundle.
			if(tabIndex==2){
				bundle.putInt("tabindex",2);
				Brand brand = new Brand();
				brand.setId(id);
				brand.setName(name);
				bundle.putSerializable("Brand", brand);
			}
			else if(tabIndex==1){
				bundle.putInt("tabindex",1);
				BuyClassify classify = new BuyClassify();
				classify.setId(id);
				classify.setName(name);
				bundle.putSerializable("BuyClassify", classify);
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

		/**
		 * 跳转商品列表（品牌/类别）
		 */
		@android.webkit.JavascriptInterface
		public void jumpToGoodsList(String brandId, String brandName, String classId, String className) {
			// A null id writes an empty id with the default name, while an empty id writes no key
			// at all. Example: brandId "" leaves out brand_id and brand_name; brandId null writes
			// brand_id "" and brand_name "品牌".
			Intent intent = new Intent(context, GoodsListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tabindex", 7);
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
		 * 刷新H5界面
		 */
		@android.webkit.JavascriptInterface
		public void refreshH5() {
				LogUtils.d("刷新H5界面", "------------------MainNewImageTabActivity");
				// Reload is posted to the UI thread because this runs on the bridge thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWebView.reload();
					}
				});
		}
		
		/**
		 * 获取title
		 */
		@android.webkit.JavascriptInterface
		public void getTitle(String sharetitle){
			// Only logged.
			LogUtils.d("获取title",sharetitle);
		}
		
		/**js返回调用方法**/
		@android.webkit.JavascriptInterface
		public void back(String type) {
			// Only "1" and "2" return a result with the type and close; other values are ignored.
			if (type.equals("1") || type.equals("2")) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("type", type);
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		
		/**
		 * 清除登录值并通知Photohandler
		 */
		@android.webkit.JavascriptInterface
		public void transferLogin(){
			LogUtils.d("登录","transferLogin");
			// Clears login_value, then Photohandler message 4 sets goToLogin, clears the user and
			// opens login.
			SharedPreferenceUtil.saveString(mContext, "login_value","");
			Message msag = Photohandler.obtainMessage();
			msag.what = 4;
			msag.obj = ""; 
			Photohandler.sendMessage(msag);
		}
		
		@android.webkit.JavascriptInterface
		public void go(String id){
			LogUtils.d("H5进详情", "H5进详情");
			// On A_Timelimit pages the detail jump is recorded in the behaviour path with the
			// goods id.
			if (pageIdValue.equals("A_Timelimit")) {
	    		LogUtils.savePreviousPageId(mContext, "A_Timelimit", false, true);
				HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
						LogUtils.getPreviousPageId(mContext, true, false),
						pageIdValue, previousPageIdValue, "", "2", id);
	    	}
			// Opens the detail with fromactivity 13 and the id under "SpecialSalling".
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 13);
			bundle.putString("SpecialSalling", id);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void goodsDetail(String id) {
			LogUtils.d("H5进详情", "H5进详情");
			if (pageIdValue.equals("A_Timelimit")) {
	    		LogUtils.savePreviousPageId(mContext, "A_Timelimit", false, true);
				HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
						LogUtils.getPreviousPageId(mContext, true, false),
						pageIdValue, previousPageIdValue, "", "2", id);
	    	}
			// Opens the detail with fromactivity 11 and the id under "Special".
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromactivity", 11);
			bundle.putString("Special", id);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		@android.webkit.JavascriptInterface
		public void maintainOrder(String sid,String oid) {
			// goHttpFlag blocks repeat taps until a reply or a failed check sets it back to "ok".
			if(goHttpFlag.equals("ok")){
			//判断是否登录
			goToLogin = "ok";
			LogUtils.d("维护保养", "进来了sid="+sid+"oid="+oid); 
			goHttpFlag = "no";
			mYhSid=sid;
			mYhOid=oid;
			if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
				if (mUser.getPhoneNumber()!=null&&!TextUtils.isEmpty(mUser.getPhoneNumber())) {
					// The timestamp reply under message 20000 reads this to start the care
					// settlement, whose reply opens TakeOrderCuringActivity.
					httpsType = "养护立即购买";
					ApiClientNew.GetTimeStrResult(mAppContext, handler);
				}else {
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
				AuthArouseUtil.uverifyUtil(MainNewImageTabActivity.this, 1001, -1, -1, -1, "", 1);
			}
			}
		}

		/**
		 * 唤起登录
		 */
		@android.webkit.JavascriptInterface
		public void isLoginCallback(int type) {

			// Type 2 makes onResume rebuild the "双十一活动" link with the user id after login.
			if (type == 2) {
				ActivityTitle = "双十一活动";
			}
			LogUtils.d("登录", "我有值的登录i"+type); 
			goToLogin = "ok";
			AuthArouseUtil.uverifyUtil(MainNewImageTabActivity.this, 1001, -1, -1, -1, "", 1);
		}
		
		
		@android.webkit.JavascriptInterface
		public void godetail(String id,String type) {
			// Only type "1" opens a detail.
			if(type.equals("1")){
				LogUtils.d("H5进详情", "H5进详情");
				if (pageIdValue.equals("A_Timelimit")) {
		    		LogUtils.savePreviousPageId(mContext, "A_Timelimit", false, true);
					HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
							LogUtils.getPreviousPageId(mContext, true, false),
							pageIdValue, previousPageIdValue, "", "2", id);
		    	}
				Intent intent = new Intent(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("fromactivity", 11);
				bundle.putString("Special", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		}

		@android.webkit.JavascriptInterface
		public void sendLoginCommand(String id) {
			LogUtils.d("H5进详情", "H5进详情");
			if (pageIdValue.equals("A_Timelimit")) {
	    		LogUtils.savePreviousPageId(mContext, "A_Timelimit", false, true);
				HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
						LogUtils.getPreviousPageId(mContext, true, false),
						pageIdValue, previousPageIdValue, "", "2", id);
	    	}
			Intent intent = new Intent(context, DetailActivity.class);
			Bundle bundle = new Bundle();
			// Opens the detail with fromactivity 10 and the id under "WorkSale".
			bundle.putInt("fromactivity", 10);
			bundle.putString("WorkSale", id);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		@android.webkit.JavascriptInterface
		public void goOnlineIdentify() {
			// Same community page as jumpTodo 5, but under another host.
			Intent intent = new Intent(mContext,MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "权威鉴定");
			bundle.putString("h5url", "http://wap.store.example/webapp/appraiser.html#/appraiser/community?channelid=1");
			bundle.putInt("tabIndex", 26);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void goGoodsList(String id,String name) {
			Intent intent = new Intent(context,GoodsListActivity.class);
			Bundle bundle = new Bundle();
			// Always a brand list.
			bundle.putInt("tabindex", 2);
			Brand mBrand = new Brand();
			mBrand.setId(id);
			mBrand.setName(name);
			bundle.putSerializable("Brand", mBrand);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		@android.webkit.JavascriptInterface
		public void goConsignment() {
			Intent intent = new Intent(context, RecycleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 7);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		@android.webkit.JavascriptInterface
		public void zixun(String id , String name ,String price ,String url) {
			LogUtils.d("yanghu", "进来了");
			// mHXClickCall "1" makes message 1029 send a goods card.
			mHXClickCall = "1";
			SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
			if (Helper.getConfigBooleanPreference(mContext, "isLogin", false)) {
				if (mUser.getPhoneNumber()!=null&&!TextUtils.isEmpty(mUser.getPhoneNumber())) {
					// Price gets a yuan sign and the current page link serves as both goods id and
					// link. Example: price "1999" becomes "￥1999".
					IM_GoodsDesc = "￥"+price;
					IM_GoodsName = name;
					IM_GoodsId = NoWifi_linkUrl;
					IM_GoodsImg = url;
					IM_GoodsUrl = NoWifi_linkUrl;
					dismissDialog();
					showDialog();
					// Its reply is handled in handler; a GetHxInfoHttp under message 129 picks
					// RongCloud or SobosMessage.
					ApiClientNew.getOtherHxInfo(mAppContext,"4", handler);
				} else {
					ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
					Intent intent = new Intent(mContext, BindingPhoneActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tabIndex", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}else {
				// Not logged in: goToLogin "ok" makes the next resume reload after login.
				goToLogin = "ok";
				AuthArouseUtil.uverifyUtil(MainNewImageTabActivity.this,1001,-1,-1,-1,"",1);
			}
		}
		
		@android.webkit.JavascriptInterface
		public void canyu(String id) {
			// The id argument is not passed on.
			Intent intent = new Intent(context, PublishedRestructureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void jumpToSellerHome(String tUserId) {
			// 用户行为解析
    		if (pageIdValue.equals("A_Index_Shop")) {
    			LogUtils.savePreviousPageId(mContext, "A_Index_Shop", false, true);
        		HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2", 
        				LogUtils.getPreviousPageId(mContext, true, false),
        				pageIdValue, previousPageIdValue, "", "1", tUserId);
    		}
			
			Intent intent = new Intent(mContext, UserStoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", tUserId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		/**限时特卖方法**/
		@android.webkit.JavascriptInterface
		public void TimelimitMethod() {
			Intent intent = new Intent(mContext,MainNewImageTabActivityTwo.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "限时特卖");
			bundle.putString("h5url", "http://wap.store.example/miniapi/sale/active.html?os=3");
			bundle.putInt("tabIndex", 19);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
		
		/**
		 * 调用优惠卷界面
		 */
		@android.webkit.JavascriptInterface
		public void checkCoupon(String couponId){			
			// couponId is not passed on.
			Intent intent = new Intent(context,YouHuiJuanActivityResturcture.class);
			startActivity(intent);
		}
		
		/*进入发布页面*/
		@android.webkit.JavascriptInterface
		public void postgoods(){			
			Intent intent = new Intent(mContext, PublishedRestructureActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isFrom", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		/*进入门店*/
		@android.webkit.JavascriptInterface
		public void goshop(String goshopid){
			LogUtils.d("门店", goshopid);
			// Same recording and target as jumpToSellerHome.
			if (pageIdValue.equals("A_Index_Shop")) {
    			LogUtils.savePreviousPageId(mContext, "A_Index_Shop", false, true);
        		HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2", 
        				LogUtils.getPreviousPageId(mContext, true, false),
        				pageIdValue, previousPageIdValue, "", "1", goshopid);
    		}
			Intent intent = new Intent(mContext, UserStoreActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userid", goshopid);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		/*发送泰康购买广播*/
		@android.webkit.JavascriptInterface
		public void checkTaikang(){			
			Intent intent = new Intent();
			intent.setAction("action.shopBuyTaikang");
			sendBroadcast(intent);
		}
		
		/**
		 * 复制功能
		 * @param copy
		 */
		@android.webkit.JavascriptInterface
		public void clipboardCopy(String copy){
			// Copies the text as plain clip data labelled "Label".
			ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			// 将文本拷贝到剪贴板
			ClipData clipData = ClipData.newPlainText("Label", copy);
			cm.setPrimaryClip(clipData); 
			ToastUtils.show(mContext, "复制成功！");
		}
		
		/**
		 * 鉴定证书图片下载
		 * @param certificateUrl
		 */
		@android.webkit.JavascriptInterface
		public void saveCertificate(String certificateUrl){
			LogUtils.d("鉴定证书",certificateUrl + "---------证书地址");
			// Runs on the bridge thread, so the image download here is off the UI thread.
			Bitmap bitmap = LogUtils.GetImageInputStream(certificateUrl);
			LogUtils.SavaImage(mContext, bitmap,
					LogUtils.getPhoneCardPath() + "/鉴定证书/");
		}

		// H5跳转
		@SuppressLint("JavascriptInterface")
		@android.webkit.JavascriptInterface
		public void customJumpToH5(String ph_H5_link_url,
				boolean ph_safe_area_insets, String ph_gemmologist_id) {

			LogUtils.d("刷新H5界面", "------------------customJumpToH5"
					+ ph_H5_link_url);

			runOnUiThread(new Runnable() {
				@SuppressLint("JavascriptInterface")
				@Override
				public void run() {
					// Pages that need safe-area insets open in the third H5 screen; same-site
					// links load here with the bridge; any other link opens outside through
					// ACTION_VIEW.
					if (ph_safe_area_insets) {
						Intent intent = new Intent(mContext,
								MainNewImageTabActivityThree.class);
						Bundle bundle = new Bundle();
						bundle.putString("h5url", ph_H5_link_url);
						bundle.putString("anChorid", ph_gemmologist_id);
						bundle.putInt("tabIndex", 26);
						intent.putExtras(bundle);
						startActivity(intent);
					} else if (CookieUtils.sameSite(ph_H5_link_url, startUrl)) {
						// Updated first so a retry reloads this link.
						NoWifi_linkUrl = ph_H5_link_url;
						mWebView.loadUrl(ph_H5_link_url);
					} else {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ph_H5_link_url)));
					}
				}
			});
		}

		// 刷新上一个H5
		@android.webkit.JavascriptInterface
		public void refreshPreviousH5() {
			Intent intent = new Intent();
			intent.setAction("action.refreshpreviousH5");
			// Broadcasts action.refreshpreviousH5 for other screens.
			mContext.sendBroadcast(intent);
		}

		// 呼起环信聊天
		@android.webkit.JavascriptInterface
		public void goEasemob(String imId, String sendText,
				final String channelName, final String callType,
				final String extraJson) {

			LogUtils.d("呼起环信聊天", "方法进来了");
			LogUtils.d("呼起环信聊天", imId + "--" + channelName + "--" + sendText
					+ "类型：" + callType);
			// Saved first because every RongCloud path later looks this user up.
			IM_Id = imId;

			try {
				// Type "4" sets mHXClickCall to "7", sends extraJson itself as the chat text and
				// records it with addMessageList before asking for a token.
				if (callType.equals("4")) {

					mHXClickCall = "7";
					worktime = extraJson;
					// 获取融云的token
					SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
					ApiClientNew.addMessageList(mAppContext, mUser.getId(), imId, extraJson, "0", "0");
					dismissDialog();
					showDialog();
					ApiClientNew.getRongcloudToken(mAppContext, handler);

				} else {
					// Without extraJson, type "3" sends the fixed opening message and other types
					// open a plain chat.
					if (extraJson == null || extraJson.equals("")) {
						if (callType.equals("3")) {
							mHXClickCall = "4";
							worktime = mContext.getResources().getString(R.string.openHxMessage);
							SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
							ApiClientNew.addMessageList(mAppContext, mUser.getId(), imId, extraJson, "0", "0");
							dismissDialog();
							showDialog();
							ApiClientNew.getRongcloudToken(mAppContext, handler);

						} else {
							mHXClickCall = "5";
							// 获取融云的token
							dismissDialog();
							showDialog();
							SharedPreferenceUtil.saveBoolean(mContext,
									"rongcloudtps", false);
							ApiClientNew.getRongcloudToken(mAppContext, handler);
						}

					} else {

						// A malformed extraJson throws JSONException, which is caught below, so
						// nothing is sent.
						JSONObject extraObj = new JSONObject(extraJson);
						// Missing keys come back from optString as empty strings. Example:
						// order_price "500" becomes "￥500".
						IM_GoodsDesc = "￥"+extraObj.optString("order_price");
						IM_GoodsName = extraObj.optString("brand_name");
						IM_GoodsId = "http://wap.appraise.example/webapp/appraiser.html#/appraiser/info/detail/" + extraObj.optString("order_id")+"?flag=em";
						IM_GoodsImg = extraObj.optString("mainphoto");
						IM_GoodsUrl = IM_GoodsId;

						if (callType.equals("0")) {
							// Type "0" ends in a plain RongCloud message, since 1029 has no case
							// for "2".
							mHXClickCall = "2";
							// 获取融云的token
							dismissDialog();
							showDialog();
							SharedPreferenceUtil.saveBoolean(mContext,
									"rongcloudtps", false);
							ApiClientNew.getRongcloudToken(mAppContext, handler);
						} else if (callType.equals("1")) {
							mHXClickCall = "2";
							SharedPreferenceUtil.saveBoolean(mContext,
									"rongcloudtps", false);
							// Type "1" goes straight to SobosMessage with the send text and asks
							// for no token.
							SobosMessage.sendMessage(mContext, "", sendText, mUser);
						} else if (callType.equals("2")) {
							mHXClickCall = "3";
							dismissDialog();
							showDialog();
							SharedPreferenceUtil.saveBoolean(mContext,
									"rongcloudtps", true);
							// Type "2" sets rongcloudtps to true, unlike every other path.
							ApiClientNew.getRongcloudToken(mAppContext, handler);

						} else if (callType.equals("3")) {
							mHXClickCall = "4";
							worktime = mContext.getResources().getString(R.string.openHxMessage);
							SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
							ApiClientNew.addMessageList(mAppContext, mUser.getId(), imId, extraJson, "0", "0");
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

		// 获取用户信息
		@android.webkit.JavascriptInterface
		public String getAppUser() {

			LogUtils.d("获取用户信息", "获取用户信息");

			// Returns login_value as saved, or "{}" when it is blank, so the page always receives
			// a JSON object text.
			String htmlStr = SharedPreferenceUtil.getString(mContext,
					"login_value");

			if (!StringUtils.isBlank(htmlStr)) {
				LogUtils.d("获取用户信息", "已登录");
				return htmlStr;
			} else {
				LogUtils.d("获取用户信息", "未登录");
				return "{}";
			}

		}

		// 退出登录
		@android.webkit.JavascriptInterface
		public void loginOut() {
			LogUtils.d("退出登录", "进来了");
			// Clears login_value, then clears cookies and history on the UI thread and loads the
			// community page.
			SharedPreferenceUtil.saveString(mContext, "login_value", "");
			runOnUiThread(new Runnable() {
				@SuppressLint("JavascriptInterface")
				@Override
				public void run() {

					CookieUtils.cleanCookie("http://wap.appraise.example/webapp/appraiser.html#/appraiser/community?channelid=1");
					CookieUtils.cleanCookie("http://wap.appraise.example");
					CookieUtils.cleanCookie("https://m.appraise.example");
					mWebView.clearHistory();
					mWebView.clearCache(true);
					mWebView.loadUrl(
							"http://wap.appraise.example/webapp/appraiser.html#/appraiser/community?channelid=1");
				
				}
			});

		}

		// 网页支付功能
		@android.webkit.JavascriptInterface
		public void appPay(String payType, final String payData,
				String payMode) {

			LogUtils.d("网页支付", payType);
			LogUtils.d("网页支付", payData);
			LogUtils.d("网页支付", payMode);

			// PayDjType decides whether message 8506 reads an Alipay or a WeChat bean.
			PayDjType = payType;
			// payMode "1" pays an existing order; "3" is membership, which fetches a timestamp
			// first; any other mode creates a new appraisal order from the payData fields.
			if (payMode.equals("1")) {
				showDialog();
				ApiClientNew.OrderPayForZXJD(mAppContext, payData, payType,
						handler);

			} else if (payMode.equals("3")) {
				// 会员支付
				JSONObject dataJSON;
				try {
					dataJSON = new JSONObject(payData);
					membership_fee = dataJSON.optString("membership_fee");
					payment = dataJSON.optString("payment");
					token = dataJSON.optString("token");
					channelId = dataJSON.optString("channelId");
					// 类型会员支付
					showDialog();
					// httpsType "会员权益" makes message 20000 create the membership order and the
					// Alipay result keep this page on failure.
					httpsType = "会员权益";
					ApiClientNew.GetTimeStrResult(mAppContext, handler);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				try {
					// A malformed payData is only logged; the spinner is not opened and no order
					// is created.
					JSONObject dataJSON = new JSONObject(payData);
					showDialog();
					ApiClientNew.createOrderForZXJD(mAppContext,
							dataJSON.optString("CategoryId"),
							dataJSON.optString("BrandId"),
							dataJSON.optString("Photos"),
							dataJSON.optString("CustomerMsg"),
							dataJSON.optString("PaymentMethodCode"),
							dataJSON.optString("ChannelId"), 
							PayDjType,
							dataJSON.optString("bountyChecked"),
							dataJSON.optString("PrivilegeId"), handler);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				LogUtils.d("鉴定支付", payType + "----" + payData + "=-----"
						+ payMode);

			}

		}

		// 网页上传图片功能
		@android.webkit.JavascriptInterface
		public void upImage(String dTpe, String Index) {

			// The index is read later by upImageUrl; mDJNumber is stored for the upload type.
			mDJIndex = Index;
			mDJNumber = dTpe;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The popup is a view, so it is shown on the UI thread.
					popupWindows.show();
				}
			});
		}
		
		/**
		 * 刷新消息订单列表
		 * @param receiptGoods 为"1"时刷新
		 */
		@android.webkit.JavascriptInterface
		public void ModifyStatusRefresh(String receiptGoods){

			// Only "1" broadcasts action.pushlist.
			if(receiptGoods.equals("1")){
				Intent intent = new Intent(); 
				intent.setAction("action.pushlist");
				sendBroadcast(intent);
			}
		}
		
		/**
		 * 物流跟踪
		 * @param orderId 订单id
		 * @param fromType 来源类型
		 */
		@android.webkit.JavascriptInterface
		public void LogisticsTracking(String orderId, String fromType){
			Intent intent = new Intent(mContext, LogisticsNewActivity.class);
			Bundle bundle = new Bundle();
			// fromType is parsed as an int before the screen opens.
			bundle.putInt("comefrom", Integer.parseInt(fromType));
			bundle.putSerializable("orderid", orderId);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		
		/**
		 * 观看下单视频
		 * @param orderNumber 订单编号
		 * @param currentPosition 播放位置
		 */
		@android.webkit.JavascriptInterface
		public void VideoPlayback(String orderNumber, String currentPosition){
			// Both values are passed on as strings.
			Intent intent = new Intent(mContext, PlaybackActivity.class);
			intent.putExtra("orderNumber", orderNumber);
			intent.putExtra("currentPosition", currentPosition);
			startActivity(intent);
		}
		
		

		@android.webkit.JavascriptInterface
		public void setTitleBarVisibility(boolean style,
				String title,
				boolean shareButtonAvailable,
				String url) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// style shows or hides the title bar; a null title keeps the current text.
					if (style) {
						titleRela.setVisibility(View.VISIBLE);//设置标题是否显示
						if (title != null) {
							mViewTitle.setText(title);
						}
					} else {
						titleRela.setVisibility(View.GONE);
					}

					if (shareButtonAvailable) {
						mViewShare.setVisibility(View.VISIBLE);//设置分享的按钮是否显示
						// The page's link becomes shareUrl only when the share button is enabled.
						shareUrl = url;//设置分享的连接
					} else {
						mViewShare.setVisibility(View.GONE);
					}
				}
			});

		}

		// 自定义属性设置标题
		@SuppressWarnings("deprecation")
		@android.webkit.JavascriptInterface
		public void modifyTitle(final String bgColor,
				final String leftItem,
				final String title,
				final String rightItem,
				final String borderMode,
				final String titleColor,
				final boolean isVisitTitle) {
			
			runOnUiThread(new Runnable() {
				@SuppressLint("JavascriptInterface")
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void run() {
					LogUtils.d("标题栏bgColor",bgColor);
					LogUtils.d("标题栏leftItem",leftItem);
					LogUtils.d("标题栏title",title);
					LogUtils.d("标题栏rightItem",rightItem+"-----------------------");
					LogUtils.d("标题栏borderMode",borderMode+"-----------------------");
					LogUtils.d("标题栏titleColor",titleColor+"-----------------------");
					LogUtils.d("标题栏titleColor",titleColor+"-----------------------");
					if(bgColor != null && !bgColor.equals("")){
						// 设置标题背景颜色
						String uBgColor = bgColor;
						// A "0x" prefix is turned into "#" for Color.parseColor. Example:
						// "0xFF0000" becomes "#FF0000".
						if (uBgColor.contains("0x")) {
							uBgColor = uBgColor.replace("0x", "#");
						}
						titleRela.setBackgroundColor(Color.parseColor(uBgColor));
						StatusBarUtil.immersive(MainNewImageTabActivity.this, Color.parseColor(uBgColor), 1.0f);
					}else{
						// With no colour, the status bar goes white.
						StatusBarUtil.immersive(MainNewImageTabActivity.this, Color.parseColor("#FFFFFF"), 1.0f);
					}
					
					// The title bar is shown in both cases; true also makes the status bar
					// see-through.
					if(isVisitTitle){
						titleRela.setVisibility(View.VISIBLE);
						setSystemBarTransparent();
						StatusBarUtil.makeStatusBarTransparent(MainNewImageTabActivity.this);
					}else{
						titleRela.setVisibility(View.VISIBLE);
					}
					
					if(title != null && !title.equals(""))
					{
						mViewTitle.setText(title);
					}else
					{
						mViewTitle.setText("");
					}
					
					if(titleColor != null && !titleColor.equals("")){
						// 设置标题字体颜色
						String uTitlColor = titleColor;
						if (uTitlColor.contains("0x")) {
							uTitlColor = uTitlColor.replace("0x", "#");
						}
						mViewTitle.setTextColor(Color.parseColor(uTitlColor));
					}else{
						mViewTitle.setTextColor(Color.parseColor("#282828"));
					}


					// "1", "2" and "3" pick the back icon; other values keep the current icon.
					if (leftItem != null) {
						// 设置左侧按钮图标
						if (leftItem.equals("1")) {
							mImageViewBack.setImageResource(R.drawable.common_icon_return);
						} else if (leftItem.equals("2")) {
							mImageViewBack.setImageResource(R.drawable.fanhuibaise);
						} else if (leftItem.equals("3")) {
							mImageViewBack.setImageResource(R.drawable.buy_instructions_shut);
						}
					}
					//设置类型 1:申请记录 2：关注
					if (rightItem != null) {
						// Each value sets shareFunction and hides the share icon; the right text
						// label then decides what onClick does on a tap.
						if (rightItem.equals("2")) {
							shareFunction = "2";
							mViewShare.setVisibility(View.GONE);
							mTextViewRight.setText("关注");
							mTextViewRight.setVisibility(View.VISIBLE);
						}else if(rightItem.equals("1")){
							shareFunction = "1";
							mViewShare.setVisibility(View.GONE);
							mTextViewRight.setText("申请记录");
							mTextViewRight.setVisibility(View.VISIBLE);
						}else {
							shareFunction = "";
							mViewShare.setVisibility(View.GONE);
							mTextViewRight.setVisibility(View.GONE);
						}
					}

					// "1" shows the line under the title; any other non-null value hides it.
					if (borderMode != null) {
						if (borderMode.equals("1")) {
							webview_border_line.setVisibility(View.VISIBLE);
						} else {
							webview_border_line.setVisibility(View.GONE);
						}

					}
				}
			});
				
		}
		@android.webkit.JavascriptInterface
		public void WatchTheLive(String roomId) {
			final boolean isLogin = Helper.getConfigBooleanPreference(mContext, "isLogin", false);
			// Logged in: httpsType and mRoomId are read by message 20000 to ask for room
			// attributes, and message 3436 opens the room.
			if (isLogin) {
				httpsType = "获取直播间属性";
				mRoomId = roomId;
				ApiClientNew.GetTimeStrResult(mAppContext, handler);
			} else {
				// Not logged in: the goToLogin method, not the flag, so onResume does not reload
				// afterwards.
				goToLogin();
			}

		}

		@android.webkit.JavascriptInterface
		public void FocusAppraisers(boolean isfocus) {
		}

		@android.webkit.JavascriptInterface
		public void ViewFullReport(String GoodsId) {
			// Opens the full report for the goods id.
			CommoditydetailsActivity.startAction(mContext, GoodsId);
		}

		// H5调用原生返回到首页
		@android.webkit.JavascriptInterface
		public void goHome() {
			LogUtils.d("回首页", "-------------MainNewImageTabActivity");
			// goHome and goBack both just close this screen.
			finish();
		}

		@android.webkit.JavascriptInterface
		public void goBack() {
			LogUtils.d("回首页", "goBack");
			finish();
		}

		@android.webkit.JavascriptInterface
		public void onKeyDown() {
			// canGoBack must run on the UI thread, so the check is posted there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
			});
		}

		@android.webkit.JavascriptInterface
		public void openApp(String msg) {
			// Opens the store details page for this package in a new task; with no store app a
			// toast explains where to search.
			Uri uri = Uri.parse("market://details?id=com.brilero.punkhoo");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 打开应用失败
				Toast.makeText(mContext, "没有检测到手机上的其他应用市场，请通过百度或搜狗浏览器搜索“示例应用”进行更新下载哦！", Toast.LENGTH_SHORT).show();
			}
		}

		@android.webkit.JavascriptInterface
		public void transferApprList(String str) {
			LogUtils.d("鉴定订单列表", str + "----------");
			// "0" saves jdlookorder "ok" and opens the appraisal list at position 4; any other
			// value just closes this screen.
			if (str.equals("0")) {
				SharedPreferenceUtil.saveString(mContext, "jdlookorder", "ok");
				Intent intent = new Intent(mContext, MyNewAppraisementActivity.class);
				intent.putExtra("position", 4);
				startActivity(intent);
				finish();
			} else {
				finish();
			}

		}

		// H5调用调起扫码功能
		@android.webkit.JavascriptInterface
		public void CameraCode() {
			LogUtils.d("H5调用原生扫码功能", "----------");

			Intent intent = new Intent(mContext, MipcaActivityCapture.class);
			// The scan is matched in onActivityResult by its result code, not by request code
			// 1013.
			startActivityForResult(intent, 1013);
		}

		@android.webkit.JavascriptInterface
		public void goodsIdentify() {
			LogUtils.d("鉴定订单列表", "----------");
			Intent intent = new Intent(mContext, MaterialEvaluationActivity.class);
			startActivity(intent);
		}

		@android.webkit.JavascriptInterface
		public void shareAction(String type, String desUrl, String coverPictureUrl, String orderName, String orderPrice) {
			// "1" shares to a chat with the order name as title; "2" shares to the timeline with
			// the price as both title and text. functionType 0 sends no share report.
			if (type.equals("1")) {// 分享给朋友
				shareWXImage(0, orderName, orderPrice, desUrl, coverPictureUrl, 0);
			} else if (type.equals("2")) {// 分享到朋友圈
				shareWXImage(1, orderPrice, orderPrice, desUrl, coverPictureUrl, 0);
			}
		}
		
		@android.webkit.JavascriptInterface
		public void shareActionForGift(String type, String desUrl, String coverPictureUrl, String orderName, String orderPrice, int functionType) {
			if (type.equals("1")) {// 分享给朋友
				// Same as shareAction, but functionType 1 reports the share to the server.
				shareWXImage(0, orderName, orderPrice, desUrl, coverPictureUrl, functionType);
			} else if (type.equals("2")) {// 分享到朋友圈
				shareWXImage(1, orderPrice, orderPrice, desUrl, coverPictureUrl, functionType);
			}
		}

		@android.webkit.JavascriptInterface
		public void openTheLive() {
			mUser = mConfig.getUser();

			// Opens a room as host with an empty room id and no stream link.
			ChatroomInfo s = new ChatroomInfo("", mUser.getUsername(), null, mUser.getId(), Uri.parse(mUser.getHeaderpic()));
			RoomInfoActivity.jumpTo(mContext, s, RoleType.HOST);

		}

		// miniProgramType 类型：
		// //正式版：0，测试版：1，体验版：2
		@android.webkit.JavascriptInterface
		public void prmShare(String pageUrl, String userName, String path, String desc, String hdImage, String thumbImage, String id, int miniProgramType) {
			LogUtils.d("分享小程序", "我进来啦");
			LogUtils.d("分享小程序pageUrl", pageUrl);
			LogUtils.d("分享小程序userName", userName);
			LogUtils.d("分享小程序path", path);
			LogUtils.d("分享小程序desc", desc);
			LogUtils.d("分享小程序hdImage", hdImage);
			LogUtils.d("分享小程序thumbImage", thumbImage);
			LogUtils.d("分享小程序miniProgramType", miniProgramType + "");
			
			// The cover is fetched with Util.httpGet on the bridge thread; the mini program is
			// always shared to a chat.
			if (LogUtils.isWeChatAppInstalled(mContext)) {
				iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID",true); 
				iwxapi.registerApp("YOUR_WECHAT_APP_ID");
				WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
				miniProgramObject.webpageUrl = pageUrl; // 兼容低版本的网页链接
				miniProgramObject.miniprogramType = miniProgramType;// 正式版:0，测试版:1，体验版:2
				miniProgramObject.userName = userName; // 小程序原始id
				miniProgramObject.path = path; // 小程序页面路径；
				WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
				msg.title = desc; // 小程序消息title
				msg.description = desc; // 小程序消息desc
				msg.thumbData = Util.httpGet(hdImage); // 小程序消息封面图片
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ShareUtils.buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;// 分享到会话
				iwxapi.sendReq(req);
			} else {
				ToastUtils.show(mContext, "您还没有安装微信");
			}
		}
	}
}
