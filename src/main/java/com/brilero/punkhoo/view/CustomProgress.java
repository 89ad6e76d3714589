/*
 * The constructor builds the whole dialog in code: a vertical box holding the wheel and the
 * message text, set as content of a transparent, lightly dimmed window. setMessage is private, so
 * the message is set only through the static show, which builds, configures and displays the
 * dialog in one call.
 */
package com.brilero.punkhoo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small loading dialog: a spinning wheel over a short message on a dark rounded box in the
 * middle of the screen.
 */
public class CustomProgress extends Dialog {

    /**
     * The message line under the wheel; setMessage shows or hides it.
     */
    private TextView mMessageView;

    public CustomProgress(Context context) {
        super(context);
        build(context);
    }

    private void build(Context context) {
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are given in dp and scaled by density, e.g. density 3 gives 48 px of padding.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        // The minimum size keeps the box from shrinking to the wheel when the message is short or
        // hidden.
        box.setMinimumWidth((int) (110 * density));
        box.setMinimumHeight((int) (100 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        box.setBackgroundDrawable(bg);

        ProgressBar wheel = new ProgressBar(context);
        wheel.setIndeterminate(true);
        int wheelSize = (int) (36 * density);
        box.addView(wheel, new LinearLayout.LayoutParams(wheelSize, wheelSize));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        box.addView(mMessageView, textParams);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded box visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 0.2 dims the screen behind the dialog only lightly.
            lp.dimAmount = 0.2f;
            window.setAttributes(lp);
        }
    }

    /**
     * Sets the message under the wheel; an empty message hides the text line.
     */
    private void setMessage(CharSequence message) {
        // isEmpty is true for null and for "", so either gives a box with the wheel alone.
        if (TextUtils.isEmpty(message)) {
            mMessageView.setVisibility(TextView.GONE);
        } else {
            mMessageView.setVisibility(TextView.VISIBLE);
            mMessageView.setText(message);
        }
    }

    /**
     * Creates the dialog, shows it and returns it. cancelable lets the back key close it;
     * cancelListener (may be null) hears about that. A touch outside never closes it.
     */
    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Set before show so no touch can dismiss the dialog early; cancelling stays with the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
