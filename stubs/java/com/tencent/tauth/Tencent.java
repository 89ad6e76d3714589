// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth:qqopensdk is not served on Maven Central): QQ is not present here, so a share reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** Entry to QQ. The QQ app is not present here: shares end in onError on the main thread. */
public class Tencent {

    /** Error code reported when QQ is not available. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not installed",
                        "No QQ client here (app id " + appId + ")"));
            }
        });
    }
}
