/*
 * Serializable, read-only result: list is a ListBeanX with company, no and an inner list of
 * datetime and remark entries.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderLookWuliuBean implements Serializable {

    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    /**
     * A nested type may not share a simple name with an enclosing one, so this level is ListBeanX
     * while its inner entry type is ListBean.
     */
    public static class ListBeanX implements Serializable {

        private String company;
        private String no;
        private List<ListBean> list;

        public String getCompany() {
            return company;
        }

        public String getNo() {
            return no;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String datetime;
            private String remark;

            public String getDatetime() {
                return datetime;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
