/*
 * Hosts an H5 page in a WebView with a title bar, back and share buttons and an offline
 * placeholder. onCreate binds the views and configures the WebView in FindViewById, then GetIntent
 * reads the "tabIndex" extra to choose the title and URL and to decide whether to register the
 * JavaScript bridge. Pages loaded with tabIndex 22 can call the bridge to open native screens or
 * to hand a result back and close. The back, share and retry handlers read tabIndex, title and
 * linkUrl later, so GetIntent must run after FindViewById has bound the views it writes to.
 */
package com.brilero.punkhoo.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Special;
import com.brilero.punkhoo.bean.WorkSale;
import com.brilero.punkhoo.home.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.WalletActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.umeng.UMengShareUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SigninRecordActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mImageViewBack;
    private WebView mWebView;
    private WebSettings mSettings;
    private TextView mViewTitle;
    private String title;
    private String content;
    private String linkUrl;
    private String shareImg;
    private ImageView mViewShare;
    private Special mSpecial;
    private String shareUrl;
    private LinearLayout all;
    /**
     * Taken from the "tabIndex" extra and stays 0 when that extra is absent. The back and share
     * handlers branch on values such as 2, 6, 8, 10 and 14 that GetIntent's switch does not load
     * pages for.
     */
    private int tabIndex;
    private WorkSale sale;
    private RelativeLayout nowifi;
    private String NoWifi_linkUrl;
    private TextView mTextViewRight;
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_image_tab);
        mContext = this;
        FindViewById();
        // Must follow FindViewById, because GetIntent writes to mViewTitle, nowifi and mWebView.
        GetIntent();
    }

    private void GetIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An analytics event is recorded only when the screen is opened with "reciver" set to
            // 1.
            if (bundle.containsKey("reciver")) {
                int reciver = bundle.getInt("reciver");
                if (reciver == 1) {
                    MobclickAgent.onEvent(mContext, "Jpush");
                }
            }
        }
        // Without a "tabIndex" extra nothing is loaded and the WebView stays blank. Values other
        // than 0, 1 and 22 are stored but load no page.
        if (bundle!=null&&bundle.containsKey("tabIndex")) {
            tabIndex = bundle.getInt("tabIndex");
            switch (tabIndex) {
                // Case 0 matches case 1, except that it also hides the right-hand wallet link.
                case 0:
                    title = bundle.getString("title");
                    linkUrl = bundle.getString("h5url");
                    mViewTitle.setText(title);
                    // When offline, the URL is not loaded and the placeholder is shown instead.
                    // Tapping the placeholder retries with linkUrl in onClick.
                    if (NetUtils.isConnected(mContext)) {
                        mWebView.loadUrl(linkUrl);
                        nowifi.setVisibility(View.GONE);
                    } else {
                        nowifi.setVisibility(View.VISIBLE);
                    }
                    mTextViewRight.setVisibility(View.GONE);
                    break;
                case 1:
                    title = bundle.getString("title");
                    linkUrl = bundle.getString("h5url");
                    mViewTitle.setText(title);
                    if (NetUtils.isConnected(mContext)) {
                        mWebView.loadUrl(linkUrl);
                        nowifi.setVisibility(View.GONE);
                    } else {
                        nowifi.setVisibility(View.VISIBLE);
                    }
                    break;
                // Case 22 is the only case that exposes the "anzhuo" bridge. initJs runs before
                // loadUrl because an added interface becomes visible to page scripts only from the
                // next page load onward.
                case 22:
                    title = bundle.getString("title");
                    linkUrl = bundle.getString("h5url");
                    mViewTitle.setText(title);
                    initJs();
                    NoWifi_linkUrl = linkUrl;
                    //处理无网络
                    if (NetUtils.isConnected(mContext)) {
                        mWebView.loadUrl(linkUrl);
                        nowifi.setVisibility(View.GONE);
                    } else {
                        nowifi.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Registers this activity as the click listener for the placeholder, back, share and
     * right-hand views. It then enables JavaScript and DOM storage, which the H5 pages rely on,
     * and installs the navigation, chrome and download handlers.
     */
    private void FindViewById() {
        all = (LinearLayout) findViewById(R.id.all);
        nowifi = (RelativeLayout) findViewById(R.id.nowifi);
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        nowifi.setOnClickListener(this);
        mImageViewBack.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webView);
        mViewTitle = (TextView) findViewById(R.id.textView_title);
        mTextViewRight = (TextView) findViewById(R.id.textview_right);
        mViewShare = (ImageView) findViewById(R.id.ImageView_share);
        mViewShare.setOnClickListener(this);
        mTextViewRight.setOnClickListener(this);
        mSettings = mWebView.getSettings();
        mSettings.setSupportZoom(true);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new CustomWebViewClient());
        // JavaScript alerts are passed through to the default WebChromeClient handling.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * Decides which links stay inside the WebView and shows a loading dialog for each page load.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with schemes other than http or https, such as a tel: link or an app scheme,
            // are handed to other apps. Returning true stops the WebView from trying to load them
            // itself, and returning false lets it load ordinary web pages.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Adding the browsable category and clearing the component and selector means the
                // target is resolved only from the URI, among activities that accept browsable
                // links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "当前页面功能出错,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else {
                return false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Called for every navigation, including redirects, and paired with the dismissDialog
            // call in onPageFinished.
            showDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissDialog();
        }
    }

    /**
     * Sends any download the page starts to an external app as an ACTION_VIEW of the download URL,
     * so nothing is saved by the WebView itself.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        }
    }

    /**
     * Page scripts reach the object below as window.anzhuo. Bridge methods are invoked on a
     * WebView worker thread, not the main thread.
     */
    private void initJs() {
        mWebView.addJavascriptInterface(new JavascriptInterface(mContext), "anzhuo");
    }

    /**
     * Each annotated method opens a native screen from a page call. For DetailActivity, a
     * "fromactivity" code is paired with the extra key that carries the page's string: 10 with
     * "WorkSale", 11 with "Special", 13 with "SpecialSalling" and 0 with "goodId".
     */
    private class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void sendLoginCommand(String json) {
            Intent intent = new Intent(context, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 10);
            bundle.putString("WorkSale", json);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        //H5跳转详情
        public void goodsDetail(String json) {
            LogUtils.d("H5进详情", "H5进详情");
            Intent intent = new Intent(context, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromactivity", 11);
            bundle.putString("Special", json);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        //跳转门店
        public void goshop(String userid){
            LogUtils.d("门店",userid);
            Intent intent=new Intent(mContext, UserStoreActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("userid",userid);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void canyu(String s) {

            Intent intent = new Intent(context, PublishedRestructureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isFrom", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void godetail(String json, String s) {
            if (s.equals("1")) {
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 11);
                bundle.putString("Special", json);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @android.webkit.JavascriptInterface
        public void goodsDetail(String json, String s) {
            if (s.equals("1")) {
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fromactivity", 0);
                bundle.putString("goodId", json);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        @android.webkit.JavascriptInterface
        public void back(String back) {
            if (back.equals("1") || back.equals("2")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("type", back);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

        @android.webkit.JavascriptInterface
        public void checkCoupon(String s) {
            Intent intent = new Intent(context, YouHuiJuanActivityResturcture.class);
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        //跳转抢购呢的
        public void go(String json) {
            Intent intent = new Intent(context, DetailActivity.class);
            Bundle b = new Bundle();
            b.putInt("fromactivity", 13);
            b.putString("SpecialSalling", json);
            intent.putExtras(b);
            startActivity(intent);
        }

        //H5跳转发布页面的
        @android.webkit.JavascriptInterface
        public void postgoods(){
            Intent intent=new Intent(mContext,PublishedRestructureActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("isFrom",1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null)
            mWebView.destroy();
    }

    @Override
    public void onBackPressed() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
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
                break;
            case R.id.ImageView_share:
                // tabIndex 8 and 14 share shareUrl. tabIndex 1 falls back to linkUrl when shareUrl
                // is blank and passes the image through Helper.getImageUrl with 16. tabIndex 10 is
                // the only case that includes content. Every other value shares linkUrl.
                if (tabIndex == 8 || tabIndex == 14) {
                    UMengShareUtils.showSharePopview(mAppContext, this, all,
                            title, "", shareUrl, shareImg, null, 1);
                } else if (tabIndex == 1) {
                    if (StringUtils.isBlank(shareUrl)) {
                        shareUrl = linkUrl;
                    }
                    UMengShareUtils.showSharePopview(mAppContext, this, all,
                            title, "", shareUrl, Helper.getImageUrl(16, shareImg), null, 1);
                } else if (tabIndex == 10) {
                    UMengShareUtils.showSharePopview(mAppContext, this, all,
                            title, content, linkUrl, shareImg, null, 1);
                } else {
                    UMengShareUtils.showSharePopview(mAppContext, this, all,
                            title, "", linkUrl, shareImg, null, 1);
                }
                break;
            case R.id.nowifi:
                // Retries the load with linkUrl when the placeholder is tapped. The placeholder
                // hides only once a connection is present.
                if (NetUtils.isConnected(mContext)) {
                    //有网络  加载页面
                    mWebView.loadUrl(linkUrl);
                    nowifi.setVisibility(View.GONE);
                } else {
                    //无网络  显示缺省页面
                    nowifi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textview_right:
                jumpMySet(WalletActivity.class);
                break;
        }
    }

    private void jumpMySet(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * Reads the "isFirst" config flag, which defaults to true. On the first call it saves
     * "home_huishou_tishi" as "ok" and sets the flag to false; on later calls it clears that value
     * to "". For example, the first exit through this path stores "ok" and the second stores "".
     * In both cases it then opens MainActivity and closes this screen.
     */
    private void IsFirst() {
        isFirst = Helper.getConfigBooleanPreference(mContext, "isFirst", true);
        if (isFirst == true) {
            SharedPreferenceUtil.saveString(mContext, "home_huishou_tishi", "ok");
            Helper.saveConfigBooleanPreference(mContext, "isFirst", false);
        } else {
            SharedPreferenceUtil.saveString(mContext, "home_huishou_tishi", "");
        }
        Intent i = new Intent(mContext, MainActivity.class);
        startActivity(i);
        finish();
    }


    private Uri imageUri;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    private static final int FILECHOOSER_RESULTCODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        if (requestCode != FILECHOOSER_RESULTCODE) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // With no returned data, the result falls back to imageUri. With data, a clip list
            // yields one URI per item, and a non-null data string then replaces that list with a
            // single parsed URI.
            if (data == null) {

                results = new Uri[]{imageUri};
            } else {


                String dataString = data.getDataString();

                ClipData clipData = data.getClipData();

                if (clipData != null) {

                    results = new Uri[clipData.getItemCount()];

                    for (int i = 0; i < clipData.getItemCount(); i++) {

                        ClipData.Item item = clipData.getItemAt(i);

                        results[i] = item.getUri();

                    }
                }

                if (dataString != null)

                    results = new Uri[]{Uri.parse(dataString)};

            }
        }
        if (results != null) {
            mUploadMessage.onReceiveValue(results[0]);
            mUploadMessage = null;
        } else {
            mUploadMessage.onReceiveValue(results[0]);
            mUploadMessage = null;
        }
    }

    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);

        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }
}
