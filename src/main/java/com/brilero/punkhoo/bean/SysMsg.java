/*
 * Holds one system message for a user as eleven string fields with plain accessors and a toString
 * for logging, and is Serializable so it can go through Java serialization. The ytype field
 * decides how ycan must be read, so consumers check ytype before using ycan.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class SysMsg implements Serializable {
    private String label;
    private String auth_id;
    private String msid;
    private String user_id;
    private String msg;
    /**
     * Stored as text, so compare against "0" or "1" as strings; a null means the value was never
     * set.
     */
    private String isread;//0未读，1已读
    private String g_sty;
    private String post_time;
    private String datetime;
    private String ytype;//0文字通知，1解单报告通知
    private String ycan;//文字通知的是文字内容，解单报告的是报告id

    public String getG_sty() {
        return g_sty;
    }

    public void setG_sty(String g_sty) {
        this.g_sty = g_sty;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAuth_id() {
        return auth_id;
    }

    @Override
    public String toString() {
        // Every field is printed inside single quotes, so a null label shows as label='null' and
        // an empty one as label=''.
        return "SysMsg{" +
                "label='" + label + '\'' +
                ", auth_id='" + auth_id + '\'' +
                ", msid='" + msid + '\'' +
                ", user_id='" + user_id + '\'' +
                ", msg='" + msg + '\'' +
                ", isread='" + isread + '\'' +
                ", g_sty='" + g_sty + '\'' +
                ", post_time='" + post_time + '\'' +
                ", datetime='" + datetime + '\'' +
                ", ytype='" + ytype + '\'' +
                ", ycan='" + ycan + '\'' +
                '}';
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getYtype() {
        return ytype;
    }

    public void setYtype(String ytype) {
        this.ytype = ytype;
    }

    /**
     * Returns the raw value whatever ytype holds; nothing in this class ties the two fields
     * together.
     */
    public String getYcan() {
        return ycan;
    }

    public void setYcan(String ycan) {
        this.ycan = ycan;
    }

    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
