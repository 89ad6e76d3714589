/*
 * Holds one praise record: the praising user's head image, name and id, which can be read and
 * written, plus create_time, id and pic_id, which have setters only.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class PraiseBean implements Serializable {

    private String u_head;
    private String u_name;
    private String user_id;
    private String create_time;
    private String id;
    private String pic_id;

    public String getU_head() {
        return u_head;
    }

    public void setU_head(String u_head) {
        this.u_head = u_head;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * These three setters store values that no getter here returns. The values still travel with
     * the object in Java serialization, since no field is transient.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }
}
