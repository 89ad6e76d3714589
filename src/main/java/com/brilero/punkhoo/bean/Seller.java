/*
 * Mutable string profile for one seller: id, head image, name and the counts focus, funs,
 * goodsnums and mcnums. Unlike most beans in this package it has setters, so it can be built or
 * changed in code.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Seller implements Serializable {

    /**
     * The counts are strings, so sorting or summing them needs parsing; as text,
     * "12".compareTo("9") is negative, which puts "12" before "9".
     */
    private String focus;
    private String funs;
    private String goodsnums;
    private String id;
    private String u_head;
    private String u_name;
    private String mcnums;

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getFuns() {
        return funs;
    }

    public void setFuns(String funs) {
        this.funs = funs;
    }

    public String getGoodsnums() {
        return goodsnums;
    }

    public void setGoodsnums(String goodsnums) {
        this.goodsnums = goodsnums;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getU_head() {
        return u_head;
    }

    public void setU_head(String u_head) {
        this.u_head = u_head;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setMcnums(String mcnums) {
        this.mcnums = mcnums;
    }
}
