/*
 * Pairs an int stat with one MessageBean that carries the goods detail fields, and MessageBean in
 * turn holds a list of CanshuBean entries and a comment list with an open element type. All three
 * classes are plain mutable beans with no logic: values go in through setters and come out
 * unchanged through getters, and lists are kept by reference rather than copied. Several fields
 * share names with GoodsDetail but differ in type (is_baoyou is a String here, while is_promise
 * and is_self are ints), so values cannot be moved between the two classes without conversion.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

/**
 * Nothing is copied or checked; an object whose message was never set returns null from getMessage
 * and 0 from getStat.
 */
public class GoodsDetailBot extends Entity {
    private MessageBean message;
    /**
     * A primitive int, so an unset stat reads 0 and cannot be told apart from an explicit 0.
     */
    private int stat;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public MessageBean getMessage() {
        return message;
    }

    /**
     * Stores the given MessageBean by reference, so later changes to that object are visible
     * through getMessage.
     */
    public void setMessage(MessageBean message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created on its own as new GoodsDetailBot.MessageBean() and
     * attached to any GoodsDetailBot with setMessage.
     */
    public static class MessageBean {
        private String user_id;
        private String shelevs_type;
        private String id;
        private String second_category_id;
        private String sort;
        private String brand_id;
        private String series_id;
        private String gmodel_id;
        private String description;
        private String upload_time;
        private String buy_time;
        private String loveit_counts;
        private String trans_type;
        private String goods_beizhu;
        private String goods_sn;
        private String first_category_id;
        private String viewcount;
        private String renqun;
        private String colour;
        private String worn;
        private String send_time;
        /**
         * wide, remg and high are kept as strings and are never parsed or related to one another
         * here.
         */
        private String wide;
        private String remg;
        private String high;
        /**
         * A String here but an int in GoodsDetail, so a value read from one cannot be passed
         * straight to the other's setter.
         */
        private String is_baoyou;
        private String funs;
        private String mygoodsnum;
        private String sharurl;
        private String xyvalue;
        /**
         * An int here while GoodsDetail keeps is_promise as a String; the same conversion concern
         * applies as for is_baoyou.
         */
        private int is_promise;
        private String colour_id;
        private String repair_time;
        private String brand_img;
        private String brand_desc;
        private String brand_name;
        private String store_info;
        private String u_head;
        private String hx_user;
        /**
         * An int, unlike GoodsDetail's String is_self; it reads 0 when unset.
         */
        private int is_self;
        private String service_head;
        private String service_name;
        private String default_reply;
        /**
         * is_daren and is_sdsend are ints in both classes, so these two can be copied across
         * directly.
         */
        private int is_daren;
        private int is_sdsend;
        /**
         * The wildcard element type means getCommentlist yields elements only as Object, and
         * setCommentlist accepts a list of any element type; callers must cast what they read.
         */
        private List<?> commentlist;
        /**
         * The element type differs from GoodsDetail's List<GoodsParams>, so the two lists cannot
         * be assigned to each other without mapping each entry.
         */
        private List<CanshuBean> canshu;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShelevs_type() {
            return shelevs_type;
        }

        public void setShelevs_type(String shelevs_type) {
            this.shelevs_type = shelevs_type;
        }

        public String getTrans_type() {
            return trans_type;
        }

        public void setTrans_type(String trans_type) {
            this.trans_type = trans_type;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * Returns the raw string, null when unset, with no conversion to a number or boolean.
         */
        public String getIs_baoyou() {
            return is_baoyou;
        }

        public void setIs_baoyou(String is_baoyou) {
            this.is_baoyou = is_baoyou;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getFirst_category_id() {
            return first_category_id;
        }

        public void setFirst_category_id(String first_category_id) {
            this.first_category_id = first_category_id;
        }

        public String getSecond_category_id() {
            return second_category_id;
        }

        public void setSecond_category_id(String second_category_id) {
            this.second_category_id = second_category_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public String getGmodel_id() {
            return gmodel_id;
        }

        public void setGmodel_id(String gmodel_id) {
            this.gmodel_id = gmodel_id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUpload_time() {
            return upload_time;
        }

        public void setUpload_time(String upload_time) {
            this.upload_time = upload_time;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public String getLoveit_counts() {
            return loveit_counts;
        }

        public void setLoveit_counts(String loveit_counts) {
            this.loveit_counts = loveit_counts;
        }

        public String getGoods_beizhu() {
            return goods_beizhu;
        }

        public void setGoods_beizhu(String goods_beizhu) {
            this.goods_beizhu = goods_beizhu;
        }

        public String getViewcount() {
            return viewcount;
        }

        public void setViewcount(String viewcount) {
            this.viewcount = viewcount;
        }

        public String getRenqun() {
            return renqun;
        }

        public void setRenqun(String renqun) {
            this.renqun = renqun;
        }

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public String getWorn() {
            return worn;
        }

        public void setWorn(String worn) {
            this.worn = worn;
        }

        public String getRemg() {
            return remg;
        }

        public void setRemg(String remg) {
            this.remg = remg;
        }

        public String getWide() {
            return wide;
        }

        public void setWide(String wide) {
            this.wide = wide;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getBrand_img() {
            return brand_img;
        }

        public void setBrand_img(String brand_img) {
            this.brand_img = brand_img;
        }

        public String getBrand_desc() {
            return brand_desc;
        }

        public void setBrand_desc(String brand_desc) {
            this.brand_desc = brand_desc;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getStore_info() {
            return store_info;
        }

        public void setStore_info(String store_info) {
            this.store_info = store_info;
        }

        public String getU_head() {
            return u_head;
        }

        public void setU_head(String u_head) {
            this.u_head = u_head;
        }

        public String getHx_user() {
            return hx_user;
        }

        public void setHx_user(String hx_user) {
            this.hx_user = hx_user;
        }

        /**
         * Returns 0 when nothing was set, since the field is a primitive int.
         */
        public int getIs_self() {
            return is_self;
        }

        public void setIs_self(int is_self) {
            this.is_self = is_self;
        }

        public String getService_head() {
            return service_head;
        }

        public void setService_head(String service_head) {
            this.service_head = service_head;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getDefault_reply() {
            return default_reply;
        }

        public void setDefault_reply(String default_reply) {
            this.default_reply = default_reply;
        }

        public int getIs_daren() {
            return is_daren;
        }

        public void setIs_daren(int is_daren) {
            this.is_daren = is_daren;
        }

        public int getIs_sdsend() {
            return is_sdsend;
        }

        public void setIs_sdsend(int is_sdsend) {
            this.is_sdsend = is_sdsend;
        }

        public String getFuns() {
            return funs;
        }

        public void setFuns(String funs) {
            this.funs = funs;
        }

        public String getMygoodsnum() {
            return mygoodsnum;
        }

        public void setMygoodsnum(String mygoodsnum) {
            this.mygoodsnum = mygoodsnum;
        }

        public String getSharurl() {
            return sharurl;
        }

        public void setSharurl(String sharurl) {
            this.sharurl = sharurl;
        }

        public String getXyvalue() {
            return xyvalue;
        }

        public void setXyvalue(String xyvalue) {
            this.xyvalue = xyvalue;
        }

        /**
         * Returns an int and 0 when unset; see the field note on the type difference from
         * GoodsDetail.
         */
        public int getIs_promise() {
            return is_promise;
        }

        public void setIs_promise(int is_promise) {
            this.is_promise = is_promise;
        }

        public String getColour_id() {
            return colour_id;
        }

        public void setColour_id(String colour_id) {
            this.colour_id = colour_id;
        }

        public String getRepair_time() {
            return repair_time;
        }

        public void setRepair_time(String repair_time) {
            this.repair_time = repair_time;
        }

        /**
         * Returns the stored list itself, or null if it was never set; reading its elements gives
         * Object values only.
         */
        public List<?> getCommentlist() {
            return commentlist;
        }

        /**
         * Accepts any list and keeps that very reference, so the caller's later edits to it show
         * here.
         */
        public void setCommentlist(List<?> commentlist) {
            this.commentlist = commentlist;
        }

        /**
         * Returns the live list, so adding or removing CanshuBean entries through it changes this
         * MessageBean.
         */
        public List<CanshuBean> getCanshu() {
            return canshu;
        }

        /**
         * Stores the list without copying; passing null makes getCanshu return null.
         */
        public void setCanshu(List<CanshuBean> canshu) {
            this.canshu = canshu;
        }

        /**
         * Static nested inside MessageBean, so it is created as new
         * GoodsDetailBot.MessageBean.CanshuBean() without any outer instance; it holds just the
         * pname and pval strings.
         */
        public static class CanshuBean {
            private String pname;
            private String pval;

            /**
             * Returns pname as set, null until setPname is called.
             */
            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            /**
             * Returns pval as set; it is a String and is never parsed here.
             */
            public String getPval() {
                return pval;
            }

            public void setPval(String pval) {
                this.pval = pval;
            }
        }
    }

}
