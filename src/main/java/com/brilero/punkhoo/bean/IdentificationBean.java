/*
 * Holds one response as plain fields: a numeric code and message, an expert flag held as an int, a
 * list of ListBean records and a list of banner strings. Every accessor reads or writes its field
 * directly, with no checks or copies, so whoever fills the bean decides what each value holds.
 * ListBean carries the data for each record, including a picture count and a picture list that are
 * stored independently of each other.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This outer class and its nested ListBean both implement Serializable.
 */
public class IdentificationBean implements Serializable{

    /**
     * Starts at 0, so a bean that was never filled reads as code 0.
     */
    private int code;
    /**
     * Kept as a String rather than a number, so callers must parse it themselves and handle null
     * or non-numeric text.
     */
    private String excount;
    private String msg;
    /**
     * An int rather than a boolean; it reads 0 until set, and nothing here limits it to 0 or 1.
     */
    private int is_expert;
    /**
     * Null until set; getList returns this same list object, so changes a caller makes to it show
     * up in the bean.
     */
    private List<ListBean> list;
    /**
     * Like list, it is null until set and is shared by reference rather than copied.
     */
    private List<String> banner;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getExcount() {
        return excount;
    }

    public void setExcount(String excount) {
        this.excount = excount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIs_expert() {
        return is_expert;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    /**
     * One record of the list; as a static nested class it holds no reference to the enclosing
     * bean, so it serializes on its own. Neither class declares a serialVersionUID, so the runtime
     * derives one from the class shape, and adding or removing a field stops instances serialized
     * before the change from deserializing.
     */
    public static class ListBean implements Serializable {

        private String cnums;
        private String os;
        private String jian_time;
        private String result;
        private String desc;
        private String egid;
        private String status;
        /**
         * Times such as this one and jian_time are kept as raw Strings; no parsing or time-zone
         * handling happens in this class.
         */
        private String posttime;
        private String first_category_id;
        private String false_data;
        private String brand_id;
        private String second_category_id;
        /**
         * An int flag that reads 0 until set; the bean gives no meaning to any value.
         */
        private int is_show_yjjd;
        private String image;
        private String shijian;
        private String brand_name;
        private String u_head;
        private String version;
        /**
         * Held as a single String beside the picarr list; the two are never converted into each
         * other here.
         */
        private String pics;
        /**
         * Stored independently of pics and picarr, and nothing keeps it equal to picarr's size: a
         * record with three entries in picarr still reports 0 if setPic_nums was never called.
         */
        private int pic_nums;
        private String jian_id;
        private String user_id;
        private String types;
        private String u_name;
        /**
         * Stored and returned by reference and null until setPicarr is called, so callers
         * iterating it must check for null first.
         */
        private List<String> picarr;

        public String getCnums() {
            return cnums;
        }

        public void setCnums(String cnums) {
            this.cnums = cnums;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getJian_time() {
            return jian_time;
        }

        public void setJian_time(String jian_time) {
            this.jian_time = jian_time;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getEgid() {
            return egid;
        }

        public void setEgid(String egid) {
            this.egid = egid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public String getFirst_category_id() {
            return first_category_id;
        }

        public void setFirst_category_id(String first_category_id) {
            this.first_category_id = first_category_id;
        }

        public String getFalse_data() {
            return false_data;
        }

        public void setFalse_data(String false_data) {
            this.false_data = false_data;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getSecond_category_id() {
            return second_category_id;
        }

        public void setSecond_category_id(String second_category_id) {
            this.second_category_id = second_category_id;
        }

        public int getIs_show_yjjd() {
            return is_show_yjjd;
        }

        public void setIs_show_yjjd(int is_show_yjjd) {
            this.is_show_yjjd = is_show_yjjd;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getShijian() {
            return shijian;
        }

        public void setShijian(String shijian) {
            this.shijian = shijian;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getU_head() {
            return u_head;
        }

        public void setU_head(String u_head) {
            this.u_head = u_head;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public int getPic_nums() {
            return pic_nums;
        }

        public void setPic_nums(int pic_nums) {
            this.pic_nums = pic_nums;
        }

        public String getJian_id() {
            return jian_id;
        }

        public void setJian_id(String jian_id) {
            this.jian_id = jian_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getU_name() {
            return u_name;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
        }

        public List<String> getPicarr() {
            return picarr;
        }

        public void setPicarr(List<String> picarr) {
            this.picarr = picarr;
        }
    }
}
