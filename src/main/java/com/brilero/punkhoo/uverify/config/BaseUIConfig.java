/*
 * Shared base for the auth page layouts. A static factory maps a UI type to one of four concrete
 * configs, and each config holds the activity, its application context and the verify helper.
 * Subclasses build their pages from the helpers here, such as the switch-to-SMS text view.
 * updateScreenSize turns the requested orientation and the display rotation into a width and
 * height in dp. release detaches the listeners and removes every registered view and XML config,
 * so it belongs after the flow ends.
 */
package com.brilero.punkhoo.uverify.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.home.activity.DpUtils;
import com.brilero.punkhoo.uverify.Constant;
import com.umeng.umverify.UMVerifyHelper;

public abstract class BaseUIConfig implements AuthPageConfig {

    public Context mContext;
    public Activity mActivity;
    public UMVerifyHelper mAuthHelper;

    /**
     * Returns null for any UI type without a case here, so callers must check the result before
     * calling configAuthPage.
     */
    public static AuthPageConfig init(Constant.UI_TYPE ui_type, Activity activity, UMVerifyHelper helper) {
        switch (ui_type) {
            case FULL_PORT:
                return new FullPortConfig(activity, helper);
            case DIALOG_PORT:
                return new DialogPortConfig(activity, helper);
            case CUSTOM_VIEW:
                return new CustomViewConfig(activity, helper);
            case CUSTOM_XML:
                return new CustomXmlConfig(activity, helper);
            default:
                break;
        }
        return null;
    }

    public BaseUIConfig(Activity activity, UMVerifyHelper helper) {
        mActivity = activity;
        // Views built in this class use the application context, while mActivity is used for
        // window and orientation queries and for starting activities.
        mContext = activity.getApplicationContext();
        mAuthHelper = helper;
    }


    /**
     * 创建“切换到短信登录页面”的文字按钮
     * @param marginTop 顶部外边距(dp)
     */
    protected View initSwitchView(int marginTop) {
        TextView switchView = new TextView(mContext);
        // The view is a fixed 50 dp tall and its width wraps the text. marginTop is converted from
        // dp in the same way, so 350 puts the view 350 dp below its parent's top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtils.dp2px(mContext, 50));
        layoutParams.setMargins(0, DpUtils.dp2px(mContext, marginTop), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        switchView.setText("切换到短信登录页面");
        switchView.setTextColor(Color.BLACK);
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchView.setLayoutParams(layoutParams);
        return switchView;
    }

    /**
     * Both are set by updateScreenSize and stay 0 until it first runs.
     */
    public int mScreenHeightDp;
    public int mScreenWidthDp;

    /**
     * 更新屏幕尺寸
     * @param orientation {@link android.content.pm.ActivityInfo#screenOrientation ActivityInfo.mOrientation}
     */
    protected void updateScreenSize(int orientation) {
        //获取屏幕高宽
        int screenHeight = DpUtils.px2dp(mContext, DpUtils.getPhoneHeightPixels(mContext));
        int screenWidth = DpUtils.px2dp(mContext, DpUtils.getPhoneWidthPixels(mContext));
        int direction = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // BEHIND is resolved to the activity's own requested orientation before the switch below.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = mActivity.getRequestedOrientation();
        }
        // A fixed landscape or portrait request overrides the live rotation; any other value keeps
        // the rotation read above.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                direction = Surface.ROTATION_90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                direction = Surface.ROTATION_0;
                break;
            default:
        }
        // For 90 and 270 the sizes swap: with 360 wide and 780 high measured and a landscape
        // request, width becomes 780 and height 360. Any other rotation value leaves both fields
        // as they were.
        switch (direction) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mScreenWidthDp = screenWidth;
                mScreenHeightDp = screenHeight;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                mScreenWidthDp = screenHeight;
                mScreenHeightDp = screenWidth;
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        // Clearing listeners and both config kinds leaves the shared helper empty for whichever
        // layout configures it next.
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }

    @Override
    public void onResume() {

    }
}
