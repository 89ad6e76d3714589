/*
 * Serializable wrapper around one ListBean holding branch_bank, cardnum and payee as text. The
 * outer getter returns that single object, or null when never filled.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class BankData implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String branch_bank;
        private String cardnum;
        private String payee;

        public String getBranch_bank() {
            return branch_bank;
        }

        public String getCardnum() {
            return cardnum;
        }

        public String getPayee() {
            return payee;
        }
    }
}
