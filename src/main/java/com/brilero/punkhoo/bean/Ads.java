/*
 * Serializable description of one ad slot, carrying links and ids for a goods item, brand, class,
 * store or special as text fields. Only some fields have setters. The rest keep the value they had
 * when the object was built or deserialized: null for text and 0 for duration.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Ads implements Serializable {

    /**
     * adimg and image are separate fields with their own setters. Nothing here copies one into the
     * other.
     */
    private String adimg;
    private String brand_id;
    private String brand_name;
    private String category;
    private String class_id;
    private String class_name;
    private String desc;
    /**
     * The only numeric field. It reads 0 when never filled, so a caller cannot tell an absent
     * value from a real zero.
     */
    private int duration;
    private String goodsid;
    private String image;
    private String listurl;
    private String sharurl;
    private String specialid;
    private String storeid;
    private String title;
    private String type;
    /**
     * createtime, endtime and id can be set but are not read back by any method of this class.
     * They still travel with the object when it is serialized.
     */
    private String createtime;
    private String endtime;
    private String id;

    public String getAdimg() {
        return adimg;
    }

    public void setAdimg(String adimg) {
        this.adimg = adimg;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCategory() {
        return category;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDuration() {
        return duration;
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

    public void setSharurl(String sharurl) {
        this.sharurl = sharurl;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }
}
