/*
 * Models a three-level response: the outer object carries success, errCode, errMessage and a
 * ResultDataBean; that holds a bannerUrl and a PagedResultBean, and the paged bean holds paging
 * values and a list of ResultBean items. A caller reaches item i through
 * getResultData().getPagedResult().getResult().get(i), and each link can be null, so every step
 * needs a null check. Nothing here computes, converts or validates. All nested classes are static,
 * so each can be created without an enclosing instance. Unlike the sibling beans, the outer class
 * implements Serializable directly rather than extending Entity.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class PrizeList implements Serializable {

    /**
     * Null until setResultData runs, so reading getResultData().getPagedResult() on a fresh object
     * throws NullPointerException.
     */
    private ResultDataBean resultData;
    private String errMessage;
    /**
     * A String code compared as text; what each value means is not given here.
     */
    private String errCode;
    /**
     * Defaults to false, and nothing here ties it to errCode or errMessage; a caller that sets
     * only the error fields leaves success at false, and one that sets success to true keeps any
     * old error text.
     */
    private boolean success;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested holder for the payload: one bannerUrl string plus the paged list.
     */
    public static class ResultDataBean {
        /**
         * Null until set; the bean applies no check on its form.
         */
        private String bannerUrl;

        private PagedResultBean pagedResult;

        /**
         * Returns the stored PagedResultBean itself, so edits made through the result change this
         * holder.
         */
        public PagedResultBean getPagedResult() {
            return pagedResult;
        }

        public void setPagedResult(PagedResultBean pagedResult) {
            this.pagedResult = pagedResult;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        /**
         * Paging values are kept as Strings, so arithmetic needs parsing first; for example,
         * Integer.parseInt(getPageIndex()) on "2" gives 2, while null throws
         * NumberFormatException. The bean does not check that pageIndex lies within pageCount or
         * that the list size matches pageSize.
         */
        public static class PagedResultBean {
            private String total;
            private String pageSize;
            private String pageCount;
            private String pageIndex;

            /**
             * Null until setResult runs; getResult returns the same list reference, so changes
             * made through it show up in this bean.
             */
            private List<ResultBean> result;

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getPageSize() {
                return pageSize;
            }

            public void setPageSize(String pageSize) {
                this.pageSize = pageSize;
            }

            public String getPageCount() {
                return pageCount;
            }

            public void setPageCount(String pageCount) {
                this.pageCount = pageCount;
            }

            public String getPageIndex() {
                return pageIndex;
            }

            public void setPageIndex(String pageIndex) {
                this.pageIndex = pageIndex;
            }

            public List<ResultBean> getResult() {
                return result;
            }

            public void setResult(List<ResultBean> result) {
                this.result = result;
            }

            /**
             * One record in the paged list, made only of String fields that are null until set.
             * Several come in pairs of a code and a companion name: status and statusName,
             * rd_status and rdStatusName, is_win and isWinName, is_looked and isLookedName,
             * is_address and is_addressName, and colour and colourName. Each member of a pair has
             * its own setter, so updating one leaves the other unchanged.
             */
            public static class ResultBean {
                /**
                 * buyCodes, like shareCodes and wincode further down, is a single String; no
                 * splitting or parsing of its contents happens here.
                 */
                private String buyCodes;
                /**
                 * id, buyId and goods_id are three separate identifiers stored as Strings; compare
                 * them with equals, since == tests reference identity.
                 */
                private String buyId;
                private String code_account;
                private String colour;
                private String colourName;
                private String en_title;
                private String goods_id;
                private String goods_img;
                private String goods_name;
                private String id;
                private String isLookedName;
                private String isWinName;
                private String is_address;
                private String is_addressName;
                private String is_looked;
                /**
                 * Kept as a String, so a test such as "1".equals(getIs_win()) is false for null
                 * instead of throwing; the values it may take are not defined here.
                 */
                private String is_win;
                /**
                 * left_count and the count and price fields below are Strings, so numeric
                 * comparisons or sums need parsing first; for example, new BigDecimal(getPrice())
                 * on "9.90" gives 9.90, while null input throws NullPointerException.
                 */
                private String left_count;
                private String price;
                private String productStatus;
                /**
                 * productStatus and productStatusProgress are separate Strings, and the bean does
                 * not derive one from the other.
                 */
                private String productStatusProgress;
                private String rdStatusName;
                private String rd_status;
                private String shareCodes;
                private String status;
                private String statusName;
                /**
                 * A token on each item, separate from any token held elsewhere; setting it changes
                 * only this record.
                 */
                private String token;
                private String wincode;
                private String wincode_count;
                private String wincode_price;
                /**
                 * zh_title and en_title are independent fields with no fallback between them; when
                 * one is null its getter returns null rather than the other title.
                 */
                private String zh_title;

                public String getIs_addressName() {
                    return is_addressName;
                }

                public void setIs_addressName(String is_addressName) {
                    this.is_addressName = is_addressName;
                }

                public String getStatusName() {
                    return statusName;
                }

                public void setStatusName(String statusName) {
                    this.statusName = statusName;
                }

                public String getIsLookedName() {
                    return isLookedName;
                }

                public void setIsLookedName(String isLookedName) {
                    this.isLookedName = isLookedName;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getCode_account() {
                    return code_account;
                }

                public void setCode_account(String code_account) {
                    this.code_account = code_account;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
                }

                public String getZh_title() {
                    return zh_title;
                }

                public void setZh_title(String zh_title) {
                    this.zh_title = zh_title;
                }

                public String getColour() {
                    return colour;
                }

                public void setColour(String colour) {
                    this.colour = colour;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getBuyId() {
                    return buyId;
                }

                public void setBuyId(String buyId) {
                    this.buyId = buyId;
                }

                public String getShareCodes() {
                    return shareCodes;
                }

                public void setShareCodes(String shareCodes) {
                    this.shareCodes = shareCodes;
                }

                public String getToken() {
                    return token;
                }

                public void setToken(String token) {
                    this.token = token;
                }

                public String getProductStatus() {
                    return productStatus;
                }

                public void setProductStatus(String productStatus) {
                    this.productStatus = productStatus;
                }

                public String getIsWinName() {
                    return isWinName;
                }

                public void setIsWinName(String isWinName) {
                    this.isWinName = isWinName;
                }

                public String getEn_title() {
                    return en_title;
                }

                public void setEn_title(String en_title) {
                    this.en_title = en_title;
                }

                public String getProductStatusProgress() {
                    return productStatusProgress;
                }

                public void setProductStatusProgress(String productStatusProgress) {
                    this.productStatusProgress = productStatusProgress;
                }

                public String getIs_address() {
                    return is_address;
                }

                public void setIs_address(String is_address) {
                    this.is_address = is_address;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getBuyCodes() {
                    return buyCodes;
                }

                public void setBuyCodes(String buyCodes) {
                    this.buyCodes = buyCodes;
                }

                public String getRd_status() {
                    return rd_status;
                }

                public void setRd_status(String rd_status) {
                    this.rd_status = rd_status;
                }

                public String getWincode() {
                    return wincode;
                }

                public void setWincode(String wincode) {
                    this.wincode = wincode;
                }

                public String getLeft_count() {
                    return left_count;
                }

                public void setLeft_count(String left_count) {
                    this.left_count = left_count;
                }

                public String getRdStatusName() {
                    return rdStatusName;
                }

                public void setRdStatusName(String rdStatusName) {
                    this.rdStatusName = rdStatusName;
                }

                public String getWincode_count() {
                    return wincode_count;
                }

                public void setWincode_count(String wincode_count) {
                    this.wincode_count = wincode_count;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getIs_looked() {
                    return is_looked;
                }

                public void setIs_looked(String is_looked) {
                    this.is_looked = is_looked;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getWincode_price() {
                    return wincode_price;
                }

                public void setWincode_price(String wincode_price) {
                    this.wincode_price = wincode_price;
                }

                public String getColourName() {
                    return colourName;
                }

                public void setColourName(String colourName) {
                    this.colourName = colourName;
                }

                public String getIs_win() {
                    return is_win;
                }

                public void setIs_win(String is_win) {
                    this.is_win = is_win;
                }
            }
        }
    }
}
