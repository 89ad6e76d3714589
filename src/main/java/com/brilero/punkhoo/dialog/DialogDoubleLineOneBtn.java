package com.brilero.punkhoo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;


/**
 * Notice with two lines (a bold title and a content line) and one or two buttons: the positive
 * button, and the negative button when it is given a text. It cannot be closed by the back key
 * or a touch outside, so one of its buttons must be pressed.
 */
public class DialogDoubleLineOneBtn extends Dialog {

    public DialogDoubleLineOneBtn(Context context) {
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

        public DialogDoubleLineOneBtn create() {
            DialogDoubleLineOneBtn dialog = new DialogDoubleLineOneBtn(context);
            content.applyTo(dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
