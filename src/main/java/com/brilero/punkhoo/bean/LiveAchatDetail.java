/*
 * Carries a response envelope: a success flag, an error code and message, and a nested
 * ResultDataBean with the details of one appraiser. The envelope and its nested bean are plain
 * mutable holders whose accessors pass values straight through. Nothing links the flag to the
 * data, so a response with success false may still carry resultData, and one with success true may
 * carry null; callers must check both. ResultDataBean declares no Serializable interface.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

/**
 *
 *  描述：获取直播间专家详情bean
 */

public class LiveAchatDetail extends Entity{

    /**
     * Defaults to false, so an envelope that was never filled reads as a failure.
     */
    private boolean success;
    /**
     * Null until set; nothing ties its presence to success, so check it for null even when success
     * is true.
     */
    private ResultDataBean resultData;
    /**
     * Code and message are Strings that stay null until set; neither is cleared when success is
     * set to true.
     */
    private String errCode;
    private String errMessage;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * As a static nested class it holds no link to the enclosing envelope, so it can be built and
     * passed around on its own.
     */
    public static class ResultDataBean {

        private String appraiserId;
        private String appraiserHeadPortrait;
        private String appraiserBackgroundImg;
        private String appraiserName;
        private String appraiserIntroduction;
        private String appraiserLevel;
        private String areasExpertise;
        /**
         * Counts and ratings such as this one, satisfaction and cumulativeTimes are Strings, so
         * callers must parse them before any arithmetic and handle null or non-numeric text.
         */
        private String fansNumber;
        private String satisfaction;
        private String cumulativeTimes;
        /**
         * Defaults to false, so an unset bean reads as not followed.
         */
        private boolean whetherFollow;
        /**
         * Stored and returned by reference, and null until set.
         */
        private List<String> certifications;

        public String getAppraiserId() {
            return appraiserId;
        }

        public void setAppraiserId(String appraiserId) {
            this.appraiserId = appraiserId;
        }

        public String getAppraiserHeadPortrait() {
            return appraiserHeadPortrait;
        }

        public void setAppraiserHeadPortrait(String appraiserHeadPortrait) {
            this.appraiserHeadPortrait = appraiserHeadPortrait;
        }

        public String getAppraiserBackgroundImg() {
            return appraiserBackgroundImg;
        }

        public void setAppraiserBackgroundImg(String appraiserBackgroundImg) {
            this.appraiserBackgroundImg = appraiserBackgroundImg;
        }

        public String getAppraiserName() {
            return appraiserName;
        }

        public void setAppraiserName(String appraiserName) {
            this.appraiserName = appraiserName;
        }

        public String getAppraiserIntroduction() {
            return appraiserIntroduction;
        }

        public void setAppraiserIntroduction(String appraiserIntroduction) {
            this.appraiserIntroduction = appraiserIntroduction;
        }

        public String getAppraiserLevel() {
            return appraiserLevel;
        }

        public void setAppraiserLevel(String appraiserLevel) {
            this.appraiserLevel = appraiserLevel;
        }

        public String getAreasExpertise() {
            return areasExpertise;
        }

        public void setAreasExpertise(String areasExpertise) {
            this.areasExpertise = areasExpertise;
        }

        public String getFansNumber() {
            return fansNumber;
        }

        public void setFansNumber(String fansNumber) {
            this.fansNumber = fansNumber;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public void setSatisfaction(String satisfaction) {
            this.satisfaction = satisfaction;
        }

        public String getCumulativeTimes() {
            return cumulativeTimes;
        }

        public void setCumulativeTimes(String cumulativeTimes) {
            this.cumulativeTimes = cumulativeTimes;
        }

        public boolean isWhetherFollow() {
            return whetherFollow;
        }

        public void setWhetherFollow(boolean whetherFollow) {
            this.whetherFollow = whetherFollow;
        }

        public List<String> getCertifications() {
            return certifications;
        }

        public void setCertifications(List<String> certifications) {
            this.certifications = certifications;
        }
    }
}
