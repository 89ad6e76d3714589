/*
 * Holds a list of PraiseBean items with an int currentrows; the list is null until set, and the
 * getter returns the stored reference, not a copy.
 */
package com.brilero.punkhoo.bean;

import java.util.List;

public class PraiseBeans  extends Entity{
    private List<PraiseBean> list;

    public List<PraiseBean> getList() {
        return list;
    }

    public void setList(List<PraiseBean> list) {
        this.list = list;
    }

    private  int currentrows;

    public int getCurrentrows() {
        return currentrows;
    }

    public void setCurrentrows(int currentrows) {
        this.currentrows = currentrows;
    }
}
