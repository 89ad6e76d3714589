// Stand-in for Umeng push (com.umeng.umsdk:push:6.0.1 is served but carries native libraries and needs unserved classes): the service base that push messages are handed to.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's push receiver service. The push library starts it with the message JSON in the
 * intent's "body" extra, and each start is handed to onMessage. No push arrives here; a start
 * made by hand is handed on the same way.
 */
public abstract class UmengMessageService extends Service {

    /** One push message; the intent's "body" extra holds its JSON. */
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
