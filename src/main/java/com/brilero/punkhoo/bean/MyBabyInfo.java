/*
 * Serializable, read-only holder of one ListBean with brand and category names plus a list of
 * picture strings; unset values read as null.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MyBabyInfo implements Serializable {

    private MyBabyInfo.ListBean list;

    public MyBabyInfo.ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String brand_name;
        private String cate_name;
        /**
         * The getter hands back this same list, so a caller's edits alter the bean.
         */
        private List<String> goods_pictures;

        public String getBrand_name() {
            return brand_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public List<String> getGoods_pictures() {
            return goods_pictures;
        }
    }
}
