/*
 * Serializable record with nine text fields; most have a getter and setter, eid only a getter, and
 * days and source only setters. Every field is null until assigned.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MyRedPacketAvailableBean implements Serializable {

    /**
     * Dates are strings; nothing here parses or checks their format.
     */
    private String create_time;
    private String eid;
    private String enddate;
    /**
     * Amount kept as text, so ordering by it needs parsing: "9" sorts after "10" as a string but
     * is smaller as a number.
     */
    private String money;
    private String startdate;
    private String status;
    private String use_range;
    private String days;
    private String source;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEid() {
        return eid;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUse_range() {
        return use_range;
    }

    public void setUse_range(String use_range) {
        this.use_range = use_range;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
