/*
 * Describes one brand: its id, names, logo, first letter, description, two counts as text, lists
 * of BuyClassify and HotPic items, and a follow flag. Getters and setters hand references straight
 * through, so a list passed to setClassifies or setPiclist stays shared with the caller. toString
 * prints every field, including both lists through their own toString.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class Brand extends Entity {

    private String logo;
    private String name;
    private String id;
    /**
     * Kept as a String, and nothing here checks its length or case.
     */
    private String first_letter;

    private List<BuyClassify> classifies;
    private String english;
    private String desc;

    private List<HotPic> piclist;
    private String funs_num;
    private String pic_num;

    /**
     * A primitive boolean, so it reads false until setAttention is called.
     */
    private boolean isAttention;



    /**
     * The accessors are named isAttention and setAttention, so JavaBeans-style tools see the
     * property as "attention" and not "isAttention".
     */
    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public String getFuns_num() {
        return funs_num;
    }

    public void setFuns_num(String funs_num) {
        this.funs_num = funs_num;
    }

    public String getPic_num() {
        return pic_num;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<HotPic> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<HotPic> piclist) {
        this.piclist = piclist;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public List<BuyClassify> getClassifies() {
        return classifies;
    }

    public void setClassifies(List<BuyClassify> classifies) {
        this.classifies = classifies;
    }

    /**
     * String concatenation prints null fields and null lists as "null" instead of throwing, so
     * this is safe to call on a partly filled bean.
     */
    @Override
    public String toString() {
        return "Brand{" +
                "logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", first_letter='" + first_letter + '\'' +
                ", classifies=" + classifies +
                ", english='" + english + '\'' +
                ", desc='" + desc + '\'' +
                ", piclist=" + piclist +
                ", funs_num='" + funs_num + '\'' +
                ", pic_num='" + pic_num + '\'' +
                ", isAttention=" + isAttention +
                '}';
    }
}
