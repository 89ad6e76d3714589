/*
 * Serializable pair of text values, list and oid, exposed through getters only and null until
 * filled.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class AliPayDjInfo implements Serializable {

    private String list;
    private String oid;

    public String getList() {
        return list;
    }

    public String getOid() {
        return oid;
    }
}
