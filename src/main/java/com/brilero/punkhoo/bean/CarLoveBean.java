/*
 * Serializable list of ListBean goods items with the same ten text fields as the items in
 * CarFindBean. It is a separate type with no status field, so the two cannot be used in place of
 * each other.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class CarLoveBean implements Serializable {

    /**
     * getList hands back this list itself, or null when it was never filled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String brand_english;
        private String chengse;
        /**
         * Prices and the is_ flags are plain strings. Parse them, or compare their text, before
         * using them as numbers or booleans.
         */
        private String discount_price;
        private String goods_images;
        private String goods_price;
        private String id;
        private String is_discount;
        private String is_self;
        private String is_youxuan;
        private String original_price;

        public String getBrand_english() {
            return brand_english;
        }

        public String getChengse() {
            return chengse;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getGoods_images() {
            return goods_images;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getId() {
            return id;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public String getIs_self() {
            return is_self;
        }

        public String getIs_youxuan() {
            return is_youxuan;
        }

        public String getOriginal_price() {
            return original_price;
        }
    }
}
