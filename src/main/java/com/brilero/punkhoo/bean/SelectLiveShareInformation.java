/*
 * Holds a response envelope of errCode, errMessage and success around one ResultDataBean of
 * thirteen String fields and one boolean. Every value passes through a plain getter or setter with
 * no parsing or checks, so String fields stay null and the booleans stay false until set. The
 * envelope uses the same field names as PrizeList's, but the two are distinct types, and this one
 * extends Entity instead of implementing Serializable.
 */
package com.brilero.punkhoo.bean;

public class SelectLiveShareInformation extends Entity {
    private String errCode;
    private String errMessage;
    /**
     * Defaults to false and is set independently of errCode and errMessage; no code here links
     * them, so one cannot be inferred from the other.
     */
    private boolean success;

    /**
     * Null until setResultData runs, so getResultData().getRoomId() on a fresh object throws
     * NullPointerException.
     */
    private ResultDataBean resultData;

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

    public static class ResultDataBean {
        private String resourceAddress;
        private String title;
        /**
         * identificationResult and identificationResultName are stored separately; changing one
         * through its setter leaves the other as it was.
         */
        private String identificationResult;
        private String identificationResultName;
        private String brandName;
        /**
         * appraiserId is a String; compare ids with equals, because == tests reference identity.
         */
        private String appraiserId;
        private String appraiserName;
        private String appraiserPortrait;
        /**
         * A primitive boolean, so a missing value reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean whetherFollow;
        /**
         * liveRoomStatus and liveRoomStatusName form another independent pair; as a String, the
         * status is compared with equals, not ==.
         */
        private String liveRoomStatus;
        private String liveRoomStatusName;
        private String roomId;
        private String liveRoomMumber;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        /**
         * orderNumber is declared after its accessors, which does not affect them; the value is a
         * String, so any leading zeros in it are kept.
         */
        private String orderNumber;

        public String getResourceAddress() {
            return resourceAddress;
        }

        public void setResourceAddress(String resourceAddress) {
            this.resourceAddress = resourceAddress;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIdentificationResult() {
            return identificationResult;
        }

        public void setIdentificationResult(String identificationResult) {
            this.identificationResult = identificationResult;
        }

        public String getIdentificationResultName() {
            return identificationResultName;
        }

        public void setIdentificationResultName(String identificationResultName) {
            this.identificationResultName = identificationResultName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getAppraiserId() {
            return appraiserId;
        }

        public void setAppraiserId(String appraiserId) {
            this.appraiserId = appraiserId;
        }

        public String getAppraiserName() {
            return appraiserName;
        }

        public void setAppraiserName(String appraiserName) {
            this.appraiserName = appraiserName;
        }

        public String getAppraiserPortrait() {
            return appraiserPortrait;
        }

        public void setAppraiserPortrait(String appraiserPortrait) {
            this.appraiserPortrait = appraiserPortrait;
        }

        public boolean isWhetherFollow() {
            return whetherFollow;
        }

        public void setWhetherFollow(boolean whetherFollow) {
            this.whetherFollow = whetherFollow;
        }

        public String getLiveRoomStatus() {
            return liveRoomStatus;
        }

        public void setLiveRoomStatus(String liveRoomStatus) {
            this.liveRoomStatus = liveRoomStatus;
        }

        public String getLiveRoomStatusName() {
            return liveRoomStatusName;
        }

        public void setLiveRoomStatusName(String liveRoomStatusName) {
            this.liveRoomStatusName = liveRoomStatusName;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getLiveRoomMumber() {
            return liveRoomMumber;
        }

        public void setLiveRoomMumber(String liveRoomMumber) {
            this.liveRoomMumber = liveRoomMumber;
        }
    }
}
