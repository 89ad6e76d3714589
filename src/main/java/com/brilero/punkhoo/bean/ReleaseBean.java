/*
 * Holds an int stat with a MessageBean payload. The MessageBean carries brand, cat, name,
 * expert_img, expert_description, pxq_type and is_zy, plus a list of AllimageBean entries that
 * each have their own pxq_name, tips_imagessrc, pxq_type and is_zy. Values move only through
 * setters and getters, with no conversion. stat starts at 0 and every reference field at null
 * until set.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class ReleaseBean extends Entity {

    /**
     * An int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int stat;
    /**
     * A nested object here, unlike the String message in PhUser; it is null until setMessage runs.
     */
    private MessageBean message;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class MessageBean {
        private String brand;

        public String getIs_zy() {
            return is_zy;
        }

        public void setIs_zy(String is_zy) {
            this.is_zy = is_zy;
        }

        private String is_zy;
        private String cat;
        private String name;
        private String expert_img;
        private String expert_description;
        private String pxq_type;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExpert_img() {
            return expert_img;
        }

        public void setExpert_img(String expert_img) {
            this.expert_img = expert_img;
        }

        public String getExpert_description() {
            return expert_description;
        }

        public void setExpert_description(String expert_description) {
            this.expert_description = expert_description;
        }

        public String getPxq_type() {
            return pxq_type;
        }

        public void setPxq_type(String pxq_type) {
            this.pxq_type = pxq_type;
        }

        /**
         * Null until setAllimage runs, so iterating getAllimage() needs a null check; the getter
         * hands back the stored list itself.
         */
        private List<AllimageBean> allimage;

        public List<AllimageBean> getAllimage() {
            return allimage;
        }

        public void setAllimage(List<AllimageBean> allimage) {
            this.allimage = allimage;
        }

        /**
         * pxq_type and is_zy exist both on MessageBean and on each entry and are stored
         * separately, so an entry with a null is_zy does not take the parent's value.
         */
        public static class AllimageBean {
            private String pxq_name;
            private String tips_imagessrc;
            private String pxq_type;
            private String is_zy;

            public String getIs_zy() {
                return is_zy;
            }

            public void setIs_zy(String is_zy) {
                this.is_zy = is_zy;
            }

            public String getPxq_name() {
                return pxq_name;
            }

            public void setPxq_name(String pxq_name) {
                this.pxq_name = pxq_name;
            }

            public String getTips_imagessrc() {
                return tips_imagessrc;
            }

            public void setTips_imagessrc(String tips_imagessrc) {
                this.tips_imagessrc = tips_imagessrc;
            }

            public String getPxq_type() {
                return pxq_type;
            }

            public void setPxq_type(String pxq_type) {
                this.pxq_type = pxq_type;
            }
        }
    }
}
