/*
 * Mutable serializable holder of three lists: a list of lists of LieBie entries, plus two String
 * lists, list_name and list.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ListLieBie implements Serializable {

    /**
     * Serializing this bean needs LieBie to be Serializable; the setters store the given lists
     * themselves, so later edits made by the caller show up here.
     */
    private ArrayList<ArrayList<LieBie>> lieBieListAll;
    private ArrayList<String> list_name;
    private ArrayList<String> list;

    public ArrayList<ArrayList<LieBie>> getLieBieListAll() {
        return lieBieListAll;
    }

    public void setLieBieListAll(ArrayList<ArrayList<LieBie>> lieBieListAll) {
        this.lieBieListAll = lieBieListAll;
    }

    public ArrayList<String> getList_name() {
        return list_name;
    }

    public void setList_name(ArrayList<String> list_name) {
        this.list_name = list_name;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
