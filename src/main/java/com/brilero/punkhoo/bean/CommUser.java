/*
 * Carries one user's public profile: name, contact, sex, head picture, city, follow status and
 * four counts, all as Strings. It neither extends Entity nor implements Serializable, unlike the
 * other beans in this package. Each getter and setter passes the value through unchanged.
 */
package com.brilero.punkhoo.bean;

public class CommUser {

    private String username;
    /**
     * The counts are Strings, so parse them before any arithmetic. Compared as text, "100" sorts
     * before "20".
     */
    private String pic_num;
    private String fun_num;
    private String beizan_num;
    private String focus_num;
    private String contact;
    private String sex;
    private String headpic;
    private String city;
    /**
     * Kept as text; the values it may take come from callers and are not checked here.
     */
    private String focus_status;


    public String getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(String focus_status) {
        this.focus_status = focus_status;
    }
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPic_num() {
        return pic_num;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }

    public String getFun_num() {
        return fun_num;
    }

    public void setFun_num(String fun_num) {
        this.fun_num = fun_num;
    }

    public String getBeizan_num() {
        return beizan_num;
    }

    public void setBeizan_num(String beizan_num) {
        this.beizan_num = beizan_num;
    }

    public String getFocus_num() {
        return focus_num;
    }

    public void setFocus_num(String focus_num) {
        this.focus_num = focus_num;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
