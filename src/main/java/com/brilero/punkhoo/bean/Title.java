/*
 * Mutable header data: name, title, status, type, zcid and ends. ends is a primitive long, so an
 * unset value reads 0 rather than null, and callers cannot tell an absent value from 0.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Title implements Serializable {

    private String name;
    private long ends;
    private String status;
    private String title;
    private String type;
    private String zcid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnds(long ends) {
        this.ends = ends;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZcid(String zcid) {
        this.zcid = zcid;
    }
}
