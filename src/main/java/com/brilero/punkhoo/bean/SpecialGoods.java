/*
 * Pairs one Special with a list of GoodsDetail, both read through getters only; getmSpecial keeps
 * the m prefix of its field.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class SpecialGoods implements Serializable {

    private List<GoodsDetail> details;
    private Special mSpecial;

    public List<GoodsDetail> getDetails() {
        return details;
    }

    public Special getmSpecial() {
        return mSpecial;
    }
}
