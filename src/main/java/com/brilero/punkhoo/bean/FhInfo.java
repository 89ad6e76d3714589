/*
 * Serializable wrapper holding one ListBean object (a single value, not a collection) whose
 * address, name and tel Strings are readable through getters only.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class FhInfo implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String address;
        private String name;
        private String tel;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }
}
