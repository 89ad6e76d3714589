/*
 * Serializable, read-only holder for one item and its comments: list is a single ListBean
 * describing the item and its poster, while comment is a list of CommentBean entries. No method
 * here assigns a field, so each value is whatever was filled in from outside, with unset
 * references null and unset ints 0. Every nested type is static and implements Serializable, which
 * Java serialization needs for each object reachable from a serialized instance.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MainItemInfoBean implements Serializable {

    private List<CommentBean> comment;
    private ListBean list;

    public List<CommentBean> getComment() {
        return comment;
    }

    public ListBean getList() {
        return list;
    }

    public static class CommentBean implements Serializable {

        private String contents;
        private String is_expert;
        /**
         * Picture entries for one comment, spelled picsarr here but picarr in ListBean, so the two
         * lists are not read through the same name.
         */
        private List<String> picsarr;
        private String shijian;
        private String to_user_id;
        private String u_head;
        private String u_name;

        public String getContents() {
            return contents;
        }

        public String getIs_expert() {
            return is_expert;
        }

        public List<String> getPicsarr() {
            return picsarr;
        }

        public String getShijian() {
            return shijian;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public String getU_head() {
            return u_head;
        }

        public String getU_name() {
            return u_name;
        }
    }

    public static class ListBean implements Serializable {

        private String desc;
        /**
         * Both int fields default to 0 when never assigned, so a missing value reads the same as
         * an explicit 0.
         */
        private int flag;
        private int is_show_edit;
        private List<String> picarr;
        private String share_uri;
        private String shijian;
        private String u_head;
        private String u_name;
        private String user_id;

        public String getDesc() {
            return desc;
        }

        public int getFlag() {
            return flag;
        }

        public int getIs_show_edit() {
            return is_show_edit;
        }

        public List<String> getPicarr() {
            return picarr;
        }

        public String getShare_uri() {
            return share_uri;
        }

        public String getShijian() {
            return shijian;
        }

        public String getU_head() {
            return u_head;
        }

        public String getU_name() {
            return u_name;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
