/*
 * Holds an image string plus two text fields, with one constructor that sets only the image and
 * another that sets all three.
 */
package com.brilero.punkhoo.bean;

public class HomeFourBean {

    private String shangxin;
    private String kuan;
    private String image;

    /**
     * shangxin and kuan stay null here. toString quotes them, so new HomeFourBean("x") gives
     * HomeFourBean{shangxin='null', kuan='null', image=x}.
     */
    public HomeFourBean(String image) {
        this.image = image;
    }

    public HomeFourBean(String shangxin, String kuan, String image) {
        this.shangxin = shangxin;
        this.kuan = kuan;
        this.image = image;
    }

    public String getShangxin() {
        return shangxin;
    }

    public void setShangxin(String shangxin) {
        this.shangxin = shangxin;
    }

    public String getKuan() {
        return kuan;
    }

    public void setKuan(String kuan) {
        this.kuan = kuan;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "HomeFourBean{" +
                "shangxin='" + shangxin + '\'' +
                ", kuan='" + kuan + '\'' +
                ", image=" + image +
                '}';
    }
}
