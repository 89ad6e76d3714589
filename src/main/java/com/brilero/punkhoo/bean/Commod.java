/*
 * Wraps a status integer and a single MessageBean that describes one record. The record holds ids,
 * a goods name, times, a price and a report as text, an int label and show flag, two lists of
 * strings, and a nested JdContentBean with two text fields. Three name fields are typed Object, so
 * a reader gets back whatever value was set and must check its type before casting. Unlike
 * CaiNiLike's items, the nested classes here implement no interface.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class Commod extends Entity{

    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int stat;

    private MessageBean message;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean {
        private String auth_id;
        /**
         * Typed Object, so the getter may return a String, some other type or null. Check with
         * instanceof, or use String.valueOf, before treating it as text.
         */
        private Object brand_name;
        private Object english_brand;
        private Object cate_name;
        private String createtime;
        private String goods_name;
        private String jd_time;
        /**
         * An int, so it reads 0 when unset; this class gives no meaning to any of its values.
         */
        private int label;
        private String order_price;
        private String jd_report;
        /**
         * Null until it is set, so check for null after getJd_content before calling its getters.
         */
        private JdContentBean jd_content;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        /**
         * Declared below its accessors, which is fine because member order does not matter in
         * Java.
         */
        private int is_show;
        /**
         * Lists are stored by reference, so changes the caller makes after calling
         * setGoods_pictures or setJd_list show through the getters.
         */
        private List<String> goods_pictures;
        private List<String> jd_list;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(String auth_id) {
            this.auth_id = auth_id;
        }

        public Object getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(Object brand_name) {
            this.brand_name = brand_name;
        }

        public Object getEnglish_brand() {
            return english_brand;
        }

        public void setEnglish_brand(Object english_brand) {
            this.english_brand = english_brand;
        }

        public Object getCate_name() {
            return cate_name;
        }

        public void setCate_name(Object cate_name) {
            this.cate_name = cate_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getJd_time() {
            return jd_time;
        }

        public void setJd_time(String jd_time) {
            this.jd_time = jd_time;
        }

        public int getLabel() {
            return label;
        }

        public void setLabel(int label) {
            this.label = label;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getJd_report() {
            return jd_report;
        }

        public void setJd_report(String jd_report) {
            this.jd_report = jd_report;
        }

        public JdContentBean getJd_content() {
            return jd_content;
        }

        public void setJd_content(JdContentBean jd_content) {
            this.jd_content = jd_content;
        }

        public List<String> getGoods_pictures() {
            return goods_pictures;
        }

        public void setGoods_pictures(List<String> goods_pictures) {
            this.goods_pictures = goods_pictures;
        }

        public List<String> getJd_list() {
            return jd_list;
        }

        public void setJd_list(List<String> jd_list) {
            this.jd_list = jd_list;
        }

        /**
         * Uses Chinese identifiers for its fields and accessors. Java allows Unicode letters in
         * names, and the getter and setter names are built directly from them.
         */
        public static class JdContentBean {

            private String 宝贝成色;
            private String 瑕疵情况;

            public String get宝贝成色() {
                return 宝贝成色;
            }

            public void set宝贝成色(String 宝贝成色) {
                this.宝贝成色 = 宝贝成色;
            }

            public String get瑕疵情况() {
                return 瑕疵情况;
            }

            public void set瑕疵情况(String 瑕疵情况) {
                this.瑕疵情况 = 瑕疵情况;
            }
        }
    }
}
