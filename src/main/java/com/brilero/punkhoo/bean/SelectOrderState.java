/*
 * Wraps a single status string inside resultData. Nothing here sets resultData, so reading the
 * status needs a null check on it first.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class SelectOrderState implements Serializable {

    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String status;

        public String getStatus() {
            return status;
        }
    }
}
