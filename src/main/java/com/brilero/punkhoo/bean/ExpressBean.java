/*
 * Mutable serializable pair of Strings, com and no, each stored and returned as is and null until
 * set.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class ExpressBean implements Serializable {

    private String com;
    private String no;

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
