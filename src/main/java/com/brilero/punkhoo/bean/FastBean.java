/*
 * Carries one page of results: an int code and msg, the page number, and a list of ListBean rows,
 * each describing one item by names, price text, image and several int flags. Both levels are
 * plain mutable holders with no checks, and the outer bean keeps the list it is given by
 * reference.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

/**
 * Until set, code and page read 0 and msg and list read null, so check list for null before
 * iterating.
 */
public class FastBean extends Entity {

    private int code;
    private String msg;
    private int page;
    /**
     * Typed as List, so whatever implementation setList receives, an unmodifiable one included, is
     * stored and returned unchanged.
     */
    private List<ListBean> list;

    public int getPage() {
        return page;
    }

    /**
     * No bounds check: zero or a negative page is stored as is.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so a row needs no enclosing FastBean and can be built or kept on its own.
     */
    public static class ListBean {

        private String auth_id;
        /**
         * Note the capital I: the accessors are getUser_Id and setUser_Id, unlike the
         * all-lowercase names around it.
         */
        private String user_Id;
        private String upload_time;
        /**
         * label, is_submit, order_status and is_show are ints that default to 0, which cannot be
         * told apart from an explicit 0.
         */
        private int label;
        private String goods_name;
        private String english_brand;
        /**
         * order_price and price_range_string stay as text; no number or range is parsed out of
         * them.
         */
        private String order_price;
        private String status_value;
        private String brand_name;
        private int is_submit;
        private int order_status;
        private String goods_image;
        private int is_show;
        private String cate_name;
        private String jd_result;
        /**
         * jd_result and jd_type are Strings while order_status is an int, so compare these two
         * with equals rather than ==.
         */
        private String jd_type;
        /**
         * quoteId is the only camelCase field in the row, and its accessors follow that spelling.
         */
        private String quoteId;
        private String price_range_string;



        public String getPrice_range_string() {
            return price_range_string;
        }

        public void setPrice_range_string(String price_range_string) {
            this.price_range_string = price_range_string;
        }

        public String getJd_type() {
            return jd_type;
        }

        public void setJd_type(String jd_type) {
            this.jd_type = jd_type;
        }

        public String getQuoteId() {
            return quoteId;
        }

        public void setQuoteId(String quoteId) {
            this.quoteId = quoteId;
        }

        public String getStatus_value() {
            return status_value;
        }

        public void setStatus_value(String status_value) {
            this.status_value = status_value;
        }

        public String getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(String auth_id) {
            this.auth_id = auth_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getLabel() {
            return label;
        }

        public void setLabel(int label) {
            this.label = label;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getUser_Id() {
            return user_Id;
        }

        public void setUser_Id(String user_Id) {
            this.user_Id = user_Id;
        }

        public int getIs_submit() {
            return is_submit;
        }

        public void setIs_submit(int is_submit) {
            this.is_submit = is_submit;
        }

        public String getUpload_time() {
            return upload_time;
        }

        public void setUpload_time(String upload_time) {
            this.upload_time = upload_time;
        }

        public String getEnglish_brand() {
            return english_brand;
        }

        public void setEnglish_brand(String english_brand) {
            this.english_brand = english_brand;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getJd_result() {
            return jd_result;
        }

        public void setJd_result(String jd_result) {
            this.jd_result = jd_result;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }
    }
}
