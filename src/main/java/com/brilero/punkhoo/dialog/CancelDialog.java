package com.brilero.punkhoo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Asks whether to cancel an order: "取消" on the left reports onCancel, "确定" on the right reports
 * onConfirm. The dialog closes itself after either button. The back key or a touch outside closes
 * it without a report.
 */
public class CancelDialog extends Dialog {

    public interface ClickListener {
        /** The cancellation was confirmed. */
        void onConfirm(Dialog dialog);

        /** The user chose not to cancel. */
        void onCancel(Dialog dialog);
    }

    public CancelDialog(Activity activity, final ClickListener listener) {
        super(activity);
        CustomDialog.Content content = new CustomDialog.Content();
        content.title = "提示";
        content.boldTitle = true;
        content.message = "确定要取消该订单吗？";
        content.positiveText = "取消";
        content.positiveListener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(CancelDialog.this);
                }
            }
        };
        content.negativeText = "确定";
        content.negativeListener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(CancelDialog.this);
                }
            }
        };
        content.applyTo(this);
    }
}
