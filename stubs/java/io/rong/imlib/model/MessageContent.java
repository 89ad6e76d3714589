// Stand-in for RongCloud IMLib's MessageContent (not served on Maven Central): base of every message body the relay carries.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A body travels as the bytes of encode() and is rebuilt on the receiving side by the subclass's
 * (byte[]) constructor. The sender's user info rides along as JSON {"id","name","portrait"}.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The attached user info as JSON, or null when there is none. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /** The reverse of getJSONUserInfo(); a missing portrait gives an empty Uri, null JSON gives null. */
    public UserInfo parseJsonToUserInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        String id = json.optString("id", null);
        String name = json.optString("name", null);
        return new UserInfo(id, name, Uri.parse(json.optString("portrait")));
    }
}
