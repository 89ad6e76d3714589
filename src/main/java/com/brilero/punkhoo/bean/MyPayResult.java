/*
 * Mutable serializable outcome holding a message, an int result that is 0 until set, and an int
 * payWay written through setPayWay.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MyPayResult implements Serializable {

    private String msg;
    private int result;
    private int payWay;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }
}
