/*
 * Shows one web page, or a line of text in its place, chosen from the launching intent's extras.
 * onCreate runs initView before decodeIntent because decodeIntent writes the header title and
 * loads into the WebView. decodeIntent settles the title (the extra, else titleOf) and the address
 * (the url extra, else the scanned code or urlOf), then loads it or falls back to showText. mTitle
 * is shared with the chrome client, which uses the page's own title only while mTitle is empty,
 * and the back key walks the WebView's history before the activity closes.
 */
package com.brilero.punkhoo.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.URLs;
import com.brilero.punkhoo.base.BaseActivity;

/**
 * 说明 / 协议 / 帮助页：按 "img_id" 选出要显示的网页，例如 36 用户协议、37 隐私政策、5 运费说明。
 * <p>
 * Extras: "img_id" (int) picks the page; "url" (with "title") names the page directly and wins
 * over img_id (articles, img_id 22); "code" is a scanned QR code (img_id 38): a web address is
 * opened, any other text is shown as it is. An img_id with no page shows a notice instead.
 */
public class PhotoImageActivity extends BaseActivity implements View.OnClickListener {

    /** Page of the H5 host for the ids URLs.java has no constant for. */
    private static final String H5_PAGES = URLs.URL_API_HOST_H5 + URLs.URL_INDEX_H5;

    private ImageView imageView_back;
    private TextView textView_title;
    private TextView mTextView;
    private ProgressBar mProgressBar;
    private WebView mWebView;

    /**
     * -1 is the default when no img_id extra is given; neither titleOf nor urlOf has a case for
     * it, so it ends in the unavailable notice unless a url extra is present.
     */
    private int imgId = -1;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_image_page);
        initView();
        decodeIntent();
    }

    private void initView() {
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        textView_title = (TextView) findViewById(R.id.textView_title);
        mTextView = (TextView) findViewById(R.id.photo_image_text);
        mProgressBar = (ProgressBar) findViewById(R.id.photo_image_progress);
        mWebView = (WebView) findViewById(R.id.photo_image_webview);
        imageView_back.setOnClickListener(this);

        // JavaScript and DOM storage are on for the H5 pages; wide viewport with overview mode
        // scales a page laid out wider than the screen down to its width.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links stay inside this page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https addresses are reloaded here; returning false for any other
                // scheme, or a null url, leaves the WebView to load it by its own default
                // handling.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100: at 40 the bar shows and reads 40, and at 100 it
                // hides, as onPageFinished also does.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is used only when the id gave none.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    textView_title.setText(title);
                }
            }
        });
    }

    private void decodeIntent() {
        Bundle bundle = getIntent().getExtras();
        String url = null;
        String code = null;
        if (bundle != null) {
            imgId = bundle.getInt("img_id", -1);
            url = bundle.getString("url");
            mTitle = bundle.getString("title");
            code = bundle.getString("code");
        }
        // A title passed with the intent wins; only an empty one falls back to the id's title,
        // which is itself null for an unknown id.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = titleOf(imgId);
        }
        // null becomes an empty header, and an empty mTitle lets onReceivedTitle fill in the
        // page's title later.
        textView_title.setText(mTitle == null ? "" : mTitle);

        // An explicit url skips both the scanned code and the id table; for example img_id 22 with
        // a url set loads that url, since urlOf(22) gives null.
        if (TextUtils.isEmpty(url)) {
            if (imgId == 38) {
                // 扫码结果
                if (code != null && (code.startsWith("http://") || code.startsWith("https://"))) {
                    url = code;
                } else {
                    showText(TextUtils.isEmpty(code) ? "未识别到二维码内容" : code);
                    return;
                }
            } else {
                url = urlOf(imgId);
            }
        }
        // Reached when neither the url extra nor urlOf gives an address, for example img_id 4 or
        // -1 without a url.
        if (TextUtils.isEmpty(url)) {
            showText("该页面暂不可用");
            return;
        }
        mWebView.loadUrl(url);
    }

    /**
     * Hides the WebView and the progress bar so only the text view remains; with the WebView not
     * visible, onKeyDown no longer steps through its history.
     */
    private void showText(String text) {
        mWebView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
    }

    /**
     * Title of the page an img_id stands for; null for an unknown id.
     */
    static String titleOf(int imgId) {
        switch (imgId) {
            case 0:
                return "发布流程";
            case 1:
                return "发布协议";
            case 2:
                return "关于我们";
            case 3:
                return "注册协议";
            case 5:
                return "运费说明";
            case 8:
                return "用户协议";
            case 10:
                return "个人认证协议";
            case 11:
                return "企业认证协议";
            case 29:
                return "了解更多";
            case 30:
                return "发布须知";
            case 33:
                return "帮助中心";
            case 34:
                return "回收协议";
            case 35:
                return "鉴定协议";
            // 36 has the same title as 8, but urlOf sends them to different addresses.
            case 36:
                return "用户协议";
            case 37:
                return "隐私政策";
            // Only the title exists for 38; urlOf has no case for it because decodeIntent takes
            // that page from the code extra.
            case 38:
                return "扫码结果";
            case 40:
                return "注销协议";
            default:
                return null;
        }
    }

    /**
     * Address of the page an img_id stands for; null for an unknown id (and for 22 and 38, whose
     * page comes with the intent).
     */
    static String urlOf(int imgId) {
        // Ids without their own constant are built from H5_PAGES plus a page name, so 0 gives
        // H5_PAGES followed by process.html.
        switch (imgId) {
            case 0:
                return H5_PAGES + "process.html";
            case 1:
                return H5_PAGES + "release.html";
            case 2:
                return URLs.URL_ABOUTPANHOO;
            // 3 and 36 share one address while keeping different titles in titleOf.
            case 3:
            case 36:
                return URLs.URL_PONHU_YONGHUXIEYI_H5;
            case 5:
                return URLs.URL_FREIGHT;
            case 8:
                return URLs.URL_MY_SET_AGREEMENT;
            case 10:
                return H5_PAGES + "personal.html";
            case 11:
                return H5_PAGES + "enterprise.html";
            case 29:
                return H5_PAGES + "sell.html";
            case 30:
                return H5_PAGES + "community.html";
            case 33:
                return URLs.URL_MOREWENTI_DETAIL;
            case 34:
                return URLs.URL_RSPROTOCOL_URL;
            case 35:
                return URLs.URL_JDSQ_INFO_AGREEMENT_H5;
            case 37:
                return URLs.URL_PONHU_YINSIZHENGCE_H5;
            case 40:
                return URLs.URL_PONHU_ZHUXIAOXIEYI_H5;
            default:
                return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the pages opened inside before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops any load still running, then releases the WebView; nothing touches mWebView after
        // destroy.
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
    }
}
