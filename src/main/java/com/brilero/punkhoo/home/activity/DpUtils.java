/*
 * Converts between dp and pixels using the display density, and reads the screen size in pixels
 * from the default display.
 */
package com.brilero.punkhoo.home.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 尺寸单位转换工具类
 *
 */

public class DpUtils {

    public static int dp2px(Context context, float dpValue)
    {
        float scale=context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive inputs: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int)(dpValue*scale+0.5f);//四舍五入

    }

    public static int px2dp(Context context, float pxValue)
    {
        float scale;
        try{
            scale=context.getResources().getDisplayMetrics().density;
        }catch(Exception e){
            // If the density cannot be read, the pixel value comes back unchanged, truncated to
            // int.
            return (int) pxValue;
        }
        return (int)(pxValue/scale+0.5f);//四舍五入

    }

    /**
     * 获取手机屏幕的宽
     *
     * @return
     */
    public static int getPhoneWidthPixels(Context context) {
        //1得到窗口管理者
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //2使用窗口管理者，得到当前默认的一个显示(手机屏幕)
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        // With no WindowManager the metrics stay unfilled, so the width is 0; the height method
        // below behaves the same way.
        return displayMetrics.widthPixels;
    }
    /**
     * 获取手机屏幕的高
     *
     * @return
     */
    public static int getPhoneHeightPixels(Context context) {
        //1得到窗口管理者
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //2使用窗口管理者，得到当前默认的一个显示(手机屏幕)
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

}
