/*
 * Holds one prize result under a single resultData object: a list of codes, a person count, share
 * details for a goods item, and win details. Reading any value goes through getResultData first,
 * and every level can be null. No class here has a setter, so the tree keeps the values it was
 * filled with.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class PrizeCodeBean implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private List<CodesBean> codes;
        /**
         * personCount is a string, so showing or comparing it as a number needs Integer.parseInt,
         * which throws NumberFormatException on non-digit text.
         */
        private String personCount;
        private ShareInfoBean shareInfo;
        private WinInfoBean winInfo;

        public List<CodesBean> getCodes() {
            return codes;
        }

        public String getPersonCount() {
            return personCount;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public WinInfoBean getWinInfo() {
            return winInfo;
        }

        public static class CodesBean implements Serializable {

            private String codeNo;
            /**
             * isWin is text, so a test for a winning code must compare strings. The class defines
             * no fixed set of values for it.
             */
            private String isWin;
            private String source;

            public String getCodeNo() {
                return codeNo;
            }

            public String getIsWin() {
                return isWin;
            }

            public String getSource() {
                return source;
            }
        }

        public static class ShareInfoBean implements Serializable {

            /**
             * en_title and zh_title are separate title strings, and the caller chooses which one
             * to read.
             */
            private String en_title;
            private String goodsId;
            private String img;
            private String price;
            private String zh_title;

            public String getEn_title() {
                return en_title;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }

            public String getZh_title() {
                return zh_title;
            }
        }

        public static class WinInfoBean implements Serializable {

            /**
             * WinInfoBean holds its own is_win string beside the isWin flag on each CodesBean, and
             * nothing in this class links the two.
             */
            private String is_win;
            private String productStatus;
            private String wincode;

            public String getIs_win() {
                return is_win;
            }

            public String getProductStatus() {
                return productStatus;
            }

            public String getWincode() {
                return wincode;
            }
        }
    }
}
