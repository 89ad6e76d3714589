/*
 * Wraps one product's price data in a single ListBean. It holds auto, average, fall and current
 * prices, average and fall statuses, brand name and id, logo, product name and second category id.
 * Every field is a read-only string, so prices need parsing before any math; for example, "1200"
 * and "1080" parse to 1200.0 and 1080.0, a difference of 120.0.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class ProductParmBean implements Serializable {

    /**
     * getList returns null when list was never set, so callers should check it before reading any
     * price.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String auto_price;
        private String average_price;
        private String average_status;
        private String brand_english;
        private String brandid;
        private String fall_price;
        private String fall_status;
        private String logo;
        private String price;
        private String productname;
        private String second_cate_id;

        public String getAuto_price() {
            return auto_price;
        }

        public String getAverage_price() {
            return average_price;
        }

        public String getAverage_status() {
            return average_status;
        }

        public String getBrand_english() {
            return brand_english;
        }

        public String getBrandid() {
            return brandid;
        }

        public String getFall_price() {
            return fall_price;
        }

        public String getFall_status() {
            return fall_status;
        }

        public String getLogo() {
            return logo;
        }

        public String getPrice() {
            return price;
        }

        public String getProductname() {
            return productname;
        }

        public String getSecond_cate_id() {
            return second_cate_id;
        }
    }
}
