/*
 * Holds three lists of the same cart item type: message, message2 and messageAll, so one
 * MessageBean shape serves all three groups. Each getter returns its list reference directly, and
 * returns null when that list was never filled. The class does not derive messageAll from the
 * other two lists.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class NewShoppingCarBean implements Serializable {

    private List<NewShoppingCarBean.MessageBean> message;
    private List<NewShoppingCarBean.MessageBean> message2;
    private List<NewShoppingCarBean.MessageBean> messageAll;

    public List<NewShoppingCarBean.MessageBean> getMessage() {
        return message;
    }

    public List<NewShoppingCarBean.MessageBean> getMessage2() {
        return message2;
    }

    public List<NewShoppingCarBean.MessageBean> getMessageAll() {
        return messageAll;
    }

    /**
     * goods_name is the only MessageBean field with a setter, so it is the one value a caller can
     * rewrite on an item. ph_price stays a string that callers must parse before any arithmetic.
     */
    public static class MessageBean implements Serializable {

        private String activityName;
        private String cart_id;
        private String discountMessage;
        private String goods_images;
        private String goods_name;
        private String goodsid;
        private String ph_price;
        private String storeName;

        public String getActivityName() {
            return activityName;
        }

        public String getCart_id() {
            return cart_id;
        }

        public String getDiscountMessage() {
            return discountMessage;
        }

        public String getGoods_images() {
            return goods_images;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getPh_price() {
            return ph_price;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
