/*
 * Serves as the landing activity for offline pushes from the push library. On creation it shows
 * the no-network layout. When the library delivers a message, the activity logs and toasts the
 * "body" extra, then starts MainActivity with a new instance of this activity above it.
 */
package com.brilero.punkhoo.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * 接收友盟离线推送消息的页面，通过复写UmengNotifyClickActivity的onMessage方法获取消息内容
 */
public class MipushTestActivity extends UmengNotifyClickActivity {
    private static String TAG = MipushTestActivity.class.getName();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nowifi);
        // onMessage uses this field for the toast and both intents, so it has to be set before a
        // message is handled.
        mContext = this;
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        //获取消息主体
        String body = intent.getStringExtra("body");
        Log.i(TAG, body);
        LogUtils.d("离线推送", body);
        ToastUtils.show(mContext,body);
        // NEW_TASK is set on both intents, and MainActivity comes first in the array so it sits
        // beneath the new instance of this activity in the back stack.
        Intent intent1 = new Intent(mContext, MainActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent2 = new Intent(mContext, MipushTestActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent[] intents = {intent1, intent2};
        startActivities(intents);
    }
}
