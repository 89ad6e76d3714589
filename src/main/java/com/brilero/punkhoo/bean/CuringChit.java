/*
 * Read-only serializable record of six String values exposed by getters only; no constructor or
 * setter assigns them, so the fields stay null unless filled by deserialization or reflection.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class CuringChit implements Serializable {

    private String create_time;
    private String endtime;
    private String money;
    private String name;
    private String type;
    private String use_range;

    public String getCreate_time() {
        return create_time;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUse_range() {
        return use_range;
    }
}
