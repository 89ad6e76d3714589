/*
 * Wraps one refund record in a single ListBean object, despite the name list. The record holds
 * creation time, order status, refund amount, refund text, remark and type as strings.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class OnLineOrderBreakMoney implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * All fields are read-only. refund_money is text, so sums need parsing; for example, "30.5"
     * becomes 30.5 through Double.parseDouble.
     */
    public static class ListBean implements Serializable {

        private String createtime;
        private String order_status;
        private String refund_money;
        private String refund_text;
        private String remark;
        private String type;

        public String getCreatetime() {
            return createtime;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public String getRefund_text() {
            return refund_text;
        }

        public String getRemark() {
            return remark;
        }

        public String getType() {
            return type;
        }
    }
}
