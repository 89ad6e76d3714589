/*
 * Serializable container whose outer class declares no fields; ListBean holds eight text values, a
 * list of explain strings and an int is_have, which is its only field with a setter.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MyYHQKeLingQuListBean implements Serializable {


    public static class ListBean implements Serializable {

        private String etime;
        /**
         * Returned as the stored list itself; null when absent, so check before iterating.
         */
        private List<String> explain;
        /**
         * Primitive int defaulting to 0; setIs_have overwrites it in place, so an entry already in
         * a list can change without rebuilding the list.
         */
        private int is_have;
        private String man_money;
        private String name;
        private String prid;
        private String remark;
        private String stime;
        private String type;
        private String wn_money;

        public String getEtime() {
            return etime;
        }

        public List<String> getExplain() {
            return explain;
        }

        public int getIs_have() {
            return is_have;
        }

        public void setIs_have(int is_have) {
            this.is_have = is_have;
        }

        public String getMan_money() {
            return man_money;
        }

        public String getName() {
            return name;
        }

        public String getPrid() {
            return prid;
        }

        public String getRemark() {
            return remark;
        }

        public String getStime() {
            return stime;
        }

        public String getType() {
            return type;
        }

        public String getWn_money() {
            return wn_money;
        }
    }
}
