/*
 * Carries the data of a pay request: a message, a list of Order_attr entries, order id and number,
 * prepay id, subject, total fee, and the three strings appid, nonce_str and sign. Most fields have
 * both a getter and a setter, order_attrs has only a getter, and appid, nonce_str and sign have
 * only setters. toString prints every field in declaration order.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class PayInfo implements Serializable {

    private String message;
    private List<Order_attr> order_attrs;
    private String order_id;
    private String order_sn;
    private String prepay_id;
    private String subject;
    /**
     * total_fee is a string, unlike the double total in Order_attr, so comparing the two needs a
     * parse; for example, "25.00" becomes 25.0.
     */
    private String total_fee;
    private String appid;
    private String nonce_str;
    private String sign;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Order_attr> getOrder_attrs() {
        return order_attrs;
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

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null. order_attrs prints through
        // the list's own toString, which uses the default Object toString of Order_attr, so each
        // entry shows as its class name and hash.
        return "PayInfo{" + "message=" + message + ", " + "order_attrs=" + order_attrs + ", " + "order_id=" + order_id + ", " + "order_sn=" + order_sn + ", " + "prepay_id=" + prepay_id + ", " + "subject=" + subject + ", " + "total_fee=" + total_fee + ", " + "appid=" + appid + ", " + "nonce_str=" + nonce_str + ", " + "sign=" + sign + "}";
    }
}
