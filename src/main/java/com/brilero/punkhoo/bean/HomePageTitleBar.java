/*
 * Serializable tree reached through a single ListBean that holds three lists (bottom, middle, top)
 * and one ElasticBean. Every nested type is a read-only set of Strings, so fields named for
 * colours, sizes and flags all arrive as text and must be parsed by whoever uses them. Getters
 * return the stored references, so the lists are the bean's own and are null when absent.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageTitleBar implements Serializable {

    /**
     * A single object, not a collection; getList returns it, or null when absent.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * Every nested type below must stay Serializable, because serializing this object also writes
     * each list element and the ElasticBean.
     */
    public static class ListBean implements Serializable {

        private List<BottomBean> bottom;
        private ElasticBean elastic;
        private List<MiddleBean> middle;
        private List<TopBean> top;

        public List<BottomBean> getBottom() {
            return bottom;
        }

        public ElasticBean getElastic() {
            return elastic;
        }

        public List<MiddleBean> getMiddle() {
            return middle;
        }

        public List<TopBean> getTop() {
            return top;
        }

        /**
         * Paired normal and selected values for the image and the title colour; a caller choosing
         * between them must handle either one being null.
         */
        public static class BottomBean implements Serializable {

            private String tab_image_normal;
            private String tab_image_selected;
            private String tab_name;
            private String tab_titleColor_normal;
            private String tab_titleColor_selected;

            public String getTab_image_normal() {
                return tab_image_normal;
            }

            public String getTab_image_selected() {
                return tab_image_selected;
            }

            public String getTab_name() {
                return tab_name;
            }

            public String getTab_titleColor_normal() {
                return tab_titleColor_normal;
            }

            public String getTab_titleColor_selected() {
                return tab_titleColor_selected;
            }
        }

        /**
         * All seven values are Strings, including the size fields and isElastic, so numeric or
         * flag use needs parsing with a fallback for null or malformed text.
         */
        public static class ElasticBean implements Serializable {

            private String canshu;
            private String image;
            private String imgHeight;
            private String imgWitdth;
            private String isElastic;
            private String title;
            private String type;

            public String getCanshu() {
                return canshu;
            }

            public String getImage() {
                return image;
            }

            public String getImgHeight() {
                return imgHeight;
            }

            public String getImgWitdth() {
                return imgWitdth;
            }

            public String getIsElastic() {
                return isElastic;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Carries only a normal image, unlike BottomBean, plus a tz_type String.
         */
        public static class MiddleBean implements Serializable {

            private String tab_image_normal;
            private String tab_name;
            private String tz_type;

            public String getTab_image_normal() {
                return tab_image_normal;
            }

            public String getTab_name() {
                return tab_name;
            }

            public String getTz_type() {
                return tz_type;
            }
        }

        /**
         * Colour, flag and link fields all stay Strings; is_recommend is text rather than a
         * boolean, and any field may be null.
         */
        public static class TopBean implements Serializable {

            private String barBackground;
            private String barColor;
            private String id;
            private String is_recommend;
            private String link;
            private String name;
            private String recommend_title_img;

            public String getBarBackground() {
                return barBackground;
            }

            public String getBarColor() {
                return barColor;
            }

            public String getId() {
                return id;
            }

            public String getIs_recommend() {
                return is_recommend;
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public String getRecommend_title_img() {
                return recommend_title_img;
            }
        }
    }
}
