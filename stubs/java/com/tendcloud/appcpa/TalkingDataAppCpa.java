// Stand-in for TalkingData's ad-tracking SDK TalkingDataAppCpa (vendor jar only, not on Maven Central): events are only logged, nothing is sent.
package com.tendcloud.appcpa;

import android.util.Log;

/** Ad-tracking events. Here each call is written to the log only. */
public class TalkingDataAppCpa {

    private static final String TAG = "TalkingDataAppCpa";

    private TalkingDataAppCpa() {
    }

    public static void onRegister(String userId) {
        Log.d(TAG, "register: " + userId);
    }

    public static void onLogin(String userId) {
        Log.d(TAG, "login: " + userId);
    }

    public static void onPlaceOrder(String userId, Order order) {
        Log.d(TAG, "place order: " + userId + " " + order);
    }

    public static void onOrderPaySucc(String userId, String orderId, double amount, String currency, String payType) {
        Log.d(TAG, "order paid: " + userId + " " + orderId + " " + amount + " " + currency + " " + payType);
    }
}
