/*
 * Holds the full detail record of one goods item as a plain mutable bean. Each field is private
 * and is reached only through its getter and setter pair, with no validation, conversion or
 * defaults beyond Java's own. Most prices, counts, times and flags are kept as raw strings, while
 * a few flags and one price are ints and one end time is a long, so callers must parse or compare
 * them themselves. Lists are stored and handed back by reference, and toString builds a debug text
 * from most of the fields, though not all of them.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

/**
 * Extends Entity, so whatever Entity declares travels with the fields below; toString is the only
 * method this class overrides.
 */
public class GoodsDetail extends Entity {
    /**
     * Kept as text like most prices here; nothing parses it, so a value such as "12.50" stays
     * exactly as set, and it reads null until set.
     */
    private String goods_price;
    /**
     * Separate from the int is_discount below; the two are stored and read independently, and
     * setting one never changes the other.
     */
    private String is_discountss;
    /**
     * An int, so it reads 0 when never set rather than null, and 0 cannot be told apart from an
     * explicit 0.
     */
    private int is_discount;        //是否活动商品
    private String discount_price;  //促销价格


    private String is_youxuan;      //是否优选商品
    private String is_neigou;       //是否为内购商品

    private String is_promise;      //是否为承诺者计划
    private String zhekou;
    private String store_info;
    private String u_head;
    private String hx_user;
    private String funs;
    private String mygoodsnum;
    private String sharurl;
    private String colour_id;
    /**
     * Stored by reference, so getCanshu returns the very List passed to setCanshu and edits made
     * through either reference show in both; null until set.
     */
    private List<GoodsParams> canshu;
    /**
     * Same by-reference rule as canshu: the list is never copied in or out.
     */
    private List<String> img_src;
    private String goods_name;
    private String goods_images;
    private String id;
    private String goods_sn;
    private String trans_type;
    private String original_price;
    private String ph_price;
    private String user_id;
    private String first_category_id;
    private String second_category_id;
    private String series_id;
    private String gmodel_id;
    private String description;
    private String upload_time;
    private String buy_time;
    private String loveit_counts;
    private String goods_beizhu;
    private String viewcount;
    private String renqun;
    private String colour;
    private String worn;
    private String brand_name;
    private String cart_id;
    private String username;       // 商品所有者
    /**
     * Exposed as the bean property "collection": the getter is isCollection() and the setter is
     * setCollection(boolean), so code looking for getIsCollection or setIsCollection will not find
     * them; false until set.
     */
    private boolean isCollection;   // 是否收藏

    private int checkresult;
    private int hy_mins;
    private String shelevs_type;
    private String sort;
    private String status;
    private String type;
    private String sale_price;      //售价
    private String date;
    /**
     * The only long field; it defaults to 0 and prints in toString without quotes, like the ints.
     */
    private long xs_ends;
    private int is_baoyou;          //是否包邮商品
    private String chengse;         //成色
    private String oid;
    private int is_daren;              //是否达人标识
    private String brand_desc;
    private String brand_img;
    //信用值
    private String xyvalue;
    private String vflag;
    private int has_deal;       //商品请求交易状态
    /**
     * An int, unlike the String prices around it, so it holds whole numbers only and reads 0 when
     * unset; comparing it with sale_price or ysprice needs the string side parsed first.
     */
    private int vipprice;       //商品vip价格
    private int isshow_vipprice;    //是否展示商品vip价格
    private String send_time;
    private String ysprice;         //预售价格
    private int isponhusale;      //是否为预售商品
    private String activity_type;
    private String sgid;
    private String issetTx;
    private String down_time;
    private String is_self;
    private String goods_status;
    private String brand_english;




    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * Returns the raw string; it is not tied to getIs_discount in any way.
     */
    public String getIs_discountss() {
        return is_discountss;
    }

    public void setIs_discountss(String is_discountss) {
        this.is_discountss = is_discountss;
    }

    public String getIs_youxuan() {
        return is_youxuan;
    }

    public void setIs_youxuan(String is_youxuan) {
        this.is_youxuan = is_youxuan;
    }

    public String getIs_neigou() {
        return is_neigou;
    }

    public void setIs_neigou(String is_neigou) {
        this.is_neigou = is_neigou;
    }

    /**
     * Returns 0 when nothing has been set, since the field is a primitive int.
     */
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

    public String getBrand_english() {
        return brand_english;
    }

    public void setBrand_english(String brand_english) {
        this.brand_english = brand_english;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getDown_time() {
        return down_time;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    public String getIs_promise() {
        return is_promise;
    }

    public void setIs_promise(String is_promise) {
        this.is_promise = is_promise;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getChengse() {
        return chengse;
    }

    public void setChengse(String chengse) {
        this.chengse = chengse;
    }

    /**
     * An int here; the MessageBean in GoodsDetailBot keeps the same name as a String, so copying
     * between them needs a conversion.
     */
    public int getIs_baoyou() {
        return is_baoyou;
    }

    public void setIs_baoyou(int is_baoyou) {
        this.is_baoyou = is_baoyou;
    }

    public int getIsponhusale() {
        return isponhusale;
    }

    public void setIsponhusale(int isponhusale) {
        this.isponhusale = isponhusale;
    }

    public String getYsprice() {
        return ysprice;
    }

    public void setYsprice(String ysprice) {
        this.ysprice = ysprice;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    /**
     * Whole-number price; see the field note on mixing it with the String prices.
     */
    public int getVipprice() {
        return vipprice;
    }

    public void setVipprice(int vipprice) {
        this.vipprice = vipprice;
    }

    public int getIsshow_vipprice() {
        return isshow_vipprice;
    }

    public void setIsshow_vipprice(int isshow_vipprice) {
        this.isshow_vipprice = isshow_vipprice;
    }

    public int getHas_deal() {
        return has_deal;
    }

    public void setHas_deal(int has_deal) {
        this.has_deal = has_deal;
    }

    public String getSgid() {
        return sgid;
    }

    public void setSgid(String sgid) {
        this.sgid = sgid;
    }

    public String getIssetTx() {
        return issetTx;
    }

    public void setIssetTx(String issetTx) {
        this.issetTx = issetTx;
    }

    public String getVflag() {
        return vflag;
    }

    public void setVflag(String vflag) {
        this.vflag = vflag;
    }

    /**
     * Backed by the category field declared just below; field order in a Java class has no effect,
     * so it behaves like the fields at the top.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    private String category;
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

    public String getXyvalue() {
        return xyvalue;
    }

    public void setXyvalue(String xyvalue) {
        this.xyvalue = xyvalue;
    }

    /**
     * Backed by is_sdsend, which is declared after these accessors; it is an int defaulting to 0
     * and is included in toString.
     */
    public int getIs_sdsend() {
        return is_sdsend;
    }

    public void setIs_sdsend(int is_sdsend) {
        this.is_sdsend = is_sdsend;
    }

    private int is_sdsend;

    public int getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(int is_daren) {
        this.is_daren = is_daren;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the long as stored, 0 when unset; nothing here converts it to a date or time.
     */
    public long getXs_ends() {
        return xs_ends;
    }

    public void setXs_ends(long xs_ends) {
        this.xs_ends = xs_ends;
    }

    public String getSecond_category_id() {
        return second_category_id;
    }

    public void setSecond_category_id(String second_category_id) {
        this.second_category_id = second_category_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShelevs_type() {
        return shelevs_type;
    }

    public void setShelevs_type(String shelevs_type) {
        this.shelevs_type = shelevs_type;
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

    /**
     * Boolean getter follows the "is" naming form, so the property name is "collection", not
     * "isCollection".
     */
    public boolean isCollection() {
        return isCollection;
    }

    /**
     * No "this." is needed because the parameter is named collection, so it does not shadow the
     * isCollection field.
     */
    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes images changes this
     * object's state.
     */
    public List<String> getImg_src() {
        return img_src;
    }

    /**
     * Keeps the caller's list as given, so later changes the caller makes to that list appear here
     * too; null is accepted and stored.
     */
    public void setImg_src(List<String> img_src) {
        this.img_src = img_src;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getZhekou() {
        return zhekou;
    }

    public void setZhekou(String zhekou) {
        this.zhekou = zhekou;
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

    public String getColour_id() {
        return colour_id;
    }

    public void setColour_id(String colour_id) {
        this.colour_id = colour_id;
    }

    public List<GoodsParams> getCanshu() {
        return canshu;
    }

    /**
     * Stores the given list reference without copying; a null argument leaves getCanshu returning
     * null.
     */
    public void setCanshu(List<GoodsParams> canshu) {
        this.canshu = canshu;
    }


    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_images() {
        return goods_images;
    }

    public void setGoods_images(String goods_images) {
        this.goods_images = goods_images;
    }

    /**
     * The id is a String and is never parsed or checked here, so any value, null included, is kept
     * as given.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    /**
     * Stored as text like ph_price and sale_price, so any arithmetic between prices needs parsing
     * first.
     */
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

    /**
     * Upload and buy times are plain strings; any format conversion is left to callers.
     */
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

    /**
     * A count kept as a String, so incrementing it means parsing, adding and setting the result
     * back.
     */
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

    public String getWorn() {
        return worn;
    }

    public void setWorn(String worn) {
        this.worn = worn;
    }

    /**
     * Fields appear in a fixed order of their own, not in declaration order, and each new field
     * must be added here by hand to show up.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset name prints as
        // goods_name='null', while ints, the long, the boolean and both lists print bare, e.g.
        // is_baoyou=0 and img_src=null when unset. Lists print through their own toString, so each
        // canshu entry shows as GoodsParams renders itself. goods_price, is_discountss,
        // is_discount, discount_price, is_youxuan, is_neigou, oid, activity_type, down_time,
        // is_self, goods_status and brand_english are not included, so a log line shows nothing of
        // them.
        return "GoodsDetail{" +
                "img_src=" + img_src +
                ", brand_name='" + brand_name + '\'' +
                ", is_promise='" + is_promise + '\'' +
                ", zhekou='" + zhekou + '\'' +
                ", store_info='" + store_info + '\'' +
                ", u_head='" + u_head + '\'' +
                ", hx_user='" + hx_user + '\'' +
                ", funs='" + funs + '\'' +
                ", mygoodsnum='" + mygoodsnum + '\'' +
                ", sharurl='" + sharurl + '\'' +
                ", colour_id='" + colour_id + '\'' +
                ", canshu=" + canshu +
                ", goods_name='" + goods_name + '\'' +
                ", goods_images='" + goods_images + '\'' +
                ", id='" + id + '\'' +
                ", goods_sn='" + goods_sn + '\'' +
                ", trans_type='" + trans_type + '\'' +
                ", original_price='" + original_price + '\'' +
                ", ph_price='" + ph_price + '\'' +
                ", user_id='" + user_id + '\'' +
                ", first_category_id='" + first_category_id + '\'' +
                ", series_id='" + series_id + '\'' +
                ", gmodel_id='" + gmodel_id + '\'' +
                ", description='" + description + '\'' +
                ", upload_time='" + upload_time + '\'' +
                ", buy_time='" + buy_time + '\'' +
                ", loveit_counts='" + loveit_counts + '\'' +
                ", goods_beizhu='" + goods_beizhu + '\'' +
                ", viewcount='" + viewcount + '\'' +
                ", renqun='" + renqun + '\'' +
                ", colour='" + colour + '\'' +
                ", worn='" + worn + '\'' +
                ", cart_id='" + cart_id + '\'' +
                ", username='" + username + '\'' +
                ", isCollection=" + isCollection +
                ", checkresult=" + checkresult +
                ", hy_mins=" + hy_mins +
                ", shelevs_type='" + shelevs_type + '\'' +
                ", type='" + type + '\'' +
                ", second_category_id='" + second_category_id + '\'' +
                ", xs_ends=" + xs_ends +
                ", date='" + date + '\'' +
                ", sale_price='" + sale_price + '\'' +
                ", status='" + status + '\'' +
                ", sort='" + sort + '\'' +
                ", is_daren=" + is_daren +
                ", is_sdsend=" + is_sdsend +
                ", xyvalue='" + xyvalue + '\'' +
                ", brand_img='" + brand_img + '\'' +
                ", brand_desc='" + brand_desc + '\'' +
                ", category='" + category + '\'' +
                ", vflag='" + vflag + '\'' +
                ", has_deal=" + has_deal +
                ", vipprice=" + vipprice +
                ", isshow_vipprice=" + isshow_vipprice +
                ", send_time='" + send_time + '\'' +
                ", isponhusale=" + isponhusale +
                ", ysprice='" + ysprice + '\'' +
                ", is_baoyou=" + is_baoyou +
                ", chengse='" + chengse + '\'' +
                ", issetTx='" + issetTx + '\'' +
                ", sgid='" + sgid + '\'' +
                '}';
    }


}
