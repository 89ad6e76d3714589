/*
 * Holds a user profile as text fields plus one boolean, each behind its own getter and setter,
 * with no checks or derived values. Every counter, including funs, mygoodsnum, sealnum and
 * comments, is a String, so arithmetic needs a parse first. There is no toString, and nothing
 * links the several id-like fields to one another.
 */
package com.brilero.punkhoo.bean;

public class MyBuyInfoBean extends Entity{
    private String u_head;
    private String u_name;
    private String id;
    private String funs;
    /**
     * is_daren is a String here, while MainItemInfo stores a field of the same name as an int, so
     * values copied between the two need a conversion.
     */
    private String is_daren;
    private String mygoodsnum;
    private String sealnum;
    private String comments;

    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    private String is_self;

    /**
     * user_id and id are separate fields; no setter updates one from the other.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String user_id;
    /**
     * The accessor pair isOnSellerAgreement/setOnSellerAgreement names the bean property
     * onSellerAgreement; the field reads false until it is set.
     */
    public boolean isOnSellerAgreement() {
        return isOnSellerAgreement;
    }

    /**
     * Assigns without this. because the parameter name differs from the field, so nothing is
     * shadowed.
     */
    public void setOnSellerAgreement(boolean onSellerAgreement) {
        isOnSellerAgreement = onSellerAgreement;
    }

    private boolean isOnSellerAgreement;
    public String getHx_name() {
        return hx_name;
    }

    public void setHx_name(String hx_name) {
        this.hx_name = hx_name;
    }

    public String getHx_head() {
        return hx_head;
    }

    public void setHx_head(String hx_head) {
        this.hx_head = hx_head;
    }

    /**
     * hx_name, hx_head and hx_user are independent of u_name and u_head; setting one group leaves
     * the other unchanged.
     */
    private String hx_name;
    private String hx_head;
    private String guanzhu;
    private String has_deal;
    private String xyvalue;
    private String vflag;
    /**
     * share_url is stored as given; nothing here checks that it is a well-formed URL or non-null.
     */
    private String share_url;
    public String getHx_user() {
        return hx_user;
    }

    public void setHx_user(String hx_user) {
        this.hx_user = hx_user;
    }

    private String hx_user;

    public String getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(String guanzhu) {
        this.guanzhu = guanzhu;
    }

    public String getHas_deal() {
        return has_deal;
    }

    public void setHas_deal(String has_deal) {
        this.has_deal = has_deal;
    }

    public String getXyvalue() {
        return xyvalue;
    }

    public void setXyvalue(String xyvalue) {
        this.xyvalue = xyvalue;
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
    public String getU_name() {
        return u_name;
    }
    public void setU_name(String u_name) {
        this.u_name = u_name;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getU_head() {
        return u_head;
    }

    public void setU_head(String u_head) {
        this.u_head = u_head;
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

    public String getSealnum() {
        return sealnum;
    }

    public void setSealnum(String sealnum) {
        this.sealnum = sealnum;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
    

}
