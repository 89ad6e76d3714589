// Stand-in for the Sobot SDK's OkHttpUtils (com.sobot.chat:sdk is not served on Maven Central): only its main-thread helper, which does the real work.
package com.sobot.chat.core.http;

import android.os.Handler;
import android.os.Looper;

/** HTTP helpers of the customer-service SDK; only running code on the main thread is used. */
public class OkHttpUtils {

    private OkHttpUtils() {
    }

    /** Runs the task on the main thread: at once if called there, else posted to it. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
