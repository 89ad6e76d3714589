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
 * Chatroom barrage (danmaku): a text that flies across the live picture instead of going into the
 * message list. type picks the look of the danmaku item.
 * <p>
 * It travels as UTF-8 JSON via encode() and the byte[] constructor, and inside the app as a
 * Parcel.
 */
@MessageTag(value = "RC:Chatroom:Barrage", flag = 3)
public class ChatroomBarrage extends MessageContent {

    private String content;
    private int type;

    public ChatroomBarrage() {

    }

    /**
     * Decodes what encode() produced. A missing key leaves its field at the default (null for
     * strings, 0 for ints). Malformed JSON is only logged.
     */
    public ChatroomBarrage(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content"))
                content = jsonObject.optString("content");
            if (jsonObject.has("type"))
                type = jsonObject.optInt("type");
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
            jsonObj.put("content", content);
            jsonObj.put("type", type);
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
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, type);
        dest.writeParcelable(this.getUserInfo(), 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected ChatroomBarrage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readIntFromParcel(in);
        this.setUserInfo((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
    }

    public static final Creator<ChatroomBarrage> CREATOR = new Creator<ChatroomBarrage>() {
        @Override
        public ChatroomBarrage createFromParcel(Parcel source) {
            return new ChatroomBarrage(source);
        }

        @Override
        public ChatroomBarrage[] newArray(int size) {
            return new ChatroomBarrage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
