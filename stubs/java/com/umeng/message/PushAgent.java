// Stand-in for Umeng push (com.umeng.umsdk:push:6.0.1 is served but carries native libraries and needs unserved classes): there is no push channel here, so registering and turning push on report failure.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's handle on the push service. No push server can be reached here: register() and
 * enable() answer onFailure("-1", "push unavailable here"), disable() succeeds (nothing is
 * delivered anyway). Answers come on the main thread, after the call has returned, as the
 * service's answers would.
 */
public class PushAgent {

    /** The text of every failure this stand-in reports. */
    public static final String UNAVAILABLE = "push unavailable here";
    private static final String ERROR_CODE = "-1";

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Registers the device for push: fails, there is no push server here. */
    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ERROR_CODE, UNAVAILABLE);
            }
        });
    }

    /** Turns push on: fails, there is no push server here. */
    public void enable(final IUmengCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ERROR_CODE, UNAVAILABLE);
            }
        });
    }

    /** Turns push off: works, nothing will be delivered. */
    public void disable(final IUmengCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** A screen reports an app start to the push statistics: there is no server to count it here. */
    public void onAppStart() {
    }
}
