package com.brilero.punkhoo.p1;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: Umeng analytics 8.0.0 carries classes without stack map frames
 * (UMGlobalContext) that the JVM refuses once Robolectric has instrumented them, so the page and
 * event counters the browsing screens report are dropped in these tests.
 */
@Implements(MobclickAgent.class)
public class QuietUmeng {

    @Implementation
    protected static void onPageStart(String page) {
    }

    @Implementation
    protected static void onPageEnd(String page) {
    }

    @Implementation
    protected static void onResume(Context context) {
    }

    @Implementation
    protected static void onPause(Context context) {
    }

    @Implementation
    protected static void onEvent(Context context, String event) {
    }

    @Implementation
    protected static void onEvent(Context context, String event, String label) {
    }

    @Implementation
    protected static void onEvent(Context context, String event, Map<String, String> values) {
    }

    @Implementation
    protected static void onEventValue(Context context, String event, Map<String, String> values, int value) {
    }
}
