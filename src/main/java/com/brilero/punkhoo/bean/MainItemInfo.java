/*
 * Holds one item record as plain data: private fields, each read and written only through its own
 * getter and setter, plus a toString that prints every field. No method checks or derives
 * anything, so whatever a caller stores is returned unchanged, including null. Prices, counts and
 * times are kept as text while several flags and counters are ints, so callers must parse the text
 * ones before doing arithmetic. The three list fields, piclist, comment and xiangs, keep the
 * caller's list reference rather than a copy.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

/**
 * There is no explicit constructor, so a new instance starts with null references, 0 for every int
 * and false for isCollection until the setters run.
 */
public class MainItemInfo extends Entity{

    private String u_head;
    private String username;
    /**
     * The picture count is an int kept apart from piclist; no method keeps it equal to
     * piclist.size(), so the two can disagree when they are set independently.
     */
    private int pic_nums;
    private String userid;
    /**
     * Both prices are stored as text exactly as given; comparing or subtracting them needs a parse
     * first, and a null or non-numeric value makes that parse fail.
     */
    private String original_price;
    private String ph_price;
    private String goods_name;
    private String goods_img;
    private String id;
    /**
     * These counts are strings, unlike num and sort, which are ints; an unset string reads null
     * while an unset int reads 0, so the two kinds need different "empty" checks.
     */
    private String comment_nums;
    private String loveitnums;
    private String shijian;
    private int num;
    /**
     * By JavaBeans naming, the accessor pair isCollection/setCollection exposes this field as a
     * property called collection, so tools that match bean property names see that name and not
     * isCollection.
     */
    private boolean isCollection;
    private String trans_type;
    private int sort;
    /**
     * The is_ flags are plain ints with no range check; a flag that was never set reads 0, which a
     * caller cannot tell apart from an explicit 0.
     */
    private int is_daren;
    private String egid;
    private String status;
    private int is_show_edit;
    private int is_show_yjjd;
    private int is_sdsend;
    private String share_url;
    private String vflag;
    /**
     * flag is an int while vflag above it is a String; they are independent fields, and neither
     * setter touches the other.
     */
    private int flag;
    private String has_deal;
    /**
     * Times such as send_time and shijian are kept as text, so any ordering by time needs a parse,
     * in a format this class does not fix.
     */
    private String send_time;
    private String chengse;
    private int is_baoyou;
    /**
     * The two-level category ids and brand_id are strings; category_id and category_name further
     * down are separate fields and are not derived from these.
     */
    private String first_category_id;
    private String second_category_id;
    private String scate_name;
    private String brand_id;
    private String brand_name;
    private String title;
    /**
     * setPiclist stores the list reference it is given, so later changes to that list show up
     * through getPiclist and in toString.
     */
    private List<String> piclist;

    /**
     * Returns the stored list itself, which is null if setComment was never called; callers that
     * iterate it should check for null first.
     */
    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    /**
     * Declared after its accessors; field order has no effect on them, and toString prints comment
     * last.
     */
    private List<CommentBean> comment;

    /**
     * Stored as free text; nothing here restricts it to the listed states, and it is independent
     * of the status field.
     */
    private String sate;// 交易的状态（等待买家付款，待卖家发货，卖家已发货，待买家还款，待卖家还款，验真鉴定，归还卖家，订单完成）
    private String image;// 头像

    /**
     * No code here copies id into saleid, so the two stay equal only if callers set both.
     */
    private String saleid;// 展柜的id 和id相同

    private String zid;// 展柜商品id
    private String bid;
    private String cid;
    private String cname;
    private String bname;
    private String img;
    private String url;
    private String go_type;
    private String category_id;
    private String category_name;
    /**
     * type is an int with no range check; when it was never set it reads 0.
     */
    private int type;
    /**
     * Nested GoodsDetail entries; as with piclist, the caller's list is kept by reference and
     * printed through each element's own toString.
     */
    private List<GoodsDetail> xiangs;


    public String getSate() {
        return sate;
    }

    public void setSate(String sate) {
        this.sate = sate;
    }

    public String getImage() {
        return image;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public String getSaleid() {
        return saleid;
    }

    public void setSaleid(String saleid) {
        this.saleid = saleid;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGo_type() {
        return go_type;
    }

    public void setGo_type(String go_type) {
        this.go_type = go_type;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GoodsDetail> getXiangs() {
        return xiangs;
    }

    public void setXiangs(List<GoodsDetail> xiangs) {
        this.xiangs = xiangs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChengse() {
        return chengse;
    }

    public void setChengse(String chengse) {
        this.chengse = chengse;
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

    public String getScate_name() {
        return scate_name;
    }

    public void setScate_name(String scate_name) {
        this.scate_name = scate_name;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public int getIs_baoyou() {
        return is_baoyou;
    }

    public void setIs_baoyou(int is_baoyou) {
        this.is_baoyou = is_baoyou;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getHas_deal() {
        return has_deal;
    }

    public void setHas_deal(String has_deal) {
        this.has_deal = has_deal;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getVflag() {
        return vflag;
    }

    public void setVflag(String vflag) {
        this.vflag = vflag;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getIs_sdsend() {
        return is_sdsend;
    }

    public void setIs_sdsend(int is_sdsend) {
        this.is_sdsend = is_sdsend;
    }

    public int getIs_show_yjjd() {
        return is_show_yjjd;
    }

    public void setIs_show_yjjd(int is_show_yjjd) {
        this.is_show_yjjd = is_show_yjjd;
    }

    public int getIs_show_edit() {
        return is_show_edit;
    }

    public void setIs_show_edit(int is_show_edit) {
        this.is_show_edit = is_show_edit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEgid() {
        return egid;
    }

    public void setEgid(String egid) {
        this.egid = egid;
    }

    public int getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(int is_daren) {
        this.is_daren = is_daren;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public boolean isCollection() {
        return isCollection;
    }

    /**
     * Assigns without this. because the parameter is named collection, so it does not shadow the
     * field.
     */
    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public String getU_head() {
        return u_head;
    }

    public void setU_head(String u_head) {
        this.u_head = u_head;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getPic_nums() {
        return pic_nums;
    }

    public void setPic_nums(int pic_nums) {
        this.pic_nums = pic_nums;
    }

    public List<String> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<String> piclist) {
        this.piclist = piclist;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment_nums() {
        return comment_nums;
    }

    public void setComment_nums(String comment_nums) {
        this.comment_nums = comment_nums;
    }

    public String getLoveitnums() {
        return loveitnums;
    }

    public void setLoveitnums(String loveitnums) {
        this.loveitnums = loveitnums;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Prints every field, though not in declaration order: piclist follows pic_nums, and the
     * fields from comment onward come roughly reversed. String values are wrapped in single
     * quotes, so a null string prints as 'null' while null lists print bare. For example, with
     * only username set to ann and num set to 3, the text begins MainItemInfo{u_head='null',
     * username='ann', pic_nums=0, piclist=null and later contains num=3.
     */
    @Override
    public String toString() {
        return "MainItemInfo{" +
                "u_head='" + u_head + '\'' +
                ", username='" + username + '\'' +
                ", pic_nums=" + pic_nums +
                ", piclist=" + piclist +
                ", userid='" + userid + '\'' +
                ", original_price='" + original_price + '\'' +
                ", ph_price='" + ph_price + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", id='" + id + '\'' +
                ", comment_nums='" + comment_nums + '\'' +
                ", loveitnums='" + loveitnums + '\'' +
                ", shijian='" + shijian + '\'' +
                ", num=" + num +
                ", isCollection=" + isCollection +
                ", trans_type='" + trans_type + '\'' +
                ", sort=" + sort +
                ", is_daren=" + is_daren +
                ", egid='" + egid + '\'' +
                ", status='" + status + '\'' +
                ", is_show_edit=" + is_show_edit +
                ", is_show_yjjd=" + is_show_yjjd +
                ", is_sdsend=" + is_sdsend +
                ", share_url='" + share_url + '\'' +
                ", vflag='" + vflag + '\'' +
                ", flag=" + flag +
                ", has_deal='" + has_deal + '\'' +
                ", send_time='" + send_time + '\'' +
                ", chengse='" + chengse + '\'' +
                ", is_baoyou=" + is_baoyou +
                ", first_category_id='" + first_category_id + '\'' +
                ", second_category_id='" + second_category_id + '\'' +
                ", scate_name='" + scate_name + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", xiangs=" + xiangs +
                ", category_id='" + category_id + '\'' +
                ", category_name='" + category_name + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", go_type='" + go_type + '\'' +
                ", bname='" + bname + '\'' +
                ", bid='" + bid + '\'' +
                ", cname='" + cname + '\'' +
                ", cid='" + cid + '\'' +
                ", zid='" + zid + '\'' +
                ", saleid='" + saleid + '\'' +
                ", image='" + image + '\'' +
                ", sate='" + sate + '\'' +
                ", comment=" + comment +
                '}';
    }
}
