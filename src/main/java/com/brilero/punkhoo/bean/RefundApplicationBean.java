/*
 * Holds five independent String fields, u_name, order_sn, why, mark and tui_id, each null until
 * its setter runs; nothing here validates or combines them, so callers check for missing values
 * themselves.
 */
package com.brilero.punkhoo.bean;

/**申请退款
 */

public class RefundApplicationBean extends Entity{
    private String u_name;

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    private  String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    /**
     * why and mark are separate Strings, and setting one never fills the other.
     */
    private  String why;
    private String mark;

    public String getWhy() {
        return why;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTui_id() {
        return tui_id;
    }

    public void setTui_id(String tui_id) {
        this.tui_id = tui_id;
    }

    private  String tui_id;

}
