package com.brilero.punkhoo.activity;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.AliPayDjInfo;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.RoomAttributeVaule;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.bean.WxPayDjInfo;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.AndroidBug5497Workaround;
import com.brilero.punkhoo.view.ScrollWebView;
import com.brilero.punkhoo.view.StatusBarUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainNewImageTabActivity extends BaseActivity implements View.OnClickListener {

    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int NOBINDPHONE = 208;
    private static final int NODATA = 201;
    private static final int NOLOGIN = 202;
    private static final int SUCCESS = 200;
    private static final int TAKE_PICTURE = 0;
    private static final int TOKEN_FAIL = 209;
    // Context.RECEIVER_NOT_EXPORTED, available from API level 33
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;
    private static final int RECEIVER_NOT_EXPORTED_MIN_SDK = 33;
    private static HttpClientUtil mHttpClient;
    private AppContext mAppContext;
    private ScrollWebView mWebView;
    private RelativeLayout all,nowifi;
    private TextView webview_border_line, mViewTitle, mTextViewRight;
    private RelativeLayout title_left_rela,titleRela, ImageView_share_rela;
    private String mHXClickCall = "1",mJDHx_user = "",goHttpFlag = "ok",mYhSid="",mYhOid="";
    private String IM_Name="", IM_Head="", IM_Id="",IM_GoodsId = "",IM_GoodsName = "",IM_GoodsDesc = "",IM_GoodsUrl = "",IM_GoodsImg = "";
    private ImageView mViewShare, mImageViewBack, imageView_back2;
    public AppConfig mConfig;
    private WebSettings mSettings;
    private PopupWindows popupWindows;
    private Context mContext;
    private File JDZS_ImagUrl;
    private Uri imageUri;
    private WorkSale sale;
    private HxGoodsInfo info;
    private Special mSpecial;
    private AliPayDjInfo mAliPayDjInfo;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    private AppHandler handler,Photohandler;
    private boolean isFirst;
    private boolean isHasSave = false;
    private int tabIndex;
    private String NoWifi_linkUrl = "", goToLogin = "no", shareFunction = "", title = "", H5Desc = "";
    private String ActivityTitle = "", ActivityUrl = "", goBangDingFlag = "no";
    private String mDJNumber = "1", mDJIndex = "0", mDJIndexLast = "0",PayDjType="1",worktime = "";
    private String mJdPayType = "1", membership_fee = "", payment = "";
    private String timeService,ponhu_tailk_id;
    private String httpsType = "",mRoomId = "",jsOrderId = "";
    private String linkUrl,content,shareImg,shareUrl;
    private IWXAPI msgApi,iwxapi;
    private WxPayDjInfo mWxPayDjInfo;
    private RoomAttributeVaule mRoomAttributeVaule;
    private String path = "";

    public static void saveToken(AppContext context, String s) {
        context.setProperty("accessToken", s);
    }

    public static String getToken(AppContext context) {
        String property = context.getProperty("accessToken");
        if (property != null) {
            property.length();
        }
        return context.getProperty("accessToken");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_main_new_image_tab);
        AndroidBug5497Workaround.assistActivity(this);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        msgApi = WXAPIFactory.createWXAPI(MainNewImageTabActivity.this, null);

        setSystemBarTransparent();
        StatusBarUtil.immersive(this, Color.WHITE, 1.0F);
        FindViewById();
        initHandler();
        initPhotoHandler();

        popupWindows = new PopupWindows(MainNewImageTabActivity.this, getWindow().getDecorView());

        GetIntent();
        // 微信 获取支付状态返回接收
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action.h5wxpay");
        registerRefreshReceiver(myIntentFilter);

        IntentFilter myIntentFilter2 = new IntentFilter();
        myIntentFilter2.addAction("action.hyqyh5wxpay");
        registerRefreshReceiver(myIntentFilter2);

        //上一页刷新
        IntentFilter myIntentFilter3 = new IntentFilter();
        myIntentFilter3.addAction("action.refreshprevious");
        registerRefreshReceiver(myIntentFilter3);

        IntentFilter myIntentFilter4 = new IntentFilter();
        myIntentFilter4.addAction("action.refreshThree");
        registerRefreshReceiver(myIntentFilter4);
    }

    private void registerRefreshReceiver(IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= RECEIVER_NOT_EXPORTED_MIN_SDK) {
            mContext.registerReceiver(mRefreshBroadcastReceiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            mContext.registerReceiver(mRefreshBroadcastReceiver, filter, getPackageName() + ".permission.INTERNAL_BROADCAST".substring(0, 0) + null == null ? null : null, null);
        }
    }

    private String channelId = "3";
    private String token = "";
    String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    List<String> mPermissionList = new ArrayList<>();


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
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            return false;
        }
    }

    private String pageIdValue = "";
    private String previousPageIdValue = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // 提示帮助用户到设置中去打开权限
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            return;
                        } else {
                            if (i == grantResults.length - 1) {
                                DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
                                builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许星河优选访问您的相机、相册");
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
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
                        mShowRequestPermission = false;
                    }
                }
                delayEntryPage();
                break;

            default:
                break;
        }
    }

    private void judgePermission() {
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
    }

    boolean mShowRequestPermission = true;

    /**
     * 设置状态栏透明
     */
    private void setSystemBarTransparent() {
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

        if (goToLogin.equals("ok")) {
            mUser = mConfig.getUser();
            goToLogin = "no";

            String userId = "";
            String token = "";
            if (mUser.getId() != null) {
                userId = mUser.getId();
            }

            if (mUser.getToken() != null) {
                token = mUser.getToken();
            }


            if (ActivityTitle.equals("双十一活动")) {
                ActivityTitle = "";
                NoWifi_linkUrl = ActivityUrl + userId;
                LogUtils.d("双十一活动H5", NoWifi_linkUrl);
                if (NetUtils.isConnected(mContext)) {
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
                if (NetUtils.isConnected(mContext)) {
                    nowifi.setVisibility(View.GONE);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                }
            }
        }

        if (goToLogin.equals("ok") || SharedPreferenceUtil.getString(mContext, "loginStatus").equals("ok")) {
            SharedPreferenceUtil.saveString(mContext, "loginStatus", "no");
            goToLogin = "no";
            if (!NoWifi_linkUrl.equals("")) {
                AndroidLoginAndOut();
            }
        }

        if (goBangDingFlag.equals("ok")) {
            goBangDingFlag = "no";
            mUser = mConfig.getUser();
            if (mUser.getPhoneNumber() == null || mUser.getPhoneNumber().equals("")) {

            } else {
                mWebView.reload();
            }
        }

        TCAgent.onPageStart(getApplicationContext(), page);//统计页面，"页面名"为页面名称，可自定义
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(this);          //统计时长
    }

    //选择图片
    private List<LocalMedia> selectList = new ArrayList<>();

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
                mWebView.loadUrl("javascript:uploadUrl(" + "'" + jsonObject + "')");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        String page = title;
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
            String action = intent.getAction();
            if (action.equals("action.h5wxpay")) {
                if (SharedPreferenceUtil.getString(mContext, "jdwxpay").equals("true")) {
                    mWebView.loadUrl("http://wap.shopapp.example/webapp/appraiser.html#/appraiser/order/pay/success?so=" + mWxPayDjInfo.getOid());
                } else {
                    mWebView.loadUrl("http://wap.shopapp.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=" + mWxPayDjInfo.getOid());
                }
            } else if (action.equals("action.hyqyh5wxpay")) {
                Intent intent2 = new Intent();
                intent2.setAction("action.mainUserInfo");
                sendBroadcast(intent2);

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
}
