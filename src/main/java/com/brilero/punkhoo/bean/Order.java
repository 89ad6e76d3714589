/*
 * Plain data holder for one order: ids, parties, amounts, discount switches and counts, shipping
 * details and a nested GoodsDetail, each behind a getter and setter that read or write the field
 * directly with no checks. Fields are declared in several places between the accessors, which Java
 * allows, so a field's declaration may sit below its accessors. Amounts and codes are mostly
 * strings, while switches and counts are ints starting at 0, so an unset switch reads the same as
 * one set to 0.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class Order extends Entity{
    /**
     * order_amount and goods_amount are separate strings; neither is computed from the other here.
     */
    private String order_amount;
    private String ph_price;//平台估价
    /**
     * Separate from MyWantBean's user_price; Order does not extend that class, so the two share
     * only the name.
     */
    private String user_price;//寄卖价

    private String order_id;
    private String comflag;
    private int show_qianabo;
    private String invoice_no;
    private String user_id;
    private String seller_id;
    private String username;
    private String hx_user;
    private String hasshare;
    private String address_id;
    private String send_price;
    private String brand_name;
    private String speci;//商品属性
    /**
     * Held as a plain int code; the class does not check it against the choices the comment names.
     */
    private int  show_what_btn;//是否显示 门店上架 华丽退款
    /**
     * The only floating-point amount here; other money values are strings, so combining them
     * requires the caller to parse those first.
     */
    private double yhd;//优惠券抵扣金额
    private int    enable_use_points;//是否可以使用积分
    private String mypoints;//用户可用积分
    /**
     * An int here, while MyReleasePendingAuditBean keeps a field of the same name as a string, so
     * values cannot be copied across without conversion.
     */
    private int isrefund;//是否退款
    private int jifen;//积分
    /**
     * Held as text like vipzhekou, so it must be parsed before any arithmetic.
     */
    private String zhekounum;

    private String service_name;
    private String service_head;

    private String to_buyer;

    private String pay_id;
    private int service_type;
    private int is_open_yhq;
    /**
     * Only a stored count; nothing ties it to is_open_yhq, so a caller should check that switch
     * itself.
     */
    private int  yhq_num;//优惠券的张数

    /**
     * Nested entries typed by DetailToGoBuyBean.FenQiBean; the getter hands back the stored list
     * itself, and null means none were set.
     */
    private List<DetailToGoBuyBean.FenQiBean>fenqi;//分期购


    public List<DetailToGoBuyBean.FenQiBean> getFenqi() {
        return fenqi;
    }

    public void setFenqi(List<DetailToGoBuyBean.FenQiBean> fenqi) {
        this.fenqi = fenqi;
    }

    public String getBrand_name() {
        return brand_name;
    }

    /**
     * Reads is_self, whose declaration sits further down; Java resolves fields anywhere in the
     * class body.
     */
    public String getIs_self() {
        return is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    private String is_self;//是否自营


    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSpeci() {
        return speci;
    }

    public void setSpeci(String speci) {
        this.speci = speci;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getService_head() {
        return service_head;
    }

    public void setService_head(String service_head) {
        this.service_head = service_head;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }


    public String getTrustee_price() {
        return trustee_price;
    }

    public void setTrustee_price(String trustee_price) {
        this.trustee_price = trustee_price;
    }

    private String trustee_price;//托管价

    public String getPh_price() {
        return ph_price;
    }

    public void setPh_price(String ph_price) {
        this.ph_price = ph_price;
    }

    public String getUser_price() {
        return user_price;
    }

    public void setUser_price(String user_price) {
        this.user_price = user_price;
    }

    private String is_send;



    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSend_price() {
        return send_price;
    }

    public void setSend_price(String send_price) {
        this.send_price = send_price;
    }

    private String result; //显示邮费 没有邮费不显示

    /**
     * These two offer fields are independent: the count is kept even while the switch is 0.
     */
    private int is_open_tq;//talenqueen优惠
    private int tqyh_num;//talenqueen优惠

    /**
     * Returns the raw int; treating non-zero as on is left to callers.
     */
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

    public String getZhekounum() {
        return zhekounum;
    }

    public void setZhekounum(String zhekounum) {
        this.zhekounum = zhekounum;
    }

    public String getVipzhekou() {
        return vipzhekou;
    }

    public void setVipzhekou(String vipzhekou) {
        this.vipzhekou = vipzhekou;
    }

    public int getIs_open_vipzhekou() {
        return is_open_vipzhekou;
    }

    public void setIs_open_vipzhekou(int is_open_vipzhekou) {
        this.is_open_vipzhekou = is_open_vipzhekou;
    }

    public String getHasshare() {
        return hasshare;
    }

    public void setHasshare(String hasshare) {
        this.hasshare = hasshare;
    }

    public int getIs_open_vipmd() {
        return is_open_vipmd;
    }

    public void setIs_open_vipmd(int is_open_vipmd) {
        this.is_open_vipmd = is_open_vipmd;
    }

    public int getIs_open_yhq() {
        return is_open_yhq;
    }

    public void setIs_open_yhq(int is_open_yhq) {
        this.is_open_yhq = is_open_yhq;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getYhq_num() {
        return yhq_num;
    }

    public void setYhq_num(int yhq_num) {
        this.yhq_num = yhq_num;
    }

    public int getVipmd_num() {
        return vipmd_num;
    }

    public void setVipmd_num(int vipmd_num) {
        this.vipmd_num = vipmd_num;
    }

    private String vipzhekou;//vip折扣率
    private int is_open_vipzhekou;
    private int vipmd_num;//vip门店优惠券总数
    /**
     * The master-switch rule in this comment is not applied by this class: getVipmd_num and
     * getIs_open_vipzhekou return their stored values whatever this field holds, so callers must
     * check it first.
     */
    private int is_open_vipmd;//是否开启vip门店优惠，此为总开关，只有当其为true时，vipmd_num和is_open_vipzhekou才能生效
    private String small_str;
    /**
     * Set independently of show_zhekou; if show_zhekou is on but this field was never set,
     * getGoods_amount returns null.
     */
    private String goods_amount;//实付金额


    public String getSmall_str() {
        return small_str;
    }

    public void setSmall_str(String small_str) {
        this.small_str = small_str;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public int getShow_zhekou() {
        return show_zhekou;
    }

    public void setShow_zhekou(int show_zhekou) {
        this.show_zhekou = show_zhekou;
    }

    /**
     * Only stored; no accessor reads it to add or drop goods_amount, so that rule is up to
     * whatever builds or reads this object.
     */
    private int show_zhekou;// 打折信息 甜圈用 为true增加参数goods_amount:单件商品折扣后的金额 ，不为true不增加此参数

    public int getJifen() {
        return jifen;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
    }

    public int getIsrefund() {
        return isrefund;
    }

    public void setIsrefund(int isrefund) {
        this.isrefund = isrefund;
    }

    public String getMypoints() {
        return mypoints;
    }

    public void setMypoints(String mypoints) {
        this.mypoints = mypoints;
    }

    public int getEnable_use_points() {
        return enable_use_points;
    }

    public void setEnable_use_points(int enable_use_points) {
        this.enable_use_points = enable_use_points;
    }

    public String getProofpic() {
        return proofpic;
    }

    public void setProofpic(String proofpic) {
        this.proofpic = proofpic;
    }

    public int getShow_what_btn() {
        return show_what_btn;
    }

    public void setShow_what_btn(int show_what_btn) {
        this.show_what_btn = show_what_btn;
    }

    public double getYhd() {
        return yhd;
    }

    public void setYhd(double yhd) {
        this.yhd = yhd;
    }

    public String getTo_buyer() {
        return to_buyer;
    }

    public void setTo_buyer(String to_buyer) {
        this.to_buyer = to_buyer;
    }

    public String getU_head() {
        return u_head;
    }

    public void setU_head(String u_head) {
        this.u_head = u_head;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }

    private String u_head;
    private String shipping_type;

    public String getPonhu_sendno() {
        return ponhu_sendno;
    }

    public void setPonhu_sendno(String ponhu_sendno) {
        this.ponhu_sendno = ponhu_sendno;
    }
    private String proofpic;
    private String ponhu_sendno;
    private String order_sn;
    private String goods_id;
    private String order_status;
    /**
     * Kept as text in whatever form it arrives; no date parsing happens here.
     */
    private String overdue_time;

    /**
     * A nested GoodsDetail held by reference; getmGoods returns the same object, so edits through
     * it change this order's goods.
     */
    private GoodsDetail mGoods;
    /**
     * Starts at 0 and accepts any int, including negatives; no check is made.
     */
    private int num;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getComflag() {
        return comflag;
    }

    public void setComflag(String comflag) {
        this.comflag = comflag;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(String overdue_time) {
        this.overdue_time = overdue_time;
    }

    /**
     * The m in getmGoods and setmGoods mirrors the field name, so accessor-based mappers see a
     * property named mGoods.
     */
    public GoodsDetail getmGoods() {
        return mGoods;
    }

    public void setmGoods(GoodsDetail mGoods) {
        this.mGoods = mGoods;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getHx_user() {
        return hx_user;
    }

    public void setHx_user(String hx_user) {
        this.hx_user = hx_user;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getShow_qianabo() {
        return show_qianabo;
    }

    public void setShow_qianabo(int show_qianabo) {
        this.show_qianabo = show_qianabo;
    }
}
