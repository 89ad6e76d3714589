/*
 * Holds a list of PhRead entries together with one sharurl string, both plain settable properties.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class PhReadList extends Entity {
    private String sharurl;

    public String getSharurl() {
        return sharurl;
    }

    public void setSharurl(String sharurl) {
        this.sharurl = sharurl;
    }

    private List<PhRead>list;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<PhRead> getList() {
        return list;
    }

    public void setList(List<PhRead> list) {
        this.list = list;
    }
}
