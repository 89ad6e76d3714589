/*
 * Bundles an order, its user, its goods detail and a separate invoice number and comflag, each
 * settable on its own with no checks.
 */
package com.brilero.punkhoo.bean;

public class OrderDetail extends Entity {
    /**
     * Independent of the Order's own invoice_no and comflag; setting one pair does not update the
     * other, so the two can differ.
     */
    private String   invoice_no;
    private String   comflag;
    private Order order;
    private PhUser phUser;
    private GoodsDetail goodsDetail;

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

    public GoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public PhUser getPhUser() {
        return phUser;
    }

    public void setPhUser(PhUser phUser) {
        this.phUser = phUser;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
