/*
 * Serializable holder in which only pid is readable; collection defaults to false and favo_num, a
 * String, defaults to null until set.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class HotPic implements Serializable {

    private String pid;
    private boolean collection;
    private String favo_num;

    public String getPid() {
        return pid;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setFavo_num(String favo_num) {
        this.favo_num = favo_num;
    }
}
