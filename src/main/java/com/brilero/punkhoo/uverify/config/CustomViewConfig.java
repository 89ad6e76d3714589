/*
 * Builds a full-page auth screen from registered custom views plus a UI config. configAuthPage
 * first clears earlier registrations and then adds three. The first is a body text view that opens
 * LoginActivity with request code 1002 and closes the auth page. The second is an entry in the
 * number area whose click does nothing, and the third is a title-bar close icon that only quits
 * the page. Last, it applies a UI config with privacy links, colors, logo, animations and an
 * orientation chosen by OS version.
 */
package com.brilero.punkhoo.uverify.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.home.activity.DpUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 自定义view，切换按钮
 *
 */
public class CustomViewConfig extends BaseUIConfig {

    public CustomViewConfig(Activity activity, UMVerifyHelper helper) {
        super(activity, helper);
    }

    @Override
    public void configAuthPage() {
        // Clears whatever an earlier configAuthPage call, from this layout or another one, left on
        // the shared helper before the new views are registered.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // Placed 350 dp below the top of the body through initSwitchView. On click it starts
        // LoginActivity with request code 1002, so the launching activity receives the SMS login
        // result under that code.
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new UMAuthRegisterViewConfig.Builder()
                .setView(initSwitchView(350))
                .setRootViewId(UMAuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new UMCustomInterface() {

                    @Override
                    public void onClick(Context context) {
                        Toast.makeText(mContext, "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // LoginActivity is started before quitLoginPage, so it has already been
                        // launched when the auth page closes.
                        mActivity.startActivityForResult(intent, 1002);
                        mAuthHelper.quitLoginPage();
                    }
                })
                .build());

        // Registered under the id number_logo in the number area. The builder is given no view,
        // and the click handler is empty.
        mAuthHelper.addAuthRegistViewConfig("number_logo", new UMAuthRegisterViewConfig.Builder()
                .setRootViewId(UMAuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_NUMBER)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {

                    }
                })
                .build()
        );

        // Close icon in the title bar. Tapping it only quits the auth page and starts no other
        // activity.
        mAuthHelper.addAuthRegistViewConfig("back_btn", new UMAuthRegisterViewConfig.Builder()
                .setView(initBackBtn())
                .setRootViewId(UMAuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_TITLE_BAR)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        mAuthHelper.quitLoginPage();
                    }
				})
                .build()
        );

        /**
         * Android 8.0 上跟随下层 Activity 的屏幕方向，其余系统使用传感器竖屏
         */
        int screenOrientation;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        // The privacy checkbox is visible but starts unchecked. The account switch and the nav
        // return button are hidden. The logo, page background and login button come from named
        // drawable resources, and screenOrientation from above is applied last.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()

                .setAppPrivacyOne("《示例应用隐私政策》", "https://m.app.example/Ht/privacy.html")
                .setAppPrivacyTwo("《用户协议》", "https://m.app.example/Ht/xieyi.html")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#426295"))
                .setSwitchAccHidden(true)

                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setLightColor(true)
                .setNavReturnHidden(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20)

                .setNumberSize(20)
                .setLogoHidden(false)
                .setLogoImgPath("ic_launcher_rauo")
                .setNavColor(Color.parseColor("#FFFFFF"))
                .setNavTextColor(Color.parseColor("#222222"))
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("ic_launcher_rauo")
                .setLogBtnBackgroundPath("bg_shape_yellow22_all")
                .setScreenOrientation(screenOrientation)
                .create());
    }

    private ImageView initNumberLogoView() {
        ImageView logoView = new ImageView(mContext);
        logoView.setImageResource(R.drawable.common_icon_phone);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtils.dp2px(mContext, 30), DpUtils.dp2px(mContext, 30));
        layoutParams.setMargins(DpUtils.dp2px(mContext, 100), 0, 0, 0);;
        logoView.setLayoutParams(layoutParams);
        return logoView;
    }

    /**
     * Builds a 20x20 dp close icon, pinned to the left edge and vertically centered, with a 24 dp
     * left margin. All sizes go through the same dp conversion as the other views.
     */
    private ImageView initBackBtn() {
      ImageView backbtnView = new ImageView(mContext);
      backbtnView.setImageResource(R.drawable.login_guanbi);
      backbtnView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpUtils.dp2px(mContext, 20), DpUtils.dp2px(mContext, 20));
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      layoutParams.setMargins(DpUtils.dp2px(mContext, 24), 0, 0, 0);
      backbtnView.setLayoutParams(layoutParams);
      return backbtnView;
    }
}
