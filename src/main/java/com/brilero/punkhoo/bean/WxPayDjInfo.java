/*
 * Carries an oid string and a list field that is one ListBean holding a single prepay_id string;
 * neither is assigned here.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class WxPayDjInfo implements Serializable {

    private ListBean list;
    private String oid;

    public ListBean getList() {
        return list;
    }

    public String getOid() {
        return oid;
    }

    public static class ListBean implements Serializable {

        private String prepay_id;

        public String getPrepay_id() {
            return prepay_id;
        }
    }
}
