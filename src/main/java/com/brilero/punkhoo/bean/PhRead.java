/*
 * Holds three read-only strings, cover, openurl and title, for one reading entry; each getter
 * returns null when its field is unset.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class PhRead implements Serializable {

    private String cover;
    private String openurl;
    private String title;

    public String getCover() {
        return cover;
    }

    public String getOpenurl() {
        return openurl;
    }

    public String getTitle() {
        return title;
    }
}
