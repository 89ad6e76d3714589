/*
 * Read-only pair of a title string and a url string.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Toutiao implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
