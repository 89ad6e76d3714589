/*
 * Shows short toasts, ignoring a null context or empty text; the resource-id variant loads the
 * text first and goes through the same check.
 */
package com.brilero.punkhoo.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toast messages. Empty text and a null context are ignored.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // A toast built on the application context keeps no reference to an activity that may be
        // closing.
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getResources().getText(resId));
    }
}
