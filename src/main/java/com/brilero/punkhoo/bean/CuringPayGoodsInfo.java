/*
 * Serializable container with no fields of its own that groups two nested value types:
 * ResultDataBean, one record of price, contact and image values, and PrivilegeListBean, the
 * element type of that record's privilegeList. A caller works with ResultDataBean directly. Every
 * member is read through a getter, and with no setters or constructors the values arrive only
 * through deserialization or reflection.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class CuringPayGoodsInfo implements Serializable {


    public static class ResultDataBean implements Serializable {

        private String ads_id;
        private String adss_x;
        private String citystr;
        private String conta;
        private String discountedPrice;
        private String imgs;
        private String maintainClassification;
        private String maintainServiceName;
        private String name;
        /**
         * The only numeric field; it defaults to 0 when never assigned, while the String fields
         * default to null, so a zero price cannot be told apart from a missing one.
         */
        private int price;
        private String privilegeId;
        /**
         * PrivilegeListBean must stay Serializable, and the runtime list object must be of a
         * serializable class, for Java serialization of a ResultDataBean to write the whole list.
         */
        private List<PrivilegeListBean> privilegeList;
        private String tel;

        public String getAds_id() {
            return ads_id;
        }

        public String getAdss_x() {
            return adss_x;
        }

        public String getCitystr() {
            return citystr;
        }

        public String getConta() {
            return conta;
        }

        public String getDiscountedPrice() {
            return discountedPrice;
        }

        public String getImgs() {
            return imgs;
        }

        public String getMaintainClassification() {
            return maintainClassification;
        }

        public String getMaintainServiceName() {
            return maintainServiceName;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getPrivilegeId() {
            return privilegeId;
        }

        /**
         * Returns the stored list itself rather than a copy, so a caller that adds or removes
         * entries changes this bean; it is null when no list was assigned.
         */
        public List<PrivilegeListBean> getPrivilegeList() {
            return privilegeList;
        }

        public String getTel() {
            return tel;
        }

        /**
         * One entry of privilegeList; all eight fields, including wn_money, are Strings, so any
         * numeric or date use needs parsing by the caller.
         */
        public static class PrivilegeListBean implements Serializable {

            private String etime;
            private String from_code;
            private String id;
            private String name;
            private String prid;
            private String stime;
            private String type;
            private String wn_money;

            public String getEtime() {
                return etime;
            }

            public String getFrom_code() {
                return from_code;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrid() {
                return prid;
            }

            public String getStime() {
                return stime;
            }

            public String getType() {
                return type;
            }

            public String getWn_money() {
                return wn_money;
            }
        }
    }
}
