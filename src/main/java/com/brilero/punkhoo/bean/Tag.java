package com.brilero.punkhoo.bean;

import java.io.Serializable;

/**
 * Holder for a tag, filled field by field through setters: id, name, pid, position, tagbrand_id,
 * type, xscale and yscale, all strings.
 */
public class Tag implements Serializable {

    private String id;
    private String name;
    private String pid;
    private String position;
    private String tagbrand_id;
    private String type;
    /**
     * xscale and yscale are kept as strings, so placing a tag by them needs parsing, for example
     * Float.parseFloat("0.25") gives 0.25f.
     */
    private String xscale;
    private String yscale;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTagbrand_id(String tagbrand_id) {
        this.tagbrand_id = tagbrand_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setXscale(String xscale) {
        this.xscale = xscale;
    }

    public void setYscale(String yscale) {
        this.yscale = yscale;
    }
}
