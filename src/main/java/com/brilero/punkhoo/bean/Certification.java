/*
 * Serializable wrapper around one ListBean holding id_card_number, pic_url, realname, status,
 * store_address and store_name as text. The outer getter returns that single object, or null.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Certification implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String id_card_number;
        private String pic_url;
        private String realname;
        /**
         * status is raw text with no fixed set of values checked here, so callers compare the
         * string themselves.
         */
        private String status;
        private String store_address;
        private String store_name;

        public String getId_card_number() {
            return id_card_number;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getRealname() {
            return realname;
        }

        public String getStatus() {
            return status;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
