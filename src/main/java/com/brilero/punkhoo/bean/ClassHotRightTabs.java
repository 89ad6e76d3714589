/*
 * Serializable pair of lists with two different element types: the package's Brand for brand and
 * FenLeiRightTabs.Brand for brandHotList.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class ClassHotRightTabs implements Serializable {

    private List<Brand> brand;
    private List<FenLeiRightTabs.Brand> brandHotList;

    public List<Brand> getBrand() {
        return brand;
    }

    public List<FenLeiRightTabs.Brand> getBrandHotList() {
        return brandHotList;
    }
}
