/*
 * Serializable container whose outer class declares no fields; ListBean is a read-only row of
 * seven text values and one boolean flag.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MiddleinspertionOrderList implements Serializable {


    public static class ListBean implements Serializable {

        private String brand_name;
        private String image;
        private String order_id;
        private String order_price;
        private String order_sn;
        private String order_status;
        private String order_type;
        /**
         * A primitive boolean, so an absent value reads as false, never null.
         */
        private boolean is_show_cert;

        public String getBrand_name() {
            return brand_name;
        }

        public String getImage() {
            return image;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_type() {
            return order_type;
        }

        /**
         * The getter keeps the whole field name after the is prefix, giving isIs_show_cert; bean
         * introspection maps it to a property named is_show_cert.
         */
        public boolean isIs_show_cert() {
            return is_show_cert;
        }
    }
}
