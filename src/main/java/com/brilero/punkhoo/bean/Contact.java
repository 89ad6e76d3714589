/*
 * Mutable serializable holder of five String values (bank, bindid, cardnum, realname, user_id),
 * each with a plain getter and setter that store and return the reference unchanged. Nothing
 * validates or trims them, so a getter returns null until its setter runs and afterwards returns
 * whatever string was last passed, empty or not.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Contact implements Serializable {

    private String bank;
    private String bindid;
    private String cardnum;
    private String realname;
    private String user_id;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBindid() {
        return bindid;
    }

    public void setBindid(String bindid) {
        this.bindid = bindid;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
