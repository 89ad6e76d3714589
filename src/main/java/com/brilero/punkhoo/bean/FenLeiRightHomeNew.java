/*
 * Serializable wrapper around a list of ListBean id/name pairs; the outer list has only a getter
 * returning the stored reference, while each entry has setters, so callers edit entries in place.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class FenLeiRightHomeNew implements Serializable {

    private List<FenLeiRightHomeNew.ListBean> list;

    public List<FenLeiRightHomeNew.ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
