/*
 * Mutable serializable record of three text fields, each null until its setter runs; datetime and
 * remark can be set and read back, while zone is only written, through setZone.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class LogisticsDetail implements Serializable {

    private String datetime;
    private String remark;
    private String zone;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
