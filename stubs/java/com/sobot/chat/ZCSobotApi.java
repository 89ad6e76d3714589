// Stand-in for the Sobot customer-service SDK's ZCSobotApi (com.sobot.chat:sdk is not served on Maven Central): no customer-service connection is made here.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

/** Customer-service session calls. There is no Sobot service here: the calls only log. */
public class ZCSobotApi {

    private static final String TAG = "ZCSobotApi";

    private ZCSobotApi() {
    }

    /** Would reconnect the customer-service chat of the given user; not available here. */
    public static void checkIMConnected(Context context, String partnerId) {
        Log.d(TAG, "customer service not available; no connection for " + partnerId);
    }

    /** Would clear the stored customer-service user; there is none here. */
    public static void outCurrentUserZCLibInfo(Context context) {
        Log.d(TAG, "customer service not available; no user to clear");
    }
}
