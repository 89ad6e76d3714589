/*
 * Carries a chatroom message under the tag RC:Chatroom:JumpIdentifyCmd. It holds an id, an
 * identify name, three integers (counts, rank, level), an extra string and optional sender info.
 * There are two wire paths: encode and the byte-array constructor convert it to and from UTF-8
 * JSON, while writeToParcel, the Parcel constructor and CREATOR move it between Android
 * components. Within each path the two sides must agree, on JSON keys for the first and on field
 * order for the second, so a field added on one side needs the same change on its partner.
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

@MessageTag(value = "RC:Chatroom:JumpIdentifyCmd", flag = 3)
public class JumpIdentifyCmd extends MessageContent {

    private String id;
    private String identifyName;
    private int counts;
    private int rank;//排名
    private int level;
    private String extra;

    public JumpIdentifyCmd() {

    }

    /**
     * Decoding assigns only the keys present, so absent ones keep their defaults. For example,
     * {"id":"a","counts":3} yields id "a" and counts 3, rank and level 0, and identifyName and
     * extra null. Malformed JSON is caught and logged rather than thrown, which leaves every field
     * at its default.
     */
    public JumpIdentifyCmd(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("id"))
                id = jsonObject.optString("id");
            if (jsonObject.has("identifyName"))
                identifyName = jsonObject.optString("identifyName");
            if (jsonObject.has("counts"))
                counts = jsonObject.optInt("counts");
            if (jsonObject.has("rank"))
                rank = jsonObject.optInt("rank");
            if (jsonObject.has("level"))
                level = jsonObject.optInt("level");
            if (jsonObject.has("extra"))
                extra = jsonObject.optString("extra");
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
            // org.json drops a key whose value is null, so a null id, identifyName or extra is
            // left out of the output and decodes back to null.
            jsonObj.put("id", id);
            jsonObj.put("identifyName", identifyName);
            jsonObj.put("counts", counts);
            jsonObj.put("rank", rank);
            jsonObj.put("level", level);
            jsonObj.put("extra", extra);
            // putOpt writes nothing when the user JSON is null, so the user key appears only for
            // messages carrying sender info.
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
        // Write order is a contract with the Parcel constructor below, which reads the same seven
        // values in the same sequence; reordering either side shifts every later value.
        ParcelUtils.writeToParcel(dest, this.id);
        ParcelUtils.writeToParcel(dest, this.identifyName);
        ParcelUtils.writeToParcel(dest, counts);
        ParcelUtils.writeToParcel(dest, rank);
        ParcelUtils.writeToParcel(dest, level);
        ParcelUtils.writeToParcel(dest, extra);
        dest.writeParcelable(this.getUserInfo(), 0);
    }

    protected JumpIdentifyCmd(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        identifyName = ParcelUtils.readFromParcel(in);
        counts = ParcelUtils.readIntFromParcel(in);
        rank = ParcelUtils.readIntFromParcel(in);
        level = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        this.setUserInfo((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
    }

    /**
     * Android's Parcelable machinery uses this to rebuild the message from a Parcel through the
     * protected constructor and to allocate typed arrays.
     */
    public static final Creator<JumpIdentifyCmd> CREATOR = new Creator<JumpIdentifyCmd>() {
        @Override
        public JumpIdentifyCmd createFromParcel(Parcel source) {
            return new JumpIdentifyCmd(source);
        }

        @Override
        public JumpIdentifyCmd[] newArray(int size) {
            return new JumpIdentifyCmd[size];
        }
    };

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getCounts() {
        return counts;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
