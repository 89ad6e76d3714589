// Stand-in for Umeng push (com.umeng.umsdk:push:6.0.1 is served but carries native libraries and needs unserved classes): message tracking with no server to report to.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Reports what became of a push message (clicked, dismissed). There is no push server here, so
 * the reports go nowhere; the settings are kept.
 */
public class UTrack {

    private static UTrack instance;

    private boolean clearPrevMessage;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /** Whether a new notification replaces the previous one (kept; nothing here shows one). */
    public void setClearPrevMessage(boolean clearPrevMessage) {
        this.clearPrevMessage = clearPrevMessage;
    }

    /** Reports a click on the message's notification: no server to tell here. */
    public void trackMsgClick(UMessage message) {
    }

    /** Reports that the message's notification was swiped away: no server to tell here. */
    public void trackMsgDismissed(UMessage message) {
    }
}
