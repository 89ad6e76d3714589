/*
 * Carries a result code and message, several money and flag values, a discount-coupon switch, a
 * list of FenQiBean entries and a list of ListBean goods entries. The outer class and both nested
 * classes implement Serializable directly, so the whole object can be serialized as long as the
 * List implementations used are serializable too. All accessors store or return values unchanged,
 * with no parsing, range checks or copies.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class DetailToGoBuyBean implements Serializable {

    /**
     * 该商品赚礼曲
     */
    private String giftpurse;
    /**
     * show_zhekou ：显示折扣券 1是显示 0是不显示
     * zhekouquan ：折扣券 百分比 70|80
     */
    private String privilege_id;
    /**
     * privilege_type, wn_money, man_money, is_confirmtk and dk_price are all text, so any
     * arithmetic on the money values needs parsing and null handling first.
     */
    private String privilege_type;
    private String wn_money;
    private String man_money;
    private String is_confirmtk;
    private String dk_price;
    /**
     * is_self is an int here, while CaiNiLike's items keep is_self as a String.
     */
    private int is_self;
    /**
     * An int count that reads 0 until set; it is not derived from the size of list.
     */
    private int total;
    /**
     * Per the comment above, 1 shows the discount coupon and 0 hides it. As a primitive it reads
     * 0, meaning hidden, until it is set.
     */
    private int show_zhekou;
    /**
     * Holds one or more percentages joined by '|', such as "70|80". split("\\|") yields ["70",
     * "80"]; the pipe must be escaped because split takes a regular expression.
     */
    private String zhekouquan;
    /**
     * An int that reads 0 until set; this class does not define which codes mean success.
     */
    private int code;
    private String is_safe;
    private String msg;
    /**
     * Null until it is set, and getFenqi returns the same list reference that was stored.
     */
    private List<FenQiBean> fenqi;
    private List<ListBean> list;

    public String getPrivilege_id() {
        return privilege_id;
    }

    public void setPrivilege_id(String privilege_id) {
        this.privilege_id = privilege_id;
    }

    public String getPrivilege_type() {
        return privilege_type;
    }

    public void setPrivilege_type(String privilege_type) {
        this.privilege_type = privilege_type;
    }

    public String getWn_money() {
        return wn_money;
    }

    public void setWn_money(String wn_money) {
        this.wn_money = wn_money;
    }

    public String getMan_money() {
        return man_money;
    }

    public void setMan_money(String man_money) {
        this.man_money = man_money;
    }

    public String getIs_confirmtk() {
        return is_confirmtk;
    }

    public void setIs_confirmtk(String is_confirmtk) {
        this.is_confirmtk = is_confirmtk;
    }

    public String getDk_price() {
        return dk_price;
    }

    public void setDk_price(String dk_price) {
        this.dk_price = dk_price;
    }

    public List<FenQiBean> getFenqi() {
        return fenqi;
    }

    public void setFenqi(List<FenQiBean> fenqi) {
        this.fenqi = fenqi;
    }


    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getShow_zhekou() {
        return show_zhekou;
    }

    public void setShow_zhekou(int show_zhekou) {
        this.show_zhekou = show_zhekou;
    }

    public String getZhekouquan() {
        return zhekouquan;
    }

    public void setZhekouquan(String zhekouquan) {
        this.zhekouquan = zhekouquan;
    }


    public String getGiftpurse() {
        return giftpurse;
    }

    public void setGiftpurse(String giftpurse) {
        this.giftpurse = giftpurse;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getIs_safe() {
        return is_safe;
    }

    public void setIs_safe(String is_safe) {
        this.is_safe = is_safe;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested and Serializable on its own. Every field, including the amounts, is a String
     * stored unchanged.
     */
    public static class FenQiBean implements Serializable{
        private String id;
        private String second;
        private String zong;
        private String ben;
        private String first;
        private String lx;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getZong() {
            return zong;
        }

        public void setZong(String zong) {
            this.zong = zong;
        }

        public String getBen() {
            return ben;
        }

        public void setBen(String ben) {
            this.ben = ben;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }
    }

    /**
     * Each entry is one goods item. ph_price stays as text and must be parsed before it is used in
     * sums.
     */
    public static class ListBean implements Serializable{
        private String id;
        private String goods_name;
        private String category;
        private String goods_images;
        private String ph_price;

        /**
         * 是否包邮 ：1是包邮
         */
        private String is_baoyou;

        /**
         * Per the field comment, only "1" means free shipping. Compare with "1".equals(value) so
         * that a null field gives false instead of throwing.
         */
        public String getIs_baoyou() {
            return is_baoyou;
        }

        public void setIs_baoyou(String is_baoyou) {
            this.is_baoyou = is_baoyou;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getGoods_images() {
            return goods_images;
        }

        public void setGoods_images(String goods_images) {
            this.goods_images = goods_images;
        }

        public String getPh_price() {
            return ph_price;
        }

        public void setPh_price(String ph_price) {
            this.ph_price = ph_price;
        }
    }
}
