/*
 * Carries one sales-room event in two encodings that must agree. One is a JSON object whose keys
 * encode writes and the byte[] constructor reads; the other is a Parcel whose slots writeToParcel
 * fills and the Parcel constructor reads in the same order. The inherited user info rides in both,
 * as the "user" key and as the last Parcel slot.
 */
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
 * Chatroom message of the live sales room. messageType: 1 entered the room, 2 chat text, 3 likes
 * (counts), 4 going to buy, 5 left the room. extra is the text shown; vipType 1 adds the VIP icon.
 * <p>
 * It travels as UTF-8 JSON via encode() and the byte[] constructor, and inside the app as a
 * Parcel.
 */
@MessageTag(value = "RC:Chatroom:SaleLive", flag = 3)
public class ChatroomSaleLiveMessage extends MessageContent {

    /**
     * Each field must appear in encode, the byte[] constructor, writeToParcel and the Parcel
     * constructor, or it is lost in one direction.
     */
    private String id;
    private String userId;
    private String name;
    private int messageType;
    private int counts;
    private int vipType;
    private String extra;

    public ChatroomSaleLiveMessage() {

    }

    /**
     * Decodes what encode() produced. A missing key leaves its field at the default (null for
     * strings, 0 for ints). Malformed JSON is only logged.
     */
    public ChatroomSaleLiveMessage(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has checks keep absent strings null; optString on a missing key returns an empty
            // string instead.
            if (jsonObject.has("id"))
                id = jsonObject.optString("id");
            if (jsonObject.has("userId"))
                userId = jsonObject.optString("userId");
            if (jsonObject.has("name"))
                name = jsonObject.optString("name");
            // optInt yields 0 for a value that is not a number, the same as a missing key.
            if (jsonObject.has("messageType"))
                messageType = jsonObject.optInt("messageType");
            if (jsonObject.has("counts"))
                counts = jsonObject.optInt("counts");
            if (jsonObject.has("vipType"))
                vipType = jsonObject.optInt("vipType");
            if (jsonObject.has("extra"))
                extra = jsonObject.optString("extra");
            // optJSONObject returns null when "user" is present but not an object.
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
            // JSONObject.put with a null value removes the key, so a null string field is left out
            // and decodes back as null.
            jsonObj.put("id", id);
            jsonObj.put("userId", userId);
            jsonObj.put("name", name);
            jsonObj.put("messageType", messageType);
            jsonObj.put("counts", counts);
            jsonObj.put("vipType", vipType);
            jsonObj.put("extra", extra);
            // putOpt does nothing when the user info is null, so the payload then has no "user"
            // key.
            jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // UTF-8 here matches the decoding in the byte[] constructor; another charset would garble
        // non-ASCII names and text.
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly.
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, name);
        // Int slots must be read back with readIntFromParcel and string slots with readFromParcel,
        // matching the kind written here.
        ParcelUtils.writeToParcel(dest, messageType);
        ParcelUtils.writeToParcel(dest, counts);
        ParcelUtils.writeToParcel(dest, vipType);
        ParcelUtils.writeToParcel(dest, extra);
        // A null user info is written as a null marker and read back as null by readParcelable.
        dest.writeParcelable(this.getUserInfo(), 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected ChatroomSaleLiveMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        userId = ParcelUtils.readFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        messageType = ParcelUtils.readIntFromParcel(in);
        counts = ParcelUtils.readIntFromParcel(in);
        vipType = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        // UserInfo's class loader lets readParcelable find the class named in the Parcel.
        this.setUserInfo((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ChatroomSaleLiveMessage> CREATOR = new Creator<ChatroomSaleLiveMessage>() {
        @Override
        public ChatroomSaleLiveMessage createFromParcel(Parcel source) {
            return new ChatroomSaleLiveMessage(source);
        }

        @Override
        public ChatroomSaleLiveMessage[] newArray(int size) {
            // Elements start as null.
            return new ChatroomSaleLiveMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Any int is stored and sent without a range check.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * A null extra is left out of the JSON by encode and decodes back as null.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }
}
