/*
 * Wraps an int code, a String msg and a single ListBean whose fields mirror
 * ReleaseBean.MessageBean and add total and expert_desc. Its AllimageBean entries carry pxq_name,
 * pxq_type and tips_imagessrc but no is_zy. All access is plain get and set with no parsing or
 * checks. The two classes are separate types, so data in one can only become the other by copying
 * it field by field.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class ReleaseGetDataBean extends Entity {

    /**
     * This holds one ListBean, not a collection; the image list sits inside it as allimage.
     */
    private ListBean list;
    /**
     * An int that defaults to 0, so an unset code and an explicit 0 read the same.
     */
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class ListBean {
        private String pxq_type;

        public String getPxq_type() {
            return pxq_type;
        }

        public void setPxq_type(String pxq_type) {
            this.pxq_type = pxq_type;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Kept as a String, so using it as a number needs parsing, and Integer.parseInt throws
         * NumberFormatException on null.
         */
        private String total;

        private String expert_description;

        private String cat;

        private String expert_img;
        private String name;
        private String is_zy;

        public String getExpert_description() {
            return expert_description;
        }

        public void setExpert_description(String expert_description) {
            this.expert_description = expert_description;
        }

        public String getIs_zy() {
            return is_zy;
        }

        public void setIs_zy(String is_zy) {
            this.is_zy = is_zy;
        }

        public String getCat() {
            return cat;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public String getExpert_img() {
            return expert_img;
        }

        public void setExpert_img(String expert_img) {
            this.expert_img = expert_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getExpert_desc() {
            return expert_desc;
        }

        public void setExpert_desc(String expert_desc) {
            this.expert_desc = expert_desc;
        }

        private String brand;
        /**
         * expert_desc and expert_description are two independent fields; setting one leaves the
         * other unchanged, so readers must pick which one they use.
         */
        private String expert_desc;

        /**
         * Null until setAllimage runs; the getter returns the stored list, so changes made through
         * it affect this bean.
         */
        private List<AllimageBean> allimage;

        public List<AllimageBean> getAllimage() {
            return allimage;
        }

        public void setAllimage(List<AllimageBean> allimage) {
            this.allimage = allimage;
        }

        public static class AllimageBean {
            private String pxq_name;
            private String pxq_type;

            public String getPxq_type() {
                return pxq_type;
            }

            public void setPxq_type(String pxq_type) {
                this.pxq_type = pxq_type;
            }

            private String tips_imagessrc;

            public String getTips_imagessrc() {
                return tips_imagessrc;
            }

            public void setTips_imagessrc(String tips_imagessrc) {
                this.tips_imagessrc = tips_imagessrc;
            }

            public String getPxq_name() {
                return pxq_name;
            }

            public void setPxq_name(String pxq_name) {
                this.pxq_name = pxq_name;
            }

        }
    }
}
