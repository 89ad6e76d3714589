/*
 * Holds order details as an int code plus one MessageBean payload. The payload carries the order's
 * address, ids, status flags and quote values, a price breakdown as a list of PriceBean, and one
 * SfBean holding datetime and remark. The outer accessors are named stat and message while the
 * fields are code and list, so getStat returns code and getMessage returns the MessageBean. Flags
 * and ids in MessageBean are strings, whereas all_price, p_sts and each PriceBean price are ints,
 * which read 0 when never set.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class orderdetailsBean extends Entity {


    /**
     * An int, so it reads 0 until setStat is called; a zero here cannot be told apart from an
     * unset value.
     */
    private int code;
    /**
     * Despite its name, this holds a single MessageBean, not a list; getMessage and setMessage are
     * its only accessors.
     */
    private MessageBean list;

    /**
     * The accessor name differs from the field, and this returns code. Anything that binds by
     * accessor names sees stat, while anything that binds by field names sees code.
     */
    public int  getStat() {
        return code;
    }

    public void setStat(int code) {
        this.code = code;
    }

    public MessageBean getMessage() {
        return list;
    }

    public void setMessage(MessageBean list) {
        this.list = list;
    }

    /**
     * The payload of the outer bean; it is a static nested class, so it can be created without an
     * orderdetailsBean instance.
     */
    public static class MessageBean {

        /**
         * The total price as an int, kept apart from the per-line amounts in price; nothing here
         * keeps it equal to their sum, so lines of 100 and 50 do not set it to 150.
         */
        private int all_price;
        private String mrompt;
        /**
         * An int flag, unlike the string ph_sts; it reads 0 until setP_sts is called.
         */
        private int p_sts;
        /**
         * A single SfBean, null until setSf is called.
         */
        private SfBean sf;
        /**
         * Each PriceBean pairs a name with an int amount; the setter stores the caller's list
         * reference as it is.
         */
        private List<PriceBean> price;
        /**
         * status_name and status are stored independently; this class does not check that they
         * have the same length or line up by index.
         */
        private List<String> status_name;
        private List<Integer> status;

        private String shipperName;
        private String shipperPhone;

        public String getShipperName() {
            return shipperName;
        }

        public void setShipperName(String shipperName) {
            this.shipperName = shipperName;
        }

        public String getShipperPhone() {
            return shipperPhone;
        }

        public void setShipperPhone(String shipperPhone) {
            this.shipperPhone = shipperPhone;
        }

        private String code;
        private String address;
        private String address_name;
        private String address_tel;
        private String address_time;
        private String id;
        private String pxs_answer;
        private String category_id;
        private String brand_id;
        private String sonumber;
        private String userid;
        /**
         * The two-state flags here (ph_sts, jd_resultstatus, jd_status, ph_quote, pxo_sts and
         * order_type) are strings, so compare them with "0" or "1" as text, not as ints; a null
         * means the value was never set.
         */
        private String ph_sts;//0未分配 1已分配
        private String order_time;
        /**
         * quoteprice and usertprice are text, unlike the int all_price, so they need parsing
         * before any arithmetic.
         */
        private String quoteprice;
        private String jd_resultstatus;//0无解单结果 1有解单结果
        private String jd_status;//0无解单分配信息 1解单中
        private String ph_quote;//0未报价 1已报价
        private String pxo_sts;//0 未提交审核 1已提交审核
        private String quoteid;
        /**
         * All six codes are strings; a value outside 1 to 6 passes through unchanged, since the
         * setter does no checking.
         */
        private String jd_type;//1 查询中 2 申请中 3成功 4 失败 5 请稍后查询 6 查询完成
        private String usertprice;
        private String order_type;//0检测单 1正常单
        public String getPh_sts() {
            return ph_sts;
        }

        public void setPh_sts(String ph_sts) {
            this.ph_sts = ph_sts;
        }
        /**
         * Returns the payload's own string code, a different field from the outer int code that
         * getStat reads.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress_name() {
            return address_name;
        }

        public void setAddress_name(String address_name) {
            this.address_name = address_name;
        }

        public String getAddress_tel() {
            return address_tel;
        }

        public void setAddress_tel(String address_tel) {
            this.address_tel = address_tel;
        }

        public String getAddress_time() {
            return address_time;
        }

        public void setAddress_time(String address_time) {
            this.address_time = address_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPxs_answer() {
            return pxs_answer;
        }

        public void setPxs_answer(String pxs_answer) {
            this.pxs_answer = pxs_answer;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getSonumber() {
            return sonumber;
        }

        public void setSonumber(String sonumber) {
            this.sonumber = sonumber;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getQuoteprice() {
            return quoteprice;
        }

        public void setQuoteprice(String quoteprice) {
            this.quoteprice = quoteprice;
        }

        public String getJd_resultstatus() {
            return jd_resultstatus;
        }

        public void setJd_resultstatus(String jd_resultstatus) {
            this.jd_resultstatus = jd_resultstatus;
        }

        public String getJd_status() {
            return jd_status;
        }

        public void setJd_status(String jd_status) {
            this.jd_status = jd_status;
        }

        public String getPh_quote() {
            return ph_quote;
        }

        public void setPh_quote(String ph_quote) {
            this.ph_quote = ph_quote;
        }

        public String getPxo_sts() {
            return pxo_sts;
        }

        public void setPxo_sts(String pxo_sts) {
            this.pxo_sts = pxo_sts;
        }

        public String getQuoteid() {
            return quoteid;
        }

        public void setQuoteid(String quoteid) {
            this.quoteid = quoteid;
        }

        public String getJd_type() {
            return jd_type;
        }

        public void setJd_type(String jd_type) {
            this.jd_type = jd_type;
        }

        public String getUsertprice() {
            return usertprice;
        }

        public void setUsertprice(String usertprice) {
            this.usertprice = usertprice;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public int getAll_price() {
            return all_price;
        }

        public void setAll_price(int all_price) {
            this.all_price = all_price;
        }

        public String getMrompt() {
            return mrompt;
        }

        public void setMrompt(String mrompt) {
            this.mrompt = mrompt;
        }

        public void setSf(SfBean sf) {
            this.sf = sf;
        }

        public SfBean getSf() {
            return sf;
        }

        public void setP_sts(int p_sts) {
            this.p_sts = p_sts;
        }

        public int getP_sts() {
            return p_sts;
        }
        public List<PriceBean> getPrice() {
            return price;
        }

        public void setPrice(List<PriceBean> price) {
            this.price = price;
        }

        public List<String> getStatus_name() {
            return status_name;
        }

        public void setStatus_name(List<String> status_name) {
            this.status_name = status_name;
        }

        public List<Integer> getStatus() {
            return status;
        }

        public void setStatus(List<Integer> status) {
            this.status = status;
        }

        /**
         * Two strings, datetime and remark, with no format check on either.
         */
        public static class SfBean {

            private String datetime;
            private String remark;

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }

        /**
         * Pairs a display name with an int amount; the amount is 0 until setPrice is called.
         */
        public static class PriceBean {

            /**
             * An int, so it cannot hold fractional amounts, unlike the string price fields of
             * MessageBean.
             */
            private int price;
            private String price_name;

            public String getPrice_name() {
                return price_name;
            }

            public void setPrice_name(String price_name) {
                this.price_name = price_name;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }
    }
}
