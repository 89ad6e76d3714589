/*
 * Holds the parts of one home page payload as a tree of Serializable beans. The top level has
 * lists of banners, brand specials, home brands and new brand specials, single floating, image and
 * sale-list objects, and plain strings for ship and store entries. The top level has getters only
 * and no constructor, so its values are filled from outside the class. Callers walk down through
 * the getters, and only BannerBean and XhlistBean.ListBean let code change values afterward. Every
 * leaf value is a string, including prices, counts and flags, so any numeric reading is up to the
 * caller.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class NewHomePageData implements Serializable {

    /**
     * Each list getter returns the stored reference itself, so changes made through it alter this
     * object. An absent list is null, not empty, so loops need a null check first.
     */
    private List<NewHomePageData.BannerBean> banner;
    private List<NewHomePageData.BrandZtBean> brand_zt;
    private List<NewHomePageData.HomebrandBean> homebrand;
    /**
     * IsFloatingBean and NewimageBean are single objects, not lists, and read as null when not
     * set.
     */
    private IsFloatingBean isFloating;
    private List<NewHomePageData.NewbrandspecialBean> newbrandspecial;
    private NewimageBean newimage;
    /**
     * The five ship_ and store_ strings sit directly on the top level rather than in a nested
     * bean. store_num is a string, so a count such as "12" must be parsed, and Integer.parseInt
     * throws on null or non-digit text.
     */
    private String ship_image;
    private String ship_subtitle;
    private String store_image;
    private String store_num;
    private String store_subtitle;
    /**
     * XhlistBean pairs a flag object with its list of items, so reading an item takes
     * getXhlist().getList(), and either step can return null.
     */
    private XhlistBean xhlist;

    public List<NewHomePageData.BannerBean> getBanner() {
        return banner;
    }

    public List<NewHomePageData.BrandZtBean> getBrand_zt() {
        return brand_zt;
    }

    public List<NewHomePageData.HomebrandBean> getHomebrand() {
        return homebrand;
    }

    public IsFloatingBean getIsFloating() {
        return isFloating;
    }

    public List<NewHomePageData.NewbrandspecialBean> getNewbrandspecial() {
        return newbrandspecial;
    }

    public NewimageBean getNewimage() {
        return newimage;
    }

    public String getShip_image() {
        return ship_image;
    }

    public String getShip_subtitle() {
        return ship_subtitle;
    }

    public String getStore_image() {
        return store_image;
    }

    public String getStore_num() {
        return store_num;
    }

    public String getStore_subtitle() {
        return store_subtitle;
    }

    public XhlistBean getXhlist() {
        return xhlist;
    }

    /**
     * Only adimg, desc, image, listurl and type have setters, so these five are the only banner
     * values code can replace after the object is filled. The ids, title and sharurl stay as
     * received.
     */
    public static class BannerBean implements Serializable {

        private String adimg;
        private String brand_id;
        private String class_id;
        private String desc;
        private String goodsid;
        private String image;
        private String listurl;
        private String sharurl;
        private String specialid;
        private String storeid;
        private String title;
        private String type;

        public String getAdimg() {
            return adimg;
        }

        public void setAdimg(String adimg) {
            this.adimg = adimg;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getListurl() {
            return listurl;
        }

        public void setListurl(String listurl) {
            this.listurl = listurl;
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

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * BrandZtBean has getters only, so count, id and the tz_ pair keep whatever values the object
     * was filled with. count is a string, not a number.
     */
    public static class BrandZtBean implements Serializable {

        private String count;
        private String id;
        private String img;
        private String subtitle;
        private String title;
        private String tz_type;
        private String tz_url;

        public String getCount() {
            return count;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getTz_type() {
            return tz_type;
        }

        public String getTz_url() {
            return tz_url;
        }
    }

    /**
     * HomebrandBean keeps just an id, an image string s_img and a title, all read-only.
     */
    public static class HomebrandBean implements Serializable {

        private String id;
        private String s_img;
        private String title;

        public String getId() {
            return id;
        }

        public String getS_img() {
            return s_img;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Each NewbrandspecialBean nests its own list of GarrBean items, so the data is two levels
     * deep: the top list, then garr for each entry. garr may be null for a given entry.
     */
    public static class NewbrandspecialBean implements Serializable {

        private List<GarrBean> garr;
        private String id;
        private String image;
        private String title;

        public List<GarrBean> getGarr() {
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
         * original_price and price are both strings, so comparing them means parsing each. For
         * example, "199.00" and "159.00" give 199.0 and 159.0 through Double.parseDouble, which
         * throws NumberFormatException on text such as "abc".
         */
        public static class GarrBean implements Serializable {

            private String gimg;
            private String gname;
            private String id;
            private String original_price;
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

            public String getOriginal_price() {
                return original_price;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    public static class XhlistBean implements Serializable {

        private FlagBean flag;
        private List<ListBean> list;

        public FlagBean getFlag() {
            return flag;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * FlagBean wraps one string, ends, which is reachable only through getFlag().getEnds().
         */
        public static class FlagBean implements Serializable {

            private String ends;

            public String getEnds() {
                return ends;
            }
        }

        /**
         * The first six ListBean fields have both a getter and a setter, so code can edit an item
         * in place. The last three have setters only.
         */
        public static class ListBean implements Serializable {

            private String brand_english;
            private String goods_id;
            private String goods_images;
            private String goods_name;
            private String ph_price;
            private String sale_price;
            private String date;
            private String endtime;
            private String shelevs_type;

            public String getBrand_english() {
                return brand_english;
            }

            public void setBrand_english(String brand_english) {
                this.brand_english = brand_english;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_images() {
                return goods_images;
            }

            public void setGoods_images(String goods_images) {
                this.goods_images = goods_images;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getPh_price() {
                return ph_price;
            }

            public void setPh_price(String ph_price) {
                this.ph_price = ph_price;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            /**
             * date, endtime and shelevs_type have setters but no getters here. The stored values
             * still travel with the object when it is serialized, because none of the fields is
             * transient.
             */
            public void setDate(String date) {
                this.date = date;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public void setShelevs_type(String shelevs_type) {
                this.shelevs_type = shelevs_type;
            }
        }
    }

    /**
     * isFloating is a String, not a boolean, so any check must compare it as text. The class does
     * no conversion.
     */
    public static class IsFloatingBean implements Serializable {

        private String image;
        private String isFloating;
        private String zt_type;

        public String getImage() {
            return image;
        }

        public String getIsFloating() {
            return isFloating;
        }

        public String getZt_type() {
            return zt_type;
        }
    }

    /**
     * is_show and tz_type are strings too. NewimageBean has no setters, so its three values are
     * fixed once the object is filled.
     */
    public static class NewimageBean implements Serializable {

        private String image;
        private String is_show;
        private String tz_type;

        public String getImage() {
            return image;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getTz_type() {
            return tz_type;
        }
    }
}
