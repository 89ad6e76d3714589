/*
 * Holds a list of ListBean goods entries (dk_price, gimg, gname, id, ph_price and shelevs_type
 * strings) and one YhgoodsBean with a title and a marquee list of strings. No field is assigned
 * here, so both top-level values may be null.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class ZeroGoods implements Serializable {

    private List<ListBean> list;
    private YhgoodsBean yhgoods;

    public List<ListBean> getList() {
        return list;
    }

    public YhgoodsBean getYhgoods() {
        return yhgoods;
    }

    public static class ListBean implements Serializable {

        /**
         * Both price fields are strings and need parsing before any arithmetic.
         */
        private String dk_price;
        private String gimg;
        private String gname;
        private String id;
        private String ph_price;
        private String shelevs_type;

        public String getDk_price() {
            return dk_price;
        }

        public String getGimg() {
            return gimg;
        }

        public String getGname() {
            return gname;
        }

        public String getId() {
            return id;
        }

        public String getPh_price() {
            return ph_price;
        }

        public String getShelevs_type() {
            return shelevs_type;
        }
    }

    public static class YhgoodsBean implements Serializable {

        /**
         * Plain strings with no further structure; null when never filled.
         */
        private List<String> marquee;
        private String title;

        public List<String> getMarquee() {
            return marquee;
        }

        public String getTitle() {
            return title;
        }
    }
}
