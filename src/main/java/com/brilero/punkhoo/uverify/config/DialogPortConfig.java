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
 * 弹窗竖屏授权页：页面内容集中在屏幕下部约 65% 的区域内，标题栏隐藏，
 * "切换到短信登录页面"打开 LoginActivity
 */
public class DialogPortConfig extends BaseUIConfig {

    /** Share of the screen height the dialog area takes. */
    private static final float DIALOG_HEIGHT_RATE = 0.65f;

    public DialogPortConfig(Activity activity, UMVerifyHelper helper) {
        super(activity, helper);
    }

    @Override
    public void configAuthPage() {
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        int screenOrientation;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        updateScreenSize(screenOrientation);

        // Offsets are measured from the top of the page, so the dialog area starts where the
        // upper 35% of the screen ends. For a 780dp high screen: top 273, number 320, slogan 360,
        // button 405 to 450, switch link 480.
        int dialogTop = (int) (mScreenHeightDp * (1 - DIALOG_HEIGHT_RATE));
        int numberY = dialogTop + 47;
        int sloganY = numberY + 40;
        int buttonY = sloganY + 45;
        int switchY = buttonY + 75;

        mAuthHelper.addAuthRegistViewConfig("switch_msg", new UMAuthRegisterViewConfig.Builder()
                .setView(initSwitchView(switchY))
                .setRootViewId(UMAuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        AuthArouseUtil.toLoginActivity(mActivity);
                        mAuthHelper.quitLoginPage();
                    }
                })
                .build());

        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《示例应用隐私政策》", "https://m.app.example/Ht/privacy.html")
                .setAppPrivacyTwo("《用户协议》", "https://m.app.example/Ht/xieyi.html")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#426295"))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyState(false)
                .setCheckboxHidden(false)

                .setNavHidden(true)
                .setWebNavTextColor(Color.parseColor("#222222"))
                .setWebNavTextSize(20)
                .setWebNavReturnImgPath("login_back_icon")
                .setStatusBarColor(Color.TRANSPARENT)
                .setLightColor(true)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

                .setLogoHidden(true)
                .setNumberSize(24)
                .setNumberColor(Color.BLACK)
                .setNumFieldOffsetY(numberY)
                .setSloganHidden(false)
                .setSloganOffsetY(sloganY)
                .setSloganTextSize(13)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setLogBtnBackgroundPath("background_yellow_round_100")
                .setLogBtnHeight(45)
                .setLogBtnOffsetY(buttonY)
                .setLogBtnTextColor(Color.BLACK)
                .setSwitchAccHidden(true)

                .setPageBackgroundPath("page_background_color")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setScreenOrientation(screenOrientation)
                .create());
    }
}
