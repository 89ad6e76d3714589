/*
 * Serializable, read-only entry with the text fields create_time, opt, points, remark and
 * trand_amt. Amounts and times stay strings, so callers parse them before computing or sorting.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Balance implements Serializable {

    private String create_time;
    private String opt;
    private String points;
    private String remark;
    private String trand_amt;

    public String getCreate_time() {
        return create_time;
    }

    public String getOpt() {
        return opt;
    }

    public String getPoints() {
        return points;
    }

    public String getRemark() {
        return remark;
    }

    public String getTrand_amt() {
        return trand_amt;
    }
}
