/*
 * Serializable wrapper around a list of ListBean entries holding money, remark and rename Strings;
 * the getter returns the stored list itself, null when unset, and money needs parsing before
 * arithmetic.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class IncomeDetailOverBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String money;
        private String remark;
        private String rename;

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public String getRename() {
            return rename;
        }
    }
}
