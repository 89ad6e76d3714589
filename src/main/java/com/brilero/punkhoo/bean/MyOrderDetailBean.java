/*
 * Serializable, read-only detail of one order: resultData carries the number, two status strings,
 * money amounts, delivery contact, two timestamps as text and a list of GoodsListBean product
 * lines. resultData is a single object here, not a wrapper around a list, so details are read
 * straight from getResultData().
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderDetailBean implements Serializable {

    private MyOrderDetailBean.ResultDataBean resultData;

    public MyOrderDetailBean.ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String soNumber;
        private String soStatusCN;
        private String soStatusEN;
        /**
         * Amounts are strings; adding orderAmount and freight needs parsing first, e.g. new
         * BigDecimal("10.00").add(new BigDecimal("2.50")) gives 12.50, while + on the strings
         * joins them into 10.002.50.
         */
        private String orderAmount;
        private String freight;
        private String consignee;
        private String mobile;
        private String address;
        private String createTime;
        private String payTime;
        /**
         * Returned as the stored list itself; null when absent, so check before iterating.
         */
        private List<MyOrderDetailBean.ResultDataBean.GoodsListBean> goodsList;

        public String getSoNumber() {
            return soNumber;
        }

        public String getSoStatusCN() {
            return soStatusCN;
        }

        public String getSoStatusEN() {
            return soStatusEN;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getFreight() {
            return freight;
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

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public List<MyOrderDetailBean.ResultDataBean.GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Has the same four fields as MyOrderBean.ResultDataBean.ResultBean.GoodsListBean but is a
         * separate type, so one cannot be used where the other is expected.
         */
        public static class GoodsListBean implements Serializable {

            private String goodId;
            private String goodLogo;
            private String goodName;
            private String price;

            public String getGoodId() {
                return goodId;
            }

            public String getGoodLogo() {
                return goodLogo;
            }

            public String getGoodName() {
                return goodName;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
