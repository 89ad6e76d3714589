/*
 * Serializable, read-only result with two wrapper levels: resultData holds a list named result of
 * ResultBean rows, each nine text values. Reading a row goes getResultData().getResult().get(i),
 * and either wrapper can be null when not filled in, so each level needs a check.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class MyAppraisalLiveOrder implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {

            private String anchorId;
            private String brandName;
            private String categoryName;
            /**
             * Status is text, kept alongside orderStatus and orderStatusName; no method here
             * converts between these three.
             */
            private String identificationStatus;
            private String orderImage;
            private String orderNumber;
            /**
             * Price kept as text and returned unchanged, so formatting and parsing are up to the
             * caller.
             */
            private String orderPrice;
            private String orderStatus;
            private String orderStatusName;

            public String getAnchorId() {
                return anchorId;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getIdentificationStatus() {
                return identificationStatus;
            }

            public String getOrderImage() {
                return orderImage;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getOrderPrice() {
                return orderPrice;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderStatusName() {
                return orderStatusName;
            }
        }
    }
}
