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
 * Chatroom message for a gift sent to the host: the gift id (see DataInterface) and how many.
 * <p>
 * It travels as UTF-8 JSON via encode() and the byte[] constructor, and inside the app as a
 * Parcel.
 */
@MessageTag(value = "RC:Chatroom:Gift", flag = 3)
public class ChatroomGift extends MessageContent {

    private String id;
    private int number;

    public ChatroomGift() {

    }

    /**
     * Decodes what encode() produced. A missing key leaves its field at the default (null for
     * strings, 0 for ints). Malformed JSON is only logged.
     */
    public ChatroomGift(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("id"))
                id = jsonObject.optString("id");
            if (jsonObject.has("number"))
                number = jsonObject.optInt("number");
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
            jsonObj.put("id", id);
            jsonObj.put("number", number);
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
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, number);
        dest.writeParcelable(this.getUserInfo(), 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected ChatroomGift(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        number = ParcelUtils.readIntFromParcel(in);
        this.setUserInfo((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
    }

    public static final Creator<ChatroomGift> CREATOR = new Creator<ChatroomGift>() {
        @Override
        public ChatroomGift createFromParcel(Parcel source) {
            return new ChatroomGift(source);
        }

        @Override
        public ChatroomGift[] newArray(int size) {
            return new ChatroomGift[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
