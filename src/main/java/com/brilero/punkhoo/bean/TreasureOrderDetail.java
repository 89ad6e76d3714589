/*
 * Holds one win record's detail inside resultData: goods fields, the winning code and price, a
 * status code with its progress text, the order number and win time, the delivery contact, and the
 * courier fields. Every value is a string, read through getters only.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

/**
 * 夺宝中奖订单详情 (URLs.URL_TREASURE_ORDER_DETAIL): the won goods, the winning code, where it is
 * sent and how it was shipped.
 */
public class TreasureOrderDetail implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        /** The win record's id (the one confirm-receipt takes). */
        private String id;
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String wincode_price;
        private String wincode;
        /** Same codes as the prize list: 4 shipped, 5 received, 7 address given. */
        private String productStatus;
        /**
         * The progress text is stored apart from productStatus and is not derived from it here, so
         * the two can disagree.
         */
        private String productStatusProgress;
        private String order_sn;
        private String win_time;
        /**
         * consignee, mobile and address are three separate strings, not one address object.
         */
        private String consignee;
        private String mobile;
        private String address;
        /** Courier code, as the logistics query takes it. */
        private String shipping_com;
        /**
         * shipping_no is kept as text, so any leading zeros in it are preserved.
         */
        private String shipping_name;
        private String shipping_no;

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getWincode_price() {
            return wincode_price;
        }

        public String getWincode() {
            return wincode;
        }

        /**
         * The code comes back as a string, so compare it with "4".equals(...) and not ==, which
         * tests reference identity.
         */
        public String getProductStatus() {
            return productStatus;
        }

        public String getProductStatusProgress() {
            return productStatusProgress;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getWin_time() {
            return win_time;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getShipping_com() {
            return shipping_com;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getShipping_no() {
            return shipping_no;
        }
    }
}
