/*
 * Serializable, read-only result: resultData names the company and no, the good's id and logo, and
 * holds detailDTOList, an ordered list of datetime and remark entries. Entries come back in stored
 * order; nothing here sorts them.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderLogisticInfo implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String company;
        private List<DetailDTOListBean> detailDTOList;
        private String goodId;
        private String goodLogo;
        private String no;

        public String getCompany() {
            return company;
        }

        public List<DetailDTOListBean> getDetailDTOList() {
            return detailDTOList;
        }

        public String getGoodId() {
            return goodId;
        }

        public String getGoodLogo() {
            return goodLogo;
        }

        public String getNo() {
            return no;
        }

        /**
         * Same two fields as the other datetime and remark entry types in this package, but a
         * separate class that cannot stand in for them.
         */
        public static class DetailDTOListBean implements Serializable {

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
