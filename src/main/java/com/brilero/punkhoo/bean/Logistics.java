/*
 * Mutable serializable record of a list of LogisticsDetail entries and four Strings; only the list
 * has a getter, which returns the same reference setList stored, and serialization also requires
 * LogisticsDetail to be Serializable.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class Logistics implements Serializable {

    private List<LogisticsDetail> list;
    private String com;
    private String company;
    private String no;
    private String status;

    public List<LogisticsDetail> getList() {
        return list;
    }

    public void setList(List<LogisticsDetail> list) {
        this.list = list;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
