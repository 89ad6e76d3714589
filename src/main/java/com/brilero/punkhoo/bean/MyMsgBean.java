/*
 * Serializable container whose outer class declares no fields; ListBean holds four text values and
 * prints them through toString.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MyMsgBean implements Serializable {


    public static class ListBean implements Serializable {

        private String msg;
        private String msid;
        private String ycan;
        private String ytype;

        public String getMsg() {
            return msg;
        }

        public String getMsid() {
            return msid;
        }

        public String getYcan() {
            return ycan;
        }

        public String getYtype() {
            return ytype;
        }

        /**
         * Built by plain concatenation, so null fields print as null: msg "hi", msid "3" and the
         * rest unset give ListBean{msg=hi, msid=3, ycan=null, ytype=null}.
         */
        @Override
        public String toString() {
            return "ListBean{" + "msg=" + msg + ", " + "msid=" + msid + ", " + "ycan=" + ycan + ", " + "ytype=" + ytype + "}";
        }
    }
}
