/*
 * Serializable record with three read-only Strings and one boolean, attention, which starts false
 * and is the only field with a setter.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class HotTalent implements Serializable {

    private String headpic;
    private String user_id;
    private String username;
    private boolean attention;

    public String getHeadpic() {
        return headpic;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
