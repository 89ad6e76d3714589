package com.brilero.punkhoo.rongclub.room.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live room as the room screens receive it: the room (live) id, the user's name, the room's
 * MCU stream url (null when there is none yet), the user's id and portrait. Parcelable because it
 * travels in the "roominfo" extra of the room screens' intents.
 */
public class ChatroomInfo implements Parcelable {

    private String liveId;
    private String userName;
    private String mcuUrl;
    private String userId;
    private Uri portrait;

    public ChatroomInfo(String liveId, String userName, String mcuUrl, String userId, Uri portrait) {
        this.liveId = liveId;
        this.userName = userName;
        this.mcuUrl = mcuUrl;
        this.userId = userId;
        this.portrait = portrait;
    }

    protected ChatroomInfo(Parcel in) {
        liveId = in.readString();
        userName = in.readString();
        mcuUrl = in.readString();
        userId = in.readString();
        portrait = in.readParcelable(Uri.class.getClassLoader());
    }

    public String getLiveId() {
        return liveId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMcuUrl() {
        return mcuUrl;
    }

    public String getUserId() {
        return userId;
    }

    public Uri getPortrait() {
        return portrait;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeString(userName);
        dest.writeString(mcuUrl);
        dest.writeString(userId);
        dest.writeParcelable(portrait, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatroomInfo> CREATOR = new Creator<ChatroomInfo>() {
        @Override
        public ChatroomInfo createFromParcel(Parcel in) {
            return new ChatroomInfo(in);
        }

        @Override
        public ChatroomInfo[] newArray(int size) {
            return new ChatroomInfo[size];
        }
    };
}
