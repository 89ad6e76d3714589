// Stand-in for TalkingData's analytics SDK TCAgent (vendor jar only, not on Maven Central): page events are only logged, nothing is sent.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/** Page analytics. Here each call is written to the log only. */
public class TCAgent {

    private static final String TAG = "TCAgent";

    private TCAgent() {
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end: " + pageName);
    }
}
