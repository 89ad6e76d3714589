/*
 * Mutable serializable holder of ten String values, set field by field with no validation. Each
 * getter returns exactly what the matching setter stored, or null before it runs, and setters can
 * be called in any order because none reads or changes another field.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Discount implements Serializable {

    private String code;
    private String des;
    private String etime;
    private String name;
    private String stime;
    private String id;
    private String parent_id;
    private String prid;
    private String user_id;
    private String zhekou;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    /**
     * The setters from here down store values that this class declares no getter for; those values
     * still travel with the object when it is serialized.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setZhekou(String zhekou) {
        this.zhekou = zhekou;
    }
}
