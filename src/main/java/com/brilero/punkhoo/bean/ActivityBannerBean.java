/*
 * Serializable holder for a single banner entry. The outer object wraps one ListBean that carries
 * image, title and url text, all exposed through getters only.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class ActivityBannerBean implements Serializable {

    /**
     * A single object, not a list. It is null until filled.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String image;
        private String title;
        private String url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
