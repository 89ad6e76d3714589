/*
 * Wraps one response as an int code, a text message and a single nested ListBean that carries one
 * appraisal record's fields. Unlike the other beans, it extends nothing, and both classes only
 * store and return what their setters receive. toString on the outer object prints code and msg
 * and then calls ListBean.toString, so one call prints the whole tree.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class MeResultBean{

    /**
     * code defaults to 0 when it was never set, so a caller checking it cannot tell an unset code
     * from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Despite its name, this holds a single ListBean, not a collection; it is null until setList
     * runs, and toString then prints list=null.
     */
    private ListBean list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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

    @Override
    public String toString() {
        return "MeResultBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested class, so it can be created on its own without an outer MeResultBean instance.
     */
    public static class ListBean {

        private String appraisal_result;
        private String appraisal_status;
        private String appraisal_name;
        private String appraisal_time;
        private String user_name;
        /**
         * user_head is typed Object, so any value can be stored; callers must check its runtime
         * type before treating it as text, and toString prints whatever that value's own toString
         * returns.
         */
        private Object user_head;
        private String brand_name;
        private String brand_english_name;
        private String category;

        public String getAppraisal_title() {
            return appraisal_title;
        }

        public void setAppraisal_title(String appraisal_title) {
            this.appraisal_title = appraisal_title;
        }

        /**
         * appraisal_title is declared between the getters; its position has no effect, and
         * toString prints it after category.
         */
        private String appraisal_title;
        private String appraisal_reason;
        /**
         * appraisal_iamge keeps the caller's list reference, so changes made to that list after
         * setAppraisal_iamge are visible through the getter.
         */
        private List<String> appraisal_iamge;

        public String getAppraisal_reason() {
            return appraisal_reason;
        }

        public void setAppraisal_reason(String appraisal_reason) {
            this.appraisal_reason = appraisal_reason;
        }

        public String getAppraisal_result() {
            return appraisal_result;
        }

        public void setAppraisal_result(String appraisal_result) {
            this.appraisal_result = appraisal_result;
        }

        public String getAppraisal_status() {
            return appraisal_status;
        }

        public void setAppraisal_status(String appraisal_status) {
            this.appraisal_status = appraisal_status;
        }

        public String getAppraisal_name() {
            return appraisal_name;
        }

        public void setAppraisal_name(String appraisal_name) {
            this.appraisal_name = appraisal_name;
        }

        public String getAppraisal_time() {
            return appraisal_time;
        }

        public void setAppraisal_time(String appraisal_time) {
            this.appraisal_time = appraisal_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public Object getUser_head() {
            return user_head;
        }

        public void setUser_head(Object user_head) {
            this.user_head = user_head;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getBrand_english_name() {
            return brand_english_name;
        }

        public void setBrand_english_name(String brand_english_name) {
            this.brand_english_name = brand_english_name;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public List<String> getAppraisal_iamge() {
            return appraisal_iamge;
        }

        public void setAppraisal_iamge(List<String> appraisal_iamge) {
            this.appraisal_iamge = appraisal_iamge;
        }

        /**
         * Quotes each String field but prints user_head and the image list bare, so a null in
         * either shows as null without quotes.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "appraisal_result='" + appraisal_result + '\'' +
                    ", appraisal_status='" + appraisal_status + '\'' +
                    ", appraisal_name='" + appraisal_name + '\'' +
                    ", appraisal_time='" + appraisal_time + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", user_head=" + user_head +
                    ", brand_name='" + brand_name + '\'' +
                    ", brand_english_name='" + brand_english_name + '\'' +
                    ", category='" + category + '\'' +
                    ", appraisal_title='" + appraisal_title + '\'' +
                    ", appraisal_reason='" + appraisal_reason + '\'' +
                    ", appraisal_iamge=" + appraisal_iamge +
                    '}';
        }
    }
}
