/*
 * Serializable wrapper around one ListBean whose only value, sale_number, is a String that callers
 * must parse to use as a number.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class HomePageSaleNumData implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String sale_number;

        public String getSale_number() {
            return sale_number;
        }
    }
}
