/*
 * Keeps the editable state of one goods record as plain mutable fields, each behind a getter and
 * setter with no checks, conversion or derived values. Values, prices included, are held as
 * Strings except tabIndex, the picture list and the nested LieBieResult. Several values come as a
 * code field plus a separate name field, such as renqun and renqun_name, colour and colour_name,
 * isfuguid and isfugu_name, and baoyou and baoyou_name. No method keeps a pair in step, so callers
 * must set both sides themselves.
 */
package com.brilero.punkhoo.bean;

import java.util.ArrayList;

/**
 * Inherits from Entity, which adds no members of its own, so everything beyond these fields comes
 * from Base.
 */
public class EditBean extends Entity {
    /**
     * The only primitive field: it reads 0 until setTabIndex runs, while every reference field
     * reads null.
     */
    private int tabIndex;
    private String first_category_id;
    private String second_category_id;
    private String brand_id;
    private String renqun;
    private String colour;
    private String egid;
    private String goods_name;
    /**
     * Prices are stored as text exactly as set and nothing here parses them, so a caller that
     * needs arithmetic must convert and handle null or non-numeric text itself.
     */
    private String ph_price;
    private String original_price;//原价
    private String goodsid;
    private String isfuguid;
    private String chicun;//商品尺寸
    private String wanzhou;
    private String sendtimeid;
    private String sendtime;
    private String su_price;
    private String baoyou;
    private String bagorwatchsize;//手袋
    private String baoyou_name;
    /**
     * Held by reference: setPicArr keeps the caller's list and getPicArr returns that same list,
     * so edits made through either side show up here.
     */
    private ArrayList<String> picArr;

    private String renqun_name;
    private String scate_name;
    private String brand_name;
    private String isfugu_name;
    private String colour_name;
    private String user_price;
    private String ph_price_fei;
    /**
     * Stored as given and null until setmLieBieResult is called, so callers must null-check before
     * reading into it.
     */
    private LieBieResult mLieBieResult;

    /**
     * The accessors keep the m prefix, so bean-style introspection reports the property as
     * mLieBieResult.
     */
    public LieBieResult getmLieBieResult() {
        return mLieBieResult;
    }

    public void setmLieBieResult(LieBieResult mLieBieResult) {
        this.mLieBieResult = mLieBieResult;
    }

    public String getUser_price() {
        return user_price;
    }

    public String getPh_price_fei() {
        return ph_price_fei;
    }

    public void setPh_price_fei(String ph_price_fei) {
        this.ph_price_fei = ph_price_fei;
    }

    public void setUser_price(String user_price) {
        this.user_price = user_price;
    }

    public String getBaoyou_name() {
        return baoyou_name;
    }

    public void setBaoyou_name(String baoyou_name) {
        this.baoyou_name = baoyou_name;
    }

    public String getBaoyou() {
        return baoyou;
    }

    /**
     * Setting baoyou leaves baoyou_name untouched, and the reverse; each code/name pair in this
     * class behaves the same way.
     */
    public void setBaoyou(String baoyou) {
        this.baoyou = baoyou;
    }

    public String getChicun() {
        return chicun;
    }

    public void setChicun(String chicun) {
        this.chicun = chicun;
    }

    public String getWanzhou() {
        return wanzhou;
    }

    public void setWanzhou(String wanzhou) {
        this.wanzhou = wanzhou;
    }

    public String getSendtimeid() {
        return sendtimeid;
    }

    public void setSendtimeid(String sendtimeid) {
        this.sendtimeid = sendtimeid;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getSu_price() {
        return su_price;
    }

    public void setSu_price(String su_price) {
        this.su_price = su_price;
    }

    public String getEgid() {
        return egid;
    }

    public void setEgid(String egid) {
        this.egid = egid;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    /**
     * Declared after its accessors, which Java permits; like the other Strings it starts null.
     */
    private String trans_type;

    public int getTabIndex() {
        return tabIndex;
    }

    public String getBagorwatchsize() {
        return bagorwatchsize;
    }

    public void setBagorwatchsize(String bagorwatchsize) {
        this.bagorwatchsize = bagorwatchsize;
    }

    /**
     * Any int is accepted, negative ones included; no tab count bounds it.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getIsfuguid() {
        return isfuguid;
    }

    public void setIsfuguid(String isfuguid) {
        this.isfuguid = isfuguid;
    }

    public String getIsfugu_name() {
        return isfugu_name;
    }

    public void setIsfugu_name(String isfugu_name) {
        this.isfugu_name = isfugu_name;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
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

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getFirst_category_id() {
        return first_category_id;
    }

    /**
     * The two category ids are set independently, and nothing ties second_category_id to
     * first_category_id.
     */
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

    public String getColour_name() {
        return colour_name;
    }

    public void setColour_name(String colour_name) {
        this.colour_name = colour_name;
    }

    public String getRenqun_name() {
        return renqun_name;
    }

    public void setRenqun_name(String renqun_name) {
        this.renqun_name = renqun_name;
    }

    public String getScate_name() {
        return scate_name;
    }

    public void setScate_name(String scate_name) {
        this.scate_name = scate_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public ArrayList<String> getPicArr() {
        return picArr;
    }

    /**
     * Null is accepted and simply replaces the current list.
     */
    public void setPicArr(ArrayList<String> picArr) {
        this.picArr = picArr;
    }
}
