/*
 * Outer type with no fields that groups two serializable records: BannerBean, a flat set of
 * thirteen Strings, and NewbrandspecialBean, which carries its own list of GarrBean entries. Every
 * member has a getter and none has a setter or constructor, so values come only from
 * deserialization or reflection, and unset ones read as null.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageIndex implements Serializable {


    /**
     * Holds several id fields side by side (brand_id, class_id, goodsid, specialid, storeid);
     * nothing here ties type to which of them is filled, so a reader must check each for null.
     */
    public static class BannerBean implements Serializable {

        private String brand_id;
        private String brand_name;
        private String class_id;
        private String class_name;
        private String desc;
        private String goodsid;
        private String image;
        private String listurl;
        private String sharurl;
        private String specialid;
        private String storeid;
        private String title;
        private String type;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getDesc() {
            return desc;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getImage() {
            return image;
        }

        public String getListurl() {
            return listurl;
        }

        public String getSharurl() {
            return sharurl;
        }

        public String getSpecialid() {
            return specialid;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    public static class NewbrandspecialBean implements Serializable {

        /**
         * Serializing this bean requires both GarrBean and the runtime list class to be
         * Serializable.
         */
        private List<HomePageIndex.NewbrandspecialBean.GarrBean> garr;
        private String id;
        private String image;
        private String title;

        /**
         * Returns the live list rather than a copy, so edits by the caller change this bean.
         */
        public List<HomePageIndex.NewbrandspecialBean.GarrBean> getGarr() {
            return garr;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Element of garr; price is a String like every other field, so callers parse it before
         * any arithmetic.
         */
        public static class GarrBean implements Serializable {

            private String gimg;
            private String gname;
            private String id;
            private String price;

            public String getGimg() {
                return gimg;
            }

            public String getGname() {
                return gname;
            }

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
