/*
 * Serializable, read-only tree of two parallel lists under one ListBeanX: brandList holds
 * BrandListBean groups, each with its own list of brand records, and secondCateList holds id and
 * name pairs. Reaching a brand takes several hops,
 * getList().getBrandList().get(i).getList().get(j), and any level may be null if it was never
 * filled, so callers check each step.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialEvaluationTwoClassBean implements Serializable {

    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    /**
     * A nested type may not share a simple name with an enclosing type, so this level needs a name
     * distinct from the deeper ListBean.
     */
    public static class ListBeanX implements Serializable {

        private List<BrandListBean> brandList;
        private List<SecondCateListBean> secondCateList;

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public List<SecondCateListBean> getSecondCateList() {
            return secondCateList;
        }

        public static class BrandListBean implements Serializable {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {

                private String brand_english;
                private String brand_id;
                private String brand_logo;
                private String brandname;
                /**
                 * One text value per brand, returned exactly as stored; nothing here derives it
                 * from brandname.
                 */
                private String first_letter;

                public String getBrand_english() {
                    return brand_english;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public String getBrand_logo() {
                    return brand_logo;
                }

                public String getBrandname() {
                    return brandname;
                }

                public String getFirst_letter() {
                    return first_letter;
                }
            }
        }

        /**
         * Id and name are both strings, so matching an id is a string comparison, not a numeric
         * one.
         */
        public static class SecondCateListBean implements Serializable {

            private String second_cate_id;
            private String second_cate_name;

            public String getSecond_cate_id() {
                return second_cate_id;
            }

            public String getSecond_cate_name() {
                return second_cate_name;
            }
        }
    }
}
