/*
 * Holds an account string and a list of ListBean entries, each with datetime, remark, symbol and
 * trand_amt strings. Nothing here assigns the fields, so they stay null unless set by reflection
 * or deserialization.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class WalletRestructureBean implements Serializable {

    private String account;
    /**
     * Null rather than empty when never filled, so check it before iterating.
     */
    private List<WalletRestructureBean.ListBean> list;

    public String getAccount() {
        return account;
    }

    public List<WalletRestructureBean.ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String datetime;
        private String remark;
        private String symbol;
        private String trand_amt;

        public String getDatetime() {
            return datetime;
        }

        public String getRemark() {
            return remark;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getTrand_amt() {
            return trand_amt;
        }
    }
}
