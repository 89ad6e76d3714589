/*
 * Holds one warning text as a local chat message. The text is stored as JSON bytes with a single
 * "content" key, written by encode and read by the byte constructor. It is also stored as a
 * one-field parcel, written by writeToParcel and read through CREATOR. Every path starts from
 * DEFAULT_CONTENT, so a missing or unreadable text falls back to the stock warning.
 */
package com.brilero.punkhoo.rongclub.room.panel;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The warning a muted user sees in the message list when trying to speak. It is only put into the
 * local list (never sent), so it has no user info of its own.
 */
@MessageTag(value = "RC:Chatroom:BanWarn", flag = MessageTag.NONE)
public class BanWarnMessage extends MessageContent {

    public static final String DEFAULT_CONTENT = "您已被禁言，暂时不能发言";

    private String content = DEFAULT_CONTENT;

    public BanWarnMessage() {

    }

    public BanWarnMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // A malformed body lands in the catch, and a body without the key skips this line;
            // either way content keeps DEFAULT_CONTENT.
            if (jsonObject.has("content"))
                content = jsonObject.optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected BanWarnMessage(Parcel in) {
        // Reads the one string that writeToParcel wrote; the two must stay in step if fields are
        // added.
        content = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null content leaves the key out, since JSONObject.put with null removes it;
            // decoding that {} gives back DEFAULT_CONTENT.
            jsonObj.put("content", content);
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
        ParcelUtils.writeToParcel(dest, content);
    }

    public static final Creator<BanWarnMessage> CREATOR = new Creator<BanWarnMessage>() {
        @Override
        public BanWarnMessage createFromParcel(Parcel source) {
            return new BanWarnMessage(source);
        }

        @Override
        public BanWarnMessage[] newArray(int size) {
            return new BanWarnMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
