/*
 * Holds a list of live rooms, each with preview, status code and name, title, cover, room id and
 * viewer count, all as Serializable strings.
 */
package com.brilero.punkhoo.rongclub.room.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRoomBean implements Serializable {

    /**
     * Stays null when nothing filled it; getResultData returns it as is, so callers check before
     * iterating.
     */
    private List<LiveRoomBean.ResultDataBean> resultData;

    public List<LiveRoomBean.ResultDataBean> getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String livePreview;
        private String liveStatus;
        private String liveStatusName;
        private String liveTitle;
        private String roomCover;
        private String roomRyId;
        /**
         * A String, so a numeric count must be parsed by the caller.
         */
        private String viewers;

        public String getLivePreview() {
            return livePreview;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getLiveStatusName() {
            return liveStatusName;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public String getRoomCover() {
            return roomCover;
        }

        public String getRoomRyId() {
            return roomRyId;
        }

        public String getViewers() {
            return viewers;
        }
    }
}
