/*
 * Serializable record of four Strings (image, brand, currentPrice, price) assigned only in the
 * constructor and read through getters; both prices stay text, so comparing them needs parsing
 * first.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class HomeSevenBean implements Serializable {

    private String image;
    private String brand;
    private String currentPrice;
    private String price;

    public HomeSevenBean(String image, String brand, String currentPrice, String price) {
        this.image = image;
        this.brand = brand;
        this.currentPrice = currentPrice;
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public String getBrand() {
        return brand;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getPrice() {
        return price;
    }
}
