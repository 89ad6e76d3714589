package com.brilero.punkhoo.bean;

import java.io.Serializable;

/**
 * One order of a pay request: its id, the pay way code and the total in yuan.
 */
public class Order_attr implements Serializable {

    private String oid;
    private int payWay;
    private double total;

    public String getOid() {
        return oid;
    }

    public int getPayWay() {
        return payWay;
    }

    public double getTotal() {
        return total;
    }
}
