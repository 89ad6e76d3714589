/*
 * Serializable holder of one read-only int type that reads 0 when unset.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class DetailResBean implements Serializable {

    private int type;

    public int getType() {
        return type;
    }
}
