/*
 * Serializable wrapper around one ResultDataBean, which holds the text fields of a result entry.
 * The outer getter returns that nested object itself, or null when it was never filled.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class AppraiseLiveOrderResult implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String appraiserName;
        private String headPortrait;
        /**
         * identificationResult and identificationResultName are stored independently. Nothing in
         * this class derives one from the other.
         */
        private String identificationResult;
        private String identificationResultName;
        /**
         * identificationTime is kept as raw text, so any parsing into a date is up to the caller.
         */
        private String identificationTime;
        private String nickname;

        public String getAppraiserName() {
            return appraiserName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getIdentificationResult() {
            return identificationResult;
        }

        public String getIdentificationResultName() {
            return identificationResultName;
        }

        public String getIdentificationTime() {
            return identificationTime;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
