/*
 * Holds a set of text fields that describe one person's profile, each with a plain getter and
 * setter. Setters store the reference they are given, and getters return it. Every value is kept
 * as a String, including the counts, the level and the rate, so callers must parse numbers
 * themselves and must handle null when a field was never set. No setter validates or trims its
 * input.
 */
package com.brilero.punkhoo.bean;

public class AssayerBean extends Entity {
    /**
     * 服务内容
     */
    private String service_cont;
    private String u_head;
    /**
     * Kept as text, so a caller that needs a number must parse it and handle a null or non-numeric
     * value.
     */
    private String exp_counts;
    private String hx_user;
    private String u_pass;
    private String user_id;
    private String s_area;//服务地区
    private String level;//职业等级
    private String name;//真实名字
    /**
     * Stored as a String exactly as it was set, with no date format checked or converted.
     */
    private String autuenticateTime;//认证时间
    /**
     * Stored as text with no range or format enforced here, so "0.98" and "98%" are both accepted
     * unchanged.
     */
    private String highPraiseRate;//高评级
    private String headPortiart;

    public String getService_cont() {
        return service_cont;
    }

    public void setService_cont(String service_cont) {
        this.service_cont = service_cont;
    }

    public String getU_head() {
        return u_head;
    }

    public void setU_head(String u_head) {
        this.u_head = u_head;
    }

    public String getExp_counts() {
        return exp_counts;
    }

    public void setExp_counts(String exp_counts) {
        this.exp_counts = exp_counts;
    }

    public String getHx_user() {
        return hx_user;
    }

    public void setHx_user(String hx_user) {
        this.hx_user = hx_user;
    }

    public String getU_pass() {
        return u_pass;
    }

    public void setU_pass(String u_pass) {
        this.u_pass = u_pass;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getS_area() {
        return s_area;
    }

    public void setS_area(String s_area) {
        this.s_area = s_area;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAutuenticateTime() {
        return autuenticateTime;
    }

    public void setAutuenticateTime(String autuenticateTime) {
        this.autuenticateTime = autuenticateTime;
    }

    public String getHighPraiseRate() {
        return highPraiseRate;
    }

    public void setHighPraiseRate(String highPraiseRate) {
        this.highPraiseRate = highPraiseRate;
    }

    public String getHeadPortiart() {
        return headPortiart;
    }

    public void setHeadPortiart(String headPortiart) {
        this.headPortiart = headPortiart;
    }
}
