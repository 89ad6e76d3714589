package com.brilero.punkhoo.code2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Builds the square QR code picture of a text (tickets, codes to show at a counter), sized to the
 * screen: three fifths of its narrower side.
 */
public class Code2dHelper {

    /** Size used when the screen size can't be read. */
    private static final int DEFAULT_SIZE = 500;

    /**
     * The QR code of code, or null when code is null or empty or can't be encoded.
     */
    public static Bitmap buildcade(Context context, String code) {
        int size = DEFAULT_SIZE;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels);
            if (side > 0) {
                size = side * 3 / 5;
            }
        }
        return Code2dUtill.createQRCode(code, size, size, null);
    }
}
