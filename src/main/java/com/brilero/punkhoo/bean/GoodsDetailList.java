/*
 * Holds a list of GoodsDetail items alongside a total, a Freight object and a set of discount,
 * points, coupon and VIP values, as plain fields with paired getters and setters and no logic
 * between them. Nothing is computed or validated: each setter stores what it is given, and each
 * getter hands back that same value or reference. Int flags left unset read as 0 and object fields
 * as null, so a caller cannot tell an absent value from an explicit 0. Only goodsDetails and total
 * appear in toString.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class GoodsDetailList extends Entity{
    /**
     * 销量排名
     **/
    private List<GoodsDetail> goodsDetails;
    /**
     * Kept apart from goodsDetails, and nothing here keeps it equal to the list's size, so a list
     * of 3 items can sit beside a total of 40.
     */
    private int total;
    private Freight freight;
    private String hongbao;
    private int show_qianabo;
    /**
     * The only floating-point field; it reads 0.0 when unset, and as a double it can carry
     * rounding error if it is used for money.
     */
    private double yhd;//元宝可折扣
    private int is_show_zz;//有货折中
    /**
     * Text, while enable_use_points below is an int, so comparing the two needs a parse of
     * mypoints that copes with null.
     */
    private String mypoints;//我的积分
    private int enable_use_points;//可用积分
    private int jifen;//积分抵扣
    private int zhekouquan;//我的折扣券
    private int show_zhekou;//是否显示我的折叠券数量
    private int yhq_num;//优惠券数量
    private int is_open_vipmd;//vip免单是否开启
    private int is_open_vipzhekou;//vip折扣是否开启
    private String vipzhekou;//vip折扣
    /**
     * A String, while the neighbouring flags are ints, so any check on it compares text rather
     * than numbers and must allow for null.
     */
    private String is_chit;//是否开启退券
    private int tqyh_num;//退券优惠券数量
    private int is_open_tq;//退券是否显示

    private int vipmd_num;//vip免单数量
    private int  service_type;//判断是自营还是非自营店铺
    private int is_open_yhq;//是否开启优惠券_新
    private int is_self;//是否自营
    /**
     * Also text; no numeric parse happens in this class.
     */
    private String giftpurse;//礼品抵扣
    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getGiftpurse() {
        return giftpurse;
    }

    public void setGiftpurse(String giftpurse) {
        this.giftpurse = giftpurse;
    }

    public int getIs_open_tq() {
        return is_open_tq;
    }

    public void setIs_open_tq(int is_open_tq) {
        this.is_open_tq = is_open_tq;
    }

    public int getTqyh_num() {
        return tqyh_num;
    }

    public void setTqyh_num(int tqyh_num) {
        this.tqyh_num = tqyh_num;
    }

    public String getIs_chit() {
        return is_chit;
    }

    public void setIs_chit(String is_chit) {
        this.is_chit = is_chit;
    }

    public int getIs_open_vipzhekou() {
        return is_open_vipzhekou;
    }

    public void setIs_open_vipzhekou(int is_open_vipzhekou) {
        this.is_open_vipzhekou = is_open_vipzhekou;
    }

    public String getVipzhekou() {
        return vipzhekou;
    }

    public void setVipzhekou(String vipzhekou) {
        this.vipzhekou = vipzhekou;
    }

    public int getVipmd_num() {
        return vipmd_num;
    }

    public void setVipmd_num(int vipmd_num) {
        this.vipmd_num = vipmd_num;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getIs_open_yhq() {
        return is_open_yhq;
    }

    public void setIs_open_yhq(int is_open_yhq) {
        this.is_open_yhq = is_open_yhq;
    }

    public int getIs_open_vipmd() {
        return is_open_vipmd;
    }

    public void setIs_open_vipmd(int is_open_vipmd) {
        this.is_open_vipmd = is_open_vipmd;
    }

    public int getYhq_num() {
        return yhq_num;
    }

    public void setYhq_num(int yhq_num) {
        this.yhq_num = yhq_num;
    }

    public int getShow_zhekou() {
        return show_zhekou;
    }

    public void setShow_zhekou(int show_zhekou) {
        this.show_zhekou = show_zhekou;
    }

    public int getZhekouquan() {
        return zhekouquan;
    }

    public void setZhekouquan(int zhekouquan) {
        this.zhekouquan = zhekouquan;
    }

    public int getJifen() {
        return jifen;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
    }

    public int getEnable_use_points() {
        return enable_use_points;
    }

    public void setEnable_use_points(int enable_use_points) {
        this.enable_use_points = enable_use_points;
    }

    public String getMypoints() {
        return mypoints;
    }

    public void setMypoints(String mypoints) {
        this.mypoints = mypoints;
    }

    public int getIs_show_zz() {
        return is_show_zz;
    }

    public void setIs_show_zz(int is_show_zz) {
        this.is_show_zz = is_show_zz;
    }

    public double getYhd() {
        return yhd;
    }

    public void setYhd(double yhd) {
        this.yhd = yhd;
    }

    public int getShow_qianabo() {
        return show_qianabo;
    }

    public void setShow_qianabo(int show_qianabo) {
        this.show_qianabo = show_qianabo;
    }

    public String getHongbao() {
        return hongbao;
    }

    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }

    public Freight getFreight() {
        return freight;
    }

    public void setFreight(Freight freight) {
        this.freight = freight;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GoodsDetail> getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(List<GoodsDetail> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    @Override
    public String toString() {
        // The list is rendered by its own toString, so the output grows with the number of goods,
        // and every other field, freight included, is left out.
        return "GoodsDetailList [" +
                "goodsDetails=" + goodsDetails +
                ", total=" + total +
                "]";
    }
}
