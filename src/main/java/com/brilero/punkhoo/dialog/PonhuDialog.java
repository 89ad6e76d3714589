package com.brilero.punkhoo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;

/**
 * Notice with a bold title, a longer message (left aligned, scrolling when it is long) and a
 * single positive button that the user must press: the back key and a touch outside do not close
 * it.
 */
public class PonhuDialog extends Dialog {

    public PonhuDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final CustomDialog.Content content = new CustomDialog.Content();

        public Builder(Context context) {
            this.context = context;
            content.boldTitle = true;
            content.messageGravity = Gravity.START;
            content.positiveColor = Color.parseColor("#222222");
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            content.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            content.positiveText = text;
            content.positiveListener = listener;
            return this;
        }

        public PonhuDialog create() {
            PonhuDialog dialog = new PonhuDialog(context);
            content.applyTo(dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
