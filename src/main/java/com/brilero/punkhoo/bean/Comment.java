/*
 * Serializable comment record carrying content, star ratings, pictures, a post time and user
 * fields, all as text except the picture list. Most of the first group of fields have getters and
 * setters, and is_expert has only a getter. The fields from egcid to type have only setters, so
 * those values are written here and travel with the object. Every field is null until set.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {

    private String content;
    /**
     * The three star ratings are strings. Parse them before averaging or drawing stars, and expect
     * null when a rating was never set.
     */
    private String express_stars;
    private String goods_stars;
    /**
     * is_expert has no setter in this class. It keeps its initial null unless a value is written
     * without a setter, such as by deserialization.
     */
    private String is_expert;
    /**
     * picList is stored and returned as the same list object, so edits through either reference
     * change this comment.
     */
    private List<String> picList;
    /**
     * post_time is raw text; no date parsing or formatting happens here.
     */
    private String post_time;
    private String service_stars;
    /**
     * to_username and to_userid are independent fields, so setting one leaves the other unchanged.
     */
    private String to_username;
    private String user_head_pic;
    private String username;
    private String egcid;
    private String from_userid;
    private String goods_id;
    private String hx_user;
    private String mid;
    private String msg;
    private String pic_id;
    /**
     * share_order_images is a single string kept apart from picList, and nothing converts between
     * the two.
     */
    private String share_order_images;
    private String to_userid;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExpress_stars() {
        return express_stars;
    }

    public void setExpress_stars(String express_stars) {
        this.express_stars = express_stars;
    }

    public String getGoods_stars() {
        return goods_stars;
    }

    public void setGoods_stars(String goods_stars) {
        this.goods_stars = goods_stars;
    }

    public String getIs_expert() {
        return is_expert;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getService_stars() {
        return service_stars;
    }

    public void setService_stars(String service_stars) {
        this.service_stars = service_stars;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public String getUser_head_pic() {
        return user_head_pic;
    }

    public void setUser_head_pic(String user_head_pic) {
        this.user_head_pic = user_head_pic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEgcid(String egcid) {
        this.egcid = egcid;
    }

    public void setFrom_userid(String from_userid) {
        this.from_userid = from_userid;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setHx_user(String hx_user) {
        this.hx_user = hx_user;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setShare_order_images(String share_order_images) {
        this.share_order_images = share_order_images;
    }

    public void setTo_userid(String to_userid) {
        this.to_userid = to_userid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
