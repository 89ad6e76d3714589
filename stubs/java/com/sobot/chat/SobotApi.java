// Stand-in for the Sobot customer-service SDK's SobotApi (com.sobot.chat:sdk is not served on Maven Central): no customer-service chat exists here.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

/** Customer-service chat calls. There is no Sobot service here: the calls only log. */
public class SobotApi {

    private SobotApi() {
    }

    /** Would leave the customer-service chat; none is open here. */
    public static void exitSobotChat(Context context) {
        Log.d("SobotApi", "customer service not available; no chat to leave");
    }
}
