package com.brilero.punkhoo.receiver.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnePixelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // On screen off, opens OnePiexlActivity; a receiver context has no task of its own, so
        // NEW_TASK is required (here and for the home screen below) or startActivity throws.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {//屏幕关闭，启动1个像素的activity
            Intent it = new Intent(context, OnePiexlActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) { //点亮屏幕，结束1像素的activity
            // Screen on: broadcasts action "finish", then brings the home screen forward.
            context.sendBroadcast(new Intent("finish"));
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(i);
        }
    }
}
