// Stand-in for UnionPay's payment plug-in entry UPPayAssistEx (vendor jar only, not on Maven Central): it never pays; the plug-in screen answers "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the UnionPay plug-in screen for a transaction number. Here that screen takes no payment:
 * it returns at once to the calling activity's onActivityResult with the extra "pay_result" set to
 * "cancel". No setting makes it report "success".
 */
public class UPPayAssistEx {

    /** Request code used for the plug-in screen. */
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /**
     * @param activity the calling screen, which gets the result
     * @param payActivityClass the plug-in screen class (com.unionpay.uppay.PayActivity)
     * @param spId unused
     * @param sysProvider unused
     * @param tn the transaction number from the server
     * @param mode "00" for production, "01" for the test environment
     */
    public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId,
                                    String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
