/*
 * Holds two lists of BuyClassify entries, one in each field, as plain settable properties.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class NewClassif extends Entity {

    private List<BuyClassify> mBigClassify;

    private List<BuyClassify> mSmallClassify;

    /**
     * Returns the stored list reference itself, or null if never set, so changes a caller makes to
     * the list show up here too.
     */
    public List<BuyClassify> getmBigClassify() {
        return mBigClassify;
    }

    public void setmBigClassify(List<BuyClassify> mBigClassify) {
        this.mBigClassify = mBigClassify;
    }

    public List<BuyClassify> getmSmallClassify() {
        return mSmallClassify;
    }

    public void setmSmallClassify(List<BuyClassify> mSmallClassify) {
        this.mSmallClassify = mSmallClassify;
    }
}
