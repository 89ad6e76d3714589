// Stand-in for Umeng umverify's UMVerifyHelper (com.umeng.umsdk:umverify is not served on Maven Central): one-click login through the mobile carrier is not available here; every request fails through the listener.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One-click login by the phone number of the SIM card. There is no carrier service here, so the
 * environment check and the token request always answer onTokenFailed (on the main thread) with
 * a JSON text {"code":"NOT_AVAILABLE","msg":...}; the login page is never shown. The page
 * configuration calls are kept so that they can be inspected.
 */
public class UMVerifyHelper {

    /** Failure code sent to onTokenFailed. */
    public static final String CODE_NOT_AVAILABLE = "NOT_AVAILABLE";

    private static UMVerifyHelper instance;

    private UMTokenResultListener authListener;
    private UMAuthUIControlClickListener uiClickListener;
    private final Map<String, UMAuthRegisterViewConfig> viewConfigs = new LinkedHashMap<String, UMAuthRegisterViewConfig>();
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<UMAuthRegisterXmlConfig>();
    private UMAuthUIConfig uiConfig;

    private UMVerifyHelper() {
    }

    /** The helper; the listener (if not null) replaces the current one. */
    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        if (listener != null) {
            instance.authListener = listener;
        }
        return instance;
    }

    /** The app's secret for the service; kept but unused here. */
    public void setAuthSDKInfo(String secretInfo) {
    }

    /** Checks whether one-click login can be used; always answers onTokenFailed here. */
    public void checkEnvAvailable(int type) {
        fail("One-click login is not available: no carrier service");
    }

    /** Requests a login token; always answers onTokenFailed here. */
    public void getLoginToken(Context context, int timeoutMillis) {
        fail("One-click login is not available: no carrier service");
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.authListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void addAuthRegistViewConfig(String id, UMAuthRegisterViewConfig config) {
        viewConfigs.put(id, config);
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        this.uiConfig = config;
    }

    /** Closes the login page; it is never open here. */
    public void quitLoginPage() {
    }

    private void fail(final String message) {
        final UMTokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        final String json = "{\"code\":\"" + CODE_NOT_AVAILABLE + "\",\"msg\":\"" + message + "\"}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(json);
            }
        });
    }
}
