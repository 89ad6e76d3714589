/*
 * Serializable node that can hold further BuyClassify items in brands, so one type describes both
 * a group and its members. Each node carries id, name, sname, cover and enname text.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BuyClassify implements Serializable {

    /**
     * brands has no setter and its getter returns the same list object. When never filled it is
     * null rather than empty, so check it before iterating.
     */
    private ArrayList<BuyClassify> brands;
    private String id;
    private String name;
    private String sname;
    private String cover;
    private String enname;

    public ArrayList<BuyClassify> getBrands() {
        return brands;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return sname;
    }

    public String getCover() {
        return cover;
    }

    public String getEnname() {
        return enname;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }
}
