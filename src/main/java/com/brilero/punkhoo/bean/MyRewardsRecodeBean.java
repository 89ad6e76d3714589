/*
 * Mutable serializable record with five text fields: jlmoney, u_name and u_reg_time can be set and
 * read, while id and u_head are only written through their setters. Each stays null until set.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MyRewardsRecodeBean implements Serializable {

    private String jlmoney;
    private String u_name;
    private String u_reg_time;
    private String id;
    private String u_head;

    public String getJlmoney() {
        return jlmoney;
    }

    public void setJlmoney(String jlmoney) {
        this.jlmoney = jlmoney;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_reg_time() {
        return u_reg_time;
    }

    public void setU_reg_time(String u_reg_time) {
        this.u_reg_time = u_reg_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setU_head(String u_head) {
        this.u_head = u_head;
    }
}
