/*
 * Serializable holder of one user profile in ListBean: seven text fields, of which only headurl
 * and nickname have setters, so those two can be changed after the object is filled while the rest
 * stay as received. InvitationBean is a further static nested read-only type with image, url and
 * zt_type.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MyOtherInfoBeanNew implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String countryId;
        private String headurl;
        private String nickname;
        private String phone;
        private String sex;
        private String teladdress;
        private String u_birthday;

        public String getCountryId() {
            return countryId;
        }

        public String getHeadurl() {
            return headurl;
        }

        /**
         * Writes straight into this instance, so every holder of the same ListBean reference sees
         * the new value.
         */
        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getTeladdress() {
            return teladdress;
        }

        public String getU_birthday() {
            return u_birthday;
        }

        /**
         * Static, so it keeps no link to a ListBean instance and can be created and serialized
         * alone.
         */
        public static class InvitationBean implements Serializable {

            private String image;
            private String url;
            private String zt_type;

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }

            public String getZt_type() {
                return zt_type;
            }
        }
    }
}
