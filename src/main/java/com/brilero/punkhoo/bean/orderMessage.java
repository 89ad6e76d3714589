/*
 * Carries one order for display: goods and brand details, price text, image lists and the jd
 * result fields. Every value is a string or a list of strings except jd_content, which is a list
 * of MyBean. Accessors read and write the fields directly with no checks, and toString builds a
 * one-line dump for logging. jd_value gates jd_content, so code that reads the jd results checks
 * jd_value first.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class orderMessage implements Serializable {

    private String auth_id;
    private String brand_name;
    private String cate_name;
    private String createtime;
    private String english_brand;
    private String goods_image;
    private String goods_name;
    private String is_check;
    private String is_show;
    private String jd_report;
    private String jd_result;
    private String jd_time;
    private String label;
    /**
     * The price is kept as text; parse it before any arithmetic and handle null.
     */
    private String order_price;
    /**
     * The getter and setter pass this list reference through unchanged, so a caller that edits the
     * returned list edits the order's own list; the same holds for jd_list and jd_content.
     */
    private List<String> goods_pictures;
    private List<String> jd_list;//解单图片组
    /**
     * Check for null as well as empty before use, because a field that is never set stays null.
     */
    private String jd_value;//解单正常结果，为空代表没有解单或者解单超时
    /**
     * May be null or empty whenever jd_value is empty, so guard before iterating.
     */
    private List<MyBean> jd_content;//解单具体描述 jd_value存在时，这个字段才有值
    private String price_range_string;
    private String ph_sts;

    public String getPh_sts() {
        return ph_sts;
    }

    public void setPh_sts(String ph_sts) {
        this.ph_sts = ph_sts;
    }

    public String getJd_value() {
        return jd_value;
    }

    public void setJd_value(String jd_value) {
        this.jd_value = jd_value;
    }

    /**
     * Returns the stored list itself; in toString each element prints through MyBean's own
     * toString.
     */
    public List<MyBean> getJd_content() {
        return jd_content;
    }

    public void setJd_content(List<MyBean> jd_content) {
        this.jd_content = jd_content;
    }

    public String getPrice_range_string() {
        return price_range_string;
    }

    public void setPrice_range_string(String price_range_string) {
        this.price_range_string = price_range_string;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEnglish_brand() {
        return english_brand;
    }

    public void setEnglish_brand(String english_brand) {
        this.english_brand = english_brand;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public List<String> getGoods_pictures() {
        return goods_pictures;
    }

    public void setGoods_pictures(List<String> goods_pictures) {
        this.goods_pictures = goods_pictures;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public List<String> getJd_list() {
        return jd_list;
    }

    public void setJd_list(List<String> jd_list) {
        this.jd_list = jd_list;
    }

    public String getJd_report() {
        return jd_report;
    }

    public void setJd_report(String jd_report) {
        this.jd_report = jd_report;
    }

    public String getJd_result() {
        return jd_result;
    }

    public void setJd_result(String jd_result) {
        this.jd_result = jd_result;
    }

    public String getJd_time() {
        return jd_time;
    }

    public void setJd_time(String jd_time) {
      this.jd_time = jd_time;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    @Override
    public String toString() {
        // Builds a single line for logs. Plain strings are quoted, while lists print unquoted
        // through their own toString, such as [a, b], and a null list prints as null.
        // price_range_string and ph_sts are not included, so a new field shows up here only if it
        // is added by hand.
        return "orderMessage{" +
                "auth_id='" + auth_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", cate_name='" + cate_name + '\'' +
                ", createtime='" + createtime + '\'' +
                ", english_brand='" + english_brand + '\'' +
                ", goods_image='" + goods_image + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_pictures=" + goods_pictures +
                ", is_check='" + is_check + '\'' +
                ", is_show='" + is_show + '\'' +
                ", jd_list=" + jd_list +
                ", jd_value='" + jd_value + '\'' +
                ", jd_content=" + jd_content +
                ", jd_report='" + jd_report + '\'' +
                ", jd_result='" + jd_result + '\'' +
                ", jd_time='" + jd_time + '\'' +
                ", label='" + label + '\'' +
                ", order_price='" + order_price + '\'' +
                '}';
    }
}
