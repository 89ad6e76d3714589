/*
 * Serializable wrapper around a list of GoodBean entries holding id and goods_name Strings; the
 * getter returns the stored list reference itself, or null when none was set.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageOrderGoodsData implements Serializable {

    private List<HomePageOrderGoodsData.GoodBean> list;

    public List<HomePageOrderGoodsData.GoodBean> getList() {
        return list;
    }

    public static class GoodBean implements Serializable {

        private String goods_name;
        private String id;

        public String getGoods_name() {
            return goods_name;
        }

        public String getId() {
            return id;
        }
    }
}
