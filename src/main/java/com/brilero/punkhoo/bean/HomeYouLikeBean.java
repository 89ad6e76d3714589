/*
 * Mutable serializable record of five Strings, each with a getter and a setter that store and
 * return the argument unchanged. Only the default constructor exists, so every field starts null,
 * and the two prices (goodsPrice, goodsphPrice) are text, so arithmetic on them needs parsing and
 * a guard for null.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class HomeYouLikeBean implements Serializable {

    private String goodsImg;
    private String goodsid;
    private String goodName;
    private String goodsPrice;
    private String goodsphPrice;

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsphPrice() {
        return goodsphPrice;
    }

    public void setGoodsphPrice(String goodsphPrice) {
        this.goodsphPrice = goodsphPrice;
    }
}
