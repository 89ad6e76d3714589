/*
 * Wraps one ListBean with a user's head image, name and id, all as strings. It has getters only,
 * so the fields stay null unless reflection or Java deserialization fills them.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class RongCloudUserInfo implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String user_head;
        private String user_name;
        private String userid;

        public String getUser_head() {
            return user_head;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUserid() {
            return userid;
        }
    }
}
