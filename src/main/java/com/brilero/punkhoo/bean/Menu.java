/*
 * Serializable, read-only record of three text values, image, imgs and name, each null unless set
 * from outside.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Menu implements Serializable {

    private String image;
    private String imgs;
    private String name;

    public String getImage() {
        return image;
    }

    public String getImgs() {
        return imgs;
    }

    public String getName() {
        return name;
    }
}
