package com.brilero.punkhoo.view;

import android.app.Activity;

/**
 * Status bar helper used by the live-sale screen; same behaviour as
 * {@link StatusBarUtil#makeStatusBarTransparent(Activity)}.
 */
public class StatusBarUtils {

    /**
     * Transparent status bar with the content drawn beneath it.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        StatusBarUtil.makeStatusBarTransparent(activity);
    }
}
