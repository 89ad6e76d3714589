/*
 * Hooks into the HMS push receiver. Token callbacks are ignored, and each push message only logs
 * the token string, not the message bytes.
 */
package com.brilero.punkhoo.receiver;

import android.content.Context;

import com.brilero.punkhoo.utils.LogUtils;
import com.huawei.hms.support.api.push.PushReceiver;

public class HWReciver extends PushReceiver {

    @Override
    public void onToken(Context context, String token) {
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        LogUtils.d("华为-融云推送", token);
    }
}
