// Stand-in for the Alipay SDK's PayTask (vendor jar only, not on Maven Central): it never pays; every call answers "user cancelled" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The Alipay payment call. The Alipay app is not present here, so no payment is made: the result
 * always has resultStatus "6001" (the user cancelled), an empty result and a memo saying why. No
 * setting makes it report "9000" (paid).
 */
public class PayTask {

    /** resultStatus for a payment the user cancelled. */
    public static final String STATUS_USER_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the given signed order. Meant to run off the main thread; returns at once here.
     *
     * @return the keys "resultStatus", "result" and "memo"
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", STATUS_USER_CANCELLED);
        result.put("result", "");
        result.put("memo", "Alipay is not available here; the payment was not made");
        return result;
    }
}
