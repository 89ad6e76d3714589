/*
 * Wraps a list of logistics entries in resultData, each a datetime string and a remark string. The
 * list keeps the order in which it was filled, and datetime is text, so sorting by time needs
 * parsing unless every string shares one fixed format.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class TreasureLogistics implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private List<ListBean> list;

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
