package com.brilero.punkhoo.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * View sizing helpers.
 */
public class UIHelper {

    private UIHelper() {
    }

    /**
     * Sets the view's height from the screen width: height = screen width * ratio
     * (e.g. 0.625 gives a 16:10 picture over the full width).
     */
    public static void setLIHeight(Context context, double ratio, View view) {
        setHeight(view, (int) (screenWidth(context) * ratio));
    }

    /** Sets the view's height to the given number of pixels. */
    public static void setLIHeight(Context context, int heightPx, View view) {
        setHeight(view, heightPx);
    }

    private static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }
}
