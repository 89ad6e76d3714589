/*
 * Serializable, read-only list of messages, each a ListBean with msg, post_time, title and an int
 * type.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MsgHomeBean implements Serializable {

    private List<MsgHomeBean.ListBean> list;

    public List<MsgHomeBean.ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String msg;
        private String post_time;
        private String title;
        /**
         * Primitive int: a message whose type was never set reports 0, the same as one set to 0.
         */
        private int type;

        public String getMsg() {
            return msg;
        }

        public String getPost_time() {
            return post_time;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
