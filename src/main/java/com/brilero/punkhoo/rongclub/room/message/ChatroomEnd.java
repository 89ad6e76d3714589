package com.brilero.punkhoo.rongclub.room.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chatroom message the host sends when the live broadcast ends; duration is the broadcast's length
 * in seconds.
 * <p>
 * It travels as UTF-8 JSON via encode() and the byte[] constructor, and inside the app as a
 * Parcel.
 */
@MessageTag(value = "RC:Chatroom:End", flag = 3)
public class ChatroomEnd extends MessageContent {

    private int duration;

    public ChatroomEnd() {

    }

    /**
     * Decodes what encode() produced. A missing key leaves its field at the default (null for
     * strings, 0 for ints). Malformed JSON is only logged.
     */
    public ChatroomEnd(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("duration"))
                duration = jsonObject.optInt("duration");
            if (jsonObject.has("user"))
                this.setUserInfo(this.parseJsonToUserInfo(jsonObject.optJSONObject("user")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("duration", duration);
            jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly.
        ParcelUtils.writeToParcel(dest, duration);
        dest.writeParcelable(this.getUserInfo(), 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected ChatroomEnd(Parcel in) {
        duration = ParcelUtils.readIntFromParcel(in);
        this.setUserInfo((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
    }

    public static final Creator<ChatroomEnd> CREATOR = new Creator<ChatroomEnd>() {
        @Override
        public ChatroomEnd createFromParcel(Parcel source) {
            return new ChatroomEnd(source);
        }

        @Override
        public ChatroomEnd[] newArray(int size) {
            return new ChatroomEnd[size];
        }
    };

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
