/*
 * Holds one message object with a com string and a list of entries, each carrying only a remark.
 * An entry is reached as getMessage().getList().get(i).getRemark(), and each step before the index
 * can return null.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class OrderxjBean implements Serializable {

    private OrderxjBean.MessageBean message;

    public OrderxjBean.MessageBean getMessage() {
        return message;
    }

    public static class MessageBean implements Serializable {

        private String com;
        private List<OrderxjBean.MessageBean.ListBean> list;

        public String getCom() {
            return com;
        }

        public List<OrderxjBean.MessageBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String remark;

            public String getRemark() {
                return remark;
            }
        }
    }
}
