/*
 * Holds one goods item of a live room's list as Serializable data: labels, brand, status, prices,
 * discount and picture, all as strings with getters only.
 */
package com.brilero.punkhoo.rongclub.room.bean;

import java.io.Serializable;

/**
 * The outer class has no fields of its own; only the nested ResultDataBean carries data.
 */
public class LiveListBean implements Serializable {


    public static class ResultDataBean implements Serializable {

        /**
         * Every value, prices and discount included, is a String handed back unchanged, so number
         * parsing and null checks fall to the caller.
         */
        private String activityLabel;
        private String brandEnglishName;
        private String commodityStatus;
        private String discount;
        private String discountPrice;
        private String explainStatus;
        private String merchantLabel;
        private String originalPrice;
        private String productPicture;
        private String qualityName;

        public String getActivityLabel() {
            return activityLabel;
        }

        public String getBrandEnglishName() {
            return brandEnglishName;
        }

        public String getCommodityStatus() {
            return commodityStatus;
        }

        public String getDiscount() {
            return discount;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getExplainStatus() {
            return explainStatus;
        }

        public String getMerchantLabel() {
            return merchantLabel;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getProductPicture() {
            return productPicture;
        }

        public String getQualityName() {
            return qualityName;
        }
    }
}
