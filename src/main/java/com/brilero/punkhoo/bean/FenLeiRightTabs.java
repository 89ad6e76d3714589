/*
 * Serializable aggregate of three parts read through getters: a list of Brand entries, a list of
 * string maps, and one ZhuantiBean. The nested types hold only String values and expose only
 * getters, so everything here is filled by deserialization or reflection and reads as null when
 * absent.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FenLeiRightTabs implements Serializable {

    private List<FenLeiRightTabs.Brand> brand;
    /**
     * Declared with the concrete ArrayList and HashMap, both Serializable, so the field serializes
     * as a whole; no type fixes the map keys, so readers look entries up by name and must handle
     * get returning null for a missing key.
     */
    private ArrayList<HashMap<String,String>> list;
    private ZhuantiBean zhuanti;

    public List<FenLeiRightTabs.Brand> getBrand() {
        return brand;
    }

    public ArrayList<HashMap<String,String>> getList() {
        return list;
    }

    public ZhuantiBean getZhuanti() {
        return zhuanti;
    }

    public static class Brand implements Serializable {

        private String cover;
        private String id;
        private String name;

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ZhuantiBean implements Serializable {

        private String id;
        private String image;
        private String title;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}
