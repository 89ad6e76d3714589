// Stand-in for RongCloud RTC's FinLog (not served on Maven Central): the RTC engine is absent, this only logs.
package cn.rongcloud.rtc.utils;

import android.util.Log;

public class FinLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
