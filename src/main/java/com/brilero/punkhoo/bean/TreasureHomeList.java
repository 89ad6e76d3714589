/*
 * Holds a home list inside resultData: a bannerUrl and a list of goods entries. Each entry carries
 * goods_id, goods_img, goods_name, left_count, wincode, wincode_count and wincode_price, all as
 * strings.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class TreasureHomeList implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String bannerUrl;
        private List<ListBean> list;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String goods_id;
            private String goods_img;
            private String goods_name;
            /**
             * These counts are strings, so any comparison or ratio must parse them first.
             * Integer.parseInt("30") / Integer.parseInt("100") gives 0 in int arithmetic, so a
             * ratio needs floating point, which gives 0.3.
             */
            private String left_count;
            private String wincode;
            private String wincode_count;
            private String wincode_price;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getLeft_count() {
                return left_count;
            }

            public String getWincode() {
                return wincode;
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
