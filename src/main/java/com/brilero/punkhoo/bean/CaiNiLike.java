/*
 * Wraps a status integer and a list of MessageBean items, each of which describes one goods entry
 * with names, an image, several prices as text and several integer flags. The outer class extends
 * Entity, while the nested MessageBean implements Serializable itself, so items can be serialized
 * on their own. Every accessor stores or returns its value unchanged. No price is parsed, and no
 * flag is checked against allowed values.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class CaiNiLike extends Entity{

    /**
     * A primitive int, so it reads 0 until setStat is called, and a status of 0 cannot be told
     * apart from an unset one.
     */
    private int stat;

    /**
     * Null until it is set, so callers that iterate it must check for null first.
     */
    private List<MessageBean> message;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * Static nested, so instances are made without a CaiNiLike object and can be kept or passed
     * around alone.
     */
    public static class MessageBean implements Serializable{
        private String id;
        private String brand_name;
        private String goods_images;
        /**
         * goods_price, discount_price, ph_price and original_price are all Strings. Any comparison
         * or sum needs parsing first, and that parsing fails on null or non-numeric text.
         */
        private String goods_price;
        private String goods_name;

        private String discount_price;
        /**
         * Stored as text, so sorting by it as a String puts "10" before "9".
         */
        private String sort;

        private String first_category_id;
        /**
         * The integer flags default to 0 when never set, so an unset flag reads the same as an
         * explicit 0.
         */
        private int is_recommend;
        private int is_discount;
        private String colour;
        private int is_sdsend;
        private String chengse;
        /**
         * Unlike the int flags above, is_self and is_promise are Strings and must be compared as
         * text, not as numbers.
         */
        private String is_self;

        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_self) {
            this.is_self = is_self;
        }

        public String getIs_promise() {
            return is_promise;
        }

        public void setIs_promise(String is_promise) {
            this.is_promise = is_promise;
        }

        /**
         * Declared after its accessors, which has no effect because Java allows members in any
         * order.
         */
        private String is_promise;
        private String loveit_counts;
        private String ph_price;
        private String original_price;
        private String brand_id;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFirst_category_id() {
            return first_category_id;
        }

        public void setFirst_category_id(String first_category_id) {
            this.first_category_id = first_category_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_images() {
            return goods_images;
        }

        public void setGoods_images(String goods_images) {
            this.goods_images = goods_images;
        }

        public String getLoveit_counts() {
            return loveit_counts;
        }

        public void setLoveit_counts(String loveit_counts) {
            this.loveit_counts = loveit_counts;
        }

        public String getPh_price() {
            return ph_price;
        }

        public void setPh_price(String ph_price) {
            this.ph_price = ph_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getChengse() {
            return chengse;
        }

        public void setChengse(String chengse) {
            this.chengse = chengse;
        }

        public int getIs_sdsend() {
            return is_sdsend;
        }

        public void setIs_sdsend(int is_sdsend) {
            this.is_sdsend = is_sdsend;
        }

        public int getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(int is_discount) {
            this.is_discount = is_discount;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }
    }
}
