/*
 * Holds a user's name, id, picture, contact and two count values, all as Strings, with plain
 * getter and setter pairs and no validation.
 */
package com.brilero.punkhoo.bean;

public class Attention extends Entity {
    /**
     * This class only stores the btn value and gives it no meaning; callers decide how it is used.
     */
    private String btn;
    private String contect;
    private String username;
    private String userid;
    private String head_pic;
    /**
     * The count is kept as text, so parse it before any arithmetic and expect null when it is
     * unset.
     */
    private String funs;//关注数量
    private String goodsnum;//拍啦啦数量

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getContect() {
        return contect;
    }

    public void setContect(String contect) {
        this.contect = contect;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getFuns() {
        return funs;
    }

    public void setFuns(String funs) {
        this.funs = funs;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }
}
