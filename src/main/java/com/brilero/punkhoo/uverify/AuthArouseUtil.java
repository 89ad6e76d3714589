package com.brilero.punkhoo.uverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.api.URLs;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.config.AuthPageConfig;
import com.brilero.punkhoo.uverify.config.BaseUIConfig;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录入口：先唤起一键登录（本机号码授权页，样式见 uverify/config），
 * 一键登录不可用、失败或用户选择"其他方式登录"时打开 LoginActivity（短信 / 密码 / 第三方登录）。
 * <p>
 * The launch arguments are kept in preferences under the keys the auth page configurations read
 * ("verifyLoginFlag", "verifyLoginTab", "verifyLoginPosition", "verifyLoginForResult",
 * "verifyLoginFreshLogin", "verifySetFlags"), so the page can still open LoginActivity with them
 * after the caller has returned.
 */
public class AuthArouseUtil {

    private static final String TAG = "AuthArouseUtil";

    /* result codes of the one-click login service, as its documentation gives them */
    /** The environment check passed: one-click login can be used. */
    private static final String CODE_ENV_AVAILABLE = "600024";
    /** The login token came back. */
    private static final String CODE_TOKEN_SUCCESS = "600000";
    /** The auth page was shown. */
    private static final String CODE_PAGE_SHOWN = "600001";
    /** The user closed the auth page. */
    private static final String CODE_USER_CANCEL = "700000";

    /** checkEnvAvailable's type for a login (as opposed to a number check). */
    private static final int ENV_TYPE_LOGIN = 2;
    private static final int TOKEN_TIMEOUT_MILLIS = 5000;
    /** Manifest meta-data holding the app's secret for the one-click login service. */
    private static final String META_SECRET = "UMVERIFY_SECRET";

    private static UMVerifyHelper sAuthHelper;
    private static AuthPageConfig sUIConfig;

    private AuthArouseUtil() {
    }

    /**
     * 唤起登录
     *
     * @param context   the screen asking for a login (an Activity, so the result can come back)
     * @param flag      LoginActivity's "flag" extra (1001: go back to the caller after login)
     * @param tab       LoginActivity's "Tab" extra, -1 for none
     * @param position  LoginActivity's "position" extra, -1 for none (4: back goes to the Me tab)
     * @param forResult request code LoginActivity is started with; negative for no result
     * @param freshLogin LoginActivity's "finishFlag" extra ("ok"), "" for none
     * @param setFlags  1 starts LoginActivity with CLEAR_TOP, 2 with NEW_TASK, else no flags
     */
    public static void uverifyUtil(Context context, int flag, int tab, int position, int forResult,
                                   String freshLogin, int setFlags) {
        if (context == null) {
            return;
        }
        SharedPreferenceUtil.saveInt(context, "verifyLoginFlag", flag);
        SharedPreferenceUtil.saveInt(context, "verifyLoginTab", tab);
        SharedPreferenceUtil.saveInt(context, "verifyLoginPosition", position);
        SharedPreferenceUtil.saveInt(context, "verifyLoginForResult", forResult);
        SharedPreferenceUtil.saveString(context, "verifyLoginFreshLogin", freshLogin == null ? "" : freshLogin);
        SharedPreferenceUtil.saveInt(context, "verifySetFlags", setFlags);

        if (!(context instanceof Activity)) {
            // No page to show the auth page over: straight to the login screen.
            toLoginActivity(context);
            return;
        }
        final Activity activity = (Activity) context;
        releaseConfig();
        sAuthHelper = UMVerifyHelper.getInstance(activity, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                onVerifySuccess(activity, ret);
            }

            @Override
            public void onTokenFailed(String ret) {
                onVerifyFailed(activity, ret);
            }
        });
        sAuthHelper.setAuthSDKInfo(readSecret(activity));
        sAuthHelper.checkEnvAvailable(ENV_TYPE_LOGIN);
    }

    /**
     * Opens LoginActivity with the extras saved by the last uverifyUtil call: "flag", "Tab" and
     * "position" when not -1, "finishFlag" when not empty, the saved launch flags, and the saved
     * request code when started from an Activity. "mainToAuthAro" is cleared, because after this
     * login the caller is answered through onActivityResult.
     */
    public static void toLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        int setFlags = SharedPreferenceUtil.getInt(context, "verifySetFlags");
        if (setFlags == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (setFlags == 2) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        int flag = SharedPreferenceUtil.getInt(context, "verifyLoginFlag");
        if (flag != -1) {
            intent.putExtra("flag", flag);
        }
        int tab = SharedPreferenceUtil.getInt(context, "verifyLoginTab");
        if (tab != -1) {
            intent.putExtra("Tab", tab);
        }
        int position = SharedPreferenceUtil.getInt(context, "verifyLoginPosition");
        if (position != -1) {
            intent.putExtra("position", position);
        }
        String freshLogin = SharedPreferenceUtil.getString(context, "verifyLoginFreshLogin");
        if (!TextUtils.isEmpty(freshLogin)) {
            intent.putExtra("finishFlag", freshLogin);
        }
        SharedPreferenceUtil.saveInt(context, "mainToAuthAro", 0);

        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            int requestCode = SharedPreferenceUtil.getInt(context, "verifyLoginForResult");
            // A negative request code behaves like startActivity.
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    private static void onVerifySuccess(Activity activity, String ret) {
        String code = codeOf(ret);
        LogUtils.d(TAG, "onTokenSuccess " + ret);
        if (CODE_ENV_AVAILABLE.equals(code)) {
            // The environment allows one-click login: configure the page and ask for the token,
            // which shows the page.
            sUIConfig = BaseUIConfig.init(Constant.UI_TYPE.CUSTOM_XML, activity, sAuthHelper);
            if (sUIConfig == null) {
                toLoginActivity(activity);
                return;
            }
            sUIConfig.configAuthPage();
            sAuthHelper.getLoginToken(activity, TOKEN_TIMEOUT_MILLIS);
        } else if (CODE_TOKEN_SUCCESS.equals(code)) {
            String token = fieldOf(ret, "token");
            sAuthHelper.quitLoginPage();
            releaseConfig();
            if (TextUtils.isEmpty(token)) {
                toLoginActivity(activity);
            } else {
                oneKeyLogin(activity, token);
            }
        } else if (!CODE_PAGE_SHOWN.equals(code)) {
            LogUtils.d(TAG, "unexpected one-click answer " + ret);
        }
    }

    private static void onVerifyFailed(Activity activity, String ret) {
        String code = codeOf(ret);
        LogUtils.d(TAG, "onTokenFailed " + ret);
        if (sAuthHelper != null) {
            sAuthHelper.quitLoginPage();
        }
        releaseConfig();
        if (CODE_USER_CANCEL.equals(code)) {
            // The user left the auth page without logging in.
            SharedPreferenceUtil.saveInt(activity, "mainToAuthAro", 0);
            return;
        }
        // Unavailable, failed, timed out, or the page's own "other way" link (700001): the login
        // screen.
        toLoginActivity(activity);
    }

    /**
     * 一键登录：用授权页得到的 token 换取用户信息并保存；失败时转到 LoginActivity
     */
    private static void oneKeyLogin(final Activity activity, String token) {
        final AppContext appContext = (AppContext) activity.getApplicationContext();
        AppRequestParams params = new AppRequestParams(appContext);
        params.put("access_token", token);
        HttpClientUtil client = new HttpClientUtil(appContext, appContext);
        boolean sent = client.postDong(URLs.URL_ONE_CLUB_LOGIN, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int stat = response.has("code") ? response.optInt("code", -1) : response.optInt("stat", -1);
                JSONObject data = response.optJSONObject("list");
                if (data == null) {
                    data = response.optJSONObject("message");
                }
                if (stat == 200 && data != null) {
                    PhUser user = new Gson().fromJson(data.toString(), PhUser.class);
                    loginDone(appContext, user);
                } else {
                    String msg = response.optString("msg", response.optString("message"));
                    ToastUtils.show(appContext, TextUtils.isEmpty(msg)
                            ? appContext.getResources().getString(R.string.login_fail) : msg);
                    toLoginActivity(activity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                loginFailed(activity);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loginFailed(activity);
            }
        });
        if (!sent) {
            loginFailed(activity);
        }
    }

    private static void loginFailed(Activity activity) {
        ToastUtils.show(activity.getApplicationContext(),
                activity.getResources().getString(R.string.login_fail));
        toLoginActivity(activity);
    }

    /**
     * Stores the signed-in user as LoginActivity does and tells the screens waiting for it.
     */
    private static void loginDone(AppContext appContext, PhUser user) {
        AppConfig.getAppConfig(appContext).setUser(user);
        appContext.setProperty("accessToken", user.getToken() == null ? "" : user.getToken());
        Helper.saveConfigBooleanPreference(appContext, "isLogin", true);
        SharedPreferenceUtil.saveString(appContext, "logininvalue", "ok");
        SharedPreferenceUtil.saveString(appContext, "loginjdflag", "1");
        ToastUtils.show(appContext, "登录成功");

        String[] actions = {"action.mainUserInfo", "action.mainHXTSum", "action.freshhomepageone",
                "action.freshactivityptwo"};
        for (String action : actions) {
            appContext.sendBroadcast(new Intent(action));
        }
        // MainActivity switches to the tab that asked for the login, then clears the value.
        if (SharedPreferenceUtil.getInt(appContext, "mainToAuthAro") != 0) {
            appContext.sendBroadcast(new Intent("action.mainToAuthAro"));
        }
    }

    private static void releaseConfig() {
        if (sUIConfig != null) {
            sUIConfig.release();
            sUIConfig = null;
        }
    }

    private static String codeOf(String ret) {
        return fieldOf(ret, "code");
    }

    private static String fieldOf(String ret, String name) {
        if (TextUtils.isEmpty(ret)) {
            return "";
        }
        try {
            return new JSONObject(ret).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }

    private static String readSecret(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.getString(META_SECRET) != null) {
                return metaData.getString(META_SECRET);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d(TAG, "no package info: " + e.getMessage());
        }
        return "";
    }
}
