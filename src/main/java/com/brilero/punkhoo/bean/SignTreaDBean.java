/*
 * Wraps one goods record in resultData with its goodsId, image, two titles (en_title and
 * zh_title), left_count and two prices. Every value is a string, counts and prices included, so
 * arithmetic needs parsing, and a null or blank value makes Integer.parseInt or Double.parseDouble
 * throw.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class SignTreaDBean implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String en_title;
        private String goodsId;
        private String img;
        private String left_count;
        private String price;
        private String wincode_price;
        private String zh_title;

        public String getEn_title() {
            return en_title;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getImg() {
            return img;
        }

        public String getLeft_count() {
            return left_count;
        }

        public String getPrice() {
            return price;
        }

        public String getWincode_price() {
            return wincode_price;
        }

        public String getZh_title() {
            return zh_title;
        }
    }
}
