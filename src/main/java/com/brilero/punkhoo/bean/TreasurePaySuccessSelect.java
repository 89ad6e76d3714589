/*
 * Holds the data shown after a pay, inside resultData: a CodeBean with codes_count and win_codes,
 * a quota string, and a ShareInfoBean with a goods id, image, price and two titles.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class TreasurePaySuccessSelect implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private CodeBean code;
        private String quota;
        private ShareInfoBean shareInfo;

        public CodeBean getCode() {
            return code;
        }

        public String getQuota() {
            return quota;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public static class CodeBean implements Serializable {

            private String codes_count;
            /**
             * win_codes is one string rather than a list, and codes_count is separate text;
             * nothing here checks that the count matches the codes.
             */
            private String win_codes;

            public String getCodes_count() {
                return codes_count;
            }

            public String getWin_codes() {
                return win_codes;
            }
        }

        public static class ShareInfoBean implements Serializable {

            /**
             * en_title and zh_title are two independent strings, so either one can be null while
             * the other is set.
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
    }
}
