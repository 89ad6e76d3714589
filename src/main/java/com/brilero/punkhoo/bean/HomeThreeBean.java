/*
 * Same shape as HomeEightBean: one image string set through the constructor and no no-argument
 * constructor. toString prints the value unquoted, so a null image shows as Image=null.
 */
package com.brilero.punkhoo.bean;

public class HomeThreeBean {

    private String Image;

    public HomeThreeBean(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    @Override
    public String toString() {
        return "HomeThreeBean{" +
                "Image=" + Image +
                '}';
    }
}
