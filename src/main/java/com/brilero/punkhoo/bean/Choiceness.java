/*
 * Serializable post entry combining author, text, picture, share details, counts and nested lists
 * of Comment, PraiseBean and Tag items. Only pid and userid can be read back through getters.
 * Every other field has only a setter, so it is filled in and carried with the object, for example
 * through serialization.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class Choiceness implements Serializable {

    private String pid;
    private String userid;
    /**
     * attention and collection are primitives that default to false, so an unset value looks the
     * same as an explicit false.
     */
    private boolean attention;
    private boolean collection;
    /**
     * The list setters store the caller's list object as given, so later changes to that list show
     * in this entry.
     */
    private List<Comment> commentList;
    /**
     * Counts such as commentNum, favo_num and favoritesNum are kept as text and are separate from
     * the sizes of the stored lists.
     */
    private String commentNum;
    private String contents;
    private String createtime;
    private String favo_num;
    private String favoritesNum;
    private String headpic;
    private String picurl;
    private List<PraiseBean> praiseList;
    private String share_url;
    private String sharecontents;
    private String sharetitle;
    /**
     * showDelbtn is an int that reads 0 when never set.
     */
    private int showDelbtn;
    private List<Tag> tagList;
    private String username;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFavo_num(String favo_num) {
        this.favo_num = favo_num;
    }

    public void setFavoritesNum(String favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPraiseList(List<PraiseBean> praiseList) {
        this.praiseList = praiseList;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSharecontents(String sharecontents) {
        this.sharecontents = sharecontents;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public void setShowDelbtn(int showDelbtn) {
        this.showDelbtn = showDelbtn;
    }

    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
