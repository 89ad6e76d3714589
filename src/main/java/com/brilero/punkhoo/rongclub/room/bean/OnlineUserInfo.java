package com.brilero.punkhoo.rongclub.room.bean;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.UserInfo;

/**
 * 在线人员信息
 */
public class OnlineUserInfo extends UserInfo {
    /**
     * New instances start as VIEWER until a caller sets roleType.
     */
    public RoleType roleType = RoleType.VIEWER;

    /**
     * Constructor.
     *
     * @param id   用户Id.
     * @param name 用户名称.
     * @param portraitUri 用户头像.
     */
    public OnlineUserInfo(String id, String name, Uri portraitUri) {
        super(id, name, portraitUri);
    }

    /**
     * 反序列化时使用的带有Parcel参数的构造方法。
     * @param in Parcel.
     */
    public OnlineUserInfo(Parcel in) {
        // roleType is not read from the Parcel, so an unparcelled instance is always VIEWER.
        super(in);
    }
}
