/*
 * Carries a like-count chatroom message under the tag RC:Chatroom:SaleLiveLike, holding a count,
 * an extra string and optional sender info. encode and the byte-array constructor translate it to
 * and from UTF-8 JSON, and writeToParcel and the Parcel constructor carry it across Android
 * components.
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

@MessageTag(value = "RC:Chatroom:SaleLiveLike", flag = 3)
public class SaleLiveChatroomLike extends MessageContent {

    private int counts;
    private String extra;

    public SaleLiveChatroomLike() {

    }

    /**
     * Only keys present in the JSON are assigned, so {"counts":5} gives counts 5 and extra null.
     * Unparseable bytes are logged and leave counts 0 and extra null.
     */
    public SaleLiveChatroomLike(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("counts"))
                counts = jsonObject.optInt("counts");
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
            jsonObj.put("counts", counts);
            // A null extra removes the key instead of writing a JSON null, and putOpt likewise
            // skips user when there is no sender JSON.
            jsonObj.put("extra", extra);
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
        // Order here must match the Parcel constructor: counts, extra, then the user info
        // parcelable.
        ParcelUtils.writeToParcel(dest, counts);
        ParcelUtils.writeToParcel(dest, extra);
        dest.writeParcelable(this.getUserInfo(), 0);
    }

    protected SaleLiveChatroomLike(Parcel in) {
        counts = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        this.setUserInfo((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
    }

    /**
     * Needed so Android can recreate this message from a Parcel through the protected constructor.
     */
    public static final Creator<SaleLiveChatroomLike> CREATOR = new Creator<SaleLiveChatroomLike>() {
        @Override
        public SaleLiveChatroomLike createFromParcel(Parcel source) {
            return new SaleLiveChatroomLike(source);
        }

        @Override
        public SaleLiveChatroomLike[] newArray(int size) {
            return new SaleLiveChatroomLike[size];
        }
    };

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getCounts() {
        return counts;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

}
