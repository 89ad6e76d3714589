/*
 * Holds the data for a pay step inside resultData: a goods info block with counts and a price, a
 * tip string, a totalReward and a userCountLeft. Every count and price here is a string.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class TreasurePayDataBean implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private GoodsInfoBean goodsInfo;
        private String tip;
        private String totalReward;
        /**
         * userCountLeft sits beside goodsInfo rather than inside it, so it is read from
         * ResultDataBean.
         */
        private String userCountLeft;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public String getTip() {
            return tip;
        }

        public String getTotalReward() {
            return totalReward;
        }

        public String getUserCountLeft() {
            return userCountLeft;
        }

        public static class GoodsInfoBean implements Serializable {

            private String goods_images;
            private String goods_name;
            private String id;
            private String left_count;
            /**
             * max_buy_count, left_count and wincode_count are strings, and Integer.parseInt throws
             * NumberFormatException on null or on text such as "4.0", so numeric use needs a
             * guard.
             */
            private String max_buy_count;
            private String wincode_count;
            private String wincode_price;

            public String getGoods_images() {
                return goods_images;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getId() {
                return id;
            }

            public String getLeft_count() {
                return left_count;
            }

            public String getMax_buy_count() {
                return max_buy_count;
            }

            public String getWincode_count() {
                return wincode_count;
            }

            public String getWincode_price() {
                return wincode_price;
            }
        }
    }
}
