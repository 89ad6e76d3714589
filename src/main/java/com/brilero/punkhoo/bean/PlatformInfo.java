/*
 * Holds a platform account's flag, head image url, nickname and openid, plus two int markers,
 * is_newuser and new_register, all read-only. The two ints read 0 when the source gave no value.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class PlatformInfo implements Serializable {

    private String flag;
    private String headurl;
    private int is_newuser;
    private int new_register;
    private String nickname;
    private String openid;

    public String getFlag() {
        return flag;
    }

    public String getHeadurl() {
        return headurl;
    }

    public int getIs_newuser() {
        return is_newuser;
    }

    public int getNew_register() {
        return new_register;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }
}
