// Stand-in for Umeng socialize's WXCallbackActivity (com.umeng.umsdk:share-wx is not served on Maven Central): the WeChat callback screen, which closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat returns to after a share or sign-in. No share goes out through WeChat here, so
 * there is no result to deliver and it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
