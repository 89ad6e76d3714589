/*
 * Serializable holder of one read-only money String that is null when unset.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class LiJiSignBean implements Serializable {

    private String money;

    public String getMoney() {
        return money;
    }
}
