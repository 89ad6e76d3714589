/*
 * Declares a serializable type that nests ResultEntityBean, which nests ResultListBean; none of
 * the three holds any field.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class BabySearchNewBean implements Serializable {


    public static class ResultEntityBean implements Serializable {


        public static class ResultListBean implements Serializable {

        }
    }
}
