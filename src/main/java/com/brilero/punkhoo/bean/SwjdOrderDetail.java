/*
 * Holds one order's detail: an address, a goods summary, one logistics entry, an appraisal result
 * and images, the order id, title and type, and two lists of title/price lines. OrderBean and
 * PriceBean have the same two fields but are separate types, so code that shows both needs a path
 * for each type. All nested beans are Serializable and have getters only.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class SwjdOrderDetail implements Serializable {

    private AddrBean addr;
    private List<String> appraisal_image;
    private String appraisal_result;
    private GoodsBean goods;
    private LogistBean logist;
    /**
     * order and price hold title/price string pairs, and the prices stay text, so a sum needs
     * parsing; Double.parseDouble turns "12.50" and "3" into 12.5 and 3.0, which add to 15.5.
     */
    private List<OrderBean> order;
    private String order_id;
    private String order_title;
    private String order_type;
    private List<PriceBean> price;
    /**
     * is_show_cert is a primitive boolean, so it reads false when unset; its getter is
     * isIs_show_cert because the JavaBeans is-prefix is added in front of a field name that
     * already starts with is_.
     */
    private boolean is_show_cert;

    public AddrBean getAddr() {
        return addr;
    }

    public List<String> getAppraisal_image() {
        return appraisal_image;
    }

    public String getAppraisal_result() {
        return appraisal_result;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public LogistBean getLogist() {
        return logist;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getOrder_type() {
        return order_type;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public boolean isIs_show_cert() {
        return is_show_cert;
    }

    public static class OrderBean implements Serializable {

        private String price;
        private String title;

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class PriceBean implements Serializable {

        private String price;
        private String title;

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class AddrBean implements Serializable {

        /**
         * The address comes as four separate strings, not one formatted line, so showing it means
         * joining them.
         */
        private String adss_x;
        private String citystr;
        private String conta;
        private String tel;

        public String getAdss_x() {
            return adss_x;
        }

        public String getCitystr() {
            return citystr;
        }

        public String getConta() {
            return conta;
        }

        public String getTel() {
            return tel;
        }
    }

    public static class GoodsBean implements Serializable {

        private String brand_name;
        private String image;
        private String order_price;

        public String getBrand_name() {
            return brand_name;
        }

        public String getImage() {
            return image;
        }

        public String getOrder_price() {
            return order_price;
        }
    }

    /**
     * LogistBean holds a single datetime and remark pair rather than a list.
     */
    public static class LogistBean implements Serializable {

        private String datetime;
        private String remark;

        public String getDatetime() {
            return datetime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
