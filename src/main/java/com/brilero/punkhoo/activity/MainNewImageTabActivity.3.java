package com.brilero.punkhoo.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.alipay.AlipayHelp;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.PayInfo;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.umeng.ShareUtils;
import com.brilero.punkhoo.utils.CookieUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.ScrollWebView;
import com.brilero.punkhoo.wechat.Util;
import com.brilero.punkhoo.wechat.WechatPayHelp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 图集界面
 */
public class MainNewImageTabActivity extends BaseActivity implements View.OnClickListener {
    private TextView mViewTitle, mTextViewRight;
    private RelativeLayout titleRela;
    private ImageView mViewShare;
    private ScrollWebView mWebView;
    private WebSettings mSettings;
    private int tabIndex;
    private RelativeLayout all, nowifi, title_left_rela;
    private RelativeLayout ImageView_share_rela;
    private ImageView mImageViewBack;
    private ImageView imageView_back2;

    private Context mContext;

    public AppConfig mConfig;
    private TextView webview_border_line;
    private IWXAPI msgApi, iwxapi;
    private AppHandler handler, Photohandler;
    private AppContext mAppContext;

    /**
     * 页面路径需要用到的参数
     */
    private String pageIdValue = "", previousPageIdValue = "";

    private void FindViewById() {
        // 找到组件==========================================================================
        all = (RelativeLayout) findViewById(R.id.all);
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
        mSettings.setSupportZoom(true);                                                 //支持缩放
        mSettings.setJavaScriptEnabled(true);                                           //启用js功能
        mSettings.setDomStorageEnabled(true);                                           //启用DOM存储
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);       //流式自适应
        mSettings.setUseWideViewPort(true);                                             //支持viewport
        mSettings.setLoadWithOverviewMode(true);                                        //自适应屏幕
        //加载H5时，清除缓存================================================================================
        mWebView.clearCache(true);
        //加速渲染
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //清除历史页面栈
        mWebView.clearHistory();

        if (Build.VERSION.SDK_INT > 21)
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //允许H5页面加载网络图片================================================================
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setWebViewClient(new CustomWebViewClient());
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
        titleRela = (RelativeLayout) findViewById(R.id.title);
    }


    private String NoWifi_linkUrl = "";
    private String title = "";


    // 下载链接交给外部浏览器打开
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimtype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void AndroidLoginAndOut() {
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
        mWebView.addJavascriptInterface(new JavascriptInterface(mContext), "anzhuo");
    }

    /**
     * 分享图片地址 flag1 朋友圈 0朋友
     */
    public void shareWXImage(int flag, final String title, final String content,
                             final String wxpicurl, final String imagePath, final int functionType) {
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
                    Bitmap bmp = returnBitMap(imagePath);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ShareUtils.buildTransaction("webpage");
                    req.message = msg;
                    req.scene = flag;
                    iwxapi.sendReq(req);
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
        if (url == null || url.contains("undefined") || url.equals("")) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_rauo);
        } else {
            try {
                myFileUrl = new URL(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // 清楚用户登陆信息========================================================

    private void cleanUserInfo() {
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
        SobosMessage.logOutIM(mContext);
    }

    /**
     * 跳转页面
     */
    private void jumpToNextActivity(Class<?> targetClass, int number) {
        Intent intent = new Intent(mContext, targetClass);
        Bundle bundle = new Bundle();
        bundle.putInt("isFrom", number);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }


    // 初始化支付宝支付
    protected void initAlipay(String ss) {
        AlipayHelp.pay(MainNewImageTabActivity.this, handler, ss, 1);
    }

    // 初始化微信支付
    protected void initWeiXinPay(String ss) {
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
            mWebView.destroy();
        }

        //注销广播
        this.mContext.unregisterReceiver(mRefreshBroadcastReceiver);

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
        dismissDialog();
        if (tabIndex == 26) {

            // 重新在登录
            loginOutUtil();

            if (mViewTitle.getText().toString().equals("支付失败")
                    || mViewTitle.getText().toString().equals("支付成功")) {

                return;
            } else if (mViewTitle.getText().toString().equals("权威鉴定") && tabIndex == 26) {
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
        mUser = mConfig.getUser();
        LogUtils.d("设置cookie结果：",
                "" + CookieUtils.syncCookie(url, mUser.getId())
                        + CookieUtils.syncCookie("http://wap.store.example", mUser.getId())
                        + CookieUtils.syncCookie("https://m.store.example", mUser.getId()));
    }

}
