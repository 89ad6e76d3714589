/*
 * Holds the data for a commit screen: a realname, a user_money string and one Card_listBean with
 * bank, bindid and cardnum. It holds a single card object, not a list, so each instance carries at
 * most one card.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class ShowBrandCommit implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private Card_listBean card_list;
        private String realname;
        /**
         * user_money is text, so any comparison against an amount needs parsing first.
         */
        private String user_money;

        public Card_listBean getCard_list() {
            return card_list;
        }

        public String getRealname() {
            return realname;
        }

        public String getUser_money() {
            return user_money;
        }

        public static class Card_listBean implements Serializable {

            private String bank;
            private String bindid;
            private String cardnum;

            public String getBank() {
                return bank;
            }

            public String getBindid() {
                return bindid;
            }

            public String getCardnum() {
                return cardnum;
            }
        }
    }
}
