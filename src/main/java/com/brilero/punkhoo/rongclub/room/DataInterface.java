package com.brilero.punkhoo.rongclub.room;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.brilero.punkhoo.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Shared data of the live rooms: the gifts a viewer can send (id, name, picture), whether the
 * current user is muted in the room, and resource addresses for default portraits.
 */
public class DataInterface {

    /** A gift of the live rooms. */
    public static class Gift {
        private final String giftId;
        private final String giftName;
        private final int giftRes;

        public Gift(String giftId, String giftName, int giftRes) {
            this.giftId = giftId;
            this.giftName = giftName;
            this.giftRes = giftRes;
        }

        public String getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        /** Drawable resource of the gift's picture. */
        public int getGiftRes() {
            return giftRes;
        }
    }

    /** Stands for a gift id this version does not know. */
    private static final Gift UNKNOWN_GIFT = new Gift("", "礼物", R.drawable.live_gift_default);

    private static final List<Gift> GIFTS = Collections.unmodifiableList(Arrays.asList(
            new Gift("GiftId_1", "蛋糕", R.drawable.live_gift_cake),
            new Gift("GiftId_2", "气球", R.drawable.live_gift_balloon),
            new Gift("GiftId_3", "鲜花", R.drawable.live_gift_flower),
            new Gift("GiftId_4", "跑车", R.drawable.live_gift_car),
            new Gift("GiftId_5", "游艇", R.drawable.live_gift_yacht)));

    private static volatile boolean banStatus = false;

    private DataInterface() {
    }

    /** Every gift, in the order the gift picker shows them. */
    public static List<Gift> getGiftList() {
        return GIFTS;
    }

    /** The gift with the id; a placeholder gift (never null) for an unknown id. */
    public static Gift getGiftInfo(String giftId) {
        for (Gift gift : GIFTS) {
            if (gift.getGiftId().equals(giftId)) {
                return gift;
            }
        }
        return UNKNOWN_GIFT;
    }

    public static String getGiftNameById(String giftId) {
        return getGiftInfo(giftId).getGiftName();
    }

    /** android.resource address of a drawable of the app, e.g. a default portrait. */
    public static Uri getUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    /** Whether the current user is muted in the room and may not send. */
    public static boolean isBanStatus() {
        return banStatus;
    }

    public static void setBanStatus(boolean status) {
        banStatus = status;
    }
}
