package com.brilero.punkhoo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;


/**
 * Pop-up with two lines (a bold title and a content line) and two buttons, positive on the left
 * and negative on the right. The back key or a touch outside closes it.
 */
public class PopDialogDoubleLineStyle extends Dialog {

    public PopDialogDoubleLineStyle(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final CustomDialog.Content content = new CustomDialog.Content();

        public Builder(Context context) {
            this.context = context;
            content.boldTitle = true;
        }

        /**
         * First line (title) and second line (content) of the dialog.
         */
        public Builder setTitle(String title, String message) {
            content.title = title;
            content.message = message;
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

        public PopDialogDoubleLineStyle create() {
            PopDialogDoubleLineStyle dialog = new PopDialogDoubleLineStyle(context);
            content.applyTo(dialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
