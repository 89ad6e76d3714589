/*
 * Outer type with no members that groups ListBean, a serializable record of seven Strings with
 * getters and a toString that prints every field.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class GgMsgBean implements Serializable {


    public static class ListBean implements Serializable {

        private String datetime;
        private String msg;
        private String msid;
        private String title;
        private String user_id;
        private String ycan;
        private String ytype;

        public String getDatetime() {
            return datetime;
        }

        public String getMsg() {
            return msg;
        }

        public String getMsid() {
            return msid;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getYcan() {
            return ycan;
        }

        public String getYtype() {
            return ytype;
        }

        @Override
        public String toString() {
            // String concatenation prints unset fields as the text null; for example, datetime
            // "d1" with nothing else set gives ListBean{datetime=d1, msg=null, msid=null,
            // title=null, user_id=null, ycan=null, ytype=null}.
            return "ListBean{" + "datetime=" + datetime + ", " + "msg=" + msg + ", " + "msid=" + msid + ", " + "title=" + title + ", " + "user_id=" + user_id + ", " + "ycan=" + ycan + ", " + "ytype=" + ytype + "}";
        }
    }
}
