package com.brilero.punkhoo.rongclub.room.gift;

/**
 * One gift to show in the GiftView: who sent it (name, portrait address), the line under the name
 * ("送出蛋糕"), the gift's picture and how many.
 */
public class GiftSendModel {

    private int giftCount;
    private int giftRes;
    private String nickname;
    private String sig;
    private String userAvatarRes;

    public GiftSendModel(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    /** Drawable resource of the gift's picture. */
    public int getGiftRes() {
        return giftRes;
    }

    public void setGiftRes(int giftRes) {
        this.giftRes = giftRes;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    /** Address of the sender's portrait (http or android.resource). */
    public String getUserAvatarRes() {
        return userAvatarRes;
    }

    public void setUserAvatarRes(String userAvatarRes) {
        this.userAvatarRes = userAvatarRes;
    }
}
