/*
 * Holds a list of order results, each with waybill codes, images, a name, a premium amount, a
 * price and an int status. Only status can be changed after the object is filled, through
 * setStatus; every other value is read-only.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    /**
     * getResultData returns the list itself, or null if it was never set.
     */
    private List<OrderBean.ResultDataBean> resultData;

    public List<OrderBean.ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String customWayBillCode;
        private String customWayBillIde;
        private String imgs;
        private String MTNumber;
        private String name;
        private String phWayBillCode;
        private String phWayBillIde;
        private String premiumamount;
        private String price;
        /**
         * status is the only int field. It reads 0 when the source gave no value, because Java
         * defaults int fields to zero, so 0 cannot be told apart from a missing status.
         */
        private int status;

        public String getCustomWayBillCode() {
            return customWayBillCode;
        }

        public String getCustomWayBillIde() {
            return customWayBillIde;
        }

        public String getImgs() {
            return imgs;
        }

        public String getMTNumber() {
            return MTNumber;
        }

        public String getName() {
            return name;
        }

        public String getPhWayBillCode() {
            return phWayBillCode;
        }

        public String getPhWayBillIde() {
            return phWayBillIde;
        }

        public String getPremiumamount() {
            return premiumamount;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
