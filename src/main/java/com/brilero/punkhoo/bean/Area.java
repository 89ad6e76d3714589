/*
 * Serializable, read-only set of region text: city, country and province, each paired with an id
 * string. Names and ids are stored independently and are not checked against each other.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Area implements Serializable {

    private String city;
    private String cityId;
    private String country;
    private String countryId;
    private String province;
    private String provinceId;

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }
}
