/*
 * Mutable serializable holder of nine String values, each set through its own setter with no
 * getter declared in this class. A field stays null until its setter runs and then keeps the last
 * argument, empty or null included; no setter reads or changes another field, so they can be
 * called in any order.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Focus implements Serializable {

    private String desc;
    private String headpic;
    private String id;
    private String isfocus;
    private String pid;
    private String time;
    private String type;
    private String userid;
    private String username;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsfocus(String isfocus) {
        this.isfocus = isfocus;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
