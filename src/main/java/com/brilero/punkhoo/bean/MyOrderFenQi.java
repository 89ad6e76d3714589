/*
 * Serializable container whose outer class declares no fields; ResultDataBean holds two read-only
 * strings, first and second, null unless filled from outside.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class MyOrderFenQi implements Serializable {


    public static class ResultDataBean implements Serializable {

        private String first;
        private String second;

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }
    }
}
