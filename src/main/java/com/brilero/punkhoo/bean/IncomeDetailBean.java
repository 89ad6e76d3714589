/*
 * Serializable wrapper holding an int flag and a list of ListBean entries, each with four Strings
 * readable through getters.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class IncomeDetailBean implements Serializable {

    private int flag;
    private List<ListBean> list;

    public int getFlag() {
        return flag;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String create_time;
        /**
         * Shares its name with the outer int flag but is typed String, so comparing the two needs
         * a conversion.
         */
        private String flag;
        private String money;
        private String remark;

        public String getCreate_time() {
            return create_time;
        }

        public String getFlag() {
            return flag;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }
    }
}
