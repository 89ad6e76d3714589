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
 * Chatroom message announcing an appraisal: identifyName is the line shown in the message list.
 * name and portraitUri, when set, name the appraised user instead of the sender.
 * <p>
 * It travels as UTF-8 JSON via encode() and the byte[] constructor, and inside the app as a
 * Parcel.
 */
@MessageTag(value = "RC:Chatroom:Identify", flag = 3)
public class ChatroomIdentify extends MessageContent {

    private String name;
    private String portraitUri;
    private String identifyName;

    public ChatroomIdentify() {

    }

    /**
     * Decodes what encode() produced. A missing key leaves its field at the default (null for
     * strings, 0 for ints). Malformed JSON is only logged.
     */
    public ChatroomIdentify(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("name"))
                name = jsonObject.optString("name");
            if (jsonObject.has("portraitUri"))
                portraitUri = jsonObject.optString("portraitUri");
            if (jsonObject.has("identifyName"))
                identifyName = jsonObject.optString("identifyName");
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
            jsonObj.put("name", name);
            jsonObj.put("portraitUri", portraitUri);
            jsonObj.put("identifyName", identifyName);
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
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, portraitUri);
        ParcelUtils.writeToParcel(dest, identifyName);
        dest.writeParcelable(this.getUserInfo(), 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected ChatroomIdentify(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        portraitUri = ParcelUtils.readFromParcel(in);
        identifyName = ParcelUtils.readFromParcel(in);
        this.setUserInfo((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
    }

    public static final Creator<ChatroomIdentify> CREATOR = new Creator<ChatroomIdentify>() {
        @Override
        public ChatroomIdentify createFromParcel(Parcel source) {
            return new ChatroomIdentify(source);
        }

        @Override
        public ChatroomIdentify[] newArray(int size) {
            return new ChatroomIdentify[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }
}
