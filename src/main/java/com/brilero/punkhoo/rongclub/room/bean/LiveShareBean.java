/*
 * Holds what sharing a live room needs: the anchor's portrait, the room cover and the share text,
 * nested under resultData.
 */
package com.brilero.punkhoo.rongclub.room.bean;

import java.io.Serializable;

public class LiveShareBean implements Serializable {

    /**
     * Stays null until filled; the getter returns it without a check.
     */
    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String anchorAvatar;
        private String roomCover;
        private String shareContent;

        public String getAnchorAvatar() {
            return anchorAvatar;
        }

        public String getRoomCover() {
            return roomCover;
        }

        public String getShareContent() {
            return shareContent;
        }
    }
}
