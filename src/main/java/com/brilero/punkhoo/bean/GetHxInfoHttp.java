/*
 * Holds one user-info response: an int code, a msg, and a single ListBean with customer_head,
 * userid, u_phone, hx_user, customer_name and a seller-agreement flag, all kept in plain mutable
 * fields.
 */
package com.brilero.punkhoo.bean;

/**
 * 获取环信用户信息
 */

public class GetHxInfoHttp extends Entity{

    private int code;
    private String msg;
    /**
     * Despite its name, list is one ListBean object, not a collection, and it stays null until
     * setList runs.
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

    public static class ListBean {

        private String customer_head;
        private String userid;
        /**
         * u_phone is plain text with no format check.
         */
        private String u_phone;
        private String hx_user;
        private String customer_name;
        /**
         * Defaults to false. The accessors drop the is prefix, so tools that follow the boolean
         * getter rule see onSellerAgreement while tools that read fields see isOnSellerAgreement.
         */
        private boolean isOnSellerAgreement;

        public boolean isOnSellerAgreement() {
            return isOnSellerAgreement;
        }

        public void setOnSellerAgreement(boolean onSellerAgreement) {
            isOnSellerAgreement = onSellerAgreement;
        }

        public String getCustomer_head() {
            return customer_head;
        }

        public void setCustomer_head(String customer_head) {
            this.customer_head = customer_head;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getU_phone() {
            return u_phone;
        }

        public void setU_phone(String u_phone) {
            this.u_phone = u_phone;
        }

        public String getHx_user() {
            return hx_user;
        }

        public void setHx_user(String hx_user) {
            this.hx_user = hx_user;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }
    }
}
