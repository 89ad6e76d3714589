/*
 * Serializable, mutable record of one address. Every field is a String with a plain getter and
 * setter, so a caller fills or edits it one field at a time, and each value stays null until it is
 * set.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class Address implements Serializable {

    /**
     * address_id and id are two separate identifiers kept side by side. Nothing here ties one to
     * the other, so set each one that callers read.
     */
    private String address_id;
    private String adss_x;
    /**
     * The ids in cityId, countryId and provinceId are stored apart from the text in citystr.
     * Changing one does not update the others.
     */
    private String cityId;
    private String citystr;
    private String conta;
    private String countryId;
    private String id;
    private String provinceId;
    private String tel;
    private String type;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAdss_x() {
        return adss_x;
    }

    public void setAdss_x(String adss_x) {
        this.adss_x = adss_x;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCitystr() {
        return citystr;
    }

    public void setCitystr(String citystr) {
        this.citystr = citystr;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
