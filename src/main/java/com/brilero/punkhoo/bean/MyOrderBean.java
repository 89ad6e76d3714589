/*
 * Serializable, read-only order list: resultData wraps a list named result, each ResultBean is one
 * order with amount, number, two status strings and its goods, and each GoodsListBean is one
 * product line. A product is reached by getResultData().getResult().get(i).getGoodsList().get(j),
 * and any of these levels may be null if it was not filled in.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {

    private MyOrderBean.ResultDataBean resultData;

    public MyOrderBean.ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private List<MyOrderBean.ResultDataBean.ResultBean> result;

        public List<MyOrderBean.ResultDataBean.ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {

            /**
             * The fully qualified nested names refer to the same types the short names would
             * inside this class.
             */
            private List<MyOrderBean.ResultDataBean.ResultBean.GoodsListBean> goodsList;
            private String orderAmount;
            private String soNumber;
            /**
             * Two forms of the status, each returned unchanged; no method here chooses between
             * them.
             */
            private String soStatusCN;
            private String soStatusEN;

            public List<MyOrderBean.ResultDataBean.ResultBean.GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public String getSoNumber() {
                return soNumber;
            }

            public String getSoStatusCN() {
                return soStatusCN;
            }

            public String getSoStatusEN() {
                return soStatusEN;
            }

            public static class GoodsListBean implements Serializable {

                private String goodId;
                private String goodLogo;
                private String goodName;
                /**
                 * Price as text, separate from the order-level orderAmount string.
                 */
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
}
