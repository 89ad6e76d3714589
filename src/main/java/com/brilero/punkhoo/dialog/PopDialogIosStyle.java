package com.brilero.punkhoo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

/**
 * iOS-style alert: one centred question and two blue buttons, positive on the left and negative
 * on the right. The back key or a touch outside closes it.
 */
public class PopDialogIosStyle extends Dialog {

    public PopDialogIosStyle(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final CustomDialog.Content content = new CustomDialog.Content();

        public Builder(Context context) {
            this.context = context;
            content.positiveColor = Color.parseColor("#007AFF");
            content.negativeColor = Color.parseColor("#007AFF");
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            content.positiveText = text;
            content.positiveListener = listener;
            return this;
        }

        /**
         * A null text leaves the button out, so only the positive button shows.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            content.negativeText = text;
            content.negativeListener = listener;
            return this;
        }

        public PopDialogIosStyle create() {
            PopDialogIosStyle dialog = new PopDialogIosStyle(context);
            content.applyTo(dialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
