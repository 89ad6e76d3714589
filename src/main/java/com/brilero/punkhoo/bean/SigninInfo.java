package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds sign-in data: an int flag, a giftpurse string, a list of QiandaoArrBean money entries and
 * one QuotationsBean with an author, text, image and date parts.
 */
public class SigninInfo implements Serializable {

    /**
     * flag is a primitive int, so it reads 0 when never set, and code cannot tell an absent flag
     * from an explicit 0.
     */
    private int flag;
    private String giftpurse;
    private List<QiandaoArrBean> qiandao_arr;
    private QuotationsBean quotations;

    public int getFlag() {
        return flag;
    }

    public String getGiftpurse() {
        return giftpurse;
    }

    public List<QiandaoArrBean> getQiandao_arr() {
        return qiandao_arr;
    }

    public QuotationsBean getQuotations() {
        return quotations;
    }

    public static class QiandaoArrBean implements Serializable {

        private String money;

        public String getMoney() {
            return money;
        }

        /**
         * Only this field in the tree can be written, so a QiandaoArrBean can be changed in place
         * or built by hand.
         */
        public void setMoney(String money) {
            this.money = money;
        }
    }

    public static class QuotationsBean implements Serializable {

        private String author;
        /**
         * date, month and week are separate strings, and nothing here checks them against each
         * other.
         */
        private String date;
        private String image;
        private String month;
        private String text;
        private String week;

        public String getAuthor() {
            return author;
        }

        public String getDate() {
            return date;
        }

        public String getImage() {
            return image;
        }

        public String getMonth() {
            return month;
        }

        public String getText() {
            return text;
        }

        public String getWeek() {
            return week;
        }
    }
}
