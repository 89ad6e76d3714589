/*
 * Holds the four display strings of one discount coupon row, which DiscountAdapter reads through
 * the getters when it binds a row. The fields are plain mutable strings with no checks, so any of
 * them may be null.
 */
package com.brilero.punkhoo.rongclub.room.discount;

public class DiscountBean {

    private String money;
    private String fullReduction;
    private String date;
    private String receive;

    public DiscountBean(String money, String fullReduction, String date, String receive) {
        this.money = money;
        this.fullReduction = fullReduction;
        this.date = date;
        this.receive = receive;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public DiscountBean() {
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFullReduction() {
        return fullReduction;
    }

    public void setFullReduction(String fullReduction) {
        this.fullReduction = fullReduction;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    /**
     * Builds a debug string of all four fields with each value quoted, and a null field appears as
     * null.
     */
    @Override
    public String toString() {
        return "DiscountBean{" +
                "money='" + money + '\'' +
                ", fullReduction='" + fullReduction + '\'' +
                ", date='" + date + '\'' +
                ", receive='" + receive + '\'' +
                '}';
    }
}
