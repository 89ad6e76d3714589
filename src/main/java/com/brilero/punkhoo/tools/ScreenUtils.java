package com.brilero.punkhoo.tools;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen unit conversions.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /** Converts dp to pixels (unrounded). */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
