/*
 * Carries a response envelope with a success flag, an error code and message, and a ResultDataBean
 * that pairs one AppraiseModelBean with a list of LiveCommunityAppraiseListBean entries. All these
 * classes are mutable holders whose accessors read and write fields directly, with no checks or
 * copies. As a result, resultData, its model and its list may each be null regardless of success.
 * Because every level implements Serializable, an instance can be written whole, provided the List
 * objects stored in it are serializable too.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间页面关注
 * */
public class LiveRoomEndGz implements Serializable{

    /**
     * This outer class, ResultDataBean and its nested classes all implement Serializable.
     */
    private boolean success;
    /**
     * Null until set and not tied to success, so callers must check it for null before reaching
     * the model or the list.
     */
    private ResultDataBean resultData;
    /**
     * Stays null until set; setting success does not clear it or errMessage.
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
     * None of these nested classes or the envelope declares a serialVersionUID, so the runtime
     * derives one from each class's shape. Adding or removing a field changes it, and instances
     * serialized before the change no longer deserialize.
     */
    public static class ResultDataBean implements Serializable {

        private AppraiseModelBean appraiseModel;
        /**
         * Returned by reference, so entries a caller adds or removes change the bean's own list;
         * null until set.
         */
        private List<LiveCommunityAppraiseListBean> liveCommunityAppraiseList;

        public AppraiseModelBean getAppraiseModel() {
            return appraiseModel;
        }

        public void setAppraiseModel(AppraiseModelBean appraiseModel) {
            this.appraiseModel = appraiseModel;
        }

        public List<LiveCommunityAppraiseListBean> getLiveCommunityAppraiseList() {
            return liveCommunityAppraiseList;
        }

        public void setLiveCommunityAppraiseList(List<LiveCommunityAppraiseListBean> liveCommunityAppraiseList) {
            this.liveCommunityAppraiseList = liveCommunityAppraiseList;
        }

        public static class AppraiseModelBean implements Serializable {

            private String appraisalName;
            /**
             * Defaults to false, so an unset model reads as not followed.
             */
            private boolean whetherFollow;
            private String appraisalHeadPortrait;

            public String getAppraisalName() {
                return appraisalName;
            }

            public void setAppraisalName(String appraisalName) {
                this.appraisalName = appraisalName;
            }

            public boolean isWhetherFollow() {
                return whetherFollow;
            }

            public void setWhetherFollow(boolean whetherFollow) {
                this.whetherFollow = whetherFollow;
            }

            public String getAppraisalHeadPortrait() {
                return appraisalHeadPortrait;
            }

            public void setAppraisalHeadPortrait(String appraisalHeadPortrait) {
                this.appraisalHeadPortrait = appraisalHeadPortrait;
            }
        }

        /**
         * One entry of the list. All ten fields are Strings, including counts such as viewers and
         * fansCount, which callers must parse and guard against null or non-numeric text.
         */
        public static class LiveCommunityAppraiseListBean implements Serializable {

            private String appraiserId;
            private String liveRoomCover;
            /**
             * The status and its display name are separate fields set independently; nothing here
             * keeps them consistent.
             */
            private String liveRoomStatus;
            private String liveRoomStatusName;
            private String appraiserName;
            private String liveRoomMumber;
            private String appraiserLevel;
            private String areasExpertise;
            private String viewers;
            private String fansCount;

            /**
             * The getter and setter names follow this field's spelling, so renaming the field
             * changes the names callers use.
             */
            public String getLiveRoomMumber() {
                return liveRoomMumber;
            }

            public void setLiveRoomMumber(String liveRoomMumber) {
                this.liveRoomMumber = liveRoomMumber;
            }

            public String getAppraiserId() {
                return appraiserId;
            }

            public void setAppraiserId(String appraiserId) {
                this.appraiserId = appraiserId;
            }

            public String getLiveRoomCover() {
                return liveRoomCover;
            }

            public void setLiveRoomCover(String liveRoomCover) {
                this.liveRoomCover = liveRoomCover;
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

            public String getAppraiserName() {
                return appraiserName;
            }

            public void setAppraiserName(String appraiserName) {
                this.appraiserName = appraiserName;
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

            public String getViewers() {
                return viewers;
            }

            public void setViewers(String viewers) {
                this.viewers = viewers;
            }

            public String getFansCount() {
                return fansCount;
            }

            public void setFansCount(String fansCount) {
                this.fansCount = fansCount;
            }
        }
    }
}
