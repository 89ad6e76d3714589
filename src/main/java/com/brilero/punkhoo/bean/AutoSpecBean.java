/*
 * Serializable wrapper around a list of ListBean entries, each holding logo, modelname and pid as
 * text.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class AutoSpecBean implements Serializable {

    /**
     * getList returns this very list, so changes a caller makes show in the bean. It is null, not
     * empty, when never filled.
     */
    private List<AutoSpecBean.ListBean> list;

    public List<AutoSpecBean.ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String logo;
        private String modelname;
        private String pid;

        public String getLogo() {
            return logo;
        }

        public String getModelname() {
            return modelname;
        }

        public String getPid() {
            return pid;
        }
    }
}
