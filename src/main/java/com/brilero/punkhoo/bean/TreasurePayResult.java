/*
 * Holds a pay result: two error strings, errMessage and errorInfo, and a resultData with one
 * codeId. The three are independent, so checking one says nothing about the others.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;

public class TreasurePayResult implements Serializable {

    private String errMessage;
    private String errorInfo;
    private ResultDataBean resultData;

    public String getErrMessage() {
        return errMessage;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String codeId;

        public String getCodeId() {
            return codeId;
        }
    }
}
