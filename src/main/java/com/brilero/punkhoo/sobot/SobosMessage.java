package com.brilero.punkhoo.sobot;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brilero.punkhoo.bean.PhUser;
import com.sobot.chat.SobotApi;
import com.sobot.chat.ZCSobotApi;

import io.rong.imkit.RongIM;

/**
 * Opens the Sobot customer service (智齿客服) for the signed-in user, and signs the user out of
 * the chat services. The Sobot SDK is a stand-in here that offers no chat window, so opening the
 * customer service tells the user that it is not available and nothing is sent.
 */
public class SobosMessage {

    private static final String TAG = "SobosMessage";
    /** Shown while no customer-service chat can be opened. */
    public static final String UNAVAILABLE = "在线客服暂不可用，请稍后再试";

    private SobosMessage() {
    }

    /**
     * Opens the customer service for the user: skillGroupId picks the service group ("" for the
     * default one) and title is the name of the service shown to the user.
     */
    public static void sendMessage(Context context, String skillGroupId, String title, PhUser user) {
        openCustomerService(context, skillGroupId, title, user, null);
    }

    /**
     * Opens the customer service about one goods: the consultation card (name, picture, price,
     * link) goes with it and, with autoSend, is sent as the first message. appKey names the Sobot
     * account of the shop; sellerName is the shop's name shown as the service title.
     */
    public static void sendGoodsMessage(Context context, String appKey, boolean autoSend, String sellerName,
                                        PhUser user, String price, String label, String goodsName, String image,
                                        String goodsId, String goodsUrl) {
        StringBuilder card = new StringBuilder();
        card.append("goods=").append(goodsName).append(" (").append(goodsId).append(")");
        card.append(", price=").append(price);
        if (!TextUtils.isEmpty(label)) {
            card.append(", label=").append(label);
        }
        card.append(", image=").append(image).append(", url=").append(goodsUrl);
        card.append(", autoSend=").append(autoSend).append(", appKey=").append(appKey);
        openCustomerService(context, "", sellerName, user, card.toString());
    }

    /** Signs the user out of the chat (RongCloud) and the customer service (Sobot). */
    public static void logOutIM(Context context) {
        RongIM.getInstance().logout();
        ZCSobotApi.outCurrentUserZCLibInfo(context);
        SobotApi.exitSobotChat(context);
    }

    private static void openCustomerService(Context context, String skillGroupId, String title, PhUser user,
                                            String consultCard) {
        String uid = user == null ? null : user.getId();
        StringBuilder visitor = new StringBuilder();
        visitor.append("uid=").append(TextUtils.isEmpty(uid) ? "visitor" : uid);
        if (user != null) {
            visitor.append(", name=").append(user.getUsername());
            visitor.append(", phone=").append(user.getPhoneNumber());
            visitor.append(", face=").append(user.getHeaderpic());
        }
        visitor.append(", group=").append(TextUtils.isEmpty(skillGroupId) ? "default" : skillGroupId);
        visitor.append(", title=").append(title);
        if (!TextUtils.isEmpty(uid)) {
            ZCSobotApi.checkIMConnected(context, uid);
        }
        Log.d(TAG, "customer service requested: " + visitor + (consultCard == null ? "" : "; " + consultCard));
        Toast.makeText(context, UNAVAILABLE, Toast.LENGTH_SHORT).show();
    }
}
