package com.brilero.punkhoo.uverify.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 全屏竖屏授权页：本机号码、一键登录按钮，下方一行"切换到短信登录页面"打开 LoginActivity
 */
public class FullPortConfig extends BaseUIConfig {

    public FullPortConfig(Activity activity, UMVerifyHelper helper) {
        super(activity, helper);
    }

    @Override
    public void configAuthPage() {
        // Only the switch link below stays registered.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        mAuthHelper.addAuthRegistViewConfig("switch_msg", new UMAuthRegisterViewConfig.Builder()
                .setView(initSwitchView(420))
                .setRootViewId(UMAuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // The SMS / password page opens with the extras saved by uverifyUtil;
                        // the auth page closes after the launch.
                        AuthArouseUtil.toLoginActivity(mActivity);
                        mAuthHelper.quitLoginPage();
                    }
                })
                .build());

        // Android 8.0 上跟随下层 Activity 的屏幕方向，其余系统使用传感器竖屏
        int screenOrientation;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        // Top to bottom: logo, number 200, slogan 250, login button 300 to 345, switch link 420.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《示例应用隐私政策》", "https://m.app.example/Ht/privacy.html")
                .setAppPrivacyTwo("《用户协议》", "https://m.app.example/Ht/xieyi.html")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#426295"))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyState(false)
                .setCheckboxHidden(false)

                .setNavColor(Color.WHITE)
                .setNavTextColor(Color.parseColor("#222222"))
                .setWebNavTextColor(Color.parseColor("#222222"))
                .setWebNavTextSize(20)
                .setWebNavReturnImgPath("login_back_icon")
                .setStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

                .setLogoHidden(false)
                .setLogoImgPath("ic_launcher_rauo")
                .setNumberSize(26)
                .setNumberColor(Color.BLACK)
                .setNumFieldOffsetY(200)
                .setSloganHidden(false)
                .setSloganOffsetY(250)
                .setSloganTextSize(14)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setLogBtnBackgroundPath("background_yellow_round_100")
                .setLogBtnHeight(45)
                .setLogBtnOffsetY(300)
                .setLogBtnTextColor(Color.BLACK)
                // The built-in "switch account" link is replaced by the registered view.
                .setSwitchAccHidden(true)

                .setPageBackgroundPath("page_background_color")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setScreenOrientation(screenOrientation)
                .create());
    }
}
