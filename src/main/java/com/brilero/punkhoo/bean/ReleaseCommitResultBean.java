/*
 * Holds a commit result as a type string plus one nested ListBean with a product's logo, name and
 * quote id. Both levels are Serializable and have getters only, so nothing in this class assigns
 * these fields.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class ReleaseCommitResultBean implements Serializable {

    private ListBean list;
    private String type;

    public ListBean getList() {
        return list;
    }

    public String getType() {
        return type;
    }

    public static class ListBean implements Serializable {

        private String productLogo;
        private String productName;
        private String quoteId;

        public String getProductLogo() {
            return productLogo;
        }

        public String getProductName() {
            return productName;
        }

        public String getQuoteId() {
            return quoteId;
        }
    }
}
