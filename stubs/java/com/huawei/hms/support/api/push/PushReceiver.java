// Stand-in for Huawei HMS push's PushReceiver (HMS SDK 2.x, not on Maven Central; needs HMS Core): no Huawei push service here, so nothing is ever delivered.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push token and push messages from Huawei's push service. That service is not present
 * here, so its broadcasts never come and the callbacks are never called.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** A new push token. */
    public void onToken(Context context, String token) {
    }

    /** A pass-through push message. */
    public void onPushMsg(Context context, byte[] msg, String token) {
    }
}
