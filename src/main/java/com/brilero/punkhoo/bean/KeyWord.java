/*
 * Serializable pair of Strings: words can be read and set, while key can only be set.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class KeyWord implements Serializable {

    private String words;
    private String key;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
