/*
 * Wraps update data in a ListBean: a list of main strings, an int status and a version string.
 * status is a primitive int, so an unset value reads 0 rather than null.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateApk implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private List<String> main;
        private int status;
        private String version;

        public List<String> getMain() {
            return main;
        }

        public int getStatus() {
            return status;
        }

        public String getVersion() {
            return version;
        }
    }
}
