/*
 * Holds a list of strings plus maxFee and pushRate, both kept as strings. Numeric use needs
 * parsing, and a null or non-numeric value makes that parsing throw.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class SaleValue implements Serializable {

    private List<String> list;
    private String maxFee;
    private String pushRate;

    public List<String> getList() {
        return list;
    }

    public String getMaxFee() {
        return maxFee;
    }

    public String getPushRate() {
        return pushRate;
    }
}
