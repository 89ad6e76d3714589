/*
 * Holds a server reply made of a message, an integer code and one nested ListBean record whose
 * every field is a String, including ids, prices, statuses and times. Each field has a plain
 * getter and setter with no checks or conversion, so values come back exactly as set and object
 * fields are null until set; callers parse numbers and compare status text themselves.
 */
package com.brilero.punkhoo.base;

import com.brilero.punkhoo.bean.Entity;

/**
 * Extends Entity, so it also carries whatever Entity defines besides the three fields here.
 */
public class RecallBean extends Entity {

    private String msg;
    /**
     * Despite its name, holds a single ListBean, not a collection, and is null unless set.
     */
    private ListBean list;
    /**
     * A primitive int, so it reads 0 when never set and cannot show that the value was absent.
     */
    private int code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested class, so it can be created without an enclosing RecallBean; all twenty-six of
     * its fields are Strings.
     */
    public static class ListBean {

        private String userid;
        private String brand_id;
        private String category_id;
        /**
         * Plural counterpart of category_id, stored as one String; any list format inside it is
         * not parsed here.
         */
        private String category_ids;
        /**
         * Prices here, quoteprice, average_price and fall_price are all Strings, so arithmetic
         * needs parsing and a null or empty check first.
         */
        private String jsprice;
        /**
         * This and the other status fields (average_status, fall_status, jd_resultstatus) are
         * Strings; compare them with equals, since == tests identity.
         */
        private String jd_status;
        private String jd_type;
        private String id;
        private String jd_name;
        private String jd_othername;
        private String quoteprice;
        /**
         * Time is kept as text in whatever format it was set; nothing here validates or converts
         * it.
         */
        private String order_time;
        private String jd_image;
        private String service_user_id;
        /**
         * The only field named in camelCase apart from shipperName and shipperPhone; a name-based
         * mapper needs each Java name to match its source key exactly.
         */
        private String sellerId;
        private String average_status;
        private String fall_status;
        private String average_price;
        private String fall_price;
        private String hx_user;
        private String jd_resultstatus;
        private String pxs_answer;
        /**
         * Stored as ready text; no range is computed from the price fields.
         */
        private String price_range_string;
        private String shipperName;
        private String shipperPhone;
        private String way;
        public String getPrice_range_string() {
            return price_range_string;
        }

        public void setPrice_range_string(String price_range_string) {
            this.price_range_string = price_range_string;
        }

        public String getService_user_id() {
            return service_user_id;
        }

        public void setService_user_id(String service_user_id) {
            this.service_user_id = service_user_id;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
        }

        public String getShipperName() {
            return shipperName;
        }

        public void setShipperName(String shipperName) {
            this.shipperName = shipperName;
        }

        public String getShipperPhone() {
            return shipperPhone;
        }

        public void setShipperPhone(String shipperPhone) {
            this.shipperPhone = shipperPhone;
        }

        public String getAverage_status() {
            return average_status;
        }

        public void setAverage_status(String average_status) {
            this.average_status = average_status;
        }

        public String getFall_status() {
            return fall_status;
        }

        public void setFall_status(String fall_status) {
            this.fall_status = fall_status;
        }

        public String getAverage_price() {
            return average_price;
        }

        public void setAverage_price(String average_price) {
            this.average_price = average_price;
        }

        public String getFall_price() {
            return fall_price;
        }

        public void setFall_price(String fall_price) {
            this.fall_price = fall_price;
        }

        public String getHx_user() {
            return hx_user;
        }

        public void setHx_user(String hx_user) {
            this.hx_user = hx_user;
        }

        public String getJd_type() {
            return jd_type;
        }

        public void setJd_type(String jd_type) {
            this.jd_type = jd_type;
        }

        public String getJsprice() {
            return jsprice;
        }

        public void setJsprice(String jsprice) {
            this.jsprice = jsprice;
        }

        public String getJd_status() {
            return jd_status;
        }

        public void setJd_status(String jd_status) {
            this.jd_status = jd_status;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getJd_name() {
            return jd_name;
        }

        public void setJd_name(String jd_name) {
            this.jd_name = jd_name;
        }

        public String getCategory_ids() {
            return category_ids;
        }

        public void setCategory_ids(String category_ids) {
            this.category_ids = category_ids;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJd_othername() {
            return jd_othername;
        }

        public void setJd_othername(String jd_othername) {
            this.jd_othername = jd_othername;
        }

        public String getQuoteprice() {
            return quoteprice;
        }

        public void setQuoteprice(String quoteprice) {
            this.quoteprice = quoteprice;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getJd_image() {
            return jd_image;
        }

        public void setJd_image(String jd_image) {
            this.jd_image = jd_image;
        }

        public String getJd_resultstatus() {
            return jd_resultstatus;
        }

        public void setJd_resultstatus(String jd_resultstatus) {
            this.jd_resultstatus = jd_resultstatus;
        }

        public String getPxs_answer() {
            return pxs_answer;
        }

        public void setPxs_answer(String pxs_answer) {
            this.pxs_answer = pxs_answer;
        }
    }
}
