/*
 * Serializable, read-only result combining one product record (ListBean), a plain meterialAddress
 * string and a structured UserDefaultAddressBean with contact fields. No method here writes a
 * field, so unset values read as null.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MaterialEvaluationPriceBean implements Serializable {

    private ListBean list;
    /**
     * Held as one unsplit string, unlike userDefaultAddress, whose parts are separate fields.
     */
    private String meterialAddress;
    private UserDefaultAddressBean userDefaultAddress;

    public ListBean getList() {
        return list;
    }

    public String getMeterialAddress() {
        return meterialAddress;
    }

    public UserDefaultAddressBean getUserDefaultAddress() {
        return userDefaultAddress;
    }

    public static class ListBean implements Serializable {

        private String brand_name;
        private String prodid;
        private String productname;
        /**
         * Price kept as text; a caller needing arithmetic must parse it, and Double.parseDouble on
         * null throws NullPointerException.
         */
        private String publicprice;
        private String second_cate_name;

        public String getBrand_name() {
            return brand_name;
        }

        public String getProdid() {
            return prodid;
        }

        public String getProductname() {
            return productname;
        }

        public String getPublicprice() {
            return publicprice;
        }

        public String getSecond_cate_name() {
            return second_cate_name;
        }
    }

    /**
     * Static nested type, so it carries no reference to the enclosing object and serializes on its
     * own.
     */
    public static class UserDefaultAddressBean implements Serializable {

        private String adss_x;
        private String citystr;
        private String conta;
        private String id;
        private String tel;

        public String getAdss_x() {
            return adss_x;
        }

        public String getCitystr() {
            return citystr;
        }

        public String getConta() {
            return conta;
        }

        public String getId() {
            return id;
        }

        public String getTel() {
            return tel;
        }
    }
}
