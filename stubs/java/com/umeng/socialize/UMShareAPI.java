// Stand-in for Umeng socialize's UMShareAPI (com.umeng.umsdk:share-core is not served on Maven Central): third-party sign-in reports the platform as unavailable.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in. No platform app or SDK is present, so
 * {@link #getPlatformInfo(Activity, SHARE_MEDIA, UMAuthListener)} answers onStart and then onError
 * on the main thread, and never onComplete.
 */
public class UMShareAPI {

    /** The action number reported with a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(
                        (platform == null ? "No platform" : platform.name()) + " is not installed or not supported here"));
            }
        });
    }

    /** Results of platform screens; none are started here, so there is nothing to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
