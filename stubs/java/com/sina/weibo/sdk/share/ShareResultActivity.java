// Stand-in for the Weibo SDK's ShareResultActivity (no Weibo SDK artifact is served on Maven Central): the share-result screen, which closes at once.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen Weibo returns to after a share. No share goes out through Weibo here, so there is no
 * result to deliver and it closes at once.
 */
public class ShareResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
