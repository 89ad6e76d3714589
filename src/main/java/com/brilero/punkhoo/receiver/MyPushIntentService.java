/*
 * Receives pushed messages from the push library and forwards the raw "body" string to
 * MyNotificationService as the "UmengMsg" extra. All parsing and display happen in that service.
 */
package com.brilero.punkhoo.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UmengMessageService;

public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();
    private String messageType = "";

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.i("友盟接收器", "onMessage");
        //取得消息体
        String message = intent.getStringExtra("body");

        // 交给MyNotificationService显示通知
        Intent service = new Intent();
        service.setClass(context, MyNotificationService.class);
        service.putExtra("UmengMsg", message);
        context.startService(service);
    }
}
