/*
 * Serializable two-level tree read through getters: a list of MessageBean entries, each carrying
 * its own list of ChilidsBean id/name pairs, plus a single Vip_infoBean. Every getter returns the
 * stored reference, so lists handed out are the bean's own and are null when absent.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class CycleBean implements Serializable {

    private List<CycleBean.MessageBean> message;
    private Vip_infoBean vip_info;

    public List<CycleBean.MessageBean> getMessage() {
        return message;
    }

    public Vip_infoBean getVip_info() {
        return vip_info;
    }

    public static class MessageBean implements Serializable {

        /**
         * Second level of the tree; a ChilidsBean carries only an id and a name and has no field
         * pointing back, so its parent MessageBean is known only from which list holds it.
         */
        private List<CycleBean.MessageBean.ChilidsBean> chilids;
        private String cover;
        private String enname;
        private String id;
        private String name;

        public List<CycleBean.MessageBean.ChilidsBean> getChilids() {
            return chilids;
        }

        public String getCover() {
            return cover;
        }

        public String getEnname() {
            return enname;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public static class ChilidsBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class Vip_infoBean implements Serializable {

        /**
         * Kept as a String, so callers compare text rather than a boolean and must handle null.
         */
        private String is_vip;
        private String price;
        private String recovery_value;
        private String text;

        public String getIs_vip() {
            return is_vip;
        }

        public String getPrice() {
            return price;
        }

        public String getRecovery_value() {
            return recovery_value;
        }

        public String getText() {
            return text;
        }
    }
}
