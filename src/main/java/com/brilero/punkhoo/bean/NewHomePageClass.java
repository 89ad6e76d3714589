/*
 * Serializable, read-only payload: list is one ListBean holding a list of BrandBean entries, a
 * list of NewListBean goods and a single ZhuantiBean. Each nested type is static and Serializable,
 * so every object reachable from a NewHomePageClass can go through Java serialization. Nothing
 * here assigns a field, so an absent part reads as null, and a chain such as getList().getBrand()
 * needs a null check at each step.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class NewHomePageClass implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private List<BrandBean> brand;
        private List<NewListBean> new_list;
        /**
         * One object, not a list, unlike brand and new_list.
         */
        private ZhuantiBean zhuanti;

        public List<BrandBean> getBrand() {
            return brand;
        }

        public List<NewListBean> getNew_list() {
            return new_list;
        }

        public ZhuantiBean getZhuanti() {
            return zhuanti;
        }

        public static class ZhuantiBean implements Serializable {

            private String id;
            private String image;
            private String title;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Id, name and logo per brand, all text and null when unset.
         */
        public static class BrandBean implements Serializable {

            private String id;
            private String name;
            private String logo;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }

        /**
         * One goods entry; all twelve fields are strings, including the prices and the is_ flags.
         */
        public static class NewListBean implements Serializable {

            private String brand_english;
            private String chengse;
            /**
             * Three prices are stored as text side by side; nothing here picks which one applies
             * or checks is_discount against them.
             */
            private String discount_price;
            private String goods_images;
            private String goods_name;
            private String goods_price;
            private String id;
            /**
             * Flags are strings, so tests compare text, and writing the constant first, as in
             * X.equals(getIs_self()), gives false rather than an exception when the field is null.
             */
            private String is_discount;
            private String is_self;
            private String is_youxuan;
            private String original_price;
            /**
             * Returned as stored; no method here interprets it.
             */
            private String shelevs_type;

            public String getBrand_english() {
                return brand_english;
            }

            public String getChengse() {
                return chengse;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public String getGoods_images() {
                return goods_images;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getId() {
                return id;
            }

            public String getIs_discount() {
                return is_discount;
            }

            public String getIs_self() {
                return is_self;
            }

            public String getIs_youxuan() {
                return is_youxuan;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getShelevs_type() {
                return shelevs_type;
            }
        }
    }
}
