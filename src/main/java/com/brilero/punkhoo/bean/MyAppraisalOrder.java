/*
 * Serializable holder nested two levels deep: neither MyAppraisalOrder nor ListBean declares a
 * field, and all data sits in DataBean, a read-only row of ten text values.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MyAppraisalOrder implements Serializable {


    /**
     * Serves only as the scope for DataBean, so from outside the row type is named
     * MyAppraisalOrder.ListBean.DataBean.
     */
    public static class ListBean implements Serializable {


        public static class DataBean implements Serializable {

            private String brand_name;
            private String categoryname;
            private String channelid;
            /**
             * Kept as text rather than a boolean, so callers test it by string comparison; an
             * unset value is null.
             */
            private String is_evaluate;
            private String mainphoto;
            private String order_number;
            private String order_status;
            private String ordertype;
            /**
             * Amount stored as text and returned exactly as held.
             */
            private String pay_price;
            private String status;

            public String getBrand_name() {
                return brand_name;
            }

            public String getCategoryname() {
                return categoryname;
            }

            public String getChannelid() {
                return channelid;
            }

            public String getIs_evaluate() {
                return is_evaluate;
            }

            public String getMainphoto() {
                return mainphoto;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getOrdertype() {
                return ordertype;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
