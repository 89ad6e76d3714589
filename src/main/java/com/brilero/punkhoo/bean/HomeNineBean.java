/*
 * Serializable record of five image and text Strings, set once through the constructor and read
 * through getters.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class HomeNineBean implements Serializable {

    private String image;
    private String name;
    private String icon;
    private String image1;
    private String image2;

    /**
     * The only place any field is assigned; icon is stored here, but this class defines no getter
     * for it.
     */
    public HomeNineBean(String image, String name, String icon, String image1, String image2) {
        this.image = image;
        this.name = name;
        this.icon = icon;
        this.image1 = image1;
        this.image2 = image2;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }
}
