/*
 * Models a goods detail result as nested beans: the top level carries a status code and message,
 * one shop and one goods record, lists of parameter pairs, recommended goods and instalment rows,
 * plus a staging string. The nested static classes are plain holders with no link back to the
 * outer object, so each can be built and filled on its own. Every getter returns the stored value
 * or list reference unchanged, and every setter stores its argument without checks, so a list that
 * is handed out can be changed by the receiver and absent parts stay null. Most amounts and counts
 * are kept as strings.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class GoodsDetailTop extends Entity{

    /**
     * shop and list are single objects, while canshu, recommend and fenqi are lists. Any of them
     * may be null, and an empty list is a different case from null.
     */
    private ShopBean shop;
    private ListBean list;
    private List<CanshuBean> canshu;
    private List<RecommendBean> recommend;

    /**
     * code and msg sit beside the payload with nothing tying them together. Nothing here checks
     * code before shop, list or the lists are read, so readers must handle those being null
     * whatever code holds. An unset code reads 0.
     */
    private int code;
    private String msg;

    /**
     * staging is a single string and fenqi is a list; this class keeps no relation between the
     * two, and either may be null on its own.
     */
    private String staging;
    private List<FenQiBean> fenqi;

    public String getStaging() {
        return staging;
    }

    public void setStaging(String staging) {
        this.staging = staging;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller are seen by every
     * later reader of this bean.
     */
    public List<FenQiBean> getFenqi() {
        return fenqi;
    }

    public void setFenqi(List<FenQiBean> fenqi) {
        this.fenqi = fenqi;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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

    public ShopBean getShop() {
        return shop;
    }

    /**
     * Stores the reference as given, so later changes to the passed ShopBean show through getShop.
     */
    public void setShop(ShopBean shopBean) {
        this.shop = shopBean;
    }

    public List<CanshuBean> getCanshu() {
        return canshu;
    }

    /**
     * The passed list becomes the bean's list; null is accepted, and getCanshu then returns null.
     */
    public void setCanshu(List<CanshuBean> canshuBean) {
        this.canshu = canshuBean;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommendBean) {
        this.recommend = recommendBean;
    }

    /**
     * Every field is a String, counts included, so the sample value 8 for funs arrives as the text
     * "8" and must be parsed before any arithmetic. Integer.parseInt throws on a null or
     * non-numeric value.
     */
    public static class ShopBean {
        /**
         * funs : 8
         * mygoodsnum : 6
         * loveit_counts : 1
         * store_info : <p>sdfsdf<br/></p>
         */

        private String funs;
        private String mygoodsnum;
        private String loveit_counts;
        /**
         * As the sample shows, this value carries markup tags inside the text, so it is not plain
         * text.
         */
        private String store_info;
        private String u_head;
        private String hx_user;





        public String getStore_info() {
            return store_info;
        }

        public void setStore_info(String store_infoBean) {
            this.store_info = store_infoBean;
        }

        public String getU_head() {
            return u_head;
        }

        public void setU_head(String u_headBean) {
            this.u_head = u_headBean;
        }

        public String getHx_user() {
            return hx_user;
        }

        public void setHx_user(String hx_userBean) {
            this.hx_user = hx_userBean;
        }

        public String getFuns() {
            return funs;
        }

        public void setFuns(String funsBean) {
            this.funs = funsBean;
        }

        public String getMygoodsnum() {
            return mygoodsnum;
        }

        public void setMygoodsnum(String mygoodsnumBean) {
            this.mygoodsnum = mygoodsnumBean;
        }

        public String getLoveit_counts() {
            return loveit_counts;
        }

        public void setLoveit_counts(String loveit_countsBean) {
            this.loveit_counts = loveit_countsBean;
        }
    }

    /**
     * The sample block lists typical values but does not cover every field below; prid,
     * goods_name, img_src and sellerId, for example, are absent from it. The fields mix String and
     * int: amounts stay strings with two decimals, while flags such as goods_status, is_discount
     * and is_self are ints that read 0 when unset.
     */
    public static class ListBean {
        /**
         * id : 19
         * shelevs_type : 2
         * sort : 1
         * is_baoyou : 1
         * original_price : 500000.00
         * ph_price : 0.00
         * user_price : 500000.00
         * is_free : 1
         * second_cate : 156
         * first_category_id : 43
         * second_category_id : 44
         * brand_id : 2
         * series_id : 53
         * renqun : 3
         * colour :
         * send_time : 3
         * remg : 3
         * wide : 3
         * high : 3
         * vflag : 3
         * is_third : 1
         * goods_price : 502666.99
         * goods_status : 1
         * default_reply :
         * is_discount : 1
         * discount_price : 502666.99
         * down_time : 3
         * activity_type : 0
         * zhekou : 1
         * checkresult : 1
         * hy_mins : 10
         * is_recommend : 0
         * cart_num : 0
         * is_self : 2
         * is_promise : 2
         * tagarr : []
         */
        private String prid;
        private String show_type;
        private String vip_price;
        private String is_vip;
        private String vip_main;
        private String activity_name;
        private int is_youxuan;
        private String activityName; //活动标题
        private String id;
        private String shelevs_type;
        private String goods_sn;
        private String sort;
        private String goods_name;
        private String is_baoyou;
        /**
         * Prices are strings such as the sample's 500000.00 and 502666.99, so turning one into a
         * number needs a parse. BigDecimal keeps the two decimals exact, which double does not.
         */
        private String original_price;
        private String ph_price;
        /**
         * In the sample, ph_price is 0.00 while user_price equals original_price. Nothing here
         * derives one price from another, so each must be read as given.
         */
        private String user_price;
        private String is_free;
        private String second_cate;
        private String user_id;
        private String first_category_id;
        private String second_category_id;
        private String brand_id;//品牌id
        private String series_id;
        private String renqun;
        private String colour;
        private String send_time;
        private String remg;
        private String wide;
        private String high;
        private String vflag;
        /**
         * Fields with small integer sample values, such as is_third, goods_status, activity_type
         * and checkresult, are ints, so unset values read 0. The sample also uses 0 as a real
         * value for activity_type, so 0 alone does not show whether the field was sent.
         */
        private int is_third;
        private String goods_price;
        private int goods_status;
        private String default_reply;
        /**
         * As an int it reads 0 when unset, which matches the no-discount value, so a missing value
         * looks the same as no discount.
         */
        private int is_discount; //折扣和折扣共用, 0 没有，1 有
        private String discount_price;
        private String discount_endtime;//折扣结束时间
        private String down_time;
        private int activity_type;
        private String zhekou;//折扣
        private int checkresult;
        private int hy_mins;
        private int is_recommend;
        /**
         * A String although the sample value is 0, unlike is_recommend just above, which is an
         * int; code treating both as counts must handle the two types.
         */
        private String cart_num;

        /**
         * An int here, while RecommendBean keeps is_self as a String; the sample value 2 fits
         * either type.
         */
        private int is_self;

        private String ph_merchant_id;//是否有平台单号
        private String service_head;
        private String service_name;
        private String hx_user;
        private String brand_name;
        private int is_promise;
        private String sharurl;
        /**
         * img_src and tagarr are string lists returned by reference. The sample shows tagarr as an
         * empty list, which differs from null, so readers should check for both.
         */
        private List<String> img_src;
        private List<String> tagarr;


        /**
         * One boolean sits behind two accessor pairs: isOnSellerAgreement with
         * setOnSellerAgreement, and getIsOnSellerAgreement with setIsOnSellerAgreement. Both pairs
         * read and write this same field, so both naming styles see one value, which defaults to
         * false.
         */
        private boolean isOnSellerAgreement; // 判断所得值是否带.android
        private String sellerId;
        // 商品描述图片链接
        private List<goodsDescsBean> goodsDescs;

        public boolean isOnSellerAgreement() {
            return isOnSellerAgreement;
        }

        public void setOnSellerAgreement(boolean onSellerAgreement) {
            isOnSellerAgreement = onSellerAgreement;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public boolean getIsOnSellerAgreement() {
            return isOnSellerAgreement;
        }

        public void setIsOnSellerAgreement(boolean onSellerAgreement) {
            isOnSellerAgreement = onSellerAgreement;
        }

        public String getPh_merchant_id() {
            return ph_merchant_id;
        }

        public void setPh_merchant_id(String ph_merchant_id) {
            this.ph_merchant_id = ph_merchant_id;
        }

        public String getDiscount_endtime() {
            return discount_endtime;
        }

        public void setDiscount_endtime(String discount_endtime) {
            this.discount_endtime = discount_endtime;
        }

        /**
         * Returns the stored list of goodsDescsBean entries in the order they were set, or null
         * until something sets it.
         */
        public List<goodsDescsBean> getGoodsDescs() {
            return goodsDescs;
        }

        public void setGoodsDescs(List<goodsDescsBean> goodsDescs) {
            this.goodsDescs = goodsDescs;
        }

        public String getPrid() {
            return prid;
        }

        public void setPrid(String prid) {
            this.prid = prid;
        }

        public String getShow_type() {
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getVip_main() {
            return vip_main;
        }

        public void setVip_main(String vip_main) {
            this.vip_main = vip_main;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public int getIs_youxuan() {
            return is_youxuan;
        }

        public void setIs_youxuan(int is_youxuan) {
            this.is_youxuan = is_youxuan;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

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

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getIs_baoyou() {
            return is_baoyou;
        }

        public void setIs_baoyou(String is_baoyou) {
            this.is_baoyou = is_baoyou;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getPh_price() {
            return ph_price;
        }

        public void setPh_price(String ph_price) {
            this.ph_price = ph_price;
        }

        /**
         * getUser_price and setUser_price are separated by other accessor pairs, but both work on
         * the single user_price field.
         */
        public String getUser_price() {
            return user_price;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public String getSecond_cate() {
            return second_cate;
        }

        public void setSecond_cate(String second_cate) {
            this.second_cate = second_cate;
        }

        public void setUser_price(String user_price) {
            this.user_price = user_price;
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

        public String getVflag() {
            return vflag;
        }

        public void setVflag(String vflag) {
            this.vflag = vflag;
        }

        public int getIs_third() {
            return is_third;
        }

        public void setIs_third(int is_third) {
            this.is_third = is_third;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public int getGoods_status() {
            return goods_status;
        }

        public void setGoods_status(int goods_status) {
            this.goods_status = goods_status;
        }

        public String getDefault_reply() {
            return default_reply;
        }

        public void setDefault_reply(String default_reply) {
            this.default_reply = default_reply;
        }

        public int getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(int is_discount) {
            this.is_discount = is_discount;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public String getDown_time() {
            return down_time;
        }

        public void setDown_time(String down_time) {
            this.down_time = down_time;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        public String getZhekou() {
            return zhekou;
        }

        public void setZhekou(String zhekou) {
            this.zhekou = zhekou;
        }

        public int getCheckresult() {
            return checkresult;
        }

        public void setCheckresult(int checkresult) {
            this.checkresult = checkresult;
        }

        public int getHy_mins() {
            return hy_mins;
        }

        public void setHy_mins(int hy_mins) {
            this.hy_mins = hy_mins;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getCart_num() {
            return cart_num;
        }

        public void setCart_num(String cart_num) {
            this.cart_num = cart_num;
        }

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

        public String getHx_user() {
            return hx_user;
        }

        public void setHx_user(String hx_user) {
            this.hx_user = hx_user;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public int getIs_promise() {
            return is_promise;
        }

        public void setIs_promise(int is_promise) {
            this.is_promise = is_promise;
        }

        public String getSharurl() {
            return sharurl;
        }

        public void setSharurl(String sharurl) {
            this.sharurl = sharurl;
        }

        public List<String> getImg_src() {
            return img_src;
        }

        public void setImg_src(List<String> img_src) {
            this.img_src = img_src;
        }

        public List<String> getTagarr() {
            return tagarr;
        }

        public void setTagarr(List<String> tagarr) {
            this.tagarr = tagarr;
        }

        /**
         * height and width are strings, so any sizing arithmetic must first parse them and handle
         * null or non-numeric values. Nothing in this class relates them to the image value.
         */
        public static class goodsDescsBean {
            private String title;
            private String image;
            private String height;
            private String width;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }
    }

    /**
     * Each entry pairs a pname with a pval, as the sample shows. Both are plain strings, and
     * nothing here orders entries or removes duplicate names.
     */
    public static class CanshuBean {
        /**
         * pval : 女西装
         * pname : 品类
         */

        private String pval;
        private String pname;

        public String getPval() {
            return pval;
        }

        public void setPval(String pvalBean) {
            this.pval = pvalBean;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pnameBean) {
            this.pname = pnameBean;
        }
    }




    /**
     * Unlike ListBean, this class keeps is_self, is_promise and is_youxuan as Strings, so code
     * moving values between the two classes must convert them. The sample gives is_promise as a
     * word rather than a number, which an int field could not hold. is_discount is an int in both
     * classes.
     */
    public static class RecommendBean {
        /**
         * cate_name : Ck Brio Shirts
         * brand_name : Calvin Klein
         * chengse : 1
         * goods_name : Ck simple shirts
         * is_discount : 1
         * discount_price : 502666.99
         * is_self : 3
         * is_promise : 否
         */
        private String id;
        private String cate_name;
        private String brand_name;
        private String chengse;
        private String goods_name;
        /**
         * A single string, while ListBean keeps its images in a List<String>.
         */
        private String goods_images;
        private int is_discount; //折扣和折扣共用, 0 没有，1 有
        private String discount_price;
        private String is_self;
        private String is_promise;
        /**
         * goods_price, original_price and discount_price are text, such as the sample's 502666.99,
         * and must be parsed before they are compared or summed.
         */
        private String goods_price;//商品价格
        private String original_price;
        private String shelevs_type;
        private String is_youxuan;
        private String is_neigou; //内购商品标志
        private String brand_english;//品牌英文
        public String getIs_neigou() {
            return is_neigou;
        }

        public void setIs_neigou(String is_neigou) {
            this.is_neigou = is_neigou;
        }


        public String getIs_youxuan() {
            return is_youxuan;
        }

        public void setIs_youxuan(String is_youxuan) {
            this.is_youxuan = is_youxuan;
        }

        public String getShelevs_type() {
            return shelevs_type;
        }

        public void setShelevs_type(String shelevs_type) {
            this.shelevs_type = shelevs_type;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getBrand_english() {
            return brand_english;
        }

        public void setBrand_english(String brand_english) {
            this.brand_english = brand_english;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_nameBean) {
            this.cate_name = cate_nameBean;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_nameBean) {
            this.brand_name = brand_nameBean;
        }

        public String getChengse() {
            return chengse;
        }

        public void setChengse(String chengseBean) {
            this.chengse = chengseBean;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_nameBean) {
            this.goods_name = goods_nameBean;
        }

        public String getGoods_images() {
            return goods_images;
        }

        public void setGoods_images(String goods_imagesBean) {
            this.goods_images = goods_imagesBean;
        }

        public int getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(int is_discount) {
            this.is_discount = is_discount;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(String discount_priceBean) {
            this.discount_price = discount_priceBean;
        }

        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_selfBean) {
            this.is_self = is_selfBean;
        }

        public String getIs_promise() {
            return is_promise;
        }

        public void setIs_promise(String is_promiseBean) {
            this.is_promise = is_promiseBean;
        }
    }

    /**
     * All six fields are strings, including id, and this class does no arithmetic, ordering or
     * formatting on them. Any numeric use needs a parse that copes with null.
     */
    public static class FenQiBean{
        private String id;
        private String second;
        private String zong;
        private String ben;
        private String first;
        private String lx;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getZong() {
            return zong;
        }

        public void setZong(String zong) {
            this.zong = zong;
        }

        public String getBen() {
            return ben;
        }

        public void setBen(String ben) {
            this.ben = ben;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }
    }





}
