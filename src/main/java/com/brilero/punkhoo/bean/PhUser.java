/*
 * Holds a user's account and profile state as plain mutable fields, each read and written through
 * its own getter and setter with no validation, copying or derived values. Fields are set
 * independently and in any order. Unset String and list fields stay null, int fields stay 0 and
 * boolean fields stay false. Several facts are kept twice in different forms, such as expert and
 * is_expert or cart and cartgoodsnum, and nothing here keeps such pairs in step. toString joins
 * most of the fields into one string.
 */
package com.brilero.punkhoo.bean;

import java.util.ArrayList;

/**
 * 用户的详情性信息   个人信息
 */
public class PhUser extends Entity {
    private  String token;
    /**
     * This field name starts with an uppercase letter, unlike the rest; its accessors are
     * getRongCloudToken and setRongCloudToken.
     */
    private String RongCloudToken;
    private String isVip;
    /**
     * This boolean is kept apart from the int is_expert below; setExpert never touches is_expert,
     * so code reading one does not see changes made through the other.
     */
    private boolean expert;
    /**
     * Stored as an int whose values are not interpreted here; it stays 0 until setIsSetPayPwd is
     * called.
     */
    private int isSetPayPwd;

    public String getRongCloudToken() {
        return RongCloudToken;
    }

    /**
     * The assignment needs no this. because the parameter rongCloudToken differs in case from the
     * field RongCloudToken.
     */
    public void setRongCloudToken(String rongCloudToken) {
        RongCloudToken = rongCloudToken;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public int getIsSetPayPwd() {

        return isSetPayPwd;
    }
               //环信人
    private String hx_user;

    public void setIsSetPayPwd(int isSetPayPwd) {
        this.isSetPayPwd = isSetPayPwd;
    }

    private String username; //用户名
    private String phoneNumber;//手机号码
    private  String headerpic;//头像
    private String  address;//  地址
    private String address_id;//地址id
    private String tel;//    固定电话
    private String conta;//   联系人
    private  String id;
    private String  u_sex; //用户性别
    private  String contact;//联    系   方  式
    private String mycity;//城市
    private String mydesc;//简介

    private String passWrod;//密码
    /**
     * A String count kept separately from cart further down; each is set and read on its own.
     */
    private String cartgoodsnum;
    public String getContact() {
        return contact;
    }
    public void setContact(String contact) {
        this.contact = contact;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getU_sex() {
        return u_sex;
    }
    public void setU_sex(String u_sex) {
        this.u_sex = u_sex;
    }
    /**
     * Returns is_setting, which is declared further down; an object never given a value reports 0,
     * which the field's own comment reads as not set.
     */
    public int getIs_setting() {
        return is_setting;
    }
    public void setIs_setting(int is_setting) {
        this.is_setting = is_setting;
    }
    public String getMycity() {
        return mycity;
    }
    public void setMycity(String mycity) {
        this.mycity = mycity;
    }
    public String getMydesc() {
        return mydesc;
    }
    public void setMydesc(String mydesc) {
        this.mydesc = mydesc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Held as a String, so a numeric use needs parsing by the caller, and Integer.parseInt throws
     * NumberFormatException on null or non-digit text.
     */
    private  String message;//消息 gios 或者android推送消息数
    private ArrayList<String> favoritelist;//个人收藏列表

    public String getFuns() {
        return funs;
    }
    public void setFuns(String funs) {
        this.funs = funs;
    }
    public String getFavo() {
        return favo;
    }
    public void setFavo(String favo) {
        this.favo = favo;
    }
    //关注   收藏及购物车数量
    private  String funs;//关注

    private  int is_setting;//1设置  0 未设置
    private  String favo;//收藏
    private String cart;//购物车
    public String getCart() {
        return cart;
    }
    public void setCart(String cart) {
        this.cart = cart;
    }
    public String getSysmsg() {
        return sysmsg;
    }
    public void setSysmsg(String sysmsg) {
        this.sysmsg = sysmsg;
    }
    public String getHxmsg() {
        return hxmsg;
    }
    public void setHxmsg(String hxmsg) {
        this.hxmsg = hxmsg;
    }
    //系统消息数/环信消息数
    private String sysmsg; //系统
    // 环信
    private String hxmsg;
    public String getCartgoodsnum() {
        return cartgoodsnum;
    }
    public void setCartgoodsnum(String cartgoodsnum) {
        this.cartgoodsnum = cartgoodsnum;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getHx_user() {
        return hx_user;
    }
    public void setHx_user(String hx_user) {
        this.hx_user = hx_user;
    }
    /**
     * Returns the stored list reference itself, so adding to or clearing the returned list changes
     * this bean's favoritelist; it is null until setFavoritelist runs.
     */
    public ArrayList<String> getFavoritelist() {
        return favoritelist;
    }
    public void setFavoritelist(ArrayList<String> favoritelist) {
        this.favoritelist = favoritelist;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getPassWrod() {
        return passWrod;
    }
    public void setPassWrod(String passWrod) {
        this.passWrod = passWrod;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public String getHeaderpic() {
        return headerpic;
    }
    public void setHeaderpic(String headerpic) {
        this.headerpic = headerpic;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress_id() {
        return address_id;
    }
    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
    public String getTel() {
        return tel;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getConta() {
        return conta;
    }
    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getHas_deal() {
        return has_deal;
    }

    public void setHas_deal(String has_deal) {
        this.has_deal = has_deal;
    }

    public int getIs_expert() {
        return is_expert;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    public String getIsSalesMan() {
        return isSalesMan;
    }

    public void setIsSalesMan(String isSalesMan) {
        this.isSalesMan = isSalesMan;
    }

    public boolean isNoFirstBuy() {
        return isNoFirstBuy;
    }

    /**
     * The setter is named setNoFirstBuy while the getter is isNoFirstBuy, so JavaBeans-style tools
     * treat the property as noFirstBuy even though the field is isNoFirstBuy.
     */
    public void setNoFirstBuy(boolean noFirstBuy) {
        isNoFirstBuy = noFirstBuy;
    }

    private boolean isNoFirstBuy;
    /**
     * Held as a String, so checks compare text; for example, "3".equals(getIsSalesMan()) yields
     * false rather than throwing when the value is null.
     */
    private String isSalesMan;//1,2是业务员，3是普通用户
    private int is_expert;//是否专家
    private String has_deal;//是否实名

    /**
     * Lists the fields but leaves out RongCloudToken, isVip and expert, so a field added to the
     * class appears here only if it is added by hand; favoritelist prints through ArrayList's own
     * toString, for example [a, b].
     */
    @Override
    public String toString() {
        return "PhUser{" +
                "token='" + token + '\'' +
                ", hx_user='" + hx_user + '\'' +
                ", username='" + username + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", headerpic='" + headerpic + '\'' +
                ", address='" + address + '\'' +
                ", address_id='" + address_id + '\'' +
                ", tel='" + tel + '\'' +
                ", conta='" + conta + '\'' +
                ", id='" + id + '\'' +
                ", u_sex='" + u_sex + '\'' +
                ", contact='" + contact + '\'' +
                ", mycity='" + mycity + '\'' +
                ", mydesc='" + mydesc + '\'' +
                ", passWrod='" + passWrod + '\'' +
                ", cartgoodsnum='" + cartgoodsnum + '\'' +
                ", message='" + message + '\'' +
                ", favoritelist=" + favoritelist +
                ", funs='" + funs + '\'' +
                ", favo='" + favo + '\'' +
                ", cart='" + cart + '\'' +
                ", sysmsg='" + sysmsg + '\'' +
                ", hxmsg='" + hxmsg + '\'' +
                ", isNoFirstBuy=" + isNoFirstBuy +
                ", isSalesMan='" + isSalesMan + '\'' +
                ", is_expert=" + is_expert +
                ", has_deal='" + has_deal + '\'' +
                ", isSetPayPwd=" + isSetPayPwd +
                ", is_setting=" + is_setting +
                '}';
    }
}
