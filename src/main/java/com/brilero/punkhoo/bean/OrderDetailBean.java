/*
 * Wraps one order detail as a single ResultDataBean, unlike OrderBean, which holds a list of them.
 * The detail carries courier and waybill data, the customer's name, address and mobile, item image
 * and name strings, price, remark, specification and an int status, all read-only.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {

    /**
     * getResultData can return null, so callers need a check before reading any detail field.
     */
    private OrderDetailBean.ResultDataBean resultData;

    public OrderDetailBean.ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String courierNO;
        private String customWayBillIde;
        private String customWayBillName;
        private String customerAddress;
        private String customerMobile;
        private String customerName;
        private String imgs;
        private String iname;
        private String MTDate;
        private String MTNumber;
        private String name;
        /**
         * price is a string, so reading it as a number means the caller must parse it, and parsing
         * fails on non-numeric text.
         */
        private String price;
        private String remark;
        private String specification;
        /**
         * status has no setter, so it keeps the value it was filled with. An unset status reads as
         * 0, the Java default for int.
         */
        private int status;

        public String getCourierNO() {
            return courierNO;
        }

        public String getCustomWayBillIde() {
            return customWayBillIde;
        }

        public String getCustomWayBillName() {
            return customWayBillName;
        }

        public String getCustomerAddress() {
            return customerAddress;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getImgs() {
            return imgs;
        }

        public String getIname() {
            return iname;
        }

        public String getMTDate() {
            return MTDate;
        }

        public String getMTNumber() {
            return MTNumber;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public String getSpecification() {
            return specification;
        }

        public int getStatus() {
            return status;
        }
    }
}
